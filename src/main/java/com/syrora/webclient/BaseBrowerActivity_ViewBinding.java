/*
 * Uses Butter Knife to look up the browser activity's top bar, web view container, progress bar,
 * loading view, status-bar spacer and pull-to-refresh views by resource id, and stores them in the
 * activity's fields. The constructor fills every field at once, and `unbind` later clears the same
 * set of fields. The binding keeps the activity in `target` until `unbind` runs, and `unbind` can
 * only succeed once.
 */
package com.syrora.webclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.syrora.R;

public class BaseBrowerActivity_ViewBinding implements Unbinder {
  private BaseBrowerActivity target;

  @UiThread
  public BaseBrowerActivity_ViewBinding(BaseBrowerActivity target) {
    // The one-argument constructor searches from the window's decor view, so any view in the
    // activity's whole layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBrowerActivity_ViewBinding(BaseBrowerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under `source` or the view has another
    // type. The quoted field name is only used in that error message.
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mTopBarBack = Utils.findRequiredViewAsType(source, R.id.mTopBarBack, "field 'mTopBarBack'", RelativeLayout.class);
    target.mIvTopBarBack = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_back, "field 'mIvTopBarBack'", ImageView.class);
    target.mTopBarClose = Utils.findRequiredViewAsType(source, R.id.mTopBarClose, "field 'mTopBarClose'", RelativeLayout.class);
    target.mIvTopBarClose = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_close, "field 'mIvTopBarClose'", ImageView.class);
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    target.mIvTopBarBackWhite = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_back_white, "field 'mIvTopBarBackWhite'", ImageView.class);
    target.mIvTopBarCloseWhite = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_close_white, "field 'mIvTopBarCloseWhite'", ImageView.class);
    target.mFramWebview = Utils.findRequiredViewAsType(source, R.id.mFramWebview, "field 'mFramWebview'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    // The status-bar spacer is looked up without a type, so it is stored as a plain View with no
    // cast.
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBrowerActivity target = this.target;
    // Reading and then clearing `target` makes unbinding one-shot: a second call sees null and
    // throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not reachable
    // through the activity after unbind.
    target.mRlTopBar = null;
    target.mTopBarBack = null;
    target.mIvTopBarBack = null;
    target.mTopBarClose = null;
    target.mIvTopBarClose = null;
    target.mTopBarText = null;
    target.mIvTopBarBackWhite = null;
    target.mIvTopBarCloseWhite = null;
    target.mFramWebview = null;
    target.mProgress = null;
    target.mLoadingView = null;
    target.mStatusBarFix = null;
    target.xRefreshView = null;
  }
}
