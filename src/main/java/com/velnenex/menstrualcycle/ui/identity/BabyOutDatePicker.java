package com.velnenex.menstrualcycle.ui.identity;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.util.AppDataSaver;

import java.util.Calendar;

/**
 * Picks the baby's birth date on the mode setting page and stores it (AppDataSaver), as the
 * identity page does when the mother mode is chosen.
 */
public class BabyOutDatePicker {

    public interface Callback {
        /** A birth date was chosen and stored. */
        void onSelected(Calendar cal);

        /** The picker was closed without a choice. */
        void onCancel();
    }

    private static BabyOutDatePicker instance;

    public static synchronized BabyOutDatePicker getInstance() {
        if (instance == null) {
            instance = new BabyOutDatePicker();
        }
        return instance;
    }

    /**
     * The dialog starts at the stored birth date; without one it starts at the due date when the
     * user comes from the pregnancy mode to the mother mode, else at today. Dates run from
     * 1997-01-01, as on the identity page.
     */
    public void show(final Activity activity, boolean fromPregnancy2Mother, final Callback callback) {
        Calendar c = AppDataSaver.getInstance(activity).getBabyoutDate();
        if (c == null && fromPregnancy2Mother) {
            c = CalendarController.getInstance().getUserInfo().getPregnancyDate();
        }
        if (c == null) {
            c = Calendar.getInstance();
        }
        // Calendar months are zero-based, while the dialog takes months starting at 1.
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showDateDialog(activity, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), R.string.baby_birthday, false, 1997, 1, 1,
                new com.oblatia.framework.summer.Callback() {
                    @Override
                    public Object call(Object... params) {
                        // call(isSelected, year, month (1-12), day)
                        if (params == null || params.length < 4 || !Boolean.TRUE.equals(params[0])) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                            return null;
                        }
                        Calendar chosen = Calendar.getInstance();
                        chosen.set((Integer) params[1], (Integer) params[2] - 1, (Integer) params[3], 0, 0, 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        AppDataSaver.getInstance(activity).setBabyoutDate(chosen);
                        if (callback != null) {
                            callback.onSelected(chosen);
                        }
                        return null;
                    }
                });
    }
}
