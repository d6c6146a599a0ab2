/*
 * Serves as the Tinker application-like base for the app. The constructor publishes the
 * Application in static fields and initializes FrameworkApplicationHelper, and the lifecycle calls
 * onBaseContextAttached and onCreate then forward to that helper. onCreate passes the usopp list
 * to the helper and runs initConf only when the helper returns true, while subclasses supply the
 * start intent. A separate static path creates an empty marker file in the app files directory,
 * named after the SHA1 of the classes2.dex entry, and caches that hash in memory and in
 * preferences.
 */
package com.oblatia.framework.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.oblatia.framework.config.ConfigSwitch;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.preference.PreferenceUtil;
import com.oblatia.framework.util.AnonymityUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FrameworkApplicationTinker extends DefaultApplicationLike {

    private static String dexSha1;
    protected static Application application;
    protected ConfigSwitch config;

    public FrameworkApplicationTinker(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent
    ) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // Stored statically so that getAppContext and other static helpers can reach the
        // Application without an instance.
        FrameworkApplicationTinker.application = application;
        FrameworkApplication.setApplication(application);
        FrameworkApplicationHelper.getInstance().init(application);

    }

    protected abstract Intent getStartIntent();

    /**
     * Needs application to be set by the constructor or by setApplication first; otherwise
     * application is null and this throws NullPointerException.
     */
    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    /**
     * 创建以 dex 的 SHA1 命名的标记文件
     */
    public static void createDexMarkFile(Context context) {
        // Does nothing when the marker already exists. An IOException while creating it is
        // swallowed, so callers get no signal that the file is absent.
        File file = getDexMarkFile(context);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 获取 classes2.dex 的 SHA1，优先读取缓存
     */
    private static String getDexSha1(Context context) {
        // Checks memory, then the "DexSha1" preference, and computes the hash from the entry only
        // when both are empty. The computed value is saved, so later launches reuse it.
        if (dexSha1 == null) {
            dexSha1 = PreferenceUtil.getString("DexSha1", context);
            if (dexSha1 == null || dexSha1.equals("")) {
                dexSha1 = AnonymityUtil.getEntrySha1(context, "classes2.dex");
                PreferenceUtil.saveString("DexSha1", dexSha1, context);
            }
        }
        return dexSha1;
    }

    @NonNull
    private static File getDexMarkFile(Context context) {
        String fileName = Uri.encode(getDexSha1(context));
        return new File(context.getFilesDir() + "/" + fileName);
    }

    /**
     * 获取白名单名单列表
     */
    private List<String> usoppList = new ArrayList<String>();

    protected List<String> getUsoppList() {
        return usoppList;
    }


    @Deprecated
    protected void initConf() {
        initConfigSwitch();
    }

    /**
     * 初始化配置开关
     */
    @Deprecated
    protected void initConfigSwitch() {
        config = new ConfigSwitch(6);
    }


    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        FrameworkApplicationHelper.getInstance().onBaseContextAttached(base, getStartIntent(), this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A false result from the helper stops onCreate here, skipping initConf.
        if (!FrameworkApplicationHelper.getInstance().onCreate(getUsoppList())) {
            return;
        }

        initConf();
    }


    /**
     * 设置application
     *
     * @param app
     */
    public static void setApplication(Application app) {
        application = app;
    }

    private boolean isTopActivityInSelf(Context context) throws Throwable {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 获取最近启动任务信息：
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && !taskList.isEmpty()) {
                PackageInfo mInfo = PackageUtil.getPackageInfo(context);
                ComponentName cn = taskList.get(0).topActivity;
                if (StringUtils.isEqual(cn.getPackageName(), mInfo.packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 配置中心开关的判断
     *
     * @return
     */
    public boolean isConfigSwitchOn() {
        return FrameworkApplicationHelper.getInstance().isConfigSwitchOn();
    }

    public boolean isEnabled() {
        return true;
    }

    public String getConfigValue(Context context) {
        return FrameworkApplicationHelper.getInstance().getConfigValue(context);
    }

    public void refreshConfig() {
        FrameworkApplicationHelper.getInstance().refreshConfig();
    }

}
