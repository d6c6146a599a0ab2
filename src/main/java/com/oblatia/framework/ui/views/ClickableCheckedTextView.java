package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A CheckedTextView that toggles itself on click and reports the new state to its listener.
 */
public class ClickableCheckedTextView extends CheckedTextView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ClickableCheckedTextView view, boolean isChecked);
    }

    OnCheckedChangeListener onCheckedChangeListener;

    public ClickableCheckedTextView(Context context) {
        this(context, null);
    }

    public ClickableCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickableCheckedTextViewClickListener(this));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
