/*
 * Handles a tap on a bottom-row item of SimpleShareListDialog. The dialog's type-chose listener
 * may first replace the dialog's shareInfo, and the returned value is stored back on the dialog.
 * The tap then stops with a toast when that info is null or carries a no-share message. Otherwise
 * it copies the info's URL to the clipboard.
 */
package com.oblatia.framework.share.ui;

import android.text.TextUtils;
import android.view.View;

import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

class CopyUrlClickListener implements View.OnClickListener {
    final SimpleShareListDialog dialog;
    final ShareType shareType;


    CopyUrlClickListener(SimpleShareListDialog dialog, ShareType shareType) {
        this.dialog = dialog;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {
        if (dialog.typeChoseListener != null) {
            dialog.shareInfo = dialog.typeChoseListener.onShareTypeChose(shareType, dialog.shareInfo);
        }
        if (dialog.shareInfo == null) {
            ToastUtils.showResToast(dialog.activity, R.string.share_content_empty);
            return;
        }
        String noShareShowMessage = dialog.shareInfo.getNoShareShowMessage();
        if (!TextUtils.isEmpty(noShareShowMessage)) {
            ToastUtils.showTextToast(dialog.getContext(), dialog.shareInfo.getNoShareShowMessage());
            return;
        }
        // Only a successful copy shows the "copied" toast and finishes the host activity. The
        // dialog is dismissed whether the copy worked or not.
        if (StringUtils.copyToClipboard(dialog.getContext(), dialog.shareInfo.getUrl())) {
            ToastUtils.showResToast(dialog.getContext(), R.string.copy_already);
            dialog.activity.finish();
        }
        dialog.dismiss();
    }
}
