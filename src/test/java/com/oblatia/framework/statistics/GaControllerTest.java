package com.oblatia.framework.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatia.framework.statistics.batch.db.GaBeanStore;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Statistics: the GA events the app reports through the router (IStat) or StatisticsHelper are
 * kept in the batch queue and sent to the statistics server once a batch (20) is full.
 */
@RunWith(RobolectricTestRunner.class)
public class GaControllerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
        StandInServer.releaseApp();
    }

    @Test
    public void aFullBatchOfEventsIsSentToTheServer() throws Exception {
        report(0, 19);
        AppUnderTest.idleUntil(() -> queued() == 19, 5000);
        assertTrue("a batch that is not full waits", server.posted("/diary_click").isEmpty());

        report(19, 20);

        assertTrue(AppUnderTest.idleUntil(() -> server.posted("/diary_click").size() == 20, 60000));
        assertEquals(0, new JSONObject(server.posted("/diary_click").get(0)).getInt("index"));
        gaThreadDone();
        assertEquals("the sent events leave the queue", 0, queued());
    }

    @Test
    public void eventsThatCouldNotBeSentAreSentWithTheNextBatch() throws Exception {
        server.stop();
        report(0, 20);
        AppUnderTest.idleUntil(() -> queued() == 20, 60000);
        gaThreadDone();
        assertEquals("the events wait in the queue", 20, queued());

        server = new StandInServer().start().pointAppHere();
        report(20, 21);

        assertTrue(AppUnderTest.idleUntil(() -> server.posted("/diary_click").size() == 21, 60000));
        gaThreadDone();
        assertEquals(0, queued());
    }

    @Test
    public void theAppsStatisticsEventsAreSentAsEvents() throws Exception {
        // a chat opened from the centre is counted ("xx-sl"), as FloatLayerController counts it
        for (int i = 0; i < 20; i++) {
            StatisticsHelper.onEvent(RuntimeEnvironment.getApplication(), "xx-sl", java.util.Collections.singletonMap("index", i));
        }

        assertTrue(AppUnderTest.idleUntil(() -> server.posted("/event").size() == 20, 60000));
        JSONObject first = new JSONObject(server.posted("/event").get(0));
        assertEquals("xx-sl", first.getString("event"));
        assertEquals(0, first.getInt("index"));
    }

    private static void report(int from, int to) {
        for (int i = from; i < to; i++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("index", i);
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("diary_click", params);
        }
    }

    /** Waits until the GA thread has handled what it was given (a send, and what follows it). */
    private static void gaThreadDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        GaController.getInstance(RuntimeEnvironment.getApplication()).handler.post(done::countDown);
        assertTrue(done.await(15, TimeUnit.SECONDS));
    }

    private static int queued() {
        return GaBeanStore.getInstance(RuntimeEnvironment.getApplication()).count();
    }
}
