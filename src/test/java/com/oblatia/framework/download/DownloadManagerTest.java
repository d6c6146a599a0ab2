package com.oblatia.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * File download: a file on the server is downloaded into the folder the config names, and the
 * receivers hear each state; a file the server does not have ends in a failure, with no file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<DownloadStatus> heard = new CopyOnWriteArrayList<>();
    private DownloadReceiver receiver;

    @Before
    public void setUp() throws Exception {
        receiver = new DownloadReceiver(app) {
            @Override
            public void onDownloadStatus(DownloadStatus status, DownloadConfig config) {
                heard.add(status);
            }
        };
    }

    @After
    public void tearDown() {
        receiver.unregister();
    }

    @Test
    public void aFileIsDownloadedIntoItsFolder() throws Exception {
        byte[] content = "the app's new skin package".getBytes(StandardCharsets.UTF_8);
        put("/files/skin/spring.zip", content);
        DownloadConfig config = config("https://download.example.test/files/skin/spring.zip");

        DownloadManager.getInstance().download(app, config);

        assertTrue(AppUnderTest.idleUntil(() -> heard.contains(DownloadStatus.DOWNLOAD_COMPLETE), 60000));
        File file = new File(config.dirPath, "spring.zip");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertTrue(DownloadManager.getInstance().getTask(config.url).isFinished());
    }

    @Test
    public void aMissingFileFails() throws Exception {
        DownloadConfig config = config("https://download.example.test/files/skin/none.zip");

        DownloadManager.getInstance().download(app, config);

        assertTrue(AppUnderTest.idleUntil(() -> heard.contains(DownloadStatus.DOWNLOAD_FAIL), 60000));
        assertFalse(heard.contains(DownloadStatus.DOWNLOAD_COMPLETE));
        assertFalse(new File(config.dirPath, "none.zip").exists());
        assertFalse(new File(config.dirPath, "none.zip.part").exists());
    }

    private DownloadConfig config(String url) {
        DownloadConfig config = new DownloadConfig();
        config.url = url;
        config.dirPath = new File(app.getFilesDir(), "downloads").getAbsolutePath();
        return config;
    }

    /** Puts a file on the server, as an upload does. */
    private void put(String path, byte[] content) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content);
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
