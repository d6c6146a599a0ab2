/*
 * Connects each @BindView field of SearchResultContainerFragment to its view in the inflated
 * layout, and clears those fields again. The constructor is reached through ButterKnife.bind in
 * initViews and assigns fifteen views by id. unbind is called from onDestroy, nulls the same
 * fields and can run only once.
 */
package com.syrora.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.SearchEditText;
import com.smarttablayout.SmartTabLayout;

public class SearchResultContainerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchResultContainerFragment target;

  @UiThread
  public SearchResultContainerFragment_ViewBinding(SearchResultContainerFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout. The AsType variants also check that the view is of the expected class.
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.syroRaSearchResultStatusView, "field 'mStatusBarFix'");
    target.mIvSearchBack = Utils.findRequiredViewAsType(source, R.id.syroRaIvSearchBack, "field 'mIvSearchBack'", ImageView.class);
    target.mTvSearchStart = Utils.findRequiredViewAsType(source, R.id.syroRaTvSearchStart, "field 'mTvSearchStart'", TextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.syroRaEdtContent, "field 'mEdtContent'", SearchEditText.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultCoordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultLinearHeader, "field 'mLinearHeader'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultToolBar, "field 'mToolbar'", Toolbar.class);
    target.mTopBarBg = Utils.findRequiredView(source, R.id.vTopBarBg, "field 'mTopBarBg'");
    target.linNavigation = Utils.findRequiredViewAsType(source, R.id.linNavigation, "field 'linNavigation'", LinearLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.syroRaSmartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.mTvIntegrate = Utils.findRequiredViewAsType(source, R.id.syroRaTvIntegrate, "field 'mTvIntegrate'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.syroRaTvSales, "field 'mTvSales'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.syroRaTvPrice, "field 'mTvPrice'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.syroRaViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultContainerFragment target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind throw instead of doing
    // the work twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the destroyed view hierarchy,
    // and later null checks such as in setAppBarExpanded rely on this.
    target.mStatusBarFix = null;
    target.mIvSearchBack = null;
    target.mTvSearchStart = null;
    target.mEdtContent = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mLinearHeader = null;
    target.mToolbar = null;
    target.mTopBarBg = null;
    target.linNavigation = null;
    target.smartTabLayout = null;
    target.mTvIntegrate = null;
    target.mTvSales = null;
    target.mTvPrice = null;
    target.viewPager = null;
  }
}
