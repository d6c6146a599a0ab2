/*
 * Handles a tap on a bottom-row item of TranscultShareListDialog. The dialog's type-chose listener
 * runs first, and its return value overwrites the dialog's shareInfo. The tap then only checks
 * that result: a null info or a no-share message shows a toast and keeps the dialog open, and
 * anything else dismisses it. No copying or sharing happens in this class.
 */
package com.oblatia.framework.share.ui;

import android.text.TextUtils;
import android.view.View;

import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;

class ExtendedShareItemClickListener implements View.OnClickListener {
    final TranscultShareListDialog dialog;
    final ShareType shareType;

    ExtendedShareItemClickListener(TranscultShareListDialog dialog, ShareType shareType) {
        this.dialog = dialog;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {
        if (dialog.typeChoseListener != null) {
            dialog.shareInfo = dialog.typeChoseListener.onShareTypeChose(shareType, dialog.shareInfo);
        }

        if (null == dialog.shareInfo) {
            ToastUtils.showResToast(dialog.activity, R.string.share_content_empty);
            return;
        }

        String noShareShowMessage = dialog.shareInfo.getNoShareShowMessage();
        if (!TextUtils.isEmpty(noShareShowMessage)) {
            ToastUtils.showTextToast(dialog.activity, dialog.shareInfo.getNoShareShowMessage());
            return;
        }

        dialog.dismiss();
    }
}
