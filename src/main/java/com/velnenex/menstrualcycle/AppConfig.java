/*
 * Build constants describing a non-debug release build of the product flavor, with version code 36
 * and version name 2.2.5.
 */
package com.velnenex.menstrualcycle;

public final class AppConfig {
    public static final boolean    DEBUG = false;
    public static final String    BUILD_TYPE = "release";
    public static final String    FLAVOR = "product";
    public static final int    VERSION_CODE = 36;
    public static final String    VERSION_NAME = "2.2.5";
    public static final String    PACKAGE_NAME = "com.velnenex.menstrualcycle";
}
