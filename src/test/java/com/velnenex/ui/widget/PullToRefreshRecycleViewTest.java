package com.velnenex.ui.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback conversation's pull view: once a refresh is done, the header goes back out of sight. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecycleViewTest {

    @Before
    public void start() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theHeaderScrollsBackWhenTheRefreshIsDone() throws Exception {
        PullToRefreshRecycleView pull = new PullToRefreshRecycleView(Robolectric.buildActivity(Activity.class).setup().get());
        pull.setRefreshing(true, 100);
        assertTrue("the header is shown", AppUnderTest.idleUntil(() -> pull.getScrollY() == -100, 5000));

        // as the feedback screen does when the messages have come
        pull.onRefreshComplete(true);
        assertTrue("the header is hidden again", AppUnderTest.idleUntil(() -> pull.getScrollY() == 0, 5000));
    }
}
