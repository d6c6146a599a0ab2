/*
 * Turns two message codes into BrowerActivity calls and ignores all other codes. Code 33 closes
 * the page, and code 34 changes the top bar type.
 */
package com.syrora.webclient;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.library.util.LogUtil;

class BrowerMessageHandler extends Handler {
    final BrowerActivity activity;

    BrowerMessageHandler(BrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 33: // 关闭页面
                    // For code 33, arg1 carries the progress or type value and obj the callback
                    // name; timeOut stays 0 when the message has no data bundle.
                    Bundle data = msg.getData();
                    long timeOut = 0;
                    if (data != null) {
                        timeOut = data.getLong("timeOut");
                    }
                    activity.handleCloseCallback(msg.arg1, timeOut, (String) msg.obj);
                    break;
                case 34: // 顶部导航条类型变化
                    // For code 34, scrollpos and the callback are only logged; only arg1 reaches
                    // the activity.
                    int scrollpos = msg.arg2;
                    int topbarType = msg.arg1;
                    String callback = (String) msg.obj;
                    LogUtil.debug("BrowerActivity==setTopbar==scrollPos:" + scrollpos + ",topbarType:" + topbarType + ",callback:" + callback);
                    activity.applyTopbarType(topbarType);
                    break;
                default:
                    break;
            }
        }
    }
}
