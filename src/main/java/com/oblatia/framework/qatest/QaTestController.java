/*
 * Sends QA-test diagnostics to dedicated endpoints: device package info, statistics parameters and
 * analytics events. A lazily created singleton holds a QaTestStatus whose enabled and reported
 * flags gate the parameter and event paths. Each path also requires the app configuration to
 * report QA-test mode. Network work is handed off as tasks: PostDeviceTask and PostStatsTask go
 * through the controller's submit methods, and ReportEventTask runs through executeSerial. A
 * static initializer builds AspectJ join-point descriptors, so that getWifiSsid can route its
 * getSystemService and getSSID calls through the AspectjUtil aspect using the two closure classes.
 */
package com.oblatia.framework.qatest;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.GaTaskUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.framework.base.FrameworkController;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.statistics.AsyncTaskSerial;
import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.RequestHelper;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QaTestController extends FrameworkController {
    private static final String TAG = "QaTestController";

    public static final String QA_TEST_TYPE = "qatest";
    private static QaTestController instance;

    public static final String QUAVOLIX_SSID = "quavolix";
    public static final String WIRED_SSID = "wiredssid";
    public static final String ANDROID_WIFI_SSID = "AndroidWifi";
    private static JoinPoint.StaticPart getSystemServicePart;
    private static JoinPoint.StaticPart getSsidPart;
    private static String cachedSsid;

    static {
        // The join-point descriptors are built at class load, so they already exist when
        // getWifiSsid runs.
        initJoinPoints();
        cachedSsid = "";
    }

    private QaTestStatus config;

    public QaTestController() {
        // A fresh status has both flags false, so event and parameter reporting stays off until
        // setConfig supplies an enabled status. In product builds, enabled is also set to false
        // here explicitly.
        config = new QaTestStatus();
        try {
            ConfigManager configManager = ConfigManager.getInstance(AppContextProvider.getContext());
            if (configManager.isProduct()) {
                config.enabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Describes the two intercepted call sites, Context.getSystemService(String) and
     * WifiInfo.getSSID(), as static join-point parts for Factory.makeJP to use.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("QaTestController.java", QaTestController.class);
        getSystemServicePart = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 278);
        getSsidPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSSID", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 282);
    }

    // 获取当前连接的wifi名称
    private static String getWifiSsid(Context context) throws Throwable {
        // A null context gives an empty SSID, and so does any Exception raised below.
        if (context == null) {
            return "";
        }
        try {
            // The getSystemService call is packed as a join point together with a
            // GetSystemServiceClosure and passed to the aspect's location method. Its result is
            // cast to WifiManager to read the connection info.
            JoinPoint serviceJoinPoint = Factory.makeJP(getSystemServicePart, null, context, Context.WIFI_SERVICE);
            AspectjUtil serviceAspect = AspectjUtil.aspectOf();
            Object[] serviceState = {context, Context.WIFI_SERVICE, serviceJoinPoint};
            WifiInfo connectionInfo = ((WifiManager) serviceAspect.location(
                    new GetSystemServiceClosure(serviceState).linkClosureAndJoinPoint(16)))
                    .getConnectionInfo();
            // The SSID read also goes through the aspect, via handleGlobalGetDeviceInfo. The order
            // of the state array has to match the order GetSsidClosure unpacks it in.
            JoinPoint ssidJoinPoint = Factory.makeJP(getSsidPart, null, connectionInfo);
            AspectjUtil ssidAspect = AspectjUtil.aspectOf();
            Object[] ssidState = {connectionInfo, ssidJoinPoint};
            return (String) ssidAspect.handleGlobalGetDeviceInfo(
                    new GetSsidClosure(ssidState).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Creates the controller on the first call, and every later call returns that same instance.
     */
    public static QaTestController getInstance() {
        if (instance == null) {
            instance = new QaTestController();
        }
        return instance;
    }

    /**
     * Replaces the whole status object, so flags set on the previous object are dropped. Other
     * methods dereference config without a null check, so the value must not be null.
     */
    public void setConfig(@NonNull QaTestStatus config) {
        this.config = config;
    }

    public void uploadInfo(Context context) {
        // This path checks only the ConfigManager QA-test flag, not config.enabled or
        // config.reported.
        if (!isQaTestEnabled(context)) {
            return;
        }
        submitNetworkTask("uploadInfo", new PostDeviceTask(this, context));
    }

    /**
     * Three gates are checked in order: the status must be enabled, reporting must not already be
     * marked done, and the app configuration must be in QA-test mode. PostStatsTask then adds its
     * fields to the caller's map and posts it.
     */
    public void submitParams(Context context, HashMap params) {
        if (!config.enabled) {
            return;
        }
        if (config.reported) {
            return;
        }
        if (!isQaTestEnabled(context)) {
            return;
        }

        submitSerialNetworkTask(QA_TEST_TYPE, new PostStatsTask(this, params, context));
    }

    public void reportEvent(Context context, HashMap params, EventType type,
                            String path)
    {
        try {
            if (!config.enabled) {
                return;
            }
            // The event is skipped when isReportable(path) is true, which happens once reporting
            // is marked done and the path does not contain "page".
            if (isReportable(path)) {
                return;
            }
            // The copy keeps the task's additions (from-type, from-params and path) out of the
            // caller's map. A null params throws here, and that exception is caught below.
            HashMap<String, Object> p = new HashMap<String, Object>(params);

            if (!isQaTestEnabled(context)) {
                return;
            }

            new ReportEventTask(context, type, p, path).executeSerial();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception from ConfigManager is printed and treated as QA-test mode being off.
     */
    public static boolean isQaTestEnabled(Context context) {
        try {
            return ConfigManager.getInstance(context).isQaTest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * These are the plain call bodies that the closures run when the aspect proceeds.
     */
    static final Object getSystemServiceAround(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final String getSsidAround(WifiInfo info, JoinPoint joinPoint) {
        return info.getSSID();
    }

    /**
     * Example: with reported true, "/home" returns true (the event is skipped) while "/pagelist"
     * returns false. With reported false the result is always false, and a null path then causes
     * no error.
     */
    public boolean isReportable(String path) {
        return (config.reported && !path.contains("page")) ? true : false;
    }

    /**
     * Posts one event. For page events it adds the current from-type and from-params. Fragment
     * events go to the homepage endpoint, and all other events carry the path and go to the BI
     * endpoint.
     */
    private class ReportEventTask extends AsyncTaskSerial<Void, Void, Boolean> {
        private final EventType type;
        private final Context context;
        private final HashMap params;
        private final String path;

        ReportEventTask(Context context, EventType type, HashMap params, String path) {
            this.type = type;
            this.context = context;
            this.params = params;
            this.path = path;
        }

        @Override
        protected Boolean doInBackground(Void... p) {
            try {
                //获取BizHttpProtocol
                BizHttpProtocol protocol = RequestHelper.getHttpProtocol(context);
                //是否是页面事件
                if (GaTaskUtil.isPageEvent(type)) {
                    //获取from-type
                    int from = GaConstant.getFromType();
                    // A from-type of 0 adds neither field.
                    if (from != 0) {
                        params.put("from-type", from);
                        params.put("from-params", GaConstant.getFromParams());
                    }
                }
                if (type.equals(EventType.TYPE_FRAGMENT)) {
                    //上报
                    RequestHelper.postRequest(context, protocol, QaTestUrl.HOMEPAGE_URL, params, null);
                } else {
                    params.put("path", path);
                    RequestHelper.postRequest(context, protocol, QaTestUrl.BI_URL, params, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null whether or not the post succeeded; any failure is only printed.
            return null;
        }
    }


}
