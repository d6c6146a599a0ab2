package com.oblatia.framework.ui.video2;

import android.view.View;

/**
 * Cancel of the play-next countdown: stops the ring and shows the normal end buttons.
 */
class VideoCompleteCancelClickListener implements View.OnClickListener {

    final VideoCompleteLayout layout;

    VideoCompleteCancelClickListener(VideoCompleteLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.cancelCircleAnim(false);
    }
}
