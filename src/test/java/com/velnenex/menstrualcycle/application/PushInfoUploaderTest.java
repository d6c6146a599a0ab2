package com.velnenex.menstrualcycle.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push: once the user signs in, the device's reg ids are uploaded again under the user's id, so pushes reach the user. */
@RunWith(RobolectricTestRunner.class)
public class PushInfoUploaderTest {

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
    public void signingInUploadsTheRegIdUnderTheUser() throws Exception {
        MainController.getInstance().initPush();
        assertTrue("the start's upload", AppUnderTest.idleUntil(() -> server.posted("/cid_collect").size() == 1, 15000));
        String regIds = new JSONObject(server.posted("/cid_collect").get(0)).getJSONObject("reg_id").toString();

        int userId = AppUnderTest.signIn("13800000041");

        assertTrue("uploaded again", AppUnderTest.idleUntil(() -> server.posted("/cid_collect").size() >= 2, 15000));
        JSONObject upload = new JSONObject(server.posted("/cid_collect").get(server.posted("/cid_collect").size() - 1));
        assertEquals(userId, upload.getInt("userID"));
        assertEquals(regIds, upload.getJSONObject("reg_id").toString());
        assertTrue(upload.getBoolean("isPush"));
    }
}
