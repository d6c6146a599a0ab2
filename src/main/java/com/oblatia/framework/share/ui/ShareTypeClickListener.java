/*
 * Handles a tap on a share item of a ShareListDialog. After a network check, the type-chose
 * listener may replace the dialog's shareInfo. If that info passes the null, no-share-message and
 * intercept checks, the share manager creates a controller for the share, wired to the dialog's
 * result callback, and the dialog is dismissed.
 */
package com.oblatia.framework.share.ui;

import android.text.TextUtils;
import android.view.View;

import com.oblatia.common.apm.util.ScreenChangeObserver;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;

class ShareTypeClickListener implements View.OnClickListener {
    final ShareListDialog dialog;
    final ShareType shareType;


    ShareTypeClickListener(ShareListDialog dialog, ShareType shareType) {
        this.dialog = dialog;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {
        if (!ScreenChangeObserver.isNetworkAvailable(dialog.getContext())) {
            ToastUtils.showResToast(dialog.getContext(), R.string.network_error_no_network);
            return;
        }
        // The type passed to createController is read from the clicked view's tag. Each item view
        // must therefore carry its ShareType as its tag, or the cast throws.
        ShareType sharetype = (ShareType) v.getTag();
        if (dialog.typeChoseListener != null) {
            dialog.shareInfo = dialog.typeChoseListener.onShareTypeChose(shareType, dialog.shareInfo);
        }
        if (dialog.shareInfo == null) {
            ToastUtils.showResToast(dialog.activity, R.string.share_content_empty);
            return;
        }
        String noShareShowMessage = dialog.shareInfo.getNoShareShowMessage();
        if (!TextUtils.isEmpty(noShareShowMessage)) {
            ToastUtils.showTextToast(dialog.activity, dialog.shareInfo.getNoShareShowMessage());
            return;
        }
        // An intercepting info stops here silently and leaves the dialog open.
        if (dialog.shareInfo.isInterceptShare()) {
            return;
        }
        // AspectjUtil wraps this call with its SDK init advice at build time.
        ShareManager.getInstance().init(dialog.activity);
        dialog.shareItemController = dialog.shareManager.createController(dialog.activity, sharetype, dialog.shareInfo, dialog.resultCallback);
        dialog.dismiss();
    }
}
