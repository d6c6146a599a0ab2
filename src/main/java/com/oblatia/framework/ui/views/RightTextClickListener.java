package com.oblatia.framework.ui.views;

import android.view.View;

/**
 * The right-hand text of the float: tells the listener and closes the float.
 */
class RightTextClickListener implements View.OnClickListener {

    final FloatViewUtil util;
    final FloatViewUtil.OnFloatViewListener listener;

    RightTextClickListener(FloatViewUtil util, FloatViewUtil.OnFloatViewListener listener) {
        this.util = util;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRightTextClick();
        }
        util.hide();
    }
}
