package com.oblatia.app.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.listener.IOnExcuteListener;

/**
 * The "全文/收起" toggle of ViewUtilController's long texts: a click expands a collapsed text or
 * collapses an expanded one, and tells the listener the new state (true = expanded).
 */
class ScreenChangeObserver implements View.OnClickListener {

    private static final int COLLAPSED_MAX_LINES = 6;

    final ViewUtilController controller;
    final TextView textMore;
    final TextView textContent;
    final IOnExcuteListener listener;

    ScreenChangeObserver(ViewUtilController controller, TextView textMore, TextView textContent,
                         IOnExcuteListener listener) {
        this.controller = controller;
        this.textMore = textMore;
        this.textContent = textContent;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        boolean expand = "全文".equals(String.valueOf(textMore.getText()));
        if (expand) {
            textContent.setMaxLines(Integer.MAX_VALUE);
            textContent.setEllipsize(null);
            textMore.setText("收起");
        } else {
            textContent.setEllipsize(TextUtils.TruncateAt.END);
            textContent.setMaxLines(COLLAPSED_MAX_LINES);
            textMore.setText("全文");
        }
        if (listener != null) {
            listener.onExcute(expand);
        }
    }
}
