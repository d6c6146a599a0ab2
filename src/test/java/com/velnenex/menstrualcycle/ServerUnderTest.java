package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.standin.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as installed (AppUnderTest.prepare) with its servers on this machine, for each test:
 * before it a StandInServer is started and the app pointed at it; after it the server stops and
 * the app's hosts are its own again. Use: {@code @Rule public final ServerUnderTest serverUnderTest = new ServerUnderTest();}
 * (JUnit runs the rule's start before the test's own @Before).
 */
public final class ServerUnderTest extends ExternalResource {

    /** The app's server during the test. */
    public final StandInServer server = new StandInServer();
    private boolean termsAgreed = true;
    private boolean guest;

    /** The user has not agreed to the first start's privacy terms yet. */
    public ServerUnderTest termsNotAgreed() {
        termsAgreed = false;
        return this;
    }

    /** Each test starts once the app's start has signed in its guest. */
    public ServerUnderTest withGuest() {
        guest = true;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        AppUnderTest.prepare();
        server.start().pointAppHere();
        if (!termsAgreed) {
            SharedPrefUtil.putBoolean(RuntimeEnvironment.getApplication(), PrivacyManager.showKey, false);
        }
        if (guest) {
            waitForGuest();
        }
    }

    @Override
    protected void after() {
        server.stop();
        StandInServer.releaseApp();
    }

    /** Waits until the app's start has signed in its guest. */
    public void waitForGuest() throws InterruptedException {
        assertTrue(AppUnderTest.awaitGuest());
    }

    /** The next screen of the class started (screens the app's start may open meanwhile are passed over), or null. */
    public Intent started(Class<?> screen) {
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
