/*
 * Keeps the counters and timestamps around permission prompts as static accessors over one named
 * store obtained from SettingsManager. Getters read through SettingsManager and return 0 when a
 * key is absent, and setters write through the store's put methods. Most methods take a Context
 * they do not use. Keys are fixed strings, except the new-UI timestamps, which get a style number
 * appended.
 */
package com.oblatia.message.permission;

import android.content.Context;

import com.oblatia.app.common.util.SettingsManager;
import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.framework.storage.SharedPrefUtil;

public class PermissionPrefUtil {

    protected static final int HOME_FIST_SHOW_TIMES = 2;
    private static final String SpName = "PermissionPrefUtil_Name";
    private static final String HOME_TIMES = "PermissionPrefUtil_HOME_TIMES";
    private static final String HOME_SHOW_TIME = "PermissionPrefUtil_HOME_SHOW_TIME";
    private static final String OTHER_SHOW_TIME = "PermissionPrefUtil_OTHER_SHOW_TIME";
    private static final String IMAGE_TEXT_DAY = "PermissionPrefUtil_IMAGE_TEXT_DAY";
    private static final String IMAGE_TEXT_TIME = "PermissionPrefUtil_IMAGE_TEXT_TIME";
    private static final String AAPSTART_TIMES = "PermissionPrefUtil_AAPSTART_TIMES";
    private static final String MESSAGE_NOTIFINATION = "PermissionPrefUtil_MESSAGE_NOTIFINATION ";
    private static final String NEW_DIALOG = "PermissionPrefUtil_NEW_DIALOG";//新UI弹框

    /**
     * Fetched on every call rather than cached, so each accessor goes through SettingsManager with
     * the same store name.
     */
    private static NamedPrefStore getSharedPreferences() {
        return SettingsManager.getInstance().getPrefStore(SpName);
    }

    /**
     * 获取首页显示时间戳
     */
    protected static long getHomeShowTime(Context mContext) {
        // Returns 0 when no time has been saved yet.
        return SettingsManager.getLong(getSharedPreferences(), HOME_SHOW_TIME, 0l);
    }

    /**
     * 保存首页显示时间戳
     */
    protected static void saveHomeShowTime(Context mContext, long homeTimes) {
        getSharedPreferences().putLong(HOME_SHOW_TIME, homeTimes);
    }

    /**
     * 获取首页显示次数
     */
    protected static int getHomeTimes(Context mContext) {
        return SettingsManager.getInt(getSharedPreferences(), HOME_TIMES, 0);
    }

    /**
     * 获取其它界面显示时间戳
     */
    protected static long getOtherShowTime(Context mContext) {
        return SettingsManager.getLong(getSharedPreferences(), OTHER_SHOW_TIME, 0l);
    }

    /**
     * 保存其它界面显示时间戳
     */
    protected static void saveOtherShowTime(Context mContext, long time) {
        // Unlike the other setters, this one writes through SharedPrefUtil with the given Context
        // instead of through the named store.
        SharedPrefUtil.putLong(OTHER_SHOW_TIME, mContext, time);
    }

    /**
     * 获取图文弹框显示时间戳
     */
    protected static long getImageTextTime(Context mContext) {
        return SettingsManager.getLong(getSharedPreferences(), IMAGE_TEXT_TIME, 0l);
    }

    /**
     * 获取图文弹框显示的天数
     */
    protected static int getImageTextDay(Context mContext) {
        return SettingsManager.getInt(getSharedPreferences(), IMAGE_TEXT_DAY, 0);
    }

    /**
     * 保存图文弹框显示的是第几天
     */
    protected static void saveImageTextDay(Context mContext, int day) {
        getSharedPreferences().putInt(IMAGE_TEXT_DAY, day);
    }

    /**
     * 保存图文弹框显示时间戳
     */
    protected static void saveImageTextTime(Context mContext, long time) {
        getSharedPreferences().putLong(IMAGE_TEXT_TIME, time);
    }

    /**
     * 保存进入home次数
     */
    protected static void saveHomeTimes(Context mContext, int count) {
        getSharedPreferences().putInt(HOME_TIMES, count);
    }

    /**
     * APP启动次数
     */
    protected static int getAppStartTimes(Context mContext) {
        return SettingsManager.getInt(getSharedPreferences(), AAPSTART_TIMES, 0);
    }

    /**
     * APP启动次数加一
     */
    protected static void saveAppStartTimes(Context mContext) {
        // Reads the stored count, then writes it back plus one: a stored 4 becomes 5, and a
        // missing key reads as 0, so the first call saves 1.
        int count = getAppStartTimes(mContext);
        getSharedPreferences().putInt(AAPSTART_TIMES, ++count);
    }

    /**
     * 保存APP启动次数
     */
    protected static void saveAppStartTimes(Context mContext, int count) {
        // Overwrites the stored count outright instead of adding to it.
        getSharedPreferences().putInt(AAPSTART_TIMES, count);
    }


    /**
     * 获取消息通知时间
     */
    public static long getMessageNotificationTime() {
        return SettingsManager.getLong(getSharedPreferences(), MESSAGE_NOTIFINATION, 0l);
    }

    /**
     * 保存消息通知时间
     */
    public static void saveMessageNotificationTime(long time) {
        getSharedPreferences().putLong(MESSAGE_NOTIFINATION, time);
    }

    /**
     * 新UI获取时间
     */
    protected static long getNewDialogTime(Context mContext, int styleType) {
        // Each style number gets its own key: style 1 reads NEW_DIALOG with 1 appended, so styles
        // keep separate timestamps, and 0 means none has been saved.
        return SettingsManager.getLong(getSharedPreferences(), NEW_DIALOG+styleType, 0l);
    }

    /**
     * 保存新UI时间
     */
    protected static void saveNewDialogTime(Context mContext, int styleType,long time) {
        // Must be given the same styleType used with getNewDialogTime, because the number is part
        // of the key.
        getSharedPreferences().putLong(NEW_DIALOG+styleType, time);
    }

}
