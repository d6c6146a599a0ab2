/*
 * Reports a click on the attached view as a "close" action to the manager's float-video listener,
 * which is read at click time and may be null.
 */
package com.oblatia.framework.ui.webview;

import android.view.View;

class FloatVideoCloseListener implements View.OnClickListener{
    final WebViewFloatVideoManager manager;
    FloatVideoCloseListener(WebViewFloatVideoManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        WebViewFloatVideoManager.OnFloatVideoListener listener = manager.floatVideoListener;
        if(listener!=null){
            listener.onActionChange("close");
        }
    }
}
