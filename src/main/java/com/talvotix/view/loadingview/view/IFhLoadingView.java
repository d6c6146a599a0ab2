/*
 * Extends the basic loading view with search-specific tips, loading with an offset or visible
 * height, and failure with a message.
 */
package com.talvotix.view.loadingview.view;

public interface IFhLoadingView extends ILoadingView{
    void showSearchNotSupportTbPwd(String stkUrl, String stkUrlType);

    void showSearchNotSupportLink(String stkUrl);

    void showLoadingOffset(int offset);

    void showSearchNoResult(String keyWord);


    void showNoGoodsData();

    void showLoading(int visibleHeight);

    void showLoadFailed(String msg);
}
