package com.syrora.ui.search.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the search box: typed text loads Taobao's suggestions for it; an emptied box shows the
 * history and hot words again.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String word = s == null ? "" : s.toString().trim();
        if (word.length() > 0) {
            fragment.getTaobaoKeyword(word);
        } else {
            fragment.refreshDate();
        }
    }
}
