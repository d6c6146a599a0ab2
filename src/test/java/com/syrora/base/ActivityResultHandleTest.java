package com.syrora.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syrora.RebateUser;
import com.syrora.ui.search.activity.SearchActivity;
import com.talvotix.common.ProtocolConstants;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * Back from sign-in (request 331, if_login), a rebate screen opens the link the sign-in was asked
 * for (TurnChain): an "open in Taobao" link opens its item in the Taobao trade SDK, and the jump
 * is recorded with the rebate statistics server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultHandleTest {

    private static final String ITEM = "https://item.example/detail?id=7";

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        RebateUser.signIn("5001");
    }

    /** Returns a signed-in result to a rebate screen, for the module's link /openApp/taobao?itemUrl=ITEM. */
    private void returnFromSignIn() throws Exception {
        Activity screen = AppUnderTest.open(new Intent(app, SearchActivity.class));
        Intent result = new Intent().putExtra("if_login", true)
                .putExtra("cgfData", ProtocolConstants.FH_SCHEME + "/openApp/taobao?itemUrl=" + URLEncoder.encode(ITEM, "UTF-8"));
        shadowOf(screen).callOnActivityResult(331, Activity.RESULT_OK, result);
    }

    /** The web page opened, or null (screens the app's start may open meanwhile are passed over). */
    private Intent openedPage() {
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The record of the jump to Taobao that the statistics server got (the screens record their views there too), or null. */
    private String jumpRecord() {
        for (String record : server.posted("/track")) {
            if (record.contains("\"position\":\"jump_tb\"")) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void theTaobaoLinkOpensItsItemAndTheJumpIsRecorded() throws Exception {
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);

        returnFromSignIn();

        Intent opened = openedPage();
        assertEquals(ITEM, opened.getDataString());
        AppUnderTest.idleUntil(() -> jumpRecord() != null, 5000);
        JSONObject record = new JSONObject(jumpRecord());
        assertEquals("click", record.getString("action"));
        assertEquals("5001", record.getString("uid"));
    }

    @Test
    public void withoutTheTaobaoAppTheUserIsAskedToInstallIt() throws Exception {
        returnFromSignIn();

        assertNull(openedPage());
        assertEquals("请先下载淘宝APP", ShadowToast.getTextOfLatestToast());
    }
}
