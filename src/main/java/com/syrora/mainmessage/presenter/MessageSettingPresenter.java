/*
 * Reads and writes message notification switches. Each call is guarded by a network check that
 * reports status 4 to the view directly. Otherwise the model is given a get or set listener that
 * reads the package-private view field when the response arrives. detachView clears that field so
 * that late responses are ignored.
 */
package com.syrora.mainmessage.presenter;

import android.app.Activity;

import com.syrora.ui.message.model.IMessageSettingModel;
import com.syrora.ui.message.model.impl.MessageSettingModel;
import com.syrora.ui.message.view.IMessageSettingView;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

public class MessageSettingPresenter {
    private Activity activity;
    /**
     * Package-private so both switch listeners can reach it.
     */
    IMessageSettingView view;

    private IMessageSettingModel model;

    public MessageSettingPresenter(Activity context, IMessageSettingView iMessageSettingView) {
        this.activity = context;
        this.view = iMessageSettingView;
        this.model = new MessageSettingModel();
    }

    /**
     * Network availability is checked through the activity here, but through the application
     * context in setMessageSwitch.
     */
    public void loadMessageSwitch(int messageBoxId) {
        if (!NetUtil.isNetworkAvailable(this.activity) && this.view != null) {
            this.view.showGetMessageSwitchView(null, 4);
        } else {
            this.model.getMessageSwitch(messageBoxId, new MessageSwitchGetListener(this));
        }
    }

    /**
     * Uses the application context for the network check, so it does not rely on the activity
     * field.
     */
    public void setMessageSwitch(int switchField, int switchValue) {
        if (!NetUtil.isNetworkAvailable(AppContextProvider.getContext()) && this.view != null) {
            this.view.showSetMessageSwitchView(null, 4);
        } else {
            // The field and value are forwarded as given, with no range check.
            this.model.setMessageSwitch(switchField, switchValue, new MessageSwitchSetListener(this));
        }
    }

    /**
     * Late get or set responses then see a null view and skip their callbacks.
     */
    public void detachView() {
        this.view = null;
    }
}
