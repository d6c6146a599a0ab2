package com.oblatia.framework.ui.watch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oblatia.framework.util.ChannelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Page tracking: the page that resumes starts the tab path of the statistics, tagged with its time. */
@RunWith(RobolectricTestRunner.class)
public class UIPageWatcherTest {

    @Test
    public void theResumedPageIsTheTabPathTaggedWithItsTime() {
        ShadowChoreographer.setPaused(true);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new UIPageWatcher().onActivityResumed(page);

        assertEquals("Activity(" + ChannelUtil.getLastPageTime() + ")", UIPageWatcherController.INSTANCE.getMainTab());
    }
}
