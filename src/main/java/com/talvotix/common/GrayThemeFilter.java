/*
 * Grays out each activity's window while the device clock is inside a fixed date window. The flag
 * is worked out once, when the singleton is first built, by initGrayTheme. register adds a
 * lifecycle callback to the application, and each time an activity resumes, its decor view goes to
 * grayForView, which applies a zero-saturation color filter on a hardware layer. unRegister
 * removes that same callback object.
 */
package com.talvotix.common;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.library.util.CollectionUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @功能描述 灰色主题
 */
public class GrayThemeFilter {
    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * reference before the constructor, and thus initGrayTheme, has finished.
     */
    private volatile static GrayThemeFilter mInstance;
    private boolean isGray = false;// 是否灰化 默认:否

    private GrayThemeFilter() {
        // The gray decision is read from the clock only once, at the first getInstance call. It
        // changes later only if initGrayTheme is called again.
        initGrayTheme();
    }

    public static GrayThemeFilter getInstance() {
        if (mInstance == null) {
            synchronized (GrayThemeFilter.class) {
                if (mInstance == null) {
                    mInstance = new GrayThemeFilter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是为启动页面
     *
     * @param activity activity
     * @return
     */
    private boolean isLaunchActivity(Activity activity) {
        if (activity == null)
            return false;
        try {
            String activityName = activity.getClass().getSimpleName();
            if (!CollectionUtil.isNotEmpty(activityName)) {
                return false;
            }

            if ("SplashActivity".equals(activityName)
                    || "MainActivity".equals(activityName)
                    || "HomeCategoryActivity".equals(activityName)
            ) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置灰色主题
     *
     * @param view
     */
    public void grayForView(View view) {
        try {
            // When not gray, or when the view is null, nothing is touched. Any exception from the
            // layer call is printed and swallowed, so it never reaches the resume callback.
            if (isGray()) {
                if (view == null)
                    return;
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns every pixel into its gray level. For example, pure red
                // (255,0,0) becomes about (54,54,54) under the luminance weights ColorMatrix uses.
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                // Putting the filtered paint on a hardware layer applies it to everything the view
                // draws, children included. That is why passing the decor view grays the whole
                // window.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化灰化主题 计算现在时间是否在2020-05-01 00:00:00到2020-05-06 00:00:00之间
     */
    public void initGrayTheme() {
        try {
            // The pattern is parsed in the device's default time zone, so the window boundaries
            // are local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = sdf.parse("2020-05-01 00:00:00");
            Date endDate = sdf.parse("2020-05-06 00:00:00");
            Calendar cal = Calendar.getInstance(); //取当前日期
            // Both ends are inclusive: a clock exactly at the start or end instant still counts as
            // gray.
            if (cal.getTimeInMillis() >= startDate.getTime() && cal.getTimeInMillis() <= endDate.getTime()) {
                isGray = true;
            } else {
                isGray = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isGray = false;
        }
    }

    public boolean isGray() {
        return isGray;
    }

    /**
     * Only onActivityResumed does any work, so the filter is applied again each time an activity
     * returns to the foreground. Keeping the callback in one field lets unRegister remove the
     * exact object that register added.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            //立刻灰化
            grayForView(activity.getWindow().getDecorView());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 注册页面生命周期监听
     */
    public void register() {
        AppContextProvider.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unRegister() {
        AppContextProvider.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private boolean isSimpleMode() {
        return true;
    }

}
