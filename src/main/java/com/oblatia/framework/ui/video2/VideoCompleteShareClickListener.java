package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * The share button of the end screen: passed to the caller's listener.
 */
class VideoCompleteShareClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;
    final View.OnClickListener listener;

    VideoCompleteShareClickListener(VideoCompleteLayout layout, View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
