package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * The replay button: the end screen goes and the video plays again from the start.
 */
class VideoCompleteReplayClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;

    VideoCompleteReplayClickListener(VideoCompleteLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        if (layout.replayListener != null) {
            layout.replayListener.onReplay(true);
        }
        if (layout.videoView != null) {
            layout.videoView.replay();
        }
    }
}
