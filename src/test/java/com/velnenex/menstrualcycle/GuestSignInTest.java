package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.ui.activity.user.SynchroNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Signing in after a first start as a guest: the sync screen carries the guest's period to the account. */
@RunWith(RobolectricTestRunner.class)
public class GuestSignInTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void signingInAfterTheGuestRecordedCarriesThePeriodToTheAccount() throws Exception {
        AppStartTest.firstStartWithPeriod();
        Calendar start = CalendarController.getInstance().getMenstrualManager().getLatestStartCalendar();
        int user = AppUnderTest.signIn("13800000029");

        Intent sync = serverUnderTest.started(SynchroNewActivity.class);
        assertNotNull("the sync screen opens", sync);
        AppUnderTest.open(sync);
        String day = CalendarHelper.formatDate(start);
        assertTrue("the server keeps the guest's period under the account",
                AppUnderTest.idleUntil(() -> serverUnderTest.server.records(user).containsKey(day), 60000));
        assertTrue("not a blank day", serverUnderTest.server.records(user).get(day).getBoolean("is_menstruation_began"));
        assertEquals(user, BizHelper.getInstance().getUserId());
        assertTrue("the account's calendar shows it", CalendarHelper.isSameDate(start,
                CalendarController.getInstance().getMenstrualManager().getLatestStartCalendar()));
    }
}
