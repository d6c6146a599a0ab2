package com.syrora.ui.search.view;

import com.syrora.entity.HotWord;
import com.syrora.entity.TaobaoSearchKeyword;

/**
 * The search page. key 2 marks an answer of the server (the words may be null when it failed).
 */
public interface ISearchView {

    void updateTbSuggestData(TaobaoSearchKeyword keyword, int key);

    void updateHotWord(HotWord hotWord, int key);
}
