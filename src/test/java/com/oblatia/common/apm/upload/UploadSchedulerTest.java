package com.oblatia.common.apm.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oblatia.common.apm.db.ApmDatabaseProvider;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

/**
 * APM: a metric stored in the APM database (apm.db) is handed over to the upload store
 * (apm_event.db) as one event, and the metric table is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {

    @Before
    public void pauseFrames() {
        // frames come as the clock moves, as on a device: the app's frame monitor asks for each next one
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void storedMetricsAreHandedOverForUpload() throws Throwable {
        // the app reads and writes these databases off the main thread, as Room requires
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                handOver();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        worker.start();
        worker.join(30000);
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Test
    public void aPageLoadWithNoResourcesKeepsItsTimingsInPlace() throws Throwable {
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                Context context = RuntimeEnvironment.getApplication();
                WebViewBean bean = new WebViewBean();
                bean.url = "http://example.test/page";
                bean.redirect = 7;
                bean.dom = 8;
                bean.resourceTime = 9;
                ApmDatabaseProvider.getInstance(context).getWebViewDao().insert(bean);

                UploadScheduler.getInstance().handOver(context);

                for (ApmEvent event : ApmDatabase.getInstance(context).getDao().getAll()) {
                    if ("apm_webview".equals(event.type)) {
                        JSONArray values = new JSONArray(event.data);
                        // url ... netType, resource, redirect, dom, resourceTime
                        assertEquals(event.data, 9, values.getLong(12));
                        assertEquals(event.data, 7, values.getLong(10));
                        return;
                    }
                }
                throw new AssertionError("no page load handed over");
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        worker.start();
        worker.join(30000);
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private void handOver() {
        Context context = RuntimeEnvironment.getApplication();
        EventBean bean = new EventBean();
        bean.eventId = "launch";
        bean.tag = "home";
        bean.count = 3;
        ApmDatabaseProvider.getInstance(context).getEventDao().insert(bean);
        assertEquals(1, ApmDatabaseProvider.getInstance(context).getEventDao().getCount());

        UploadScheduler.getInstance().handOver(context);

        assertEquals(0, ApmDatabaseProvider.getInstance(context).getEventDao().getCount());
        List<ApmEvent> events = ApmDatabase.getInstance(context).getDao().getAll();
        assertEquals(1, events.size());
        assertEquals("apm_event", events.get(0).type);
        assertTrue(events.get(0).data, events.get(0).data.contains("launch") && events.get(0).data.contains("home"));
    }
}
