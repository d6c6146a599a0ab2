package com.syrora.ui.search.activity;

import android.os.Bundle;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.search.fragment.SearchFragment;

/**
 * 搜索页: hosts SearchFragment with the keyword, hint and tab (0 Taobao, 1 JD) it was opened
 * with.
 */
public class SearchActivity extends AbsAppCompatActivity {

    private SearchFragment searchFragment;

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        Bundle args = new Bundle();
        args.putString("keyword", getIntent().getStringExtra("keyword"));
        args.putString("hint", getIntent().getStringExtra("hint"));
        args.putInt("tabIndex", getIntent().getIntExtra("search_result_default_tab", getIntent().getIntExtra("tabIndex", 0)));
        searchFragment = new SearchFragment();
        searchFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSearchContainer, searchFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_search);
    }
}
