/*
 * Answers whether Wi-Fi or any network is connected, getting the ConnectivityManager through
 * AspectJ around-advice rather than a direct getSystemService call. Each public check builds a
 * join point from a static part made once at class load. It wraps the context, the service name
 * and that join point in a closure and passes the closure to AspectjUtil.location. The closure's
 * run ends in the matching getSystemService helper here, and throwables on this path are rethrown
 * unchanged.
 */
package com.taobao.avplayer.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public
class ConnectivityUtils {

  static final Object getSystemServiceFromActivity(Context context, String name, JoinPoint joinPoint) {
    return context.getSystemService(name);
  }

  static final Object getSystemServiceFromContext(Context context, String name, JoinPoint joinPoint) {
    return context.getSystemService(name);
  }

  static {
    // Runs at class load; the two static-part fields are declared later without initializers, so
    // adding one would overwrite the values set here.
    initStaticParts();
  }


  public static boolean isWifiConnected(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) AspectjUtil
          .aspectOf()
          .location(
              new ConnectivityContextClosure(
                  new Object[] { context, "connectivity", Factory.makeJP(wifiJoinPoint, null, context, "connectivity") }
              ).linkClosureAndJoinPoint(16)
          );

      // A null manager from the advice is treated as no connection.
      if (cm == null) {
        return false;
      }
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();

      // Only the active network counts, so a connected mobile network with Wi-Fi off gives false.
      return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  private static JoinPoint.StaticPart wifiJoinPoint;
  private static JoinPoint.StaticPart locationJoinPoint;

  private static void initStaticParts() {
    Factory factory = new Factory("SourceFile", ConnectivityUtils.class);
    locationJoinPoint = factory.makeSJP("method-call", factory
        .makeMethodSig("401",
            "getSystemService", "android.content.Context", "java.lang.String",
            "arg0", "", "java.lang.Object"), 15);
    wifiJoinPoint = factory.makeSJP("method-call", factory
        .makeMethodSig("401",
            "getSystemService", "android.content.Context", "java.lang.String",
            "arg0", "", "java.lang.Object"), 38);
  }

  public static boolean isNetworkConnected(final Activity activity) {
    try {
      boolean netstate = false;
      // Uses the application context; if it is null the lookup is skipped and the result stays
      // false.
      Context context = activity.getApplicationContext();
      if (context != null) {
        JoinPoint joinPoint = Factory.makeJP(locationJoinPoint, null, context, "connectivity");
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        ConnectivityManager cm = (ConnectivityManager) aspectjUtil.location(new ConnectivityActivityClosure(
            new Object[] { context, "connectivity", joinPoint }).linkClosureAndJoinPoint(16));
        if (cm == null) {
          return false;
        }
        NetworkInfo[] netinfo = cm.getAllNetworkInfo();
        if (netinfo != null && netinfo.length > 0) {
          for (int i = 0; i < netinfo.length; i++) {
            // Any single network in CONNECTED state is enough, and the loop stops at the first
            // one.
            if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
              netstate = true;
              break;
            }
          }
        }
      }
      return netstate;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable from the aspect unchanged, checked or not
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
