package com.velnenex.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account: the started app, signed out, gets a guest id from the account server and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class AccountControllerTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer().start().pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
        StandInServer.releaseApp();
    }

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
