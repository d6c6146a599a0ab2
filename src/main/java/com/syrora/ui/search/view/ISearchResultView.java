package com.syrora.ui.search.view;

import com.syrora.entity.MallShoppingItem;

import java.util.List;

/**
 * One tab of search results; total is the number of results in all. type: 1 no results, 2 results, 3 request failed, 4 no network.
 */
public interface ISearchResultView {

    void updateSearchResult(List<MallShoppingItem> mallShoppingItems, int total, int type);
}
