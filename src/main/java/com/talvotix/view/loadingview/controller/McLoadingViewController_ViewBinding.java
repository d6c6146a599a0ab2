/*
 * Binds the controller's view fields to views in its inflated root, for ButterKnife.bind. The
 * constructor looks up each id and casts it into its field. unbind clears all eight fields.
 */
package com.talvotix.view.loadingview.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.R;

public class McLoadingViewController_ViewBinding implements Unbinder {
  private McLoadingViewController target;

  @UiThread
  public McLoadingViewController_ViewBinding(McLoadingViewController target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mBtnRefrush = Utils.findRequiredViewAsType(source, R.id.btn_refrush, "field 'mBtnRefrush'", Button.class);
    target.linErrorTip = Utils.findRequiredViewAsType(source, R.id.lin_error_tip, "field 'linErrorTip'", LinearLayout.class);
    target.rlNoDataTip = Utils.findRequiredViewAsType(source, R.id.rl_no_data_tip, "field 'rlNoDataTip'", RelativeLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.lin_loading, "field 'linLoading'", LinearLayout.class);
    target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.tvNoInform = Utils.findRequiredViewAsType(source, R.id.tv_no_inform, "field 'tvNoInform'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException. The target reference is cleared before its
    // fields are nulled, so this object no longer holds the controller.
    McLoadingViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mBtnRefrush = null;
    target.linErrorTip = null;
    target.rlNoDataTip = null;
    target.linLoading = null;
    target.mIvErrorTip = null;
    target.tvErrorTip = null;
    target.tvNoInform = null;
  }
}
