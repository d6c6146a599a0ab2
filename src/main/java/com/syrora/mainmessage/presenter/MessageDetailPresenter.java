/*
 * Loads one page of message detail records, reporting status 4 to the view when offline. Otherwise
 * MessageDetailListener turns the response into statuses 1 to 3.
 */
package com.syrora.mainmessage.presenter;

import android.app.Activity;

import com.syrora.ui.message.model.IMessageDetailModel;
import com.syrora.ui.message.model.impl.MessageDetailModel;
import com.syrora.ui.message.view.IMessageDetailView;
import com.library.util.NetUtil;

public class MessageDetailPresenter {
    private Activity activity;
    /**
     * Package-private so MessageDetailListener can read it when a response arrives.
     */
    IMessageDetailView view;

    private IMessageDetailModel model;

    public MessageDetailPresenter(Activity context, IMessageDetailView iMessageDetailView) {
        this.activity = context;
        this.view = iMessageDetailView;
        this.model = new MessageDetailModel();
    }

    /**
     * All four paging and filter arguments go to the model unchanged.
     */
    public void loadMessageDetail(int size, int messageBoxId, int configGroupType, int lastMessageId) {
        if (!NetUtil.isNetworkAvailable(this.activity) && this.view != null) {
            this.view.showMessageDetailData(null, 4);
        } else {
            this.model.loadMessageDetail(size, messageBoxId, configGroupType, lastMessageId, new MessageDetailListener(this));
        }
    }

    /**
     * Responses that arrive later find a null view and are dropped by the listener.
     */
    public void detachView() {
        this.view = null;
    }
}
