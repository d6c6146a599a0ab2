package com.oblatia.sdk.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/**
 * The app's HTTP stack: a request to one of the app's hosts goes, through the one host setting,
 * to the stand-in server on this machine, and its answer comes back as an HttpResult.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // frames come as the clock moves, as on a device: the app's frame monitor asks for each next one
        ShadowChoreographer.setPaused(true);
        server = new StandInServer().start().pointAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
        StandInServer.releaseApp();
    }

    @Test
    public void aRequestToTheAppsHostReachesTheLocalServer() throws Exception {
        RequestParams params = new RequestParams().put("phone", "13800000000").put("password", "secret");
        HttpResult result = HttpHelper.perform("https://users.api.example/v2/phone_login", HttpHelper.POST, null, params);

        assertTrue(result.isSuccess());
        JSONObject data = new JSONObject((String) result.getResult()).getJSONObject("data");
        String token = data.getString("authentication_token");
        assertFalse(token.isEmpty());

        HttpBizProtocol signedIn = () -> Collections.singletonMap("Authorization", "XDS " + token);
        HttpResult me = HttpHelper.perform("https://users.api.example/me", HttpHelper.GET, signedIn, null);
        assertTrue(me.isSuccess());
        assertEquals(data.getInt("user_id"), new JSONObject((String) me.getResult()).getJSONObject("data").getInt("user_id"));
    }

    @Test
    public void aRefusedRequestIsAFailedResultWithTheServersText() throws Exception {
        HttpResult result = HttpHelper.perform("https://users.api.example/me", HttpHelper.GET, null, null);

        assertFalse(result.isSuccess());
        assertEquals(401, result.getStatusCode());
        assertTrue(result.getErrorMessage().contains("11000006"));
    }
}
