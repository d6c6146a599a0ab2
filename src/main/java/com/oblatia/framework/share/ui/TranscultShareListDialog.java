/*
 * Share dialog that offers the same default social targets as SimpleShareListDialog, plus a bottom
 * row of page actions selected by flags on the share info. Those actions are refresh, copy URL,
 * report, favourite tip, report error and feedback. Bottom-row taps go to
 * ExtendedShareItemClickListener, which leaves the action itself to the type-chose listener. After
 * the base class fills the items, a login-type setting can hide the top row.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.door.LoginTypeHelper;
import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;

import java.util.ArrayList;

public class TranscultShareListDialog extends ShareListDialog {
    protected ShareType[] shareTypes3;

    public TranscultShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener) {
        super(activity, shareInfo, typeChoseListener);
    }

    public TranscultShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener,
                                    ShareResultCallback resultCallback) {
        super(activity, shareInfo, typeChoseListener, resultCallback);
    }

    public TranscultShareListDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected ShareType[] getDefaultShareTypes() {
        // With isShowDynamic, SHARE_TALK is added as a sixth target; otherwise the five social
        // targets remain.
        if (shareInfo.isShowDynamic()) {
            return new ShareType[]{ShareType.WX_CIRCLES, ShareType.WX_FRIENDS, ShareType.QQ_FRIENDS, ShareType.QQ_ZONE,
                    ShareType.SINA, ShareType.SHARE_TALK};
        } else {
            return new ShareType[]{ShareType.WX_CIRCLES, ShareType.WX_FRIENDS, ShareType.QQ_FRIENDS, ShareType.QQ_ZONE,
                    ShareType.SINA};
        }
    }

    @Override
    protected void hideShareBars() {
        // The built list is kept in shareTypes3. Zero types hide the scroll area and the divider
        // together, so no empty row shows.
        shareTypes3 = buildShareTypeList();
        if (shareTypes3.length > 0) {
            bottomScroll.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            int len = shareTypes3.length;
            for (int i = 0; i < len; i++) {
                ShareType type = shareTypes3[i];
                View view = viewFactory.getLayoutInflater().inflate(ShareConfig.getShareItemLayout(), null);

                ImageView ivShare = (ImageView) view.findViewById(R.id.ivShare);
                SkinManager.getInstance().setDrawable((View) ivShare, type.getIconId());
                TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
                tvShare.setText(type.getTitleId());
                view.setTag(type);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = ShareConfig.getShareItemMargin();
                view.setLayoutParams(layoutParams);
                bottomLayout.addView(view);
                // Each item gets its own listener instance bound to this dialog and its type, so a
                // tap reads and updates this dialog's shareInfo.
                view.setOnClickListener(new ExtendedShareItemClickListener(this, type));
            }
        } else {
            bottomScroll.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void populateShareItems() {
        // The base class fills the items first. Only then is the top row's visibility set, and
        // only when the base created a topScroll.
        super.populateShareItems();
        if (null != topScroll) {
            topScroll.setVisibility(LoginTypeHelper.getInstance().isTopShareEnabled(getContext()) ? View.VISIBLE : View.GONE);
        }
    }

    protected ShareType[] buildShareTypeList() {
        ArrayList<ShareType> list = new ArrayList<ShareType>();
        // Items are added in a fixed order. For example, with refresh, copy and feedback enabled,
        // the row reads REFRESH_URL, COPY_URL, FEED_BACK, whatever order the flags were set in.
        if (shareInfo.isShowRefreshUrl()) {
            list.add(ShareType.REFRESH_URL);
        }
        if (shareInfo.isShowCopyUrl()) {
            list.add(ShareType.COPY_URL);
        }
        // Report needs the flag and at least one report message. A null or empty message array
        // hides it even when the flag is on.
        if (shareInfo.isShowReport() && shareInfo.getReportMsgs() != null
                && shareInfo.getReportMsgs().length != 0) {
            list.add(ShareType.REPORT_URL);
        }
        if (shareInfo.isShowCollectTip()) {
            // FAVORITED_TIP is added when isShowCollectTipStatus is true and FAVORITE_TIP
            // otherwise, so the row never shows both.
            if (shareInfo.isShowCollectTipStatus()) {
                list.add(ShareType.FAVORITED_TIP);
            } else {
                list.add(ShareType.FAVORITE_TIP);
            }
        }
        if (shareInfo.isShowReportError()) {
            list.add(ShareType.REPORT_ERROR);
        }
        if (shareInfo.isShowFeedBack()) {
            list.add(ShareType.FEED_BACK);
        }
        ShareType[] retval;
        // An empty list yields a new zero-length array rather than null, which hideShareBars
        // relies on when it reads length.
        if (list.size() == 0) {
            retval = new ShareType[]{};
        } else {
            retval = new ShareType[list.size()];
            list.toArray(retval);
        }
        return retval;
    }
}
