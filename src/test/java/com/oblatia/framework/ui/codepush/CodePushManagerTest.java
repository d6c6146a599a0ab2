package com.oblatia.framework.ui.codepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Code push: an update check for a bundle key asks the app's server, and its listener hears the
 * bundle path or why there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class CodePushManagerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aFailedCheckWithNoBundleCachedTellsItsListener() throws Exception {
        List<String> failures = new CopyOnWriteArrayList<>();
        // no bundle for this key is cached, and the server has no update for it
        CodePushManager.Companion.getInstance().checkUpdate("period_news", failuresInto(failures));

        assertTrue(AppUnderTest.idleUntil(() -> failures.size() == 1, 10000));
    }

    @Test
    public void aCheckAfterAFailedOneAsksTheServerAgain() throws Exception {
        List<String> failures = new CopyOnWriteArrayList<>();
        CodePushListener listener = failuresInto(failures);
        // no bundle for this key is cached, and the server has no update for it
        CodePushManager.Companion.getInstance().checkUpdate("period_tips", listener);
        assertTrue(AppUnderTest.idleUntil(() -> failures.size() == 1, 10000));

        CodePushManager.Companion.getInstance().checkUpdate("period_tips", listener);

        assertTrue(AppUnderTest.idleUntil(() -> failures.size() == 2, 10000));
        assertEquals(failures.get(0), failures.get(1));
    }

    /** A listener that adds each failure's reason to the list. */
    private static CodePushListener failuresInto(List<String> failures) {
        return new CodePushListener() {
            @Override
            public void onFinish(String bundlePath) {
            }

            @Override
            public void onException(String reason) {
                failures.add(reason);
            }
        };
    }
}
