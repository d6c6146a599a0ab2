/*
 * Base activity that wraps each content view in a shared shell with a title bar and places the
 * content below it, unless a custom layout is chosen. onCreate runs fixed steps in order: open
 * transition, config, inflater, shell, title-bar actions, status bar, then event-bus registration.
 * Skin update events replay the status bar step. Key-down events can be routed first to an
 * intercept view, and the three setContentView overloads route by the custom-layout flag.
 * Permission requests record whether an explanatory dialog may follow; when results arrive, denied
 * permissions the system will not ask about again may open that dialog, which then decides when
 * PermissionManager is notified.
 */
package com.velnenex.period.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jakewharton.scalpel.ScalpelFrameLayout;
import com.velnenex.framework.base.FrameworkActivity;
import com.velnenex.framework.base.TitleBar;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.config.ConfigSwitch;
import com.velnenex.framework.permission.PermissionCallback;
import com.velnenex.framework.permission.PermissionManager;
import com.oblatia.framework.skin.SkinInflater;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.utils.GaExtraBuilder;
import com.oblatia.framework.ui.utils.PermissionDialogHelper;
import com.oblatia.framework.ui.utils.PermissionResultHelper;
import com.oblatia.framework.ui.statusbar.StatusBarHelper;
import com.oblatia.framework.ui.views.EventBusHelper;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.sdk.core.Logger;
import com.velnenex.period.base.view.AlertPinkDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class LgActivity extends FrameworkActivity {

    /**
     * Built from the class simple name followed by a random double, e.g. "LgActivity0.7314...", so
     * separate instances of one class get distinct ids with very high probability. It is returned
     * by getUniqueId.
     */
    protected final String uniqueId;
    protected static final String TAG = "LgActivity";
    /**
     * Stays null in custom-layout mode because only initBaseView assigns it; getTitleBar and
     * getActivityTitle then return null and an empty string.
     */
    protected TitleBarCommon titleBarCommon;
    public Context context;
    /**
     * specialAnimation reads this during this class's onCreate, so a subclass must set it before
     * calling super.onCreate (in a field initializer, for example) to skip the opening transition.
     * finish reads it again when the activity closes.
     */
    protected boolean bUseCustomAnimation = false;
    /**
     * 标题栏
     */
    protected LinearLayout head_layout;
    /**
     * Container that addChildView fills; null in custom-layout mode.
     */
    protected RelativeLayout baseLayout;
    /**
     * Supplied by the three-argument requestPermissions and cleared in onDestroy. The permission
     * dialog's buttons only act while it is non-null.
     */
    private AlertPinkDialog.ButtonListener dialogClickListener;
    /**
     * True from a requestPermissions call that allowed the dialog until the next permission
     * result, which resets it.
     */
    private boolean isShowAppDialog;


    public LgActivity() {
        super();
        uniqueId = getClass().getSimpleName() + Math.random();
    }

    /**
     * 是否自定义布局
     *
     * @return true,完全自定义布局；false，添加到指定容器内
     */
    private boolean mIsCustomLayout = false;

    /**
     * Checked by initBaseView and by each setContentView overload. setCustomLayout only skips the
     * shell if it is called before this class's onCreate runs; a later call only changes where
     * later content goes.
     */
    public boolean isCustomLayout() {
        return mIsCustomLayout;
    }

    /**
     * 是否设置自定义布局(不同于 {@link #setContentView(int)})
     * <p>
     * 完全自定义布局；false，添加到指定容器内
     *
     * @param pIsCustomLayout
     */
    public void setCustomLayout(boolean pIsCustomLayout) {
        mIsCustomLayout = pIsCustomLayout;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBarCommon;
    }

    public String getActivityTitle() {
        return titleBarCommon != null ? titleBarCommon.getTitle() : "";
    }

    /**
     * Checked on create and after each skin update. Set it before super.onCreate to leave the
     * status bar untouched.
     */
    protected boolean mNoSetStatusColor = false;//不设置statusbar colo颜色
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each init step logs its own elapsed time in milliseconds.
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "super oncreate 耗时：" + (System.currentTimeMillis() - startTime));
        context = this;
        // The order matters: initBaseView must run before initTitleBar, whose setTitlebarAction
        // needs titleBarCommon, and the status bar is set only after the layout is in place.
        specialAnimation();
        initConfig();
        initLayoutInflater();
        initBaseView();
        initTitleBar();
        initStatusBar();
        // Paired with the onActivityResume and onActivityPause calls in onResume and onPause.
        EventBusHelper.getInstance().onActivityCreate(this);
    }

    /**
     * Event handler for skin changes: runs the subclass hook first, then reapplies the status bar.
     */
    public void onEventMainThread(SkinUpdateEvent event) {
        onSkinUpdate();
        initStatusBar();
    }

    /**
     * Empty hook that subclasses override to refresh their own views on a skin change.
     */
    protected void onSkinUpdate() {

    }

    private void initStatusBar() {
        // Any exception is printed rather than thrown, so a status bar failure cannot abort
        // onCreate or a skin update.
        try {
            long startTime = System.currentTimeMillis();
            if (!mNoSetStatusColor) {
                StatusBarHelper.getInstance().setStatusBar(this);
            }
            Logger.d(TAG, "initStatusBar 耗时：" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private View mRootView;



    /**
     * In custom-layout mode nothing is inflated, and baseLayout, titleBarCommon, head_layout and
     * mLine stay null. Otherwise the shell is the 3D variant when the config enables scalpel, and
     * the plain one when it does not.
     */
    private void initBaseView() {
        long startTime = System.currentTimeMillis();
        if (!isCustomLayout()) {
            if (ConfigManager.getInstance(this).isScalpelEnabled()) {
                mRootView = getLayoutInflater().inflate(R.layout.base_layout_3d, null);
            } else {
                mRootView = getLayoutInflater().inflate(R.layout.base_layout, null);
            }
            // Calls the superclass directly. This class's own setContentView would route the shell
            // into baseLayout, which is still null here, and the shell would be dropped.
            super.setContentView(mRootView);
            baseLayout = (RelativeLayout) this.findViewById(R.id.base_layout);
            titleBarCommon = (TitleBarCommon) findViewById(R.id.head_layout);
            titleBarCommon.setLayoutInflater(SkinInflater.getInstance(getApplicationContext()).getInflater());
            titleBarCommon.init();
            mLine = findViewById(R.id.line);
            head_layout = (LinearLayout) this.findViewById(R.id.head_common_layout);
            // The title bar's bottom line starts hidden; setLineVisible can show it.
            titleBarCommon.getBottomLine().setVisibility(View.GONE);
        }
        Logger.d(TAG, "initConfig 耗时：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 设置标题栏下的分割线是否可见
     *
     * @param visiblity 是否可见
     */
    protected void setLineVisible(int visiblity) {
        // Whatever the argument, the legacy mLine is hidden if it was visible. In custom-layout
        // mode titleBarCommon is null, so the exception is caught and printed and the call has no
        // effect.
        try {
            titleBarCommon.getBottomLine().setVisibility(visiblity);
            if (mLine != null) {
                if (mLine.getVisibility() == View.VISIBLE) {
                    mLine.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Deprecated
    private View mLine;

    /**
     * When set, this view sees every key-down event before normal dispatch; null turns
     * interception off.
     */
    protected View mInterceptView = null;

    /**
     * 将此view摄取的onKeyDown事件回调提取出来
     *
     * @param pInterceptView
     */
    public void setInterceptView(View pInterceptView) {
        this.mInterceptView = pInterceptView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The intercept view already got the key first in dispatchKeyEvent.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only down events go to the intercept view's onKeyDown. A true result stops normal
        // dispatch.
        if (mInterceptView != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                mInterceptView.onKeyDown(event.getKeyCode(), event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 界面切换动画
     */
    private void specialAnimation() {
        long startTime = System.currentTimeMillis();
        // The opening transition is skipped when bUseCustomAnimation is set, on device model
        // LT26i, or on API level 4 or lower.
        if (!bUseCustomAnimation &&
                !Build.MODEL.equals("LT26i") && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_new_in,
                    R.anim.activity_old_out);
        }
        Logger.d(TAG, "specialAnimation 耗时：" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void finish() {

        // The closing transition is overridden right after super.finish(), which is when the
        // platform applies it. Unlike the opening transition, it has no device-model check.
        super.finish();
        if (!bUseCustomAnimation && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {

            overridePendingTransition(R.anim.activity_old_in,
                    R.anim.activity_new_out);
        }
    }

    private void initTitleBar() {
        long startTime = System.currentTimeMillis();
        // Only hooks up title bar listeners; with no title bar, as in custom layout, it does
        // nothing.
        setTitlebarAction();
        Logger.d(TAG, "initTitleBar 耗时：" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the XML layout params of its root are dropped.
        // Below the title bar, the fixed match-parent rules replace them.
        if (!isCustomLayout()) {
            View view = getLayoutInflater().inflate(layoutResID, null);
            addChildView(view);
        } else {
            View view = getLayoutInflater().inflate(layoutResID, null);
            super.setContentView(view);

        }
    }

    /**
     * Adds under the title bar; in custom mode it replaces the whole window content.
     */
    @Override
    public void setContentView(View view) {
        if (!isCustomLayout()) {
            addChildView(view);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Fills baseLayout below head_common_layout. Not used in custom mode, where baseLayout is
     * null. A null view is dropped silently.
     */
    private void addChildView(View view) {
        if (baseLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
            if (view != null) {
                baseLayout.addView(view, params);
            }
        }
    }

    /**
     * Below the title bar the params argument is ignored; the fixed match-parent, below-title
     * rules apply instead. In custom mode the view and params replace the whole window content.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!isCustomLayout()) {
            addChildView(view);
        } else {
            super.setContentView(view, params);
        }
    }

    /**
     * Overridable. By default the left button calls onBackPressed, and with scalpel enabled a long
     * press on the title bar toggles the 3D layer view.
     */
    protected void setTitlebarAction() {


        if (titleBarCommon != null) {
            if (ConfigManager.getInstance(this).isScalpelEnabled()) {

                titleBarCommon.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Logger.d("3D显示", "触发3D显示开关");
                        ScalpelFrameLayout scalpelFrameLayout = (ScalpelFrameLayout) findViewById(R.id.scalpel_layout);
                        // Each long press flips layer interaction and keeps view and id drawing
                        // on. Returning false leaves the long press unconsumed.
                        scalpelFrameLayout.setLayerInteractionEnabled(!scalpelFrameLayout.isLayerInteractionEnabled());
                        scalpelFrameLayout.setDrawViews(true);
                        scalpelFrameLayout.setDrawIds(true);
                        return false;
                    }
                });
            }
            if (titleBarCommon.getLeftButton() != null) {
                titleBarCommon.getLeftButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.getInstance().onActivityResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // PermissionResultHelper state is reset each time the activity restarts after being
        // stopped.
        PermissionResultHelper.getInstance().reset();
    }

    public RelativeLayout getParentView() {
        return baseLayout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so any later permission dialog click finds null and does
        // nothing.
        dialogClickListener = null;
        super.onDestroy();
    }

    protected ConfigSwitch configSwitch;

    protected void initConfig() {
        long startTime = System.currentTimeMillis();
        // Rebuilt on each create. A subclass that overrides initConfig without calling super must
        // assign configSwitch itself.
        configSwitch = new ConfigSwitch(8);
        Logger.d(TAG, "initConfig 耗时：" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * 构建GA 额外参数
     *
     * @return
     */
    public HashMap<String, Object> buildGaExtra() {
        return GaExtraBuilder.build(this);
    }

    /**
     * Always allows the explanatory dialog and keeps the listener for its buttons, replacing any
     * earlier one.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback, AlertPinkDialog.ButtonListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        requestPermissions(LgActivity.this, permissions, true, callback);
    }

    public void requestPermissions(Activity pActivity, String[] pPermission, boolean showAppDialog, final PermissionCallback callback) {
        // Remembered for onRequestPermissionsResult, which reads it and then clears it.
        isShowAppDialog = showAppDialog;
        // The wrapper forwards each outcome to callback and tolerates a null callback.
        super.requestPermissions(pActivity, pPermission, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }

            }

            @Override
            public void onDenied(String deniedPermission) {
                if (callback != null) {
                    callback.onDenied(deniedPermission);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean showAppDialog = false;
        // Below API 23 nothing is collected, showAppDialog stays false, and PermissionManager is
        // told at once. From API 23, a permission joins deniedPermissions only when the dialog was
        // allowed, its result is not granted, and shouldShowRequestPermissionRationale is false,
        // which after a denial means the system will not prompt again. Example: CAMERA granted and
        // STORAGE denied with no rationale gives [STORAGE].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int size = permissions.length;
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String per = permissions[i];
                if (isShowAppDialog && !shouldShowRequestPermissionRationale(per)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(per);
                    }
                }
            }
            // Both branches pass the same listener; only the custom branch adds the texts from
            // setCustomPermissionDialog. The helper's boolean result becomes showAppDialog.
            if (mCustomDialog) {
                showAppDialog = PermissionDialogHelper.showPermissionDialog(this, deniedPermissions, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onOk() {
                        // With a listener present, OK confirms to the listener and only then
                        // notifies PermissionManager of the held results.
                        if (dialogClickListener != null) {
                            dialogClickListener.onConfirm();
                            PermissionManager.getInstance().notifyResult(permissions, grantResults);
                        }

                    }

                    @Override
                    public void onCancle() {
                        // Cancel does the same as OK, but through onCancel3, and also resets
                        // PermissionResultHelper after notifying.
                        if (dialogClickListener != null) {
                            dialogClickListener.onCancel3();
                            PermissionManager.getInstance().notifyResult(permissions, grantResults);
                            PermissionResultHelper.getInstance().reset();
                        }
                    }
                },mCustomTitle,mCustomContent,mCustomOkButtonText,mCustomCancleButtonText);
            } else {
                showAppDialog = PermissionDialogHelper.showPermissionDialog(this, deniedPermissions, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onOk() {
                        if (dialogClickListener != null) {
                            dialogClickListener.onConfirm();
                            PermissionManager.getInstance().notifyResult(permissions, grantResults);
                        }

                    }

                    @Override
                    public void onCancle() {
                        if (dialogClickListener != null) {
                            dialogClickListener.onCancel3();
                            PermissionManager.getInstance().notifyResult(permissions, grantResults);
                            PermissionResultHelper.getInstance().reset();
                        }
                    }
                });
            }

        }

        // PermissionResultHelper gets the results together with showAppDialog. The flag is then
        // cleared so the next result starts fresh.
        PermissionResultHelper.getInstance().onRequestPermissionsResult(permissions, grantResults, showAppDialog);
        isShowAppDialog = false;
        // When showAppDialog is true and a listener exists, notification waits for a dialog
        // button. Otherwise PermissionManager gets the results right away.
        if (!showAppDialog || dialogClickListener == null) {
            PermissionManager.getInstance().notifyResult(permissions, grantResults);
        }

    }
    /**
     * Used only when mCustomDialog is true; setCustomPermissionDialog replaces these empty-string
     * defaults.
     */
    private boolean mCustomDialog = false;
    private String mCustomTitle="";
    private String mCustomContent="";
    private String mCustomOkButtonText="";
    private String mCustomCancleButtonText="";

    /**
     * drawTip becomes the dialog title and blankTip its content. The values apply to every later
     * permission result until they are set again.
     */
    protected void setCustomPermissionDialog(boolean bCustom, String drawTip, String blankTip, String OkBtn, String CancleBtn) {

        this.mCustomDialog = bCustom;
        this.mCustomTitle = drawTip;
        this.mCustomContent = blankTip;
        this.mCustomCancleButtonText = CancleBtn;
        this.mCustomOkButtonText = OkBtn;
    }
}
