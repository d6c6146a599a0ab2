package com.oblatia.framework.ui.video;

import android.view.View;

import com.oblatia.sdk.wrapper.cache.CacheManager;

/**
 * "Play anyway" on the mobile-network prompt: the prompt is not asked again and the video plays.
 */
class NetContinuePlayClickListener implements View.OnClickListener {

    final QuavolixVideoView videoView;

    NetContinuePlayClickListener(QuavolixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        CacheManager.getInstance().getSharedPreferences("meetyouplayer_perf").edit().putBoolean("3G_play", false).apply();
        videoView.setNetAlertVisible(View.GONE);
        videoView.playVideo();
    }
}
