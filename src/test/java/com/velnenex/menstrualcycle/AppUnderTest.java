package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.account.controller.AccountController;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the tests do to the app that Robolectric booted from the manifest, as a device would have it. */
public final class AppUnderTest {

    private AppUnderTest() {
    }

    /** The app as installed, with the first start's privacy terms agreed to. */
    public static void prepare() throws IOException {
        // frames come as the clock moves, as on a device: the app's frame monitor asks for each next one
        ShadowChoreographer.setPaused(true);
        // as on a device, the app knows the package it was installed from (the channel is read there)
        Properties build = new Properties();
        build.load(AppUnderTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = build.getProperty("android_resource_apk");
        // the user agreed to the first start's privacy dialog (device ids are held back until then)
        SharedPrefUtil.putBoolean(RuntimeEnvironment.getApplication(), PrivacyManager.showKey, true);
    }

    /**
     * Runs the main thread's work until done says so, or the time is up; answers done's last word.
     * The clock moves a frame each pass: a pending layout holds back what is posted after it until
     * the next frame comes.
     */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Signs in with a phone and its code once the start's guest sign-in (or an earlier sign-in) has answered, as on a device; the user's id. */
    public static int signIn(String phone) throws InterruptedException {
        assertTrue("the guest sign-in", awaitGuest());
        return logIn(phone);
    }

    /**
     * Waits until the app's start has signed in its guest (or someone is signed in). The start asks on its
     * own thread as the app boots; where it asked before the test pointed the app at its server, the app
     * asks again, as its next start would.
     */
    public static boolean awaitGuest() throws InterruptedException {
        return idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 20000) || idleUntil(() -> {
            AccountController.getInstance().ensureVirtualId(RuntimeEnvironment.getApplication());
            return BizHelper.getInstance().getUserId() > 0;
        }, 60000);
    }

    /** Signs in with a phone and its code now (a guest who started offline has no guest sign-in to wait for); the user's id. */
    public static int logIn(String phone) throws InterruptedException {
        LoginListener listener = new LoginListener();
        EventBus.getDefault().register(listener);
        try {
            LoginManager.getInstance().login(phone, "1234");
            assertTrue("signed in", idleUntil(() -> listener.result.get() != null && listener.result.get().isSuccess, 60000));
            return listener.result.get().userId;
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Hears the login's result. */
    public static final class LoginListener {
        final AtomicReference<LoginResultEvent> result = new AtomicReference<>();

        @Subscribe
        public void onLoginResult(LoginResultEvent event) {
            result.set(event);
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
