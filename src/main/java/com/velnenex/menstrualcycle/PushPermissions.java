/*
 * Holds the custom permission names used for push messages, push providers and push receiving.
 * Each name is prefixed with the app package, and the class contains only constants.
 */
package com.velnenex.menstrualcycle;

public final class PushPermissions {
    public static final class PushPermission {
        public static final String c2dMessage = "com.velnenex.menstrualcycle.permission.C2D_MESSAGE";
        public static final String processPushMsg = "com.velnenex.menstrualcycle.permission.PROCESS_PUSH_MSG";
        public static final String pushWriteProvider = "com.velnenex.menstrualcycle.permission.PUSH_WRITE_PROVIDER";
        public static final String pushProvider = "com.velnenex.menstrualcycle.permission.PUSH_PROVIDER";
        public static final String mipushReceive = "com.velnenex.menstrualcycle.permission.MIPUSH_RECEIVE";
    }
}
