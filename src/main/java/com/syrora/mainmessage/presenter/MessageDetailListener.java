/*
 * Maps a message detail response to a display status: 1 when the data list is missing or empty, 2
 * when it has entries, and 3 on failure. The view is read on each callback, so a detached view
 * receives nothing.
 */
package com.syrora.mainmessage.presenter;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageRecordEntity;

class MessageDetailListener implements ResponseListener<MessageRecordEntity> {
    final MessageDetailPresenter presenter;

    MessageDetailListener(MessageDetailPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MessageRecordEntity messageRecordInfoEntityInfo) {
        if (this.presenter.view != null) {
            // A null response produces no view call at all, leaving the view in its previous
            // state.
            if (messageRecordInfoEntityInfo != null) {
                MessageRecordEntity.DataBean data = messageRecordInfoEntityInfo.getData();
                // Missing data, a null list and an empty list all map to status 1, with the
                // response passed along.
                if (data == null || data.getDataList() == null || data.getDataList().isEmpty()) {
                    if (this.presenter.view != null) {
                        this.presenter.view.showMessageDetailData(messageRecordInfoEntityInfo, 1);
                    }
                } else if (this.presenter.view != null) {
                    this.presenter.view.showMessageDetailData(messageRecordInfoEntityInfo, 2);
                }
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (this.presenter.view != null) {
            // Failure passes no data, so the view must handle a null entity with status 3.
            this.presenter.view.showMessageDetailData(null, 3);
        }
    }
}
