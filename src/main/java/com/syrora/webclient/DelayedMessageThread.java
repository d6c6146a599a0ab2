/*
 * Thread that builds a close-page message, code 33, and sends it to the activity's uiHandler so
 * that BrowerMessageHandler acts on it. The message carries progress in arg1, timeOut in a bundle
 * and the callback name in obj. The run method sends nothing when uiHandler is null or the
 * activity is finishing.
 */
package com.syrora.webclient;

import android.os.Bundle;
import android.os.Message;

class DelayedMessageThread extends Thread {
    final BrowerActivity activity;
    final int progress;
    final long timeOut;
    final String callbackFunc;

    DelayedMessageThread(BrowerActivity activity, int progress, long timeOut, String callbackFunc) {
        this.activity = activity;
        this.progress = progress;
        this.timeOut = timeOut;
        this.callbackFunc = callbackFunc;
    }

    @Override
    public void run() {
        super.run();
        if (this.activity.uiHandler != null && !activity.isFinishing()) {
            Message topbarMessage = Message.obtain();
            // The message is stored in the activity's topbarMessage field, and the code below
            // fills and sends it through that field.
            this.activity.topbarMessage = topbarMessage;
            if (topbarMessage != null) {
                // 关闭页面
                this.activity.topbarMessage.what = 33;
                this.activity.topbarMessage.arg1 = progress;
                Bundle bundle = new Bundle();
                bundle.putLong("timeOut",timeOut);
                this.activity.topbarMessage.setData(bundle);
                this.activity.topbarMessage.obj = callbackFunc;
                this.activity.uiHandler.sendMessage(activity.topbarMessage);
            }
        }
    }

}
