package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.ui.activity.user.SynchroNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing in after a first start as a guest: the sync screen opens and syncs the account. */
@RunWith(RobolectricTestRunner.class)
public class GuestSignInTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void signingInAfterTheGuestRecordedOpensTheSyncScreen() throws Exception {
        AppStartTest.firstStartWithPeriod();
        int user = AppUnderTest.signIn("13800000029");

        Intent sync = serverUnderTest.started(SynchroNewActivity.class);
        assertNotNull("the sync screen opens", sync);
        AppUnderTest.open(sync);
        assertTrue(AppUnderTest.idleUntil(() -> SyncManager.getInstance(RuntimeEnvironment.getApplication()).getSyncTimestamp().length() > 0, 60000));
        assertEquals(user, BizHelper.getInstance().getUserId());
    }
}
