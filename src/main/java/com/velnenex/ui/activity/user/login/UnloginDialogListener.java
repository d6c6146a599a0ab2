package com.velnenex.ui.activity.user.login;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.account.protocol.AccountRouterStub;
import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The "continue without login" dialog: OK goes on to the home screen without an account; the
 * other button returns to the login form. The dialog is not shown again on this page.
 */
class UnloginDialogListener implements DymAlertDialog.onDialogClickListener {
    final MyLoginActivity activity;

    UnloginDialogListener(MyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        ProtocolInterpreter.getDefault().create(AccountRouterStub.class).jumpToHomeActivity();
        activity.finish();
    }

    @Override
    public void onCancle() {
    }
}
