package com.velnenex.calendar.activity.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The weight screen: the height and today's weight entered there are kept (the weight in today's row) and shown again. */
@RunWith(RobolectricTestRunner.class)
public class WeightAnalysisOneActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    private WeightAnalysisOneActivity openScreen(boolean askHeight) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeightAnalysisOneActivity.enter(app, askHeight);
        return AppUnderTest.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aHeightAndTodaysWeightAreStoredAndShownAgain() throws Exception {
        WeightAnalysisOneActivity screen = openScreen(true); // the screen opened to ask for the height
        Dialog height = ShadowDialog.getLatestDialog();
        ((WheelView) height.findViewById(R.id.pop_wv_left)).setCurrentItem(105); // 60 + 105 = 165
        ((WheelView) height.findViewById(R.id.pop_wv_right)).setCurrentItem(5);
        height.findViewById(R.id.dialog_btnOk).performClick();

        screen.findViewById(R.id.ll_weight_current).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> ShadowDialog.getLatestDialog() != height, 60000));
        Dialog weight = ShadowDialog.getLatestDialog();
        ((WheelView) weight.findViewById(R.id.pop_wv_left)).setCurrentItem(32); // 20 + 32 = 52
        ((WheelView) weight.findViewById(R.id.pop_wv_right)).setCurrentItem(5);
        weight.findViewById(R.id.ok_tv).performClick();
        screen.finish();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        records.resetDbHelper(); // the next read comes from record<token>.db
        assertEquals("52.5", records.getOrCreateRecord(Calendar.getInstance()).getmWeight());

        WeightAnalysisOneActivity again = openScreen(false);
        TextView weightValue = (TextView) again.findViewById(R.id.tv_weight_value);
        assertTrue(AppUnderTest.idleUntil(() -> "52.5".equals(weightValue.getText().toString()), 60000));
        assertEquals("165.5", ((TextView) again.findViewById(R.id.tv_height_value)).getText().toString());
        TextView bmi = (TextView) again.findViewById(R.id.analy_period_cicle);
        assertTrue("52.5 kg at 1.655 m", AppUnderTest.idleUntil(() -> "19.2".equals(bmi.getText().toString()), 60000));
    }
}
