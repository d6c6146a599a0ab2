/*
 * Fills the guide view's bound fields from its inflated hierarchy and clears them again. The
 * one-argument constructor searches the target itself; the two-argument one looks up each id under
 * source. Every lookup is required, so a missing view or one of another type raises an exception
 * during construction. unbind nulls every field it set and can succeed only once per binding: a
 * second call finds target cleared and throws IllegalStateException.
 */
package com.syrora.ui.shopping.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class OnlineShoppingGuideView_ViewBinding implements Unbinder {
  private OnlineShoppingGuideView target;

  @UiThread
  public OnlineShoppingGuideView_ViewBinding(OnlineShoppingGuideView target) {
    // The view is both the object that receives the fields and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public OnlineShoppingGuideView_ViewBinding(OnlineShoppingGuideView target, View source) {
    // Stored so unbind can reach the same object and detect a repeated call.
    this.target = target;

    target.guideContentLayout = Utils.findRequiredViewAsType(source, R.id.guideContentLayout, "field 'guideContentLayout'", ConstraintLayout.class);
    target.guideTopLayout = Utils.findRequiredViewAsType(source, R.id.guideTopLayout, "field 'guideTopLayout'", ConstraintLayout.class);
    target.ivIconStep1 = Utils.findRequiredViewAsType(source, R.id.ivIconStep1, "field 'ivIconStep1'", ImageView.class);
    target.ivIconLineLeft = Utils.findRequiredViewAsType(source, R.id.ivIconLineLeft, "field 'ivIconLineLeft'", ImageView.class);
    target.ivIconStep2 = Utils.findRequiredViewAsType(source, R.id.ivIconStep2, "field 'ivIconStep2'", ImageView.class);
    target.ivIconLineRight = Utils.findRequiredViewAsType(source, R.id.ivIconLineRight, "field 'ivIconLineRight'", ImageView.class);
    target.ivIconStep3 = Utils.findRequiredViewAsType(source, R.id.ivIconStep3, "field 'ivIconStep3'", ImageView.class);
    target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tvStepOne, "field 'tvStepOne'", TextView.class);
    target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tvStepTwo, "field 'tvStepTwo'", TextView.class);
    target.tvAllBuy = Utils.findRequiredViewAsType(source, R.id.tvAllBuy, "field 'tvAllBuy'", TextView.class);
    target.ivShoppingAnswer = Utils.findRequiredViewAsType(source, R.id.ivShoppingAnswer, "field 'ivShoppingAnswer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineShoppingGuideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above instead of running
    // again.
    this.target = null;

    // After these assignments the view's fields are null, so its methods that use them, such as
    // removeTeachView, would throw NullPointerException.
    target.guideContentLayout = null;
    target.guideTopLayout = null;
    target.ivIconStep1 = null;
    target.ivIconLineLeft = null;
    target.ivIconStep2 = null;
    target.ivIconLineRight = null;
    target.ivIconStep3 = null;
    target.tvStepOne = null;
    target.tvStepTwo = null;
    target.tvAllBuy = null;
    target.ivShoppingAnswer = null;
  }
}
