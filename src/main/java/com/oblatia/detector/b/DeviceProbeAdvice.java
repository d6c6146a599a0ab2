package com.oblatia.detector.b;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;

/**
 * The original SIM and telephony calls behind the probe closures; the privacy aspect reaches them
 * only through those closures when it lets a call proceed.
 */
public class DeviceProbeAdvice {

    final static Object findTelephonyService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static Object findSimOperatorService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static Object findSimService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static Object findSimCountryService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static String callSimSerialNumber(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getSimSerialNumber();
    }

    final static String callSimOperatorName(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getSimOperatorName();
    }

    final static String callSimCountryIso(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getSimCountryIso();
    }
}
