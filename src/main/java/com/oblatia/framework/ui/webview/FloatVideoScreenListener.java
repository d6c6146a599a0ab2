/*
 * Switches a floating video view between its compact and full-screen modes and reports each switch
 * to the manager's float-video listener as "fullscreen" or "nofullscreen". Entering full screen
 * shows the seek bar and time and takes the tap handler off the texture view, so taps no longer
 * reach clickListener. Leaving full screen hides them again and puts clickListener back. The
 * manager's listener is read on every call, so it may be null or replaced at any time.
 */
package com.oblatia.framework.ui.webview;

import android.view.View;

import com.oblatia.framework.ui.video2.FloatVideoView;
import com.oblatia.framework.ui.video2.VideoOperateLayout;

class FloatVideoScreenListener implements VideoOperateLayout.OnScreenChangeListener {
    final FloatVideoView view;

    final View.OnClickListener clickListener;

    final WebViewFloatVideoManager manager;

    FloatVideoScreenListener(WebViewFloatVideoManager manager, FloatVideoView view, View.OnClickListener clickListener){
        this.manager = manager;
        this.view = view;
        this.clickListener = clickListener;
    }

    @Override
    public void onEnterFullScreen() {
        view.getVideoView().setHideSeekBarAndTime(false);
        view.getVideoView().getQuavolixPlayerTextureView().setOnClickListener(null);
        view.getVideoView().getQuavolixPlayerTextureView().setClickable(false);
        WebViewFloatVideoManager.OnFloatVideoListener listener = manager.floatVideoListener;
        if(listener!=null){
            listener.onActionChange("fullscreen");
        }
    }

    @Override
    public void onExitFullScreen() {
        view.getVideoView().setHideSeekBarAndTime(true);
        // Puts back the tap handler that onEnterFullScreen cleared. The operate layout is hidden so the
        // compact window shows no controls.
        view.getVideoView().getQuavolixPlayerTextureView().setOnClickListener(clickListener);
        view.getVideoView().getOperateLayout().setVisibility(View.GONE);
        WebViewFloatVideoManager.OnFloatVideoListener listener = manager.floatVideoListener;
        if(listener!=null){
            listener.onActionChange("nofullscreen");
        }
    }
}
