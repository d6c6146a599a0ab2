/*
 * Assigns the search view's three bound fields through required id lookups under source, and nulls
 * them in unbind. A missing view or one of another type throws during construction. A second
 * unbind throws IllegalStateException because target is cleared first.
 */
package com.syrora.ui.shopping.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class OnlineShoppingSearchView_ViewBinding implements Unbinder {
  private OnlineShoppingSearchView target;

  @UiThread
  public OnlineShoppingSearchView_ViewBinding(OnlineShoppingSearchView target) {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public OnlineShoppingSearchView_ViewBinding(OnlineShoppingSearchView target, View source) {
    this.target = target;

    target.searchContentLayout = Utils.findRequiredViewAsType(source, R.id.searchContentLayout, "field 'searchContentLayout'", ConstraintLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineShoppingSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind stops at the check above.
    this.target = null;

    target.searchContentLayout = null;
    target.tvHint = null;
    target.tvSearch = null;
  }
}
