package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: the lactation screen sums the day's breast feeds and bottles and gives the advice for the feeding most used. */
@RunWith(RobolectricTestRunner.class)
public class LactationAnalysisActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();
    private LactationController controller;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        // the database outlives a test, and a sync still under way may put a feed back: each test starts with none
        new LactationManager(AppContextHolder.getAppContext()).getCalendarDb().getDao(LactationModel.class).deleteBuilder().delete();
        controller = new LactationController(RuntimeEnvironment.getApplication());
        AppContextHolder.inject(controller); // as the lactation screens get theirs
    }

    /** A feed that began minutesAgo minutes ago, stored as the lactation screen stores it. */
    private void recordFeed(int minutesAgo, int type, int leftSeconds, int rightSeconds, int pingweiType, int dose) {
        LactationModel feed = new LactationModel();
        long begin = System.currentTimeMillis() - minutesAgo * 60_000L;
        feed.setWeiyangType(type);
        feed.setBeginTime(begin);
        feed.setCalendar(begin);
        feed.setEndTime(begin + (leftSeconds + rightSeconds) * 1000L);
        feed.setQinweiLeftSecond(leftSeconds);
        feed.setQinweiRightSecond(rightSeconds);
        feed.setPingweiType(pingweiType);
        feed.setPingweiDose(dose);
        controller.storeModel(feed);
    }

    @Test
    public void theDaysBreastFeedMinutesAndBottleDosesAreSummed() throws Exception {
        recordFeed(3, LactationModel.WEIYANG_TYPE_QINWEI, 300, 300, 0, 0);
        recordFeed(2, LactationModel.WEIYANG_TYPE_QINWEI, 600, 600, 0, 0);
        recordFeed(1, LactationModel.WEIYANG_TYPE_PINGWEI, 0, 0, LactationModel.PINGWEI_TYPE_NAIFEN, 120);

        Application app = RuntimeEnvironment.getApplication();
        LactationAnalysisActivity.enter(app, null);
        LactationAnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        TextView breastMinutes = (TextView) screen.findViewById(R.id.tv_highlight_qinwei_muru_minute);
        assertTrue(AnalysisRecords.waitFor(() -> breastMinutes.getText().length() > 0));
        assertEquals("30分钟", breastMinutes.getText().toString());
        assertEquals("120ml", ((TextView) screen.findViewById(R.id.tv_highlight_pingwei_naifen)).getText().toString());
        assertEquals("0ml", ((TextView) screen.findViewById(R.id.tv_highlight_pingwei_muru)).getText().toString());

        // the advice of lactation_health_analyzer.json for the feeding type most used this week,
        // loaded when the feeding screen tells of a saved feed
        EventBus.getDefault().post(new LactationEvent(2, null));
        TextView analysis = (TextView) screen.findViewById(R.id.tv_health_analysis);
        assertTrue(AnalysisRecords.waitFor(() -> analysis.getText().length() > 0));
        assertEquals("宝宝最近以亲喂母乳为主。", analysis.getText().toString());
    }

    @Test
    public void feedsOfOneKindGiveOneAdviceWithItsSource() throws Exception {
        recordFeed(2, LactationModel.WEIYANG_TYPE_QINWEI, 300, 300, 0, 0);
        recordFeed(1, LactationModel.WEIYANG_TYPE_QINWEI, 600, 600, 0, 0);

        Application app = RuntimeEnvironment.getApplication();
        LactationAnalysisActivity.enter(app, null);
        LactationAnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        EventBus.getDefault().post(new LactationEvent(2, null));
        TextView analysis = (TextView) screen.findViewById(R.id.tv_health_analysis);
        assertTrue(AnalysisRecords.waitFor(() -> analysis.getText().length() > 0));
        // one kind of feeding is one advice: its source shows, no link to more advice
        assertEquals("依据：近7天的喂养记录", ((TextView) screen.findViewById(R.id.tv_health_from)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_health_from).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_anymore_suggest).getVisibility());
    }

    @Test
    public void aFeedSavedAfterSigningInIsKeptInTheUsersDatabase() throws Exception {
        long now = System.currentTimeMillis();
        AppUnderTest.open(LactationActivity.getIntent(RuntimeEnvironment.getApplication(), now)); // opened as the guest
        AppUnderTest.signIn("13800000021");
        // the database of the user signed in now (record<user>.db), as the feeding analysis opens it
        LactationManager usersFeeds = new LactationManager(AppContextHolder.getAppContext());
        long kept = usersFeeds.getCalendarDb().getDao(LactationModel.class).countOf();
        LactationActivityTest.saveBottleFeed(now);

        assertEquals(kept + 1, usersFeeds.getCalendarDb().getDao(LactationModel.class).countOf());
    }
}
