/*
 * Handles a tap on a failed sent message's failure icon. When a QuestionClickListener is
 * registered, it removes that row from the adapter's data, redraws the list and passes the message
 * text to onMessageDeleted.
 */
package com.velnenex.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import feedback.chat.model.ChatBean;

class FailedMessageClickListener implements View.OnClickListener {
    final FeedBackListAdapter adapter;
    final BaseViewHolder holder;
    final ChatBean item;

    FailedMessageClickListener(FeedBackListAdapter feedBackListAdapter,
                               BaseViewHolder holder, ChatBean item) {
        this.adapter=feedBackListAdapter;
        this.holder=holder;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered the tap does nothing and the row stays.
        if (adapter.clickListener != null) {
            try {
                // The layout position is read at click time, so it reflects the row's current
                // place after earlier inserts or removals.
                adapter.getData().remove(holder.getLayoutPosition());
                adapter.notifyDataSetChanged();
                adapter.clickListener.onMessageDeleted(item.getContent());
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
