/*
 * Animates a CircleProgressbar by chaining messages. Each message's what field is the next
 * progress value: handling it stores that value, posts what + 5 and redraws. Once what reaches
 * finalProgress, progress is clamped to finalProgress and the chain stops.
 */
package com.oblatia.framework.ui.views;

import android.os.Handler;
import android.os.Message;

class CircleProgressbarHandler extends Handler {
    final CircleProgressbar progressbar;

    CircleProgressbarHandler(CircleProgressbar progressbar) {
        this.progressbar = progressbar;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what < this.progressbar.finalProgress) {
            this.progressbar.progress = message.what;
            // Progress advances in steps of 5. With finalProgress 12 starting from 0, the values
            // 0, 5 and 10 are drawn, then 15 ends the chain with progress set to 12.
            this.progressbar.handler.sendEmptyMessage(message.what + 5);
            this.progressbar.invalidate();
            return;
        }
        this.progressbar.progress = this.progressbar.finalProgress;
        this.progressbar.invalidate();
    }
}
