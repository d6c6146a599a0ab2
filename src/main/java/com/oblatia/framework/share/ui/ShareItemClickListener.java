package com.oblatia.framework.share.ui;

import android.view.View;

import com.oblatia.framework.share.ShareType;

/**
 * A platform item of ShareHorizontalScrollView: shares the view's info to the item's type (the
 * view's tag); with fast share on, directly, without the edit screen.
 */
class ShareItemClickListener implements View.OnClickListener {
    final ShareHorizontalScrollView view;

    ShareItemClickListener(ShareHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof ShareType)) {
            return;
        }
        if (view.fastShare) {
            view.fallbackShare((ShareType) tag);
        } else {
            view.shareWith((ShareType) tag);
        }
    }
}
