package com.velnenex.menstrualcycle.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sync: when the network comes (back), the signed-in user's profile data not yet sent goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNetworkComingBackSendsTheUnsentProfile() throws Exception {
        int userId = AppUnderTest.signIn("13800000031");
        UserSettings.getInstance(app).setPeriodLength(31);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue("sent", AppUnderTest.idleUntil(() -> "31".equals(server.user(userId).optString("menstrual_cycle")), 60000));
        assertTrue("kept as sent", AppUnderTest.idleUntil(() -> UserSettings.getInstance(app).isDataPost(), 5000));
        // once sent, a later change of the network sends nothing again
        UserSettings.getInstance(app).setPeriodLength(28);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppUnderTest.idleUntil(() -> false, 2000);
        assertEquals("31", server.user(userId).optString("menstrual_cycle"));
    }
}
