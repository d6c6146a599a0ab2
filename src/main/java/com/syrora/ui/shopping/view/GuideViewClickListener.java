/*
 * Click handler on the guide view's answer icon that shows the overlay through showTeachView.
 */
package com.syrora.ui.shopping.view;

import android.view.View;

/**
 * <p>描述：view 展示教程点击事件</p>
 */
class GuideViewClickListener implements View.OnClickListener {

    final OnlineShoppingGuideView guideView;

    GuideViewClickListener(OnlineShoppingGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        guideView.showTeachView();
    }
}
