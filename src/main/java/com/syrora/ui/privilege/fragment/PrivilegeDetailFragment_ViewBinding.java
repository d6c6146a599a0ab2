/*
 * Fills the detail fragment's view fields from its root view and wires the back and shopping views
 * to the fragment's onClickView; unbind reverses both. Each view is looked up by id as required,
 * so a missing id or a wrong type throws during binding, with the quoted field name in the
 * message. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.syrora.ui.privilege.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.view.CircleImageView;
import com.syrora.view.flowlayout.TagFlowLayout;

/**
 * PrivilegeDetailFragment的视图绑定
 */
public class PrivilegeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private PrivilegeDetailFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment field is nulled.
   */
  private View flBackView;

  private View llGotoBuyView;

  @UiThread
  public PrivilegeDetailFragment_ViewBinding(final PrivilegeDetailFragment target, View source) {
    this.target = target;

    target.mStatusBarFix = Utils.findRequiredView(source, R.id.privilegeDetailStatusBarFix, "field 'mStatusBarFix'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.privilegeDetailLoadingView, "field 'loadingView'", LoadingView.class);
    // Found as a plain View first, so the same instance gets both the typed field and the click
    // listener.
    View flBack = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClickView'");
    target.flBack = Utils.castView(flBack, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = flBack;
    // The listener is given this binding and the fragment.
    flBack.setOnClickListener(new FlBackClickListener(this, target));
    target.civMallIcon = Utils.findRequiredViewAsType(source, R.id.civMallIcon, "field 'civMallIcon'", CircleImageView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tvTitleDesc, "field 'tvTitleDesc'", TextView.class);
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlow'", TagFlowLayout.class);
    View llGotoBuy = Utils.findRequiredView(source, R.id.llGotoBuy, "field 'llGotoBuy' and method 'onClickView'");
    target.llGotoBuy = Utils.castView(llGotoBuy, R.id.llGotoBuy, "field 'llGotoBuy'", LinearLayout.class);
    llGotoBuyView = llGotoBuy;
    llGotoBuy.setOnClickListener(new GotoBuyClickListener(this, target));
    target.tvGotoBuyText = Utils.findRequiredViewAsType(source, R.id.tvGotoBuyText, "field 'tvGotoBuyText'", TextView.class);
    target.tvReturnRate = Utils.findRequiredViewAsType(source, R.id.tvReturnRate, "field 'tvReturnRate'", TextView.class);
    target.vTopDivideLine = Utils.findRequiredView(source, R.id.vTopDivideLine, "field 'vTopDivideLine'");
    target.rvMallDetail = Utils.findRequiredViewAsType(source, R.id.rvMallDetail, "field 'rvMallDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local variable so the fragment's fields can still be cleared after this.target is
    // set to null.
    PrivilegeDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStatusBarFix = null;
    target.loadingView = null;
    target.flBack = null;
    target.civMallIcon = null;
    target.tvTitleDesc = null;
    target.tagFlow = null;
    target.llGotoBuy = null;
    target.tvGotoBuyText = null;
    target.tvReturnRate = null;
    target.vTopDivideLine = null;
    target.rvMallDetail = null;

    // Removing the listeners drops the views' references back to the fragment.
    flBackView.setOnClickListener(null);
    flBackView = null;
    llGotoBuyView.setOnClickListener(null);
    llGotoBuyView = null;
  }
}
