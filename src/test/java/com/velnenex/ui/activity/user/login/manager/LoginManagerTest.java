package com.velnenex.ui.activity.user.login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

/** Account: the phone-and-code login signs in at the account server and reports the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private StandInServer server;
    private final AtomicReference<LoginResultEvent> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // frames come as the clock moves, as on a device: the app's frame monitor asks for each next one
        ShadowChoreographer.setPaused(true);
        // what the Application's attachBaseContext hands the framework
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        // as on a device, the app knows the package it was installed from (the channel is read there)
        Properties build = new Properties();
        build.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir =
                build.getProperty("android_resource_apk");
        // the user agreed to the first start's privacy dialog (device ids are held back until then)
        SharedPrefUtil.putBoolean3(RuntimeEnvironment.getApplication(), PrivacyManager.showKey, true);
        server = new StandInServer().start().pointAppHere();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        StandInServer.releaseApp();
    }

    @Subscribe
    public void onLoginResult(LoginResultEvent event) {
        result.set(event);
    }

    @Test
    public void aPhoneLoginSignsInAndReportsTheUser() throws Exception {
        LoginManager.getInstance().login("13800000000", "1234");

        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        LoginResultEvent event = result.get();
        assertNotNull("the login answered", event);
        assertTrue(event.message, event.isSuccess);
        assertTrue(event.userId > 0);
        assertEquals("13800000000", server.user(event.userId).getString("phone"));
    }
}
