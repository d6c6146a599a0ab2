package com.velnenex.calendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The sync after a period edit on the day panel: the days go up once, then the field-change traces. */
@RunWith(RobolectricTestRunner.class)
public class PeriodEditSyncTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar().cycle(30, 6);

    /** The posts of days to the sync path (the traces are kept there one by one, as objects). */
    private long dayPosts() {
        return app.server.posted("/v2/diary_incr_post").stream().filter(body -> body.startsWith("[")).count();
    }

    @Test
    public void theDaysArePostedOnceAfterAPeriodEdit() throws Exception {
        SyncManager sync = SyncManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue("the start's sync has run", AppUnderTest.idleUntil(() -> !sync.getSyncTimestamp().isEmpty(), 60000));
        String synced = sync.getSyncTimestamp();
        Calendar start = HomeCalendar.daysAgo(10);

        app.openDay(start);
        app.home.findViewById(R.id.radiogroup_yima).performClick(); // 大姨妈开始
        assertTrue("the sync time advances", AppUnderTest.idleUntil(() -> !synced.equals(sync.getSyncTimestamp()), 60000));
        int user = (int) BizHelper.getInstance().getUserId();
        assertTrue(app.server.records(user).get(CalendarHelper.formatDate(start)).getBoolean("is_menstruation_began"));
        assertEquals("the field-change traces follow the days", 2, app.server.posted("/v2/diary_incr_post").size() - dayPosts());

        // a sync that ended in an exception is run again by the periodic sync (every 30 s), posting the same days
        AppUnderTest.idleUntil(() -> dayPosts() > 1, 31000);
        assertEquals("the days are posted once", 1, dayPosts());
    }
}
