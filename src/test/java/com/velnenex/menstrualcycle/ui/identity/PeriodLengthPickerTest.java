package com.velnenex.menstrualcycle.ui.identity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.DayWheelDialog;
import com.velnenex.menstrualcycle.util.AppDataSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wheel picker (a bottom dialog) of the first start's mode screen: the period length turned
 * to on the wheel is handed back to the screen, shown and kept; cancel hands nothing back.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodLengthPickerTest {

    private IdentitySettingActivity screen;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), IdentitySettingActivity.class));
    }

    @Test
    public void theChosenPeriodLengthIsHandedBack() {
        DayWheelDialog picker = openPicker();
        ((WheelView) picker.findViewById(R.id.pop_wv)).setCurrentItem(5);
        picker.findViewById(R.id.dialog_btnOk).performClick();

        assertEquals("7天", ((TextView) screen.findViewById(R.id.tv_period_duration_content)).getText().toString());
        assertEquals(7, AppDataSaver.getInstance(screen).getAccountIndex());
    }

    @Test
    public void cancelHandsNothingBack() {
        String before = ((TextView) screen.findViewById(R.id.tv_period_duration_content)).getText().toString();
        DayWheelDialog picker = openPicker();
        ((WheelView) picker.findViewById(R.id.pop_wv)).setCurrentItem(5);
        picker.findViewById(R.id.dialog_btnCancel).performClick();

        assertEquals(before, ((TextView) screen.findViewById(R.id.tv_period_duration_content)).getText().toString());
    }

    private DayWheelDialog openPicker() {
        screen.findViewById(R.id.rl_mode_period_duration).performClick();
        return (DayWheelDialog) ShadowDialog.getLatestDialog();
    }
}
