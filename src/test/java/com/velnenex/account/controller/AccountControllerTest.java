package com.velnenex.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account: the started app, signed out, gets a guest id from the account server and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class AccountControllerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSignedOutAppGetsAndKeepsAGuestId() throws Exception {
        UserController users = UserController.getInstance();
        assertTrue("guest id", AppUnderTest.idleUntil(() -> users.getSecondaryUid(app) > 0, 60000));
        int guestId = users.getSecondaryUid(app);
        assertEquals(1, server.user(guestId).getInt("is_virtual"));
        assertEquals(0, users.getPrimaryUid(app));
        assertEquals(guestId, users.getUserIdentity(app));

        // asked again while it has one, the app keeps the same guest
        AccountController.getInstance().ensureVirtualId(app);
        AppUnderTest.idleUntil(() -> false, 1000);
        assertEquals(guestId, users.getSecondaryUid(app));
    }
}
