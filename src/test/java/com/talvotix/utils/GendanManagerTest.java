package com.talvotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syrora.common.CommonClickHandler;
import com.syrora.entity.MallEntity;
import com.syrora.ui.privilege.activity.PrivilegeDetailActivity;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Rebate tracking links: the link's usertype says how the user is put into the parameter that
 * paraname names, before the link opens in the rebate web screen; a shop's link carries the user
 * signed in to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GendanManagerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The link the rebate web screen was opened on, once it is. */
    private String openedLink() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // (screens the app's start may open meanwhile are passed over)
            if (intent != null && !intent.getComponent().getClassName().equals("com.syrora.webclient.BrowerActivity")) {
                intent = null;
            }
            Thread.sleep(10);
        }
        assertNotNull(intent);
        return intent.getStringExtra("web_link");
    }

    @Test
    public void anEncryptedUserLinkCarriesTheIdTheServerEncryptedWithTheChannel() throws Exception {
        Session.getInstance().setUserId("5001");
        GendanManager.getInstance().goToGendangLink(caller,
                "https://shop.example/item?id=7&usertype=3&paraname=fid", "banner", 0, "c9", 0, false, false, null);

        String link = openedLink();
        // the server was asked for the user's encrypted id; the link carries it with the channel code
        assertNotNull(server.encryptedUnid("5001"));
        assertEquals("https://shop.example/item?id=7&usertype=3&paraname=fid&fid=" + server.encryptedUnid("5001") + "c9", link);

        // after sign-out the link carries the signed-out default, not the last user's id
        UserController.getInstance().logout(caller);
        GendanManager.getInstance().goToGendangLink(caller,
                "https://shop.example/item?id=7&usertype=3&paraname=fid", "banner", 0, "c9", 0, false, false, null);
        assertEquals("https://shop.example/item?id=7&usertype=3&paraname=fid&fid=947n", openedLink());
    }

    @Test
    public void aChannelLinkOfASignedOutUserCarriesTheDefaultChannel() throws Exception {
        Session.getInstance().setUserId("");
        GendanManager.getInstance().goToGendangLink(caller,
                "https://shop.example/item?id=7&usertype=2&paraname=uid", "banner", 0, "", 0, false, false, null);

        assertEquals("https://shop.example/item?id=7&usertype=2&paraname=uid&uid=947", openedLink());
    }

    @Test
    public void aShopLinkCarriesTheSignedInUserAndTheDefaultAfterSignOut() throws Exception {
        int userId = AppUnderTest.signIn("13800000041");
        MallEntity shop = new MallEntity();
        shop.setLink("https://shop.example/jump?unid=$UserID");
        new CommonClickHandler(caller).handleClick(shop);
        assertEquals("https://shop.example/jump?unid=" + userId, openedLink());

        UserController.getInstance().logout(caller);
        shop.setLink("https://shop.example/jump?unid=$UserID");
        new CommonClickHandler(caller).handleClick(shop);
        assertEquals("https://shop.example/jump?unid=947", openedLink());
    }

    /** The mall the detail screen opens on, when a shop with this link is tapped. */
    private String openedMallDetail(String link) {
        MallEntity shop = new MallEntity();
        shop.setLink(link);
        new CommonClickHandler(caller).handleClick(shop);
        return serverUnderTest.started(PrivilegeDetailActivity.class).getStringExtra("id");
    }

    @Test
    public void aShopWhoseLinkIsAnAppRouteOpensTheRoutesScreen() {
        assertEquals("m1", openedMallDetail("oblatia:///mall/detail?id=m1"));
    }

    @Test
    public void aMallnewLinkOpensTheDetailOfTheMallItNames() {
        assertEquals("m2", openedMallDetail("https://shop.example/mallnew/detail?mall_id=m2&usertype=4"));
    }
}
