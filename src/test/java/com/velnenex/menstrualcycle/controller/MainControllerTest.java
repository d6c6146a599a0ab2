package com.velnenex.menstrualcycle.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Push: the home screen's push start registers with the push channel and uploads the reg id to the server. */
@RunWith(RobolectricTestRunner.class)
public class MainControllerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void pushStartRegistersAndUploadsTheRegId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        MainController.getInstance().initPush();

        assertTrue("the reg id was uploaded", AppUnderTest.idleUntil(() -> !server.posted("/cid_collect").isEmpty(), 60000));
        JSONObject upload = new JSONObject(server.posted("/cid_collect").get(0));
        String regIds = upload.getJSONObject("reg_id").toString();
        String regId = JPushInterface.getRegistrationID(app);
        assertFalse(regId.isEmpty());
        assertTrue("the channel's reg id is in the upload: " + regIds, regIds.contains(regId));
        // a successful upload is kept, so the same ids are not sent again
        assertTrue(AppUnderTest.idleUntil(() -> !MainController.getInstance().getStoredRegId().isEmpty(), 5000));
        assertEquals(MainController.getInstance().regId, MainController.getInstance().getStoredRegId());
    }

    /** The woven privacy advice (AspectjUtil) holds a worker's device-info read, so the upload waits for the user's consent. */
    @Test
    public void theUploadWaitsUntilTheUserAgreesToThePrivacyTerms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.putBoolean(app, PrivacyManager.showKey, false);

        MainController.getInstance().initPush();

        assertFalse("nothing leaves before the user agrees", AppUnderTest.idleUntil(() -> !server.posted("/cid_collect").isEmpty(), 5000));
        SharedPrefUtil.putBoolean(app, PrivacyManager.showKey, true);
        assertTrue("it leaves once the user agrees", AppUnderTest.idleUntil(() -> !server.posted("/cid_collect").isEmpty(), 60000));
    }
}
