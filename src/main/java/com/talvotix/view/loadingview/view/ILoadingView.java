/*
 * Contract for loading controllers: setting two background colors, one method per display state,
 * and access to the loading panel.
 */
package com.talvotix.view.loadingview.view;

import android.widget.LinearLayout;

public interface ILoadingView {

    void setLoadingViewRootBg(int colorId);

    void setLoadingBackgroundColor(int colorId);

    void showLoadFailed();

    void showLoading();

    void showNoData();

    void showNoData(String tip);

    void showNoInform();

    void showNoNetwork();

    LinearLayout getLoadingView();
}
