package com.syrora.ui.bindphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syrora.R;
import com.talvotix.utils.Session;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Binding a phone to the signed-in rebate account: the phone is checked, a code is sent to it,
 * and the phone with that code is bound on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static final String PHONE = "13800138000";
    private static final String TOKEN = "rebate-token-1";

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private BindPhoneActivity screen;

    @Before
    public void setUp() throws Exception {
        Session.getInstance().setToken(TOKEN);
        screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        ((EditText) screen.findViewById(R.id.etBindPhone)).setText(PHONE);
    }

    /** Lets the screen draw its frames (the answers wait behind them) until done or the time is up. */
    private static void framesUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private void getCode() throws InterruptedException {
        screen.findViewById(R.id.btnBindPhoneSendCode).performClick();
        framesUntil(() -> screen.findViewById(R.id.btnBindPhoneSendCode).isEnabled(), 5000);
    }

    private void bindWith(String code) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.etBindPhoneCode)).setText(code);
        screen.findViewById(R.id.btnBindPhoneSubmit).performClick();
        // the screen closes once the server took the phone; it stays open otherwise
        framesUntil(screen::isFinishing, 3000);
    }

    @Test
    public void theCodeSentToThePhoneBindsItToTheAccount() throws Exception {
        getCode();
        String code = server.sentCode(PHONE);
        assertNotNull(code);

        bindWith(code);
        assertTrue(screen.isFinishing());
        assertEquals(PHONE, server.boundPhone(TOKEN));
    }

    @Test
    public void aWrongCodeBindsNothingAndTheScreenStays() throws Exception {
        getCode();
        bindWith("000000");
        assertFalse(screen.isFinishing());
        assertNull(server.boundPhone(TOKEN));
    }
}
