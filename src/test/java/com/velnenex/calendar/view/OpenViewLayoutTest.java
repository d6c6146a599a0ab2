package com.velnenex.calendar.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The cycle analysis's open button: the layout knows whether its open animation is running. */
@RunWith(RobolectricTestRunner.class)
public class OpenViewLayoutTest {

    @Test
    public void theLayoutIsAnimatingOnlyWhileItsOpenAnimationRuns() throws Exception {
        AppUnderTest.prepare();
        OpenViewLayout layout = new OpenViewLayout(RuntimeEnvironment.getApplication());
        ValueAnimator open = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        open.addListener(new OpenViewAnimatorListener(layout, true));

        open.start();
        assertTrue(layout.isAnimating);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(open.isRunning());
        assertFalse(layout.isAnimating);
    }
}
