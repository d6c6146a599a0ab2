package com.velnenex.menstrualcycle.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.standin.StandInServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push: once the user signs in, the device's reg ids are uploaded again under the user's id, so pushes reach the user. */
@RunWith(RobolectricTestRunner.class)
public class PushInfoUploaderTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void signingInUploadsTheRegIdUnderTheUser() throws Exception {
        MainController.getInstance().initPush();
        assertTrue("the start's upload", AppUnderTest.idleUntil(() -> server.posted("/cid_collect").size() == 1, 60000));
        String regIds = new JSONObject(server.posted("/cid_collect").get(0)).getJSONObject("reg_id").toString();

        int userId = AppUnderTest.signIn("13800000041");

        assertTrue("uploaded again under the user", AppUnderTest.idleUntil(() -> uploadOf(userId) != null, 60000));
        JSONObject upload = uploadOf(userId);
        assertEquals(regIds, upload.getJSONObject("reg_id").toString());
        assertTrue(upload.getBoolean("isPush"));
    }

    private JSONObject uploadOf(int userId) {
        try {
            for (String posted : server.posted("/cid_collect")) {
                JSONObject upload = new JSONObject(posted);
                if (upload.optInt("userID") == userId) {
                    return upload;
                }
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
