/*
 * Share dialog with a fixed list of social targets and an optional bottom row that holds only a
 * copy-URL item. The base ShareListDialog supplies the views, shareInfo and listeners. This class
 * picks the default types and fills the bottom row. Bottom-row items are wired to
 * CopyUrlClickListener, so a tap copies the URL instead of starting a share.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;

public class SimpleShareListDialog extends ShareListDialog {
    protected ShareType[] shareTypes2;

    public SimpleShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener) {
        super(activity, shareInfo, typeChoseListener);
    }

    public SimpleShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener typeChoseListener, ShareResultCallback resultCallback) {
        super(activity, shareInfo, typeChoseListener, resultCallback);
    }

    public SimpleShareListDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected ShareType[] getDefaultShareTypes() {
        // isShowDynamic adds SHARE_TALK as a sixth target after the five social ones; without it,
        // the list ends at SINA.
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
        // The chosen types are kept in shareTypes2. An empty array hides both the bottom scroll
        // area and its divider.
        shareTypes2 = getCopyUrlTypes();
        if (shareTypes2.length > 0) {
            bottomScroll.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            int len = shareTypes2.length;
            for (int i = 0; i < len; i++) {
                ShareType type = shareTypes2[i];
                // Each item is inflated from the configured layout, which must contain the ivShare
                // and tvShare views. The item's tag holds its ShareType.
                View view = viewFactory.getLayoutInflater().inflate(ShareConfig.getShareItemLayout(), null);

                ImageView ivShare = (ImageView) view.findViewById(R.id.ivShare);
                SkinManager.getInstance().setDrawable((View) ivShare, type.getIconId());
                TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
                tvShare.setText(type.getTitleId());
                view.setTag(type);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only a right margin is set, so items run left to right with the configured gap
                // after each one, including the last.
                layoutParams.rightMargin = ShareConfig.getShareItemMargin();
                view.setLayoutParams(layoutParams);
                bottomLayout.addView(view);
                view.setOnClickListener(new CopyUrlClickListener(this, type));
            }
        } else {
            bottomScroll.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a one-element array holding COPY_URL when the info asks for it, and otherwise an
     * empty array, never null.
     */
    protected ShareType[] getCopyUrlTypes() {
        ShareType[] retval;
        if (shareInfo.isShowCopyUrl()) {
            retval = new ShareType[]{ShareType.COPY_URL};
        } else {
            retval = new ShareType[]{};
        }
        return retval;
    }
}
