/*
 * Connects FhLoadingViewController's view fields to the inflated layout. The constructor looks up
 * each id in source, checks its type and assigns the view to the target, and unbind sets those
 * same fields back to null. Lookups use ButterKnife's Utils helpers, which throw when a required
 * view is missing or has the wrong type; the quoted field names are what appear in those error
 * messages.
 */
package com.talvotix.view.loadingview.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.R;

public class FhLoadingViewController_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  private FhLoadingViewController target;

  @UiThread
  public FhLoadingViewController_ViewBinding(FhLoadingViewController target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
    // mProgress is declared as a plain View, so this lookup has no type check.
    target.mProgress = Utils.findRequiredView(source, R.id.pb_loading, "field 'mProgress'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTextView'", TextView.class);
    target.mBtnRefrush = Utils.findRequiredViewAsType(source, R.id.btn_refrush, "field 'mBtnRefrush'", Button.class);
    target.mTextViewSecondTip = Utils.findRequiredViewAsType(source, R.id.tv_loadding_second_tip, "field 'mTextViewSecondTip'", TextView.class);
    target.pbLoaddingTip = Utils.findRequiredViewAsType(source, R.id.pb_loadding_tip, "field 'pbLoaddingTip'", TextView.class);
    target.linLoadingTip = Utils.findRequiredViewAsType(source, R.id.lin_loading_tip, "field 'linLoadingTip'", LinearLayout.class);
    target.rlSearchLoadingTip = Utils.findRequiredViewAsType(source, R.id.rlSearchLoadingTip, "field 'rlSearchLoadingTip'", RelativeLayout.class);
    target.tvSearchTextTip = Utils.findRequiredViewAsType(source, R.id.tvSearchTextTip, "field 'tvSearchTextTip'", TextView.class);
    target.btnReSearch = Utils.findRequiredViewAsType(source, R.id.btnReSearch, "field 'btnReSearch'", Button.class);
    target.linKeyWord = Utils.findRequiredViewAsType(source, R.id.linKeyWord, "field 'linKeyWord'", LinearLayout.class);
    target.tvSerachKeyword = Utils.findRequiredViewAsType(source, R.id.tvSerachKeyword, "field 'tvSerachKeyword'", TextView.class);
    target.loadingLayoutLL = Utils.findRequiredViewAsType(source, R.id.loadingLayoutLL, "field 'loadingLayoutLL'", LinearLayout.class);
    target.flNoGoodsLoadingTip = Utils.findRequiredViewAsType(source, R.id.fl_no_goods_loading_tip, "field 'flNoGoodsLoadingTip'", FrameLayout.class);
    target.rlNoInformTip = Utils.findRequiredViewAsType(source, R.id.rl_no_inform_tip, "field 'rlNoInformTip'", RelativeLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.ivNoInform = Utils.findRequiredViewAsType(source, R.id.iv_no_inform, "field 'ivNoInform'", ImageView.class);
    target.tvNoInform = Utils.findRequiredViewAsType(source, R.id.tv_no_inform, "field 'tvNoInform'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FhLoadingViewController target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the controller.
    this.target = null;

    // After this, any show method on the controller would reach null views.
    target.mLoadingLayout = null;
    target.mProgress = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mBtnRefrush = null;
    target.mTextViewSecondTip = null;
    target.pbLoaddingTip = null;
    target.linLoadingTip = null;
    target.rlSearchLoadingTip = null;
    target.tvSearchTextTip = null;
    target.btnReSearch = null;
    target.linKeyWord = null;
    target.tvSerachKeyword = null;
    target.loadingLayoutLL = null;
    target.flNoGoodsLoadingTip = null;
    target.rlNoInformTip = null;
    target.linLoading = null;
    target.ivNoInform = null;
    target.tvNoInform = null;
  }
}
