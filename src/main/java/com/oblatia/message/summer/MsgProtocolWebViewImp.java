package com.oblatia.message.summer;

import com.oblatia.message.MessageController;
import com.oblatia.message.permission.PermissDialogHelper;

/**
 * Web page actions of the message module (Dilutions route /push/trialCenter/alert).
 */
public class MsgProtocolWebViewImp {

    /**
     * Asks for the notification permission when it is off.
     */
    public void handleImageTextShow() {
        PermissDialogHelper.getInstance().showNewDialog(MessageController.getInstance().getContext(), 0, false);
    }
}
