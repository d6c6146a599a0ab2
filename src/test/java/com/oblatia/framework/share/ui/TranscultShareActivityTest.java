package com.oblatia.framework.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.app.common.share.ShareResultNotifier;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareRegistry;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Share: a page's share ("share/do") opens the share list with the platforms the app offers whose
 * app is here; a share to a platform whose SDK is a stand-in reports its result.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscultShareActivityTest {

    private final WebViewDO share = new WebViewDO();
    private TranscultShareActivity screen;
    private ShareListDialog list;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        // as the app stands, no platform's share keys are registered
        share.setType("1");
        share.setTitle("经期小知识");
        share.setContent("经期前后的饮食");
        share.setUrl("https://example.test/tips/1");
        open();
    }

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscultShareActivity.class);
        intent.putExtra("share_data", share);
        screen = AppUnderTest.open(intent);
        list = (ShareListDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theListOffersThePlatforms() {
        assertTrue(list.isShowing());
        // no WeChat or QQ app here: those that need one are left out, the first one too
        assertEquals(List.of(ShareType.SINA), offered());
    }

    @Test
    public void theListOffersAnInstalledPlatform() throws Exception {
        installWeChat();
        open();

        assertEquals(List.of(ShareType.WX_CIRCLES, ShareType.WX_FRIENDS, ShareType.SINA), offered());
    }

    @Test
    public void aShareToAPlatformReportsItsResult() throws Exception {
        installWeChat();
        open();
        item(ShareType.WX_FRIENDS).performClick();
        AppUnderTest.idleUntil(() -> ShareResultNotifier.getInstance().getLastResult() != null, 5000);

        JSONObject result = new JSONObject(ShareResultNotifier.getInstance().getLastResult());
        assertEquals(ShareType.WX_FRIENDS.getShareType(), result.getInt("shareType"));
        assertEquals("WeChat's SDK is a stand-in: the share failed", 0, result.getInt("status"));
        assertEquals("https://example.test/tips/1", result.getString("url"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedShareToWeChatOrDingTalkSaysSo() throws Exception {
        installWeChat();
        open();
        item(ShareType.WX_FRIENDS).performClick();
        assertTrue(AppUnderTest.idleUntil(screen::isFinishing, 5000));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        share.setShowDingTalk(true);
        open();
        item(ShareType.DING_TALK).performClick();
        assertTrue(AppUnderTest.idleUntil(screen::isFinishing, 5000));
        assertEquals("钉钉分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initSetsUpWeChatWhenOnlyWeChatsKeysAreRegistered() {
        ShareRegistry registry = ShareManager.getInstance().getRegistry();
        registry.putAuthConfig(ShareType.WX_CIRCLES, "wx-app", "wx-secret");
        registry.putAuthConfig(ShareType.WX_FRIENDS, "wx-app", "wx-secret");
        try {
            ShareManager.getInstance().init(screen);

            assertEquals("wx-app", PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).appId);
        } finally {
            registry.getAuthConfigs().clear();
            PlatformConfig.setWeixin(null, null);
        }
    }

    @Test
    public void cancelClosesTheListAndTheShareScreen() {
        list.findViewById(R.id.dialog_share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(list.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatsEntryScreenIsExportedAndClosesOnAnIntentNotFromWeChat() throws Exception {
        ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);

        WXEntryActivity wechat = AppUnderTest.open(new Intent().setComponent(entry));

        assertTrue(wechat.isFinishing());
    }

    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    private List<ShareType> offered() {
        List<ShareType> types = new ArrayList<>();
        ViewGroup row = (ViewGroup) list.findViewById(R.id.ll_top_share);
        for (int i = 0; i < row.getChildCount(); i++) {
            types.add((ShareType) row.getChildAt(i).getTag());
        }
        return types;
    }

    private View item(ShareType type) {
        ViewGroup row = (ViewGroup) list.findViewById(R.id.ll_top_share);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getTag() == type) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError(type + " not offered: " + offered());
    }
}
