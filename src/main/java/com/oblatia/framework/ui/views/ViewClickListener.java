package com.oblatia.framework.ui.views;

import android.text.TextUtils;
import android.view.View;

/**
 * A click on the float itself: it reaches the listener when the whole view is meant to be
 * clickable or there is no right-hand text to click; the float then closes.
 */
class ViewClickListener implements View.OnClickListener {

    final FloatViewUtil util;
    final FloatViewUtil.OnFloatViewListener listener;

    ViewClickListener(FloatViewUtil util, FloatViewUtil.OnFloatViewListener listener) {
        this.util = util;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null
                && (listener.isKeepViewClickWholeView() || TextUtils.isEmpty(listener.getRightText()))) {
            listener.onFloatViewClick();
        }
        util.hide();
    }
}
