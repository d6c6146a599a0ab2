/*
 * Maps a switch-read response to status 1 when it carries no data, 2 when it does, and 3 on
 * failure. A null response produces no view call.
 */
package com.syrora.mainmessage.presenter;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageSwitchGetBean;

class MessageSwitchGetListener implements ResponseListener<MessageSwitchGetBean> {
    final MessageSettingPresenter presenter;

    MessageSwitchGetListener(MessageSettingPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MessageSwitchGetBean messageSwitchGetEntityInfo) {
        if (messageSwitchGetEntityInfo != null && this.presenter.view != null) {
            // Only a null data object counts as empty; its contents are not inspected.
            if (messageSwitchGetEntityInfo.getData() == null) {
                if (this.presenter.view != null) {
                    this.presenter.view.showGetMessageSwitchView(messageSwitchGetEntityInfo, 1);
                }
            } else if (this.presenter.view != null) {
                this.presenter.view.showGetMessageSwitchView(messageSwitchGetEntityInfo, 2);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (this.presenter.view != null) {
            // Failure sends null with status 3, so the view must handle a missing bean.
            this.presenter.view.showGetMessageSwitchView(null, 3);
        }
    }
}
