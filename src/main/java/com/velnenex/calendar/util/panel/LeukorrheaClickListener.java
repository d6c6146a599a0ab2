package com.velnenex.calendar.util.panel;

import android.view.View;

/**
 * A tap on the discharge row opens its dialog.
 */
class LeukorrheaClickListener implements View.OnClickListener {
    final LeukorrheaView view;

    LeukorrheaClickListener(LeukorrheaView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showDialog2();
    }
}
