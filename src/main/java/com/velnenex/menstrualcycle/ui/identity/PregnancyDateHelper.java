package com.velnenex.menstrualcycle.ui.identity;

import android.app.Activity;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.PregnancyManager;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;

import java.util.Calendar;

/**
 * The due date of the pregnancy mode, chosen on the mode setting page.
 */
public class PregnancyDateHelper {

    /** A pregnancy lasts 280 days (40 weeks) from its start to the due date. */
    static final int PREGNANCY_DAYS = 280;

    /**
     * Picks the due date and stores it: the running pregnancy gets the new due date, or a new
     * pregnancy is opened that starts 280 days before it.
     */
    public static class PregnancyDatePicker {

        public interface Callback {
            /** A due date was chosen and stored. */
            void onSelected(Calendar cal);

            /** The due date was cleared. */
            void onClear();

            /** The picker was closed without a choice. */
            void onCancel();
        }

        private static PregnancyDatePicker instance;

        public static synchronized PregnancyDatePicker getInstance() {
            if (instance == null) {
                instance = new PregnancyDatePicker();
            }
            return instance;
        }

        /**
         * Shows the date dialog: due dates range from 13 days ago to 280 days ahead, as on the
         * identity page; without a due date it starts 30 days from today.
         */
        public void show(Activity activity, Calendar dueDate, final Callback callback) {
            Calendar min = Calendar.getInstance();
            min.add(Calendar.DAY_OF_YEAR, -13);
            Calendar max = Calendar.getInstance();
            max.add(Calendar.DAY_OF_YEAR, PREGNANCY_DAYS);
            Calendar selected;
            if (dueDate != null) {
                selected = (Calendar) dueDate.clone();
            } else {
                selected = Calendar.getInstance();
                selected.add(Calendar.DAY_OF_YEAR, 30);
            }
            final Activity host = activity;
            ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showHomeDateDialogStateNorMal(activity, "选择预产期", min, max, selected,
                    new com.oblatia.framework.summer.Callback() {
                        @Override
                        public Object call(Object... params) {
                            if (params != null && params.length > 1 && Boolean.TRUE.equals(params[0]) && params[1] != null) {
                                Calendar chosen = (Calendar) ((Calendar) params[1]).clone();
                                saveDueDate(host, chosen);
                                if (callback != null) {
                                    callback.onSelected(chosen);
                                }
                            } else if (callback != null) {
                                callback.onCancel();
                            }
                            return null;
                        }
                    });
        }

        void saveDueDate(Activity activity, Calendar dueDate) {
            PregnancyManager manager = CalendarController.getInstance().getUserInfo();
            Calendar start = null;
            if (manager.hasOngoingPregnancy()) {
                PregnancyModel latest = manager.getLatestPregnancy(manager.getPregnancies());
                start = latest == null ? null : latest.getCalendarStart();
            }
            if (start == null || !manager.updatePregnancyDates(start, dueDate)) {
                start = (Calendar) dueDate.clone();
                start.add(Calendar.DAY_OF_YEAR, -PREGNANCY_DAYS);
                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).openPregnancy(start, dueDate);
            }
            UserManager.getInstance().setPregnancyStartTime(activity.getApplicationContext(), start);
            UserManager.getInstance().setPregnancyYuchanTimeCalendar(activity.getApplicationContext(), dueDate);
        }
    }
}
