/*
 * Click listener for a ClickableCheckedTextView. It toggles the view, then reports the new checked
 * state to the view's onCheckedChangeListener if one is set.
 */
package com.oblatia.framework.ui.views;

import android.view.View;

class ClickableCheckedTextViewClickListener implements View.OnClickListener {
    final ClickableCheckedTextView checkbox;

    ClickableCheckedTextViewClickListener(ClickableCheckedTextView textView) {
        this.checkbox = textView;
    }

    @Override
    public void onClick(View view) {
        // Toggling comes before the callback, so the listener receives the state after the change.
        this.checkbox.toggle();
        if (this.checkbox.onCheckedChangeListener != null) {
            this.checkbox.onCheckedChangeListener.onCheckedChanged(this.checkbox, this.checkbox.isChecked());
        }
    }
}
