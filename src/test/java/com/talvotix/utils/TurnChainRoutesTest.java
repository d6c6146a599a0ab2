package com.talvotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.ui.search.activity.SearchActivity;
import com.syrora.ui.search.activity.SearchResultActivity;
import com.syrora.webclient.BrowerActivity;
import com.talvotix.common.ProtocolConstants;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

/**
 * The module's links (TurnChain.goToPage, as a rebate screen follows them) reach their screens
 * through the Dilutions route table, each screen opened with the link's values: an H5 promotion
 * page, the search screen and the search results.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnChainRoutesTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theModuleLinksOpenTheirScreensWithTheLinksValues() throws Exception {
        Activity host = AppUnderTest.open(new Intent(app, SearchActivity.class));
        shadowOf(app).clearNextStartedActivities();

        String page = server.baseUrl() + "/promo/spring.html";
        TurnChain.goToPage(host, ProtocolConstants.FH_SCHEME + ProtocolConstants.OPEN_H5_PAGE
                + "?AppPromotionUrl=" + URLEncoder.encode(page, "UTF-8"), null);
        BrowerActivity web = AppUnderTest.open(serverUnderTest.started(BrowerActivity.class));
        ShadowWebView shadow = shadowOf((WebView) ((FrameLayout) web.findViewById(R.id.mFramWebview)).getChildAt(0));
        assertTrue("the page loads", AppUnderTest.idleUntil(() -> shadow.getLastLoadedUrl() != null, 60000));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(page));

        TurnChain.goToPage(host, ProtocolConstants.FH_SCHEME + ProtocolConstants.NATIVE_SEARCH_TRANSFER
                + "?keyword=sunscreen&hint=hats&tabIndex=1", null);
        Activity search = AppUnderTest.open(serverUnderTest.started(SearchActivity.class));
        assertEquals("sunscreen", ((TextView) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals("the second tab is chosen", View.VISIBLE, search.findViewById(R.id.search_under_tab_jd).getVisibility());

        TurnChain.goToPage(host, ProtocolConstants.FH_SCHEME + ProtocolConstants.NATIVE_SEARCH_RESULT
                + "?keyword=sunscreen&tabIndex=1", null);
        Activity results = AppUnderTest.open(serverUnderTest.started(SearchResultActivity.class));
        assertEquals("sunscreen", ((TextView) results.findViewById(R.id.syroRaEdtContent)).getText().toString());
        assertEquals("the second tab is shown", 1, ((ViewPager) results.findViewById(R.id.syroRaViewPager)).getCurrentItem());
    }
}
