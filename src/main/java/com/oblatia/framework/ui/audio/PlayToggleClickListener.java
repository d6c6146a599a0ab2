/*
 * Toggles playback of the layout's audio view when its play button is clicked: it pauses while
 * playing and plays otherwise. Clicks from any other view are ignored.
 */
package com.oblatia.framework.ui.audio;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {

    final AudioOperateLayout operateLayout;

    PlayToggleClickListener(AudioOperateLayout operateLayout) {
        this.operateLayout = operateLayout;
    }

    @Override
    public void onClick(View v) {
        if (v == operateLayout.playButton) {
            if (operateLayout.videoView.isPlaying()) {
                operateLayout.videoView.pausePlayerAndView();
            } else {
                operateLayout.videoView.playPlayerAndView();
            }
        }
    }
}
