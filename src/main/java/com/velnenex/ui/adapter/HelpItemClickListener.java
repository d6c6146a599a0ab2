/*
 * Forwards a tap on a help question to the adapter's QuestionClickListener with that item's
 * question and content. Without a registered listener the tap is ignored.
 */
package com.velnenex.ui.adapter;

import android.view.View;

import com.velnenex.ui.activity.my.feedback.FeedBackHelpModel;

class HelpItemClickListener implements View.OnClickListener {
    final FeedBackListAdapter adapter;
    final FeedBackHelpModel model;

    HelpItemClickListener(FeedBackListAdapter feedBackListAdapter, FeedBackHelpModel model) {
        this.adapter=feedBackListAdapter;
        this.model=model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onQuestionClicked(model.question, model.content);
        }
    }
}
