package com.oblatia.common.crash;

import static org.junit.Assert.assertTrue;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * APM: a crash that the app's crash monitor (started from the Application) catches is stored in
 * the APM database and uploaded to the APM server with its stack, by the periodic sync.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashMonitorTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aCrashIsStoredAndUploaded() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash made by the test");
        });
        crashing.start();
        crashing.join();

        // the sync runs every 30 seconds (the default interval)
        assertTrue("the crash reached the APM server", AppUnderTest.idleUntil(() -> uploadedCrash() != null, 40000));
        JSONObject actions = uploadedCrash().getJSONObject("actions");
        assertTrue(actions.toString(), actions.getString("callstack").contains("crash made by the test"));
    }

    private JSONObject uploadedCrash() {
        try {
            return findCrash();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject findCrash() throws JSONException {
        for (String body : server.posted("/stats/data")) {
            JSONArray events = new JSONArray(body);
            for (int i = 0; i < events.length(); i++) {
                if ("apm_crash".equals(events.getJSONObject(i).optString("type"))) {
                    return events.getJSONObject(i);
                }
            }
        }
        return null;
    }
}
