package com.velnenex.calendar.view;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The photo pager switches pages without telling its listeners, and keeps only the listeners it still has. */
@RunWith(RobolectricTestRunner.class)
public class PregnantPhotoViewPageTest {

    @Test
    public void aRemovedListenerHearsNothingOnceThePageIsSwitched() throws Exception {
        AppUnderTest.prepare();
        PregnantPhotoViewPage pager = new PregnantPhotoViewPage(RuntimeEnvironment.getApplication());
        final List<Integer> heard = new ArrayList<>();
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                heard.add(state);
            }
        };
        pager.addOnPageChangeListener(listener);
        pager.removeOnPageChangeListener(listener);

        pager.setCurrentItem(1);
        pager.beginFakeDrag();
        assertTrue(heard.isEmpty());
    }
}
