package com.oblatia.framework.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.FloatVideoView;
import com.oblatia.framework.ui.video2.VideoCompleteLayout;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The floating video a web page opens over itself through the /FloatVideo/* bridge calls: the
 * player view it puts over the page, the mobile-network prompt before playing, play and pause
 * as the player and the page see them.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private CustomWebView page;
    private WebView web;

    private static CustomWebView findWebView(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static FloatVideoView findFloatVideo(View view) {
        if (view instanceof FloatVideoView) {
            return (FloatVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FloatVideoView found = findFloatVideo(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page calls the app as its scripts do: by loading an app URL, which the web screen's client takes. */
    private void pageCalls(String path, String json) throws Exception {
        String url = "oblatia://" + path + "?params=" + ParamsCodec.encode(json);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    private static void onNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the screen draw its next frames (the player's work waits behind them). */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Opens the lesson page as a link into the app does. */
    private WebViewActivity openLessonPage() throws Exception {
        String params = ParamsCodec.encode("{\"url\":\"" + server.baseUrl() + "/lesson.html\",\"title\":\"Lesson\"}");
        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///web?params=" + params));
        WebViewActivity screen = AppUnderTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        page = findWebView(screen.getWindow().getDecorView());
        web = (WebView) page.getView();
        return screen;
    }

    @Test
    public void aPageVideoAsksBeforePlayingOnMobileDataThenPlaysAndPauses() throws Exception {
        WebViewActivity screen = openLessonPage();
        onNetwork(ConnectivityManager.TYPE_MOBILE);

        String video = server.baseUrl() + "/lesson.mp4";
        pageCalls("/FloatVideo/new", "{\"url\":\"0\",\"location\":\"40,10\",\"size\":\"320,180\"}");
        pageCalls("/FloatVideo/setInfo", "{\"seektime\":\"0\",\"hide\":\"0\",\"url\":\"" + video + "\"}");
        FloatVideoView floating = findFloatVideo(screen.getWindow().getDecorView());
        assertEquals(320, floating.getLayoutParams().width);
        BaseVideoView player = floating.getVideoView();

        // on mobile data the player does not start: it asks first
        pageCalls("/FloatVideo/action", "{\"action\":\"play\"}");
        frames();
        assertEquals(View.VISIBLE, player.getMobileNetworkLayout().getVisibility());
        assertFalse(player.getQuavolixPlayer().isPlaying());

        // the user plays it anyway: it plays the page's video, the prompt is gone
        ViewGroup prompt = player.getMobileNetworkLayout();
        prompt.getChildAt(1).performClick();
        frames();
        assertTrue(player.isPlaying());
        assertEquals(video, player.getQuavolixPlayer().getPlaySource());
        assertEquals(View.INVISIBLE, prompt.getVisibility());

        // the page pauses it, and reads the state back
        pageCalls("/FloatVideo/action", "{\"action\":\"pause\"}");
        assertTrue(player.isPaused());
        JSONObject info = new JSONObject(WebViewFloatVideoManager.getInstance().getInfo(page));
        assertEquals(WebViewFloatVideoManager.STATE_PAUSED, info.getInt("state"));
    }

    @Test
    public void aVideoThatEndsOffersReplayAndPlaysFromTheStart() throws Exception {
        WebViewActivity screen = openLessonPage();
        onNetwork(ConnectivityManager.TYPE_WIFI);
        String video = server.baseUrl() + "/lesson.mp4";
        pageCalls("/FloatVideo/new", "{\"url\":\"0\",\"location\":\"40,10\",\"size\":\"320,180\"}");
        pageCalls("/FloatVideo/setInfo", "{\"seektime\":\"12\",\"hide\":\"0\",\"url\":\"" + video + "\"}");
        BaseVideoView player = findFloatVideo(screen.getWindow().getDecorView()).getVideoView();
        pageCalls("/FloatVideo/action", "{\"action\":\"play\"}");
        frames();
        assertTrue(player.isPlaying());

        // the engine reports the end of the video to the player view it plays for
        ((IPlayerCallback.OnCompleteListener) player).onComplete();
        frames();
        VideoCompleteLayout end = player.getCompleteLayout();
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(View.VISIBLE, end.getReplayTextView().getVisibility());

        // replay: the end screen goes, the same video plays from its start
        end.getReplayTextView().performClick();
        frames();
        assertEquals(View.GONE, end.getVisibility());
        assertTrue(player.isPlaying());
        assertEquals(video, player.getQuavolixPlayer().getPlaySource());
        assertEquals(0, player.getQuavolixPlayer().getCurrentPos());
    }

    @Test
    public void theScreenStaysOnWhileThePageVideoPlaysAndNotOnceItIsPaused() throws Exception {
        WebViewActivity screen = openLessonPage();
        onNetwork(ConnectivityManager.TYPE_WIFI);
        pageCalls("/FloatVideo/new", "{\"url\":\"0\",\"location\":\"40,10\",\"size\":\"320,180\"}");
        pageCalls("/FloatVideo/setInfo", "{\"seektime\":\"0\",\"hide\":\"0\",\"url\":\"" + server.baseUrl() + "/lesson.mp4\"}");
        BaseVideoView player = findFloatVideo(screen.getWindow().getDecorView()).getVideoView();
        pageCalls("/FloatVideo/action", "{\"action\":\"play\"}");
        frames();
        assertTrue(player.isPlaying());
        assertTrue(player.getKeepScreenOn());

        pageCalls("/FloatVideo/action", "{\"action\":\"pause\"}");
        assertTrue(player.isPaused());
        assertFalse("the screen may dim again", player.getKeepScreenOn());
    }

    @Test
    public void thePlayedPartOfTheBarIsDrawnOverTheBufferedPart() throws Exception {
        WebViewActivity screen = openLessonPage();
        pageCalls("/FloatVideo/new", "{\"url\":\"0\",\"location\":\"40,10\",\"size\":\"320,180\"}");
        BaseVideoView player = findFloatVideo(screen.getWindow().getDecorView()).getVideoView();
        player.setSecondaryProgressBarColor("#CCCCCC");
        player.setProgressBarColor("#FF5073");

        LayerDrawable bar = (LayerDrawable) player.getVideoBottomProgressBar().getProgressDrawable();
        assertEquals(android.R.id.progress, bar.getId(bar.getNumberOfLayers() - 1));
    }
}
