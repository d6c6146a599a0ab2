/*
 * Wraps the caller's float view listener so that each of the four click events first hides the
 * notification and removes the float window, then forwards the event. Cleanup runs before the
 * delegate, so the window is already gone when the caller's code runs. The wrapped listener may be
 * null, in which case only the cleanup happens.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;
import android.view.View;

class ClickListenerWrapper extends FloatPhoneView.FloatViewClickListener {
    final FloatPhoneController controller;
    final Context context;
    final FloatPhoneView.FloatViewClickListener listener;

    ClickListenerWrapper(FloatPhoneController controller, Context context, FloatPhoneView.FloatViewClickListener listener) {
        this.controller = controller;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onContentClick(View v) {
        // The base implementations are empty, so these super calls add no behaviour of their own.
        super.onContentClick(v);
        controller.getNotificationHelper().hide(context);
        controller.removeFloatPhone(context,false);
        if(listener!=null){
            listener.onContentClick(v);
        }
    }

    @Override
    public void onAcceptClick(View v) {
        super.onAcceptClick(v);
        controller.getNotificationHelper().hide(context);
        // Accept is the only event that passes true to removeFloatPhone. The other three pass
        // false.
        controller.removeFloatPhone(context,true);
        if(listener!=null){
            listener.onAcceptClick(v);
        }
    }

    @Override
    public void onRejectClick(View v) {
        super.onRejectClick(v);
        controller.getNotificationHelper().hide(context);
        controller.removeFloatPhone(context,false);
        if(listener!=null){
            listener.onRejectClick(v);
        }
    }

    @Override
    public void onDismiss(View v) {
        super.onDismiss(v);
        controller.getNotificationHelper().hide(context);
        controller.removeFloatPhone(context,false);
        if(listener!=null){
            listener.onDismiss(v);
        }
    }
}
