/*
 * Maps a switch-write response to status 1 when it carries no data, 2 when it does, and 3 on
 * failure. A null response produces no view call.
 */
package com.syrora.mainmessage.presenter;

import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageSwitchSetBean;

class MessageSwitchSetListener implements ResponseListener<MessageSwitchSetBean> {
    final MessageSettingPresenter presenter;

    MessageSwitchSetListener(MessageSettingPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MessageSwitchSetBean messageSwitchSetEntityInfo) {
        if (messageSwitchSetEntityInfo != null && this.presenter.view != null) {
            // Only a null data object counts as empty; the data's contents are not examined.
            if (messageSwitchSetEntityInfo.getData() == null) {
                if (this.presenter.view != null) {
                    this.presenter.view.showSetMessageSwitchView(messageSwitchSetEntityInfo, 1);
                }
            } else if (this.presenter.view != null) {
                this.presenter.view.showSetMessageSwitchView(messageSwitchSetEntityInfo, 2);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (this.presenter.view != null) {
            // Failure sends null with status 3, so the view cannot show a server error message
            // here.
            this.presenter.view.showSetMessageSwitchView(null, 3);
        }
    }
}
