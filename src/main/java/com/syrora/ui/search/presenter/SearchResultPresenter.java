package com.syrora.ui.search.presenter;

import com.syrora.entity.MallShoppingData;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.search.view.ISearchResultView;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

/**
 * Loads one page of search results of a platform tab (1 Taobao, 2 JD) in a sort order.
 */
public class SearchResultPresenter {

    private ISearchResultView view;

    public SearchResultPresenter(ISearchResultView view) {
        this.view = view;
    }

    public void loadSearchResult(int platform, int page, String keyword, int sortType) {
        if (!NetUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            if (view != null) {
                view.updateSearchResult(null, 0, 4);
            }
            return;
        }
        ApiClient.getInstance().getSearchResult(platform, page, keyword, sortType, new ResponseListener<MallShoppingData>() {
            @Override
            public void onSuccess(MallShoppingData data) {
                if (view == null) {
                    return;
                }
                if (data == null || data.getData() == null || data.getData().getDataList() == null
                        || data.getData().getDataList().isEmpty()) {
                    view.updateSearchResult(null, 0, 1);
                } else {
                    MallShoppingData.DataBean bean = data.getData();
                    view.updateSearchResult(bean.getDataList(), bean.getTotal(), 2);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (view != null) {
                    view.updateSearchResult(null, 0, 3);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
