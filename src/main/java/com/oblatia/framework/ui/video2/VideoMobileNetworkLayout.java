package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown over the video on a mobile network: the video's length and size, and a button that
 * plays it anyway.
 */
public class VideoMobileNetworkLayout extends LinearLayout {

    private BaseVideoView videoView;
    private final TextView promptTv;
    private final TextView playTv;
    private String videoTime;
    private String videoSize;

    public VideoMobileNetworkLayout(Context context) {
        this(context, null);
    }

    public VideoMobileNetworkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        promptTv = new TextView(context);
        promptTv.setTextColor(Color.WHITE);
        promptTv.setGravity(Gravity.CENTER);
        addView(promptTv);
        playTv = new TextView(context);
        playTv.setTextColor(Color.WHITE);
        playTv.setGravity(Gravity.CENTER);
        playTv.setText("继续播放");
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        playTv.setPadding(padding * 2, padding, padding * 2, padding);
        addView(playTv);
        playTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(INVISIBLE);
                if (videoView != null) {
                    videoView.playWithMobileNet();
                }
            }
        });
        // touches stay on this layer
        setOnClickListener(null);
        setVisibility(INVISIBLE);
        updatePrompt();
    }

    public void setVideoView(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
        updatePrompt();
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
        updatePrompt();
    }

    private void updatePrompt() {
        StringBuilder text = new StringBuilder("正在使用非WiFi网络，播放将产生流量费用");
        if (!TextUtils.isEmpty(videoTime)) {
            text.append("\n视频时长 ").append(videoTime);
        }
        if (!TextUtils.isEmpty(videoSize)) {
            text.append(TextUtils.isEmpty(videoTime) ? "\n" : "，").append("流量约 ").append(videoSize);
        }
        promptTv.setText(text);
    }

    /**
     * Shows the prompt and hides the other layers of the video.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (videoView != null) {
            videoView.getOperateLayout().setVisibility(INVISIBLE);
            videoView.getCompleteLayout().setVisibility(INVISIBLE);
            videoView.getLoadingProgressBar().setVisibility(GONE);
        }
    }
}
