package com.syrora.ui.search.activity;

import com.oblatia.sdk.core.NumericUtil;
import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.search.fragment.SearchResultContainerFragment;

/**
 * 搜索结果页: hosts SearchResultContainerFragment (one result tab per platform) for the keyword.
 */
public class SearchResultActivity extends AbsAppCompatActivity {

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        // the search screen gives the tab as a number, the route /NativeSearchResultCategoryActivity as text
        String tab = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("tabIndex"));
        SearchResultContainerFragment fragment = SearchResultContainerFragment.newInstance(
                getIntent().getStringExtra("keyword"), getIntent().getStringExtra("hint"),
                NumericUtil.isNumeric(tab) ? Integer.parseInt(tab) : 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSearchContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_search);
    }
}
