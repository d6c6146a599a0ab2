/*
 * Maps a message group response to a display status: 1 when the group list is missing or empty, 2
 * when it has entries, and 3 on failure. A null response produces no call.
 */
package com.syrora.mainmessage.presenter;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;

class MessageGroupListener implements ResponseListener<MessageGroupInfoEntity> {
    final MainMessagePresenter presenter;

    MessageGroupListener(MainMessagePresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MessageGroupInfoEntity info) {
        if (info != null && this.presenter.view != null) {
            MessageGroupInfoEntity.DataBean dataBean = info.getData();
            // A null data bean and an empty group list both count as empty, so the view gets
            // status 1 with the raw response.
            if (dataBean == null || dataBean.getGroupInfoList() == null || dataBean.getGroupInfoList().isEmpty()) {
                if (this.presenter.view != null) {
                    this.presenter.view.showMessageGroup(info, 1);
                }
            } else if (this.presenter.view != null) {
                this.presenter.view.showMessageGroup(info, 2);
            }
        }
    }

    @Override
    public void onFail(int code, String message) {
        if (this.presenter.view != null) {
            // Failure passes null data, so the view must not expect a response object with status
            // 3.
            this.presenter.view.showMessageGroup(null, 3);
        }
    }
}
