package com.velnenex.ui.activity.user.login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** Account: the phone-and-code login signs in at the account server and reports the user; the calendar's records are the account's. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final AtomicReference<LoginResultEvent> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginResult(LoginResultEvent event) {
        result.set(event);
    }

    @Test
    public void aPhoneLoginSignsInAndReportsTheUser() throws Exception {
        signIn("13800000000");
        LoginResultEvent event = result.get();
        assertTrue(event.userId > 0);
        assertEquals("13800000000", server.user(event.userId).getString("phone"));
    }

    @Test
    public void anotherAccountDoesNotSeeTheFirstAccountsRecords() throws Exception {
        signIn("13800000031");
        CalendarController calendar = CalendarController.getInstance();
        Calendar today = Calendar.getInstance();
        RecordManager records = calendar.getCycleManager();
        CalendarRecordModel record = records.getOrCreateRecord(today);
        record.setmMood(1);
        records.updateRecord(record);
        Calendar start = (Calendar) today.clone();
        start.add(Calendar.DATE, -2);
        calendar.getCalendarManager().addMenstrualRecord(start, today, false, true);
        assertTrue(calendar.getCycleManager().hasRecord(today));

        signIn("13800000032");
        assertFalse("the day's record stays with the first account", calendar.getCycleManager().hasRecord(today));
        assertTrue("the period stays with the first account", calendar.getCalendarManager().getMenstrualList().isEmpty());
    }

    private void signIn(String phone) throws InterruptedException {
        result.set(null);
        LoginManager.getInstance().login(phone, "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> result.get() != null && result.get().isSuccess, 60000));
    }
}
