package com.velnenex.menstrualcycle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Profile: the page shows the account's phone; the nickname set from it goes to the account server and is kept. */
@RunWith(RobolectricTestRunner.class)
public class DataActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void theNicknameIsSavedAtTheAccountServer() throws Exception {
        int userId = AppUnderTest.signIn("13800000001");

        Activity profile = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), DataActivity.class));
        TextView phone = (TextView) profile.findViewById(R.id.data_phone_tv);
        assertTrue("the phone shows", AppUnderTest.idleUntil(() -> "13800000001".equals(phone.getText().toString()), 60000));
        profile.findViewById(R.id.data_nickname_rl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the nickname page opens", next);
        Activity nickname = AppUnderTest.open(next);
        ((EditText) nickname.findViewById(R.id.editNickname)).setText("小月亮");
        nickname.findViewById(R.id.btnSave).performClick();

        // the answer comes to the main thread behind the frame the loading dialog waits for
        assertTrue("the page closes once saved", AppUnderTest.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return nickname.isFinishing();
        }, 15000));
        assertEquals("小月亮", server.user(userId).getString("screen_name"));
    }
}
