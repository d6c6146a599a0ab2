/*
 * Reduced type-chose handler for a TranscultShareActivity. It marks a type as chosen, informs the
 * activity, and handles only the Sina suffix, SHARE_TALK and SAVE_IMAGE cases. It returns the info
 * for the dialog to keep. Unlike ShareTypeChoseHandler, it does not set chosenShareType and never
 * finishes the activity, so copy, refresh, report and feedback types get no action here.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.dilutions.QuavolixDilutions;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.data.BaseShareInfo;

class SimpleShareTypeChoseHandler implements ShareTypeChoseListener {
    final TranscultShareActivity activity;

    SimpleShareTypeChoseHandler(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseShareInfo onShareTypeChose(ShareType shareType, BaseShareInfo shareInfo) {
        activity.shareTypeChosen = true;
        activity.onShareTypeChosen(shareType.getShareType());
        if (ShareConfig.isSinaSuffixEnabled() && shareType == ShareType.SINA) {// Sina Weibo gets an extra suffix on the content
            shareInfo.setContent(shareInfo.getContent() + FrameworkApplication.getApplication().getString(
                    R.string.share_TranscultShareActivity_string_1));
        }
        if (shareType == ShareType.SHARE_TALK && shareInfo.getUri() != null) {

            if (activity.shareParams.getShowImage() == 1) {
                activity.shareTalkWithImage(shareInfo);
            } else {
                QuavolixDilutions.getInstance().open(activity.getShareTalkUri());
            }
        }
        if (shareType == ShareType.SAVE_IMAGE) {
            activity.saveImage(shareInfo);
        }
        return shareInfo;
    }
}
