/*
 * Static entry points for the library. The start methods set it up at most once per process,
 * guarded by the flag o. Every other method gets the shared instance from w.a(), forwards its
 * arguments unchanged and returns that call's result where there is one. Configuration passed to
 * start is a d, whose builder supplies defaults when the caller gives none.
 */
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bugtags.library.obfuscated.en;
import com.bugtags.library.obfuscated.w;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * 静态入口，调用都转发给 w 的共享实例
 */
public class a_2
{
    /**
     * Three parallel groups of constants follow, each valued 0, 1 and 2, so a value alone does not
     * tell which group it came from.
     */
    public static final int a = 0;
    public static final int b = 1;
    public static final int c = 2;

    public static final int d = 0;
    public static final int e = 1;
    public static final int f = 2;

    public static final int g = 0;
    public static final int h = 1;
    public static final int i = 2;

    /**
     * 用户步骤数目
     */
    public static final String j = "BTGUserStepLogCapacityKey";
    /**
     * 系统控制台日志数目
     */
    public static final String k = "BTGConsoleLogCapacityKey";
    /**
     * 系统控制台日志长度
     */
    public static final String l = "BTGConsoleLogLengthCapacityKey";
    /**
     * 自定义日志数目
     */
    public static final String m = "BTGBugtagsLogCapacityKey";
    /**
     * 网络请求数目
     */
    public static final String n = "BTGNetworkLogCapacityKey";

    // 是否已经启动过，重复启动会被忽略
    private static boolean o = false;

    public static void a(String appKey, Application application, int mode)
    {
        // Builds default options with new d.a_2().a(): sign-in enabled, int setting 3, and the
        // five default log capacities such as network 20.
        a(appKey, application, mode, new d.a_2().a());
    }

    public static void a(String appKey, Application application, int mode, d options) {
        // A second call only logs and returns, so options passed to a later start are ignored.
        if (o) {
            en.d("BUGTAGS: Re-start will be ignored!");
            return;
        }

        // An IOException here is handed to the handler rather than rethrown, and o is still set
        // afterwards, so a start that failed this way is not attempted again by a later call.
        try {
            com.bugtags.library.obfuscated.a_2.a(application, appKey, mode, options);
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.b(e);
        }

        o = true;
    }

    public static void a()
    {
        w.a().c();
    }

    public static void a(String value)
    {
        // The cast picks a(String, InputStream); a bare null would be ambiguous because a(String,
        // String) also exists.
        a(value, (InputStream)null);
    }

    public static void a(String name, InputStream stream)
    {
        w.a().a(name, stream);
    }

    public static void a(Throwable throwable)
    {
        w.a().a(throwable);
    }

    public static void b(String value)
    {
        w.a().a(value);
    }

    public static void a(String key, String value)
    {
        w.a().a(key, value);
    }

    public static void c(String userIdentifier)
    {
        w.a().c(userIdentifier);
    }

    public static void b()
    {
        w.a().d();
    }

    public static void a(boolean enabled)
    {
        w.a().a(enabled);
    }

    public static void b(boolean logEnabled)
    {
        w.a().b(logEnabled);
    }

    public static void c(boolean enabled)
    {
        w.a().c(enabled);
    }


    public static void d(String version)
    {
        w.a().b(version);
    }

    public static void a(int level)
    {
        w.a().a(level);
    }

    public static int c()
    {
        // Returns whatever int the shared instance reports; nothing here checks its range.
        return w.a().e();
    }

    public static void a(b variable)
    {
        w.a().a(variable);
    }

    public static void b(b variable)
    {
        w.a().b(variable);
    }

    public static void d(boolean screenshotEnabled)
    {
        w.a().d(screenshotEnabled);
    }

    public static void a(Activity activity)
    {
        w.a().a(activity);
    }

    public static void b(Activity activity)
    {
        w.a().b(activity);
    }

    public static void a(Activity activity, MotionEvent event) {
        w.a().a(activity, event);
    }

    public static void a(Activity activity, KeyEvent event) {
        w.a().a(activity, event);
    }

    public static void a(Fragment fragment)
    {
        w.a().a(fragment);
    }

    public static void b(Fragment fragment)
    {
        w.a().b(fragment);
    }

    public static void a(GL10 gl) {
        w.a().a(gl);
    }

    public static boolean a(io.bugtags.platform.b plugin)
    {
        // Returns the shared instance's answer for the plugin as is.
        return w.a().a(plugin);
    }

    public static void b(io.bugtags.platform.b plugin)
    {
        w.a().b(plugin);
    }

    public static io.bugtags.platform.a_2 d()
    {
        // Returns the object from w.a().n() without checking it.
        return w.a().n();
    }


    public static void e(boolean debug) {
        w.a().e(debug);
    }

    /**
     * Shorthand that forwards false to e(boolean).
     */
    public static void e(){
        e(false);
    }

}
