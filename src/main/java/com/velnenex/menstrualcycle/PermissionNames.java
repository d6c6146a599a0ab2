/*
 * Push permission names, each made by adding a fixed suffix to the package name from AppInfo, so
 * they follow any change to that name.
 */
package com.velnenex.menstrualcycle;

public final class PermissionNames {

    public static final class PushPermissions {
        public static final String C2D_MESSAGE_PERMISSION = AppInfo.PACKAGE_NAME + ".permission.C2D_MESSAGE";

        public static final String JPUSH_MESSAGE_PERMISSION = AppInfo.PACKAGE_NAME + ".permission.JPUSH_MESSAGE";

        public static final String MIPUSH_RECEIVE_PERMISSION = AppInfo.PACKAGE_NAME + ".permission.MIPUSH_RECEIVE";
    }
}
