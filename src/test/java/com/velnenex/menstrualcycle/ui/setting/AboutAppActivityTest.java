package com.velnenex.menstrualcycle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ui.MyActivity;
import com.velnenex.period.base.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** About the app, opened from My page: its disclaimer, privacy and agreement rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theDisclaimerRowOpensTheBundledDisclaimer() throws Exception {
        MyActivity my = AppUnderTest.open(new Intent(app, MyActivity.class));
        my.findViewById(R.id.ll_my_about).performClick();
        Activity about = openNext();
        assertEquals(AboutAppActivity.class, about.getClass());

        about.findViewById(R.id.about_mz_ll).performClick();

        assertPageOpened("免责声明", "disclaimer.html");
    }

    @Test
    public void offlineThePrivacyAndAgreementRowsOpenTheBundledPages() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity about = AppUnderTest.open(new Intent(app, AboutAppActivity.class));

        about.findViewById(R.id.about_ys_ll).performClick();
        assertPageOpened("隐私政策", "privacy.html");
        about.findViewById(R.id.about_xy_ll).performClick();
        assertPageOpened("用户服务协议", "protocol.html");
    }

    private void assertPageOpened(String title, String asset) throws Exception {
        Activity page = openNext();
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(title, ((WebActivity) page).getTitleBar().getTvTitle().getText().toString());
        WebView web = (WebView) page.findViewById(com.oblatia.framework.ui.R.id.period_web_view);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = app.getAssets().open(asset)) {
            assertTrue(asset + " names its page", new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
        }
    }

    private Activity openNext() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }
}
