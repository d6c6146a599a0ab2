/*
 * Base activity that builds a shared screen frame: a root layout with a skinned title bar and
 * content placed below it, unless a subclass opts into a custom layout. onCreate runs its setup in
 * a fixed order: enter animation, config, layout inflater, base view, title bar actions, then
 * status bar color. Creation, resume and pause are reported to EventBusManager. The setContentView
 * overloads route content into the frame, and key-down events can be claimed by an intercept view.
 * Permission results may be held back behind a rationale dialog before PermissionManager sees
 * them.
 */
package com.velnenex.framework.ui.base;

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

import com.jakewharton.scalpel.ScalpelFrameLayout;
import com.velnenex.framework.base.FrameworkActivity;
import com.velnenex.framework.base.TitleBar;
import com.oblatia.framework.config.ConfigManager;
import com.velnenex.framework.config.ConfigOptions;
import com.velnenex.framework.permission.PermissionCallback;
import com.velnenex.framework.permission.PermissionManager;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.velnenex.framework.ui.R;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.framework.ui.util.GaUtils;
import com.velnenex.framework.ui.util.PermissionRationaleHelper;
import com.velnenex.framework.ui.util.PermissionStateManager;
import com.velnenex.framework.ui.statusbar.StatusBarHelper;
import com.velnenex.framework.ui.views.EventBusManager;
import com.velnenex.framework.ui.widgets.dialog.CustomDialog;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LgActivity extends FrameworkActivity {

    protected TitleBarCommon titleBarCommon;
    protected static final String TAG = "LgActivity";
    public Context context;
    /**
     * The simple class name followed by a random double, for example "MainActivity0.4271...". It
     * is computed once per instance and returned by getUniqueId.
     */
    protected final String uniqueId = getClass().getSimpleName() + Math.random();
    protected RelativeLayout baseLayout;
    protected LinearLayout head_layout;
    protected ConfigOptions configSwitch;
    /**
     * Read by specialAnimation during onCreate and again in finish. When true, both skip their
     * transitions, so a subclass must set it before super.onCreate to affect opening.
     */
    protected boolean bUseCustomAnimation = false;
    /**
     * When true, initStatusBar leaves the status bar color alone, both in onCreate and after a
     * skin update.
     */
    protected boolean mNoSetStatusColor = false;
    /**
     * 拦截按键事件的View
     */
    protected View mInterceptView = null;

    @Deprecated
    private View mLine;      //下划线

    /**
     * Read by initBaseView during onCreate, so setCustomLayout has to be called before
     * super.onCreate. Changing it later only changes where the setContentView overloads put views,
     * not whether the frame exists.
     */
    private boolean mIsCustomLayout;

    /**
     * 是否使用自定义布局
     */
    public boolean isCustomLayout() {
        return mIsCustomLayout;
    }

    /**
     * 设置拦截事件的view
     */
    public void setInterceptView(View mInterceptView) {
        this.mInterceptView = mInterceptView;
    }

    public void setCustomLayout(boolean isCustom) {
        mIsCustomLayout = isCustom;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBarCommon;
    }

    public String getActivityTitle() {
        return titleBarCommon != null ? titleBarCommon.getTitle() : "";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initBaseView must run before initTitleBar, whose setTitlebarAction
        // needs titleBarCommon, and each step logs its duration in milliseconds.
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        long endTime = System.currentTimeMillis();
        LogUtils.debug(TAG, "super oncreate 耗时：" + (endTime - startTime));

        context = this;
        specialAnimation();
        initConfig();
        initLayoutInflater();
        initBaseView();
        initTitleBar();
        initStatusBar();
        EventBusManager.getInstance().onActivityCreated(this);
    }

    /**
     * Called with a SkinUpdateEvent. Subclasses react in onSkinUpdate, then the status bar color
     * is applied again; the title bar skin itself is not reapplied here.
     */
    public void onEventMainThread(SkinUpdateEvent event) {
        onSkinUpdate();
        initStatusBar();
    }

    protected void onSkinUpdate() {

    }

    private void initStatusBar() {
        // Any exception is printed and swallowed, so a status bar failure cannot stop onCreate or
        // the skin update.
        try {
            long startTime = System.currentTimeMillis();
            if (!mNoSetStatusColor) {
                StatusBarHelper.getInstance().setStatusBarColor(this);
            }
            long endTime = System.currentTimeMillis();
            LogUtils.debug(TAG, "initStatusBar 耗时：" + (endTime - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private View mRootView;

    private void initBaseView() {
        long startTime = System.currentTimeMillis();
        // With a custom layout, baseLayout and titleBarCommon stay null. The setContentView
        // overloads then set the whole window content.
        if (!isCustomLayout()) {
            // The 3D layout is the one expected to hold scalpel_layout, which the long-click
            // handler in setTitlebarAction looks up under the same config check.
            boolean tool3D = ConfigManager.getInstance(this).is3DEnabled();

            if (tool3D) {
                mRootView = getLayoutInflater().inflate(R.layout.base_layout_3d, null);
            } else {
                mRootView = getLayoutInflater().inflate(R.layout.base_layout, null);
            }
            // This calls the superclass method directly. This class's own setContentView would
            // route into addChildView, where baseLayout is still null, and the frame would be
            // dropped.
            super.setContentView(mRootView);
            baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
            titleBarCommon = (TitleBarCommon) findViewById(R.id.head_layout);
            titleBarCommon.setSkin(SkinManager.getInstance(getApplicationContext()).getSkin());
            titleBarCommon.applySkin();
            mLine = findViewById(R.id.line);
            head_layout = (LinearLayout) findViewById(R.id.head_common_layout);
            // The title bar's bottom line starts hidden, and setLineVisible is the way to show it.
            titleBarCommon.getBottomLine().setVisibility(View.GONE);
        }
        long endTime = System.currentTimeMillis();
        LogUtils.debug(TAG, "initConfig 耗时：" + (endTime - startTime));
    }

    /**
     * @param visible 灰线的显示或是隐藏，titlebar存在的情况下用这个
     */
    protected void setLineVisible(int visible) {
        // Sets the title bar's bottom line to the given visibility and hides mLine whenever it is
        // visible, whatever the argument. With a custom layout titleBarCommon is null, so the
        // exception is printed and mLine is left as is.
        try {
            titleBarCommon.getBottomLine().setVisibility(visible);
            if(mLine!=null){
                if (mLine.getVisibility() == View.VISIBLE) {
                    mLine.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each key down event is offered once to the intercept view's onKeyDown.
        // Returning true consumes it before the activity sees it.
        if (mInterceptView != null && event.getAction() == KeyEvent.ACTION_DOWN
                && mInterceptView.onKeyDown(event.getKeyCode(), event)) {
            return true;
        }
        // Key-up events reach normal dispatch, as do key-down events when no intercept view is set
        // or it declines them.
        return super.dispatchKeyEvent(event);
    }

    private void specialAnimation() {
        long startTime = System.currentTimeMillis();
        // Skipped when a custom animation is used, on devices whose model is "LT26i", and on API
        // level 4 and below. Because it runs in onCreate, it sets this activity's opening
        // transition.
        if (!bUseCustomAnimation && !Build.MODEL.equals("LT26i") && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_new_in, R.anim.activity_old_out);
        }
        long endTime = System.currentTimeMillis();
        LogUtils.debug(TAG, "specialAnimation 耗时：" + (endTime - startTime));
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect right after finish, so it must follow
        // super.finish.
        super.finish();
        if (!bUseCustomAnimation && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_old_in, R.anim.activity_new_out);
        }
    }

    /**
     * Overridable hook; the default only wires the title bar listeners through setTitlebarAction
     * and logs the time taken.
     */
    protected void initTitleBar() {
        long startTime = System.currentTimeMillis();
        setTitlebarAction();
        long endTime = System.currentTimeMillis();
        LogUtils.debug(TAG, "initTitleBar 耗时：" + (endTime - startTime));
    }


    /**
     * Like the View overloads, it respects the custom-layout flag. It replaces the whole window
     * content in that case.
     */
    public void setContentView(int layoutResID) {
        if (!isCustomLayout())
            addChildView(getLayoutInflater().inflate(layoutResID, null));
        else
            super.setContentView(getLayoutInflater().inflate(layoutResID, null));
    }


    public void setContentView(View view) {
        if (!isCustomLayout())
            addChildView(view);
        else
            super.setContentView(view);
    }

    private void addChildView(View view) {
        // Adds the view to baseLayout below head_common_layout, filling the rest of the space.
        // Nothing is added if baseLayout or the view is null, and each call adds another child
        // rather than replacing earlier content.
        if (baseLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
            if (view != null)
                baseLayout.addView(view, params);
        }
    }

    /**
     * Below the title bar the given params are ignored, and the view is placed like in
     * addChildView. In custom mode the view and params replace the whole window content.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!isCustomLayout())
            addChildView(view);
        else
            super.setContentView(view, params);
    }

    protected void setTitlebarAction() {
        // Does nothing with a custom layout, because titleBarCommon is then null.
        if (titleBarCommon != null) {
            boolean ad3D = ConfigManager.getInstance(this).is3DEnabled();
            if (ad3D) {
                titleBarCommon.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils.debug("3D显示", "触发3D显示开关");
                        ScalpelFrameLayout scalpelFrameLayout = (ScalpelFrameLayout) findViewById(R.id.scalpel_layout);
                        boolean wasEnabled = scalpelFrameLayout.isLayerInteractionEnabled();
                        scalpelFrameLayout.setLayerInteractionEnabled(!wasEnabled);
                        scalpelFrameLayout.setDrawViews(true);
                        scalpelFrameLayout.setDrawIds(true);
                        // Returning false leaves the long click unconsumed, after layer
                        // interaction is toggled and view and id drawing are turned on.
                        return false;
                    }
                });
            }
            if (titleBarCommon.getBackButton() != null) {
                titleBarCommon.getBackButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routed through onBackPressed so that subclass overrides of Back, such as
                        // one that ignores it, also govern the title bar button.
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusManager.getInstance().onActivityResumed((Object) this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears PermissionStateManager whenever the activity returns from being stopped.
        PermissionStateManager.getInstance().reset();
    }

    public RelativeLayout getParentView() {
        return baseLayout;
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBusManager.getInstance().onActivityPaused((Object) this);
    }

    @Override
    protected void onDestroy() {
        // Cleared here so the stored listener is not held after the activity is gone.
        dialogClickListener = null;
        super.onDestroy();

    }

    protected void initConfig() {
        long startTime = System.currentTimeMillis();
        configSwitch = new ConfigOptions(8);
        long endTime = System.currentTimeMillis();
        LogUtils.debug(TAG, "initConfig 耗时：" + (endTime - startTime));
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    public HashMap<String, Object> buildGaExtra() {
        return GaUtils.buildGaExtra(this);
    }

    private CustomDialog.DialogClickListener dialogClickListener;

    public void requestPermissions(final String[] permissions, final PermissionCallback callback, final CustomDialog.DialogClickListener dialogClickListener) {
        // Stores the listener and always enables the app dialog. A later denial may then show a
        // rationale dialog whose buttons notify this listener.
        this.dialogClickListener=dialogClickListener;
        requestPermissions(this,permissions,true,callback);
    }
    private boolean isShowAppDialog;
    public void requestPermissions(final Activity activity, final String[] permissions, boolean isShowAppDialog, final PermissionCallback callback) {
        // The flag stays set until the next onRequestPermissionsResult, which clears it. The
        // callback is wrapped, so a null callback is simply not called.
        this.isShowAppDialog=isShowAppDialog;
        super.requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String text) {
                if (callback != null) {
                    callback.onDenied(text);
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If a rationale dialog is shown and a dialogClickListener is set, delivery to
        // PermissionManager waits for the dialog's OK or Cancel. Otherwise it happens at the end
        // of this method.
        boolean showingDialog = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 被拒绝且不再提示的权限
            int length = permissions.length;
            ArrayList<String> rationale = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // A permission enters the list only when the app dialog was requested, the result
                // is not granted and the system would show no rationale. For example, permissions
                // [CAMERA, STORAGE] with results [granted, denied] and no rationale for STORAGE
                // give [STORAGE].
                if (isShowAppDialog&&!shouldShowRequestPermissionRationale(permission) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    rationale.add(permission);
                }
            }
            showingDialog = PermissionRationaleHelper.showRationaleDialog(this, rationale, new CustomDialog.DialogClickListener() {
                @Override
                public void onOk() {
                    if(dialogClickListener!=null) {
                        dialogClickListener.onOk();
                        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
                    }
                }

                @Override
                public void onCancle() {
                    if(dialogClickListener!=null) {
                        dialogClickListener.onCancle();
                        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
                        // Cancel also resets PermissionStateManager after PermissionManager has
                        // the results.
                        PermissionStateManager.getInstance().reset();
                    }
                }
            });

        }
        PermissionStateManager.getInstance().onRequestPermissionsResult(permissions, grantResults, showingDialog);

        // Cleared before delivery so that a later request made without the app dialog flag does
        // not reuse it.
        isShowAppDialog=false;
        if (!showingDialog||dialogClickListener==null) {
            PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
        }
    }

}
