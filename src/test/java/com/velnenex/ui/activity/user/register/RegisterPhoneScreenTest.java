package com.velnenex.ui.activity.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.view.DymAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The base screen's parts on the phone registration screen: the app's skin put on its views
 * (SkinManager), and the prompt dialog (DymAlertDialog) that reports OK or cancel to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneScreenTest {

    private RegisterPhoneActivity screen;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneActivity.class));
    }

    @Test
    public void theNextButtonTakesTheSkinOfItsState() {
        ((CheckBox) screen.findViewById(R.id.register_phone_protocol_cb)).setChecked(true);
        ((EditText) screen.findViewById(R.id.register_phone_et)).setText("13800000000");

        TextView next = (TextView) screen.findViewById(R.id.register_phone_next_btn);
        assertTrue(next.isEnabled());
        assertEquals(R.drawable.btn_red_selector, shadowOf(next.getBackground()).getCreatedFromResId());

        ((EditText) screen.findViewById(R.id.register_phone_et)).setText("");
        assertFalse(next.isEnabled());
        assertEquals(R.drawable.btn_noclick_press, shadowOf(next.getBackground()).getCreatedFromResId());
    }

    @Test
    public void leavingWithATypedNumberAsksFirst() {
        ((EditText) screen.findViewById(R.id.register_phone_et)).setText("13800000000");

        screen.onBackPressed();
        DymAlertDialog dialog = (DymAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃注册吗？", ((TextView) dialog.findViewById(R.id.alert_dialog_content)).getText().toString());
        dialog.findViewById(R.id.alert_dialog_cancel).performClick();
        assertFalse("cancel keeps the screen", screen.isFinishing());
        assertFalse(dialog.isShowing());

        screen.onBackPressed();
        ((DymAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alert_dialog_ok).performClick();
        assertTrue("OK leaves the screen", screen.isFinishing());
    }
}
