package com.oblatia.dilutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.syrora.ui.privilege.activity.PrivilegeDetailActivity;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.ui.activity.user.NicknameActivity;
import com.velnenex.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Dilutions URI router as the app's start set it up (FrameworkInit.initDilution with the
 * asset uiInterpreter.conf): an oblatia:/// URI reaches its method route or opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuavolixDilutionsTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    private static String uri(String path, String json) {
        return "oblatia://" + path + "?params=" + ParamsCodec.encode(json);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theMethodRouteWebOpensTheWebScreenOnTheUrl() {
        String page = server.baseUrl() + "/help.html";

        assertTrue(QuavolixDilutions.getInstance().handleUri(uri("/web", "{\"url\":\"" + page + "\",\"title\":\"Help\"}")));

        Intent started = nextStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("url"));
        assertEquals("Help", started.getStringExtra("title"));
    }

    @Test
    public void anActivityRouteOpensItsScreenWhichGetsTheParameters() throws Exception {
        assertTrue(QuavolixDilutions.getInstance().handleUri(uri("/mall/detail", "{\"id\":\"77\"}")));

        Intent started = nextStarted();
        assertEquals(PrivilegeDetailActivity.class.getName(), started.getComponent().getClassName());
        // the router fills the screen's @ActivityProtocolExtra("id") as the screen is created
        PrivilegeDetailActivity screen = AppUnderTest.open(started);
        Fragment detail = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals("77", detail.getArguments().getString("id"));
    }

    @Test
    public void aWebLinkWhosePageHasAQueryOpensTheWholePage() {
        String page = server.baseUrl() + "/offer.html?from=push&id=3";

        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///web/offer?params=" + Uri.encode(page)));

        assertEquals(page, nextStarted().getStringExtra("url"));
    }

    @Test
    public void routesOfTheConfTheSchemesAndTheFallbackAreServedOthersAreRefused() {
        QuavolixDilutions router = QuavolixDilutions.getInstance();
        // "/webview" is a route of uiInterpreter.conf only; "wukong" is added when the init finishes
        assertTrue(router.isRoute("oblatia:///webview"));
        assertTrue(router.isRoute("wukong:///web"));
        // the table keys without their leading slash are still found, screen and method routes
        assertTrue(router.handleUri("oblatia:///user/nickname"));
        assertEquals(NicknameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(router.handleUri(uri("/oblatia/isPaying", "{\"channel\":1}")));

        // a /web/... page of no route of its own is opened as a web page by the app's fallback listener
        String page = server.baseUrl() + "/offer.html";
        assertTrue(router.handleUri(uri("/web/offer", "{\"url\":\"" + page + "\"}")));
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        assertFalse(router.handleUri("oblatia:///no/such/route"));
        assertFalse(router.handleUri("elsewhere:///web"));
        assertFalse(router.handleUri(""));
        assertNull(nextStarted());
    }
}
