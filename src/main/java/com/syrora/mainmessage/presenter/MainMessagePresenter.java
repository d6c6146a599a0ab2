/*
 * Loads the message groups, checking network availability through the activity before asking the
 * model. The result arrives in MessageGroupListener, which reads the package-private view field
 * directly.
 */
package com.syrora.mainmessage.presenter;

import android.app.Activity;

import com.syrora.ui.message.model.IMainMessageModel;
import com.syrora.ui.message.model.impl.MainMessageModel;
import com.syrora.ui.message.view.IMainMessageView;
import com.library.util.NetUtil;

public class MainMessagePresenter {
    private Activity activity;
    /**
     * Package-private so MessageGroupListener can reach it; no method here clears it.
     */
    IMainMessageView view;

    private IMainMessageModel model;

    public MainMessagePresenter(Activity context, IMainMessageView iMessageView) {
        this.activity = context;
        this.view = iMessageView;
        this.model = new MainMessageModel();
    }

    public void loadMessageGroup() {
        // without network the view is told directly, if it is still attached
        if (!NetUtil.isNetworkAvailable(this.activity) && this.view != null) {
            this.view.showMessageGroup(null, 4);
        } else {
            // With a view attached, this branch runs only when the network is available; with no
            // view attached, the request is sent even offline.
            this.model.loadMessageGroup(new MessageGroupListener(this));
        }
    }
}
