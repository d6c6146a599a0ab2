/*
 * Reacts to a boolean result for a TranscultShareActivity: true hands the activity's target URI to
 * QuavolixDilutions and shows one toast, while false dismisses the activity's dialog and shows
 * another.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.share.R;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;

/**
 * 
 * @describe 通用回调处理类
 *
 */
class TranscultShareCallback implements CommomCallBack {
    final TranscultShareActivity activity;

    TranscultShareCallback(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        // The result must be a non-null Boolean; any other object throws ClassCastException, and
        // null throws NullPointerException on booleanValue().
        boolean hcs = ((Boolean) obj).booleanValue();
        if (hcs) {
            QuavolixDilutions.getInstance().handleUri(this.activity.getTargetUri());
            ToastUtils.show(AppContextProvider.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_5));
        } else {
            DialogUtils.dismissDialog(this.activity);
            ToastUtils.show(AppContextProvider.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_4));
        }
    }
}
