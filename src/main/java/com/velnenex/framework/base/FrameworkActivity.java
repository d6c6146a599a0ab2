/*
 * Provides the base activity that framework pages extend. On creation it sets a skinned layout
 * inflater, registers the activity with the default EventBus and sets up a DevManager that is
 * switched on only in dev mode. Later lifecycle calls forward resume and pause to that DevManager.
 * On destroy the activity drops the skin manager, releases logging and unregisters from EventBus.
 * Each instance carries a random unique id and its creation time as text, and helpers find the
 * first visible support fragment and pass permission requests and checks to PermissionManager.
 */
package com.velnenex.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.oblatia.framework.config.ConfigManager;
import com.velnenex.framework.dev.DevManager;
import com.velnenex.framework.event.EventMessage;
import com.velnenex.framework.permission.PermissionCallback;
import com.velnenex.framework.permission.PermissionManager;
import com.oblatia.framework.skin.SkinManager;
import com.velnenex.framework.watcher.ActivityStackWatcher;
import com.velnenex.sdk.common.log.LogManager;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.velnenex.sdk.wrapper.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 框架Activity的基类
 */

public abstract class FrameworkActivity extends BaseActivity {

    protected static final String TAG = "FrameworkActivity";

    /**
     * Set to this in onCreate, so it is null before that call.
     */
    public Context context;

    // 一个Activity的唯一标识
    // 由getClass().getSimpleName()加Math.random()构成
    protected final String uniqueId;

    {

        // The simple class name followed by a random double, e.g. "MainActivity0.4137...", so two
        // instances of one class almost surely get different ids; nothing here checks that they
        // differ.
        uniqueId = getClass().getSimpleName() + Math.random();
    }

    /** When this page was created, for statistics. */
    private final String pageTime = String.valueOf(System.currentTimeMillis());

    /**
     * 皮肤管理（默认为不切换皮肤）
     */
    protected SkinManager viewFactory;
    /**
     * 获取皮肤管理后，用于自己的LayoutInflater
     */
    protected LayoutInflater myLayoutInflater;

    // 判别,设备,渠道壳的设施
    protected DevManager mMyDEV;

    /** 携带参数 */
    protected Object[] args = null;

    /** 是否注册EventBus */
    protected boolean isHandleEventBus = true;

    /** Whether the UI-state switch asked for EventBus to be set up off the main thread. */
    protected boolean initEventBusAtThread;

    /** 是否响应手势滑动 */
    protected boolean isHandleSwipe = true;

    @Override
    protected Object[] getArgs() {
        // Built once and then reused. It holds a weak reference to this activity, so anyone
        // holding the array does not keep the activity alive, and a second slot that is left null.
        if (args == null) {
            args = new Object[] {
                    new WeakReference<Activity>(this),
                    null};
        }
        return args;
    }

    /**
     * Runs once when the class is loaded, before any instance exists, so the activity-stack
     * watcher is added once rather than once for each activity.
     */
    static // 初始化
    {
        initWatcher();
    }

    static void initWatcher() {
        WatcherManager.getInstance().addWatcher("activity-stack",
                new ActivityStackWatcher());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initMyDEV, which passes context to ConfigManager.
        context = this;
        // dilutions
        initDilutions();
        // 初始化皮肤管理
        initLayoutInflater();

        // Skipped when a subclass has cleared isHandleEventBus before this point, for example in a
        // field initializer. The isRegistered check keeps a repeated call from registering a
        // second time.
        initEventBus();

        // 判别,设备,渠道壳
        initMyDEV();
    }

    private void initMyDEV() {
        // A DevManager that a subclass has already set is kept; otherwise one is created here.
        if (mMyDEV == null) {
            mMyDEV = new DevManager(this);
        }
        ConfigManager cm = ConfigManager.getInstance(context);
        // Enabled only in dev mode, but onResume and onPause forward to it in either case.
        if (cm.isDevMode()) {
            mMyDEV.setEnabled(true);
        } else {
            mMyDEV.setEnabled(false);
        }
    }


    private void initEventBus() {
        if (isHandleEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A hook for an intent delivered to an instance that already exists; the base version does
        // nothing.
        dilutionsNewIntent();
    }

    public void dilutionsNewIntent() {

    }

    private void initDilutions() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 皮肤选择，默认不切换
     */
    protected void switchViewFactory() {
        // The skin manager is fetched only once per activity. A subclass may override this method
        // to choose another one or none.
        if (viewFactory == null) {
            viewFactory = SkinManager.getInstance(this);
        }
    }

    /**
     * 初始化皮肤管理
     */
    protected void initLayoutInflater() {
        switchViewFactory();
        // When there is no skin manager, the platform inflater is used.
        if (viewFactory != null) {
            myLayoutInflater = viewFactory.createLayoutInflater(this);
        } else {
            myLayoutInflater = super.getLayoutInflater();
        }
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        // Falls back to the platform inflater when it is asked for before initLayoutInflater has
        // run in onCreate.
        return myLayoutInflater == null ? super.getLayoutInflater() : myLayoutInflater;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMyDEV is created in onCreate, so this relies on onCreate having run first.
        mMyDEV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMyDEV.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    protected void onDestroy() {
        // The skin manager reference is dropped first. EventBus unregistration comes after
        // super.onDestroy, and any exception it throws is logged rather than thrown.
        viewFactory = null;
        LogManager.release();
        super.onDestroy();
        try {
            if (isHandleEventBus && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取每个Activity的唯一标识
     *
     * @return
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * 获取当前显示的fragment的名字
     *
     * @return
     */
    public String getCurrentVisibleFragmentName() {
        try {
            // Fragments are scanned in the manager's list order and the first visible one wins.
            // Null entries are skipped, and any exception gives null.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments == null) {
                return null;
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag != null && frag.isVisible()) {
                    return frag.getClass().getSimpleName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract TitleBar getTitleBar();

    /**
     * The page's name in statistics: the activity's simple class name.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * When this page was created (milliseconds, as text).
     */
    public String getPageTime() {
        return pageTime;
    }

    /**
     * The first visible fragment, or null.
     */
    public Fragment getCurrentVisibleFragment() {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment frag : fragments) {
                    if (frag != null && frag.isVisible()) {
                        return frag;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


    // 下面都是6.0添加的权限适配
    /**
     * 请求权限
     * @param activity
     * @param permissions 权限数组
     * @param callback 回调
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // The request is made on the activity passed in, which need not be this one.
        PermissionManager.getInstance().requestPermissions(activity, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 判断是否有指定权限
     * @param permission
     * @return
     */
    public boolean hasPermission(String permission) {
        boolean hasBuild = true;
        try {
            // Before API 23 (M) this gives true even when isGranted says no; on later versions it
            // follows isGranted. An exception from isGranted gives false whatever the version.
            hasBuild = PermissionManager.getInstance().isGranted(this, permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
            if (hasBuild) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Receives EventMessage events on the main thread once the activity is registered. The base
     * version ignores them, and subclasses override it.
     */
    public void onEventMainThread(EventMessage emsg) {
    }
}
