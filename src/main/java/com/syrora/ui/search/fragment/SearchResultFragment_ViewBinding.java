/*
 * Fills the fragment's RecyclerView and LoadingView fields from the inflated view by id, failing
 * if either view is missing, and clears them again on unbind.
 */
package com.syrora.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultRv, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultLoadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind throws, because the first one clears target; onDestroy calls it only through
    // the stored Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
  }
}
