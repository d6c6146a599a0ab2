package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DecimalPickerDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The growth record, opened from the empty growth analysis: each measure is picked in a decimal
 * picker (two wheels); OK writes the choice back, cancel leaves the field as it was, and saving
 * stores the day's record.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aPickedHeightIsSavedAndACancelledWeightIsNot() throws Exception {
        CalendarController.getInstance().getBabyInfoManager().saveCalendar(daysAgo(60));
        GrowthAnalysisActivity.enter(app, null);
        GrowthAnalysisActivity analysis = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.withText(analysis.getWindow().getDecorView(), "还没有成长记录") != null));
        AnalysisRecords.withText(analysis.getWindow().getDecorView(), "还没有成长记录").performClick();
        GrowthActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        // height: 52 . 5 on the wheels, confirmed
        screen.findViewById(R.id.ll_growth_height).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DecimalPickerDialog);
        assertEquals("身高", ((TextView) picker.findViewById(R.id.decimal_picker_title)).getText().toString());
        ((WheelView) picker.findViewById(R.id.decimal_picker_integer)).setCurrentItem(52 - 30);
        ((WheelView) picker.findViewById(R.id.decimal_picker_decimal)).setCurrentItem(5);
        picker.findViewById(R.id.decimal_picker_ok).performClick();
        assertEquals("52.5cm", ((TextView) screen.findViewById(R.id.et_growth_height)).getText().toString());

        // weight: turned, then cancelled
        screen.findViewById(R.id.ll_growth_weight).performClick();
        picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.decimal_picker_integer)).setCurrentItem(4);
        picker.findViewById(R.id.decimal_picker_cancel).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.et_growth_weight)).getText().toString());

        screen.findViewById(R.id.btn_growth_save).performClick();
        GrowthModel stored = new GrowthManager(app).getRecordForDay(daysAgo(0));
        assertEquals(52.5, stored.getHeight(), 0.001);
        assertEquals(0, stored.getWeight(), 0.001);
        assertTrue(screen.isFinishing());
    }
}
