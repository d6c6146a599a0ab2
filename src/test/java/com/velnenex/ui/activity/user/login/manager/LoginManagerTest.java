package com.velnenex.ui.activity.user.login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Account: the phone-and-code login signs in at the account server and reports the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final AtomicReference<LoginResultEvent> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginResult(LoginResultEvent event) {
        result.set(event);
    }

    @Test
    public void aPhoneLoginSignsInAndReportsTheUser() throws Exception {
        LoginManager.getInstance().login("13800000000", "1234");

        AppUnderTest.idleUntil(() -> result.get() != null, 60000);
        LoginResultEvent event = result.get();
        assertNotNull("the login answered", event);
        assertTrue(event.message, event.isSuccess);
        assertTrue(event.userId > 0);
        assertEquals("13800000000", server.user(event.userId).getString("phone"));
    }
}
