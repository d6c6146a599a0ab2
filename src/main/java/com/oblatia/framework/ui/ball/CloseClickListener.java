package com.oblatia.framework.ui.ball;

import android.view.View;

/**
 * The close mark of a float ball item: the item is dropped (the listener is told) and the list
 * closes.
 */
class CloseClickListener implements View.OnClickListener {

    final FloatBallDialog dialog;
    final BallItem item;

    CloseClickListener(FloatBallDialog dialog, BallItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (dialog.closeItemListener != null) {
            dialog.closeItemListener.onItemClosed(item);
        }
        dialog.cancel();
    }
}
