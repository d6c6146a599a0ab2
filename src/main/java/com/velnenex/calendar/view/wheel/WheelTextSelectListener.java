/*
 * Bridges the gallery's selection callback to a WheelTextView by first moving the adapter's
 * highlight to the chosen position, then forwarding the event to the view's own listener.
 */
package com.velnenex.calendar.view.wheel;

import android.view.View;

import com.velnenex.calendar.view.wheel.abs.WheelAdapterView;

class WheelTextSelectListener implements WheelAdapterView.OnItemSelectedListener {
    final WheelTextView textView;

    WheelTextSelectListener(WheelTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onItemSelected(WheelAdapterView<?> parent, View view,
                               int position, long id) {
        textView.adapter.setSelectedIndex(position);
        if (textView.listener != null) {
            // Only runs when the view has a listener; otherwise the selection just updates the
            // highlight.
            textView.listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(WheelAdapterView<?> parent) {
    }
}
