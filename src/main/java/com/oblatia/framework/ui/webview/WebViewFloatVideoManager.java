package com.oblatia.framework.ui.webview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblatia.framework.ui.video2.FloatVideoView;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The floating video a web page opens over itself (/FloatVideo/* bridge calls): one per web view,
 * placed by the page's location and size ("top,left" and "width,height" in px), and reporting
 * seek, action and play-state changes to the listener the page set.
 */
public class WebViewFloatVideoManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    /**
     * Told of changes of the floating video, to be handed on to the page.
     */
    public interface OnFloatVideoListener {
        void onStopSeek(float oldTime, float newTime);

        void onActionChange(String action);

        void onPlayStateChange(int oldState, int newState);
    }

    private static class FloatVideo {
        FloatVideoView view;
        FloatVideoBounds bounds = new FloatVideoBounds();
        String url = "";
        float seekTime;
        boolean hidden;
        int state = STATE_IDLE;
    }

    private static WebViewFloatVideoManager instance;

    OnFloatVideoListener floatVideoListener;
    private final Map<View, FloatVideo> videos = new WeakHashMap<>();

    public static synchronized WebViewFloatVideoManager getInstance() {
        if (instance == null) {
            instance = new WebViewFloatVideoManager();
        }
        return instance;
    }

    public void setOnFloatVideoListener(OnFloatVideoListener listener) {
        this.floatVideoListener = listener;
    }

    /**
     * Puts a floating video over the web view; a second create for the same view only moves it.
     */
    public void create(View webView, String seekTime, String location, String size) {
        if (webView == null || !(webView.getParent() instanceof ViewGroup)) {
            return;
        }
        FloatVideo video = videos.get(webView);
        if (video == null) {
            video = new FloatVideo();
            videos.put(webView, video);
        }
        video.seekTime = parseFloat(seekTime, video.seekTime);
        applyBounds(video.bounds, location, size);
        if (video.view == null) {
            video.view = new FloatVideoView(webView.getContext());
            video.view.setOnClickListener(new FloatVideoCloseListener(this));
            ((ViewGroup) webView.getParent()).addView(video.view, layoutParams(video.bounds));
        } else {
            place(video.view, video.bounds);
        }
    }

    /**
     * play, pause or stop the floating video of the web view.
     */
    public void setAction(View webView, String action) {
        FloatVideo video = videos.get(webView);
        if (video == null || action == null) {
            return;
        }
        int oldState = video.state;
        if ("play".equalsIgnoreCase(action)) {
            if (video.view != null && !TextUtils.isEmpty(video.url)) {
                video.view.getVideoView().setPlaySource(video.url);
                video.view.getVideoView().play((long) (video.seekTime * 1000));
            }
            video.state = STATE_PLAYING;
        } else if ("pause".equalsIgnoreCase(action)) {
            if (video.view != null) {
                video.view.getVideoView().pausePlay();
            }
            video.state = STATE_PAUSED;
        } else if ("stop".equalsIgnoreCase(action)) {
            if (video.view != null) {
                video.view.getVideoView().stopPlay();
            }
            video.state = STATE_STOPPED;
        }
        if (floatVideoListener != null) {
            floatVideoListener.onActionChange(action);
            floatVideoListener.onPlayStateChange(oldState, video.state);
        }
    }

    public void setInfo(View webView, String seekTime, String location, String size, String hide, String url) {
        FloatVideo video = videos.get(webView);
        if (video == null) {
            return;
        }
        float oldTime = video.seekTime;
        video.seekTime = parseFloat(seekTime, video.seekTime);
        if (!TextUtils.isEmpty(url)) {
            video.url = url;
        }
        video.hidden = "1".equals(hide) || "true".equalsIgnoreCase(hide);
        applyBounds(video.bounds, location, size);
        if (video.view != null) {
            place(video.view, video.bounds);
            video.view.setVisibility(video.hidden ? View.GONE : View.VISIBLE);
        }
        if (oldTime != video.seekTime && floatVideoListener != null) {
            floatVideoListener.onStopSeek(oldTime, video.seekTime);
        }
    }

    /**
     * The state of the web view's floating video as JSON text; "{}" when it has none.
     */
    public String getInfo(View webView) {
        FloatVideo video = videos.get(webView);
        JSONObject info = new JSONObject();
        if (video == null) {
            return info.toString();
        }
        try {
            info.put("url", video.url);
            info.put("seekTime", video.seekTime);
            info.put("state", video.state);
            info.put("hide", video.hidden ? 1 : 0);
            info.put("location", video.bounds.top + "," + video.bounds.left);
            info.put("size", video.bounds.width + "," + video.bounds.height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * Stops and hides the floating video, keeping its place for a later setInfo.
     */
    public void invalid(View webView) {
        FloatVideo video = videos.get(webView);
        if (video == null) {
            return;
        }
        if (video.view != null) {
            video.view.getVideoView().stopPlay();
            video.view.setVisibility(View.GONE);
        }
        video.state = STATE_STOPPED;
    }

    /**
     * Removes the floating video when its web view goes away.
     */
    public void release(View webView) {
        FloatVideo video = videos.remove(webView);
        if (video == null || video.view == null) {
            return;
        }
        video.view.getVideoView().stopPlay();
        if (video.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) video.view.getParent()).removeView(video.view);
        }
        if (videos.isEmpty()) {
            floatVideoListener = null;
        }
    }

    private static void applyBounds(FloatVideoBounds bounds, String location, String size) {
        int[] position = parsePair(location);
        if (position != null) {
            bounds.top = position[0];
            bounds.left = position[1];
        }
        int[] dimension = parsePair(size);
        if (dimension != null) {
            bounds.width = dimension[0];
            bounds.height = dimension[1];
        }
    }

    /**
     * Moves a placed video: its parent made its layout params of the parent's own kind when it was
     * added, so the new place is set into them.
     */
    private static void place(View view, FloatVideoBounds bounds) {
        FrameLayout.LayoutParams wanted = layoutParams(bounds);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = wanted.width;
        params.height = wanted.height;
        params.topMargin = wanted.topMargin;
        params.leftMargin = wanted.leftMargin;
        view.setLayoutParams(params);
    }

    private static FrameLayout.LayoutParams layoutParams(FloatVideoBounds bounds) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                bounds.width > 0 ? bounds.width : ViewGroup.LayoutParams.MATCH_PARENT,
                bounds.height > 0 ? bounds.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = bounds.top;
        params.leftMargin = bounds.left;
        return params;
    }

    private static int[] parsePair(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new int[]{(int) Float.parseFloat(parts[0].trim()), (int) Float.parseFloat(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static float parseFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
