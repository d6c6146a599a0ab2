/*
 * Statistics helpers where the event and user-binding methods are empty and the session id is
 * always an empty string. The app key comes from CommonUtil, the device id from DeviceInfo, and
 * the Wi-Fi MAC from DeviceInfo.
 */
package com.talvotix.utils;

import android.content.Context;

import com.talvotix.utils.cobub.CommonUtil;
import com.talvotix.utils.cobub.DeviceInfo;

/**
 * 统计相关接口，事件上报为空实现
 *
 */
public class UmsAgentUtil {

    public static String getSessionId(Context context) {
        return "";
    }

    public static String getAppKey() {
        return CommonUtil.getAppKey();
    }

    public static void onEvent(Context context,String apno){
    }

    public static void onEvent(Context context,String apno,String label){
    }

    public static void onEvent(Context context,String apno,String label,int val){
    }
    public static String getDeviceInfo() {
        try
        {
            return DeviceInfo.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when DeviceInfo.getDeviceId throws; the id then comes from Session instead.
        return Session.getInstance().getDeviceId();
    }

    public static String getMac() {
        return DeviceInfo.getWifiMac();
    }

    public static void bindUserId(Context context) {
    }
}
