package com.oblatia.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.oblatia.UploadUrls;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.configlist.ConfigManagerHolder;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.RequestParams;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.HttpUrl;

/**
 * APM: an HTTP request to a host that the config centre's "APMConfig" white-lists (here the image
 * upload, the API calls of the shared client) is timed by the APM interceptor, stored, and
 * uploaded to the APM server by the sync; a host out of the list is not recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmHttpInterceptorTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWhiteListedRequestIsStoredAndUploaded() throws Exception {
        String host = HttpUrl.parse(UploadUrls.getHost()).host();
        server.putConfig("APMConfig", new JSONObject().put("list", new JSONObject().put("http_white", host + ",")));
        // the config list is fetched once the app has a user id (the start's guest)
        assertTrue("guest id", AppUnderTest.awaitGuest());
        ConfigManagerHolder.INSTANCE.refresh();
        assertTrue("config fetched", AppUnderTest.idleUntil(() -> ConfigHelper.reader.getValue(app, "APMConfig") != null, 60000));

        upload("listed.jpg");

        // the sync runs every 30 seconds (the default interval)
        assertTrue("the request's metrics reached the APM server", AppUnderTest.idleUntil(() -> uploadedRow("/multipart/upload") != null, 40000));
        JSONArray row = uploadedRow("/multipart/upload");
        // the row: url without its host, ..., HTTP code at 7, content type at 9, method code at 14 (POST 2)
        assertEquals(200, row.getInt(7));
        assertEquals("image/jpeg", row.getString(9));
        assertEquals(2, row.getInt(14));
    }

    @Test
    public void aRequestToAHostOutOfTheWhiteListIsNotRecorded() throws Exception {
        server.putConfig("APMConfig", new JSONObject().put("list", new JSONObject().put("http_white", "other.example,")));
        assertTrue("guest id", AppUnderTest.awaitGuest());
        ConfigManagerHolder.INSTANCE.refresh();
        assertTrue("config fetched", AppUnderTest.idleUntil(() -> ConfigHelper.reader.getValue(app, "APMConfig") != null, 60000));

        upload("unlisted.jpg");

        // the interceptor stores a row as the request returns: none was stored nor sent
        assertFalse(stored(), stored().contains("\\/multipart\\/upload"));
        assertNull(uploadedRow("/multipart/upload"));
    }

    @Test
    public void anApiCallThroughTheSharedClientIsTimed() throws Exception {
        // the request reaches the interceptor on its way to this machine's stand-in server
        server.putConfig("APMConfig", new JSONObject().put("list", new JSONObject().put("http_white", "127.0.0.1,")));
        assertTrue("guest id", AppUnderTest.awaitGuest());
        ConfigManagerHolder.INSTANCE.refresh();
        assertTrue("config fetched", AppUnderTest.idleUntil(() -> ConfigHelper.reader.getValue(app, "APMConfig") != null, 60000));

        // the white list is read as the client is built: the shared client of the next start
        HttpHelper.setClient(null);
        // as the app's API calls do, off the main thread
        Thread signIn = new Thread(() -> {
            try {
                HttpHelper.perform("https://users.api.example/v2/phone_login", HttpHelper.POST, null,
                        new RequestParams().put("phone", "13800000000").put("password", "secret"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        signIn.start();
        signIn.join(30000);

        assertTrue("the sign-in's metrics are stored", AppUnderTest.idleUntil(() -> stored().contains("\\/v2\\/phone_login"), 10000));
    }

    /** The stored rows, as the APM sync reads them. */
    private String stored() {
        StringBuilder rows = new StringBuilder();
        Thread reader = new Thread(() -> {
            for (ApmEvent event : ApmDatabase.getInstance(app).getDao().getAll()) {
                rows.append(event.type).append(' ').append(event.data).append('\n');
            }
        });
        reader.start();
        try {
            reader.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return rows.toString();
    }

    private void upload(String name) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageUploader.getInstance().uploadFilePath(photo.getAbsolutePath(), null, null);
        assertTrue("uploaded", AppUnderTest.idleUntil(() -> !server.blobPaths().isEmpty(), 60000));
    }

    /** The uploaded metrics row of a request path, or null. */
    private JSONArray uploadedRow(String path) {
        try {
            for (String body : server.posted("/stats/data")) {
                JSONArray events = new JSONArray(body);
                for (int i = 0; i < events.length(); i++) {
                    JSONArray rows = events.getJSONObject(i).optJSONArray("actions");
                    for (int r = 0; rows != null && "networkMetrics".equals(events.getJSONObject(i).optString("type")) && r < rows.length(); r++) {
                        if (path.equals(rows.getJSONArray(r).getString(0))) {
                            return rows.getJSONArray(r);
                        }
                    }
                }
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
