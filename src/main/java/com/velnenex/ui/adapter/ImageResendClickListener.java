/*
 * Handles a tap on a failed image's resend icon when a listener is registered. It reports the
 * message's first image path, drops that path from the message and redraws the list.
 */
package com.velnenex.ui.adapter;

import android.util.Log;
import android.view.View;

import feedback.chat.model.ChatBean;

class ImageResendClickListener implements View.OnClickListener {
    final FeedBackListAdapter adapter;
    final ChatBean item;

    ImageResendClickListener(FeedBackListAdapter feedBackListAdapter,
                             ChatBean item) {
        this.adapter=feedBackListAdapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            try {
                // With an empty image list get(0) throws; the error is logged and nothing is
                // removed.
                adapter.clickListener.onImageResend(item.getImages().get(0));
                item.getImages().remove(0);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("ImageResendClickListener", "Image resend failed", e);
            }
        }
    }
}
