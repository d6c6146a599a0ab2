package com.syrora.ui.search.presenter;

import com.syrora.entity.HotWord;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.search.view.ISearchView;

/**
 * Loads the hot words and Taobao's keyword suggestions for the search page.
 */
public class SearchPresenter {

    public static final int KEY_SERVER = 2;

    private ISearchView view;

    public SearchPresenter(ISearchView view) {
        this.view = view;
    }

    public void loadHotWord() {
        ApiClient.getInstance().getSearchHotWord(new ResponseListener<HotWord>() {
            @Override
            public void onSuccess(HotWord hotWord) {
                if (view != null) {
                    view.updateHotWord(hotWord, KEY_SERVER);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (view != null) {
                    view.updateHotWord(null, KEY_SERVER);
                }
            }
        });
    }

    /**
     * A failure hands null, so the page falls back to the history.
     */
    public void loadTaobaoKeyword(String keyword) {
        ApiClient.getInstance().getTbSearchSuggestKeyWord(keyword, new ResponseListener<TaobaoSearchKeyword>() {
            @Override
            public void onSuccess(TaobaoSearchKeyword result) {
                if (view != null) {
                    view.updateTbSuggestData(result, KEY_SERVER);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (view != null) {
                    view.updateTbSuggestData(null, KEY_SERVER);
                }
            }
        });
    }

    /**
     * Answers that arrive later update nothing.
     */
    public void destroy() {
        view = null;
    }
}
