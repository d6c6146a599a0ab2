/*
 * Build constants for the app: package name, release build type, product flavor, version 1.4.4
 * with code 22, and debug turned off.
 */
package com.velnenex.menstrualcycle;

public final class AppInfo {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.velnenex.menstrualcycle";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";

    public static final int VERSION_CODE = 22;
    public static final String VERSION_NAME = "1.4.4";
}
