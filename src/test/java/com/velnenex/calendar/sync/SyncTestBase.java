package com.velnenex.calendar.sync;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the sync tests share: the server, the app started to its first sync, and syncs run until a result holds. */
public abstract class SyncTestBase {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    protected final StandInServer server = serverUnderTest.server;
    protected final Context app = RuntimeEnvironment.getApplication();
    private final AtomicInteger finishedSyncs = new AtomicInteger();

    @Subscribe
    public void onSyncFinished(SynchroController.SyncResultEvent event) {
        finishedSyncs.incrementAndGet();
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        // the app's start signs in a guest, and its first sync fetches the guest's days
        serverUnderTest.waitForGuest();
        AppUnderTest.open(new Intent(app, HomeActivity.class));
        assertTrue(AppUnderTest.idleUntil(() -> finishedSyncs.get() > 0, 60000));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Syncs now, as the sync button does, until done (a first sync after a reset only fetches). */
    protected boolean syncUntil(BooleanSupplier done) throws InterruptedException {
        for (int tries = 0; tries < 3 && !done.getAsBoolean(); tries++) {
            int synced = finishedSyncs.get();
            SynchroController.getInstance().syncNow();
            AppUnderTest.idleUntil(() -> finishedSyncs.get() > synced || done.getAsBoolean(), 60000);
        }
        synchronized (SynchroController.getInstance()) {
            // the sync that got there has finished (its whole run holds the controller)
            return done.getAsBoolean();
        }
    }

    /** Another device of the same user: no local databases, no sync state. */
    protected void becomeAFreshDevice() {
        for (String name : app.databaseList()) {
            if (name.startsWith("record") || name.startsWith("period")) {
                app.deleteDatabase(name);
            }
        }
        CalendarController.getInstance().switchAccount();
    }

    protected static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }
}
