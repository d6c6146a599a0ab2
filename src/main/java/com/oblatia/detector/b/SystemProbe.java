/*
 * Reads system properties by reflection and tests whether a package is installed by asking the
 * package manager for its installer. EmulatorChecks uses the property reader.
 */
package com.oblatia.detector.b;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * 系统属性检测工具。
 */
public class SystemProbe {

    /** 通过反射获取 Android 系统属性值。 */
    public static String getSystemProperty(Context context, String key) {
        String value = null;
        try {
            ClassLoader cl = context.getClassLoader();
            // The hidden SystemProperties class is loaded through the context's class loader and
            // its static get(String) method is found by signature.
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Class<?>[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = new String(key);
            // Because get is static, the receiver passed to invoke is ignored, and only the key
            // argument matters.
            value = (String) get.invoke(SystemProperties, params);
        } catch (IllegalArgumentException iAE) {
            // IllegalArgumentException passes through unchanged. Any other failure, such as a
            // missing class or method, access refusal, or a null key, becomes a
            // NullPointerException with no message, so callers cannot tell these causes apart.
            throw iAE;
        } catch (Exception e) {
            throw new NullPointerException();
        }
        return value;
    }

    /** 检查指定包是否已安装：查询其安装来源时未抛出异常即视为已安装。 */
    public static boolean hasInstallerPackage(Context context, String targetPkg) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The installer name itself is discarded; only whether the call throws
            // IllegalArgumentException, which the platform raises for an unknown package, decides
            // the result.
            packageManager.getInstallerPackageName(targetPkg);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
