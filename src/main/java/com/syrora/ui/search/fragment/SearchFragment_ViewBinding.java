package com.syrora.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.SearchEditText;
import com.syrora.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.mIvSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_back, "field 'mIvSearchBack'", ImageView.class);
        target.mIvClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'mIvClearHistory'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
        target.mTvStartSearch = Utils.findRequiredViewAsType(source, R.id.tv_start_search, "field 'mTvStartSearch'", TextView.class);
        target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", LinearLayout.class);
        target.mLayoutHotSearch = Utils.findRequiredViewAsType(source, R.id.layout_hot_search, "field 'mLayoutHotSearch'", LinearLayout.class);
        target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout_history, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
        target.mFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'mFlowLayoutHot'", TagFlowLayout.class);
        target.mStatusBarFix = Utils.findRequiredView(source, R.id.statusbar_fix, "field 'mStatusBarFix'");
        target.mXPListView = Utils.findRequiredViewAsType(source, R.id.xplv_result, "field 'mXPListView'", ExpandableListView.class);
        target.llSearchTab = Utils.findRequiredViewAsType(source, R.id.ll_search_tab, "field 'llSearchTab'", LinearLayout.class);
        target.llTabTb = Utils.findRequiredViewAsType(source, R.id.ll_tab_tb, "field 'llTabTb'", LinearLayout.class);
        target.llTabJd = Utils.findRequiredViewAsType(source, R.id.ll_tab_jd, "field 'llTabJd'", LinearLayout.class);
        target.searchUnderLineTabTb = Utils.findRequiredView(source, R.id.search_under_tab_tb, "field 'searchUnderLineTabTb'");
        target.searchUnderTabJd = Utils.findRequiredView(source, R.id.search_under_tab_jd, "field 'searchUnderTabJd'");
        target.tvSearchTabTb = Utils.findRequiredViewAsType(source, R.id.tv_search_tab_tb, "field 'tvSearchTabTb'", TextView.class);
        target.tvSearchTabJd = Utils.findRequiredViewAsType(source, R.id.tv_search_tab_jd, "field 'tvSearchTabJd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSearchBack = null;
        target.mIvClearHistory = null;
        target.mEtSearch = null;
        target.mTvStartSearch = null;
        target.mLayoutHistory = null;
        target.mLayoutHotSearch = null;
        target.mFlowLayoutHistory = null;
        target.mFlowLayoutHot = null;
        target.mStatusBarFix = null;
        target.mXPListView = null;
        target.llSearchTab = null;
        target.llTabTb = null;
        target.llTabJd = null;
        target.searchUnderLineTabTb = null;
        target.searchUnderTabJd = null;
        target.tvSearchTabTb = null;
        target.tvSearchTabJd = null;
    }
}
