/*
 * Static helpers for display metrics and dp/px/sp conversion, user-agent strings, device
 * identifiers, status bar height and the soft keyboard. Device identifiers and system services are
 * fetched through AspectJ aspect entry points (AspectjUtil, AspectJFix). Each such call packs its
 * arguments and a JoinPoint, built from descriptors the static initializer sets up, into a
 * closure, and uses whatever the aspect returns. Results are cached in static fields, where 0, -1,
 * null or blank means not yet read. Only the identity cache is guarded by the class lock. Many
 * methods log a failure and return a fallback value; those that catch Throwable rethrow it
 * unchecked through sneakyThrow.
 */
package com.oblatia.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavolix.sdk.kernel.R;
import com.oblatia.app.aspectj.AspectjUtil;
import com.velnenex.menstrualcycle.ui.aspectj.AspectJFix;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint({"DefaultLocale"})
public class DensityUtils {
    // Slots in the two-entry size array used by getScreenRealHeight, chosen from the current
    // orientation.
    private static final int INDEX_LANDSCAPE = 1;
    private static final int INDEX_PORTRAIT = 0;
    private static final String TAG = "DeviceUtils";
    // Cached result of buildUserAgent; stays null if building failed, so the next call tries
    // again.
    private static String baseUserAgent = null;
    // Density cache shared by getDensity, dpToPx, pxToDp and dpToSp; 0 means it has not been read
    // yet.
    private static float density = 0.0f;
    private static int densityDpi = 0;
    private static String identity = null;
    private static String imsiPrefix = null;
    private static String model = null;
    // -1 means the phone type has not been fetched yet, or the last fetch failed.
    private static int phoneType = -1;
    private static JoinPoint.StaticPart settingsJoinPoint = null;
    private static JoinPoint.StaticPart androidIdJoinPoint = null;
    private static JoinPoint.StaticPart imeiJoinPoint = null;
    private static JoinPoint.StaticPart imsiJoinPoint = null;
    private static JoinPoint.StaticPart deviceInfoMapJoinPoint = null;
    private static JoinPoint.StaticPart windowServiceJoinPoint = null;
    private static JoinPoint.StaticPart hideInputServiceJoinPoint = null;
    private static JoinPoint.StaticPart hideInputForViewServiceJoinPoint = null;
    private static JoinPoint.StaticPart showInputServiceJoinPoint = null;
    private static JoinPoint.StaticPart inputActiveServiceJoinPoint = null;
    private static float scaledDensity = 0.0f;
    private static int statusBarHeight = 0;
    // Starts empty, so the first getUserAgent call builds a value; setUserAgent can replace it at
    // any time.
    private static String userAgent = "";
    private static JoinPoint.StaticPart providersImsiJoinPoint = null;
    private static JoinPoint.StaticPart phoneTypeJoinPoint = null;
    private static JoinPoint.StaticPart phoneServiceJoinPoint = null;
    private static JoinPoint.StaticPart macJoinPoint = null;
    private static JoinPoint.StaticPart uniqueIdImeiJoinPoint = null;
    private static String webUserAgent = null;

    // Builds the static join point descriptors used by the woven aspect calls below.
    private static void initJoinPoints() {
        // Each descriptor records a call kind and the signature of the method being called.
        // Several share the same getDeviceInfo or getSystemService signature but are kept apart,
        // one per calling method, so the aspect receives a distinct join point for each call site.
        Factory factory = new Factory("DeviceUtils.java", DensityUtils.class);
        settingsJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "android.webkit.WebView", "", "", "", "android.webkit.WebSettings"), 134);
        androidIdJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 147);
        providersImsiJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getProvidersIMSI", "com.oblatia.sdk.core.DeviceUtils", "android.content.Context", "mContext", "", "java.lang.String"), 512);
        phoneServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 529);
        phoneTypeJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getPhoneType", "android.telephony.TelephonyManager", "", "", "", "int"), 530);
        macJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 565);
        uniqueIdImeiJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 576);
        imeiJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 176);
        imsiJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 206);
        deviceInfoMapJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("29", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context", "context", "", "java.util.Map"), 254);
        windowServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 346);
        hideInputServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 443);
        hideInputForViewServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 455);
        showInputServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 473);
        inputActiveServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 483);
    }

    // Same value as getImsiPrefix: at most the first three characters of the provider IMSI.
    public static String getShortImsi(Context context) {
        return getImsiPrefix(context);
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    // Builds "release; language-country[; model] Build/id" and substitutes it as the first
    // argument of the web_user_agent string resource, with "" as the second. For example, release
    // 13, locale en_US, model M1 and id AB12 give "13; en-us; M1 Build/AB12". The model is added
    // only when Build.VERSION.CODENAME is "REL". On any exception the WebView user agent is
    // returned instead and nothing is cached, so the next call builds again.
    public static String buildUserAgent(Context context) {
        try {
            if (baseUserAgent == null) {
                Locale locale = Locale.getDefault();
                StringBuffer buffer = new StringBuffer();
                String version = Build.VERSION.RELEASE;
                // An empty release string is replaced by "1.0".
                if (version.length() > 0) {
                    buffer.append(version);
                } else {
                    buffer.append("1.0");
                }
                buffer.append("; ");
                String language = locale.getLanguage();
                if (language != null) {
                    buffer.append(language.toLowerCase());
                    String country = locale.getCountry();
                    if (country != null) {
                        buffer.append("-");
                        buffer.append(country.toLowerCase());
                    }
                } else {
                    buffer.append("en");
                }
                if ("REL".equals(Build.VERSION.CODENAME)) {
                    String model = Build.MODEL;
                    if (model.length() > 0) {
                        buffer.append("; ");
                        buffer.append(model);
                    }
                }
                String id = Build.ID;
                if (id.length() > 0) {
                    buffer.append(" Build/");
                    buffer.append(id);
                }
                baseUserAgent = String.format(context.getResources().getText(R.string.web_user_agent).toString(), new Object[]{buffer, ""});
            }
            return baseUserAgent;
        } catch (Exception e) {
            e.printStackTrace();
            return getWebViewUserAgent(context);
        }
    }

    /** dp to pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Caches the display density after the first successful read. If reading it throws, 480.0f is
    // returned and nothing is cached.
    public static float getDensity(Context context) {
        try {
            if (density == 0.0f) {
                density = context.getResources().getDisplayMetrics().density;
            }
            return density;
        } catch (Exception e) {
            e.printStackTrace();
            return 480.0f;
        }
    }

    public static String getCachedUserAgent() {
        return userAgent;
    }

    // Keeps the first three characters of the value returned through the aspect; a value of three
    // characters or fewer is kept whole. A null result or an exception leaves the cache null, so
    // the next call asks again, while an empty string is cached as is.
    public static String getImsiPrefix(Context context) {
        try {
            if (imsiPrefix == null) {
                JoinPoint joinPoint = Factory.makeJP(providersImsiJoinPoint, null, null, context);
                imsiPrefix = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ProvidersImsiClosure(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(0));
                if (!TextUtils.isEmpty(imsiPrefix) && imsiPrefix.length() > 3) {
                    imsiPrefix = imsiPrefix.substring(0, 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsiPrefix;
    }

    // Caches densityDpi after the first successful read; returns 480 without caching if the read
    // throws.
    public static int getDensityDpi(Context context) {
        try {
            if (densityDpi == 0) {
                densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            }
            return densityDpi;
        } catch (Exception e) {
            e.printStackTrace();
            return 480;
        }
    }

    @Deprecated
    public static void setNoOp(boolean noOp) {
    }

    @Deprecated
    public static String getEmptyString() {
        return "";
    }

    @Deprecated
    public static String getEmptyInfo(Context context) {
        return "";
    }

    // Height of the display metrics in pixels, which can leave out system bars; 800 if the read
    // throws.
    public static int getDisplayHeight(Context context) {
        try {
            return context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 800;
        }
    }

    public static int getScreenWidth(Context context) {
        return getDisplayWidth(context);
    }

    // Width of the display metrics in pixels; 480 if the read throws.
    public static int getDisplayWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 480;
        }
    }

    // On API 17 and up, asks the WindowManager obtained through the aspect for the real display
    // size, which includes system decorations, and returns its height. Below API 17, or when no
    // WindowManager comes back, it uses getDisplayHeight instead. Any Throwable is rethrown
    // unchecked.
    public static int getScreenRealHeight(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                int orientation;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientation = INDEX_PORTRAIT;
                } else {
                    orientation = INDEX_LANDSCAPE;
                }
                // The array is created on each call, so the real size is looked up again every
                // time.
                Point[] realSizes = new Point[2];
                if (realSizes[orientation] == null) {
                    JoinPoint joinPoint = Factory.makeJP(windowServiceJoinPoint, null, context, "window");
                    WindowManager windowManager = (WindowManager) AspectjUtil.aspectOf().location(new WindowServiceClosure(new Object[]{context, "window", joinPoint}).linkClosureAndJoinPoint(16));
                    if (windowManager == null) {
                        return getDisplayHeight(context);
                    }
                    Display d = windowManager.getDefaultDisplay();
                    Point realPoint = new Point();
                    d.getRealSize(realPoint);
                    realSizes[orientation] = realPoint;
                }
                return realSizes[orientation].y;
            }
            return getDisplayHeight(context);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // ScreenUtils.useRealHeight decides between the real display height and the display-metrics
    // height.
    public static int getScreenHeight(Context context) {
        if (ScreenUtils.useRealHeight(context)) {
            return getScreenRealHeight(context);
        }
        return getDisplayHeight(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // false and TimeZone.SHORT ask for the short standard-time name of the default zone.
    // Returns an empty string if that throws.
    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // The context is not used; this returns Build.MODEL directly, without the cache.
    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getModelCached() {
        return getCachedModel();
    }

    public static String getCachedModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    // Builds and stores a value only while the stored one is blank. If building fails, the blank
    // value is returned and the next call tries again.
    public static String getUserAgent(Context context) {
        try {
            if (StringUtils.isBlank(userAgent)) {
                userAgent = buildUserAgent(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    // Creates a throwaway WebView, reads its settings through the AspectJFix aspect, and caches
    // that user-agent string. If creating the view or reading the settings throws, the cache stays
    // null, null is returned, and a later call retries.
    public static String getWebViewUserAgent(Context context) {
        try {
            if (webUserAgent == null) {
                try {
                    WebView webView = new WebView(context);
                    JoinPoint joinPoint = Factory.makeJP(settingsJoinPoint, null, webView);
                    webUserAgent = ((WebSettings) AspectJFix.aspectOf().aroundWebViewGetSettings(new WebViewSettingsClosure(new Object[]{webView, joinPoint}).linkClosureAndJoinPoint(16))).getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return webUserAgent;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Joins MAC and IMEI as mac_imei_quavolix and lower-cases the result. A null IMEI becomes
    // empty; a null MAC shows up as the text "null". For example, MAC "AA:BB" with no IMEI gives
    // "aa:bb__quavolix". Returns "" if the lookup throws.
    public static String getDeviceUniqueId(Context context) {
        try {
            UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.MAC;
            JoinPoint macPoint = Factory.makeJP(macJoinPoint, null, null, context, info);
            String mac = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new MacClosure(new Object[]{context, info, macPoint}).linkClosureAndJoinPoint(0));
            UniqueIdUtils.DEVICES_INFO info2 = UniqueIdUtils.DEVICES_INFO.IMEI;
            JoinPoint imeiPoint = Factory.makeJP(uniqueIdImeiJoinPoint, null, null, context, info2);
            String imei = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new UniqueIdImeiClosure(new Object[]{context, info2, imeiPoint}).linkClosureAndJoinPoint(0));
            if (imei == null) {
                imei = "";
            }
            String temp = mac + "_" + imei + "_quavolix";
            // A string longer than 32 characters is cut to its first 31 characters; shorter
            // strings are kept whole.
            if (temp.length() > 32) {
                temp = temp.substring(0, 31);
            }
            return temp.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Deprecated
    public static int getPhoneType(Context context) throws Throwable {
        try {
            if (phoneType == -1) {
                TelephonyManager manager = (TelephonyManager) AspectjUtil.aspectOf().location(new PhoneServiceClosure(new Object[]{context, "phone", Factory.makeJP(phoneServiceJoinPoint, null, context, "phone")}).linkClosureAndJoinPoint(16));
                JoinPoint joinPoint = Factory.makeJP(phoneTypeJoinPoint, null, manager);
                phoneType = Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new PhoneTypeClosure(new Object[]{manager, joinPoint}).linkClosureAndJoinPoint(16)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneType;
    }

    @Deprecated
    public static String getImsi(Context context) {
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.IMSI;
        JoinPoint joinPoint = Factory.makeJP(imsiJoinPoint, null, null, context, info);
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ImsiClosure(new Object[]{context, info, joinPoint}).linkClosureAndJoinPoint(0));
    }

    @Deprecated
    public static String getImei(Context context) {
        try {
            UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.IMEI;
            JoinPoint joinPoint = Factory.makeJP(imeiJoinPoint, null, null, context, info);
            return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ImeiClosure(new Object[]{context, info, joinPoint}).linkClosureAndJoinPoint(0));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Returns "" if the aspect call throws.
    public static String getAndroidId(Context context) {
        try {
            UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.ANDROID_ID;
            JoinPoint joinPoint = Factory.makeJP(androidIdJoinPoint, null, null, context, info);
            return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new AndroidIdClosure(new Object[]{context, info, joinPoint}).linkClosureAndJoinPoint(0));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Returns an ID that persists across restarts: the "identity_android" entry in the default
    // SharedPreferences, or a new random UUID stored there on first use. The class lock stops two
    // threads from creating different UUIDs for the same process. apply() writes the entry to disk
    // asynchronously.
    public static String getIdentity(Context context) {
        String str;
        synchronized (DensityUtils.class) {
            if (identity == null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                identity = preferences.getString("identity_android", null);
                if (identity == null) {
                    identity = UUID.randomUUID().toString();
                    preferences.edit().putString("identity_android", identity).apply();
                }
            }
            str = identity;
        }
        return str;
    }

    @Deprecated
    public static String getImeiFromMap(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(deviceInfoMapJoinPoint, null, null, context);
            String imei = (String) ((Map) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new DeviceInfoMapClosure(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(0))).get(UniqueIdUtils.DEVICES_INFO.IMEI.name());
            return imei == null ? "" : imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    // Only whether a PackageInfo comes back matters. A
    // package that is not found is logged and reported as false.
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Gives view the height (pixels) and the top and bottom margins (dp) in params, and applies
     * them.
     */
    public static void updateViewHWithMargin(View view, ViewGroup.MarginLayoutParams params, int height, int topMarginDp, int bottomMarginDp, Context context) {
        if (view == null || params == null) {
            return;
        }
        params.height = height;
        params.topMargin = dpToPx(context, topMarginDp);
        params.bottomMargin = dpToPx(context, bottomMarginDp);
        view.setLayoutParams(params);
    }

    /** The platform name sent to web pages and servers. */
    public static String getPlatform() {
        return "android";
    }

    // Uses the cached density and rounds by adding 0.5 before the cast to int. For example, at
    // density 2.75, 10 dp gives 27.5 + 0.5 = 28. For negative input the cast truncates toward
    // zero, so -1.2 px-worth gives 0.
    public static int dpToPx(Context context, float dpValue) {
        if (density == 0.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((density * dpValue) + 0.5f);
    }

    // Inverse of dpToPx with the same rounding: 100 px at density 2.75 gives 36.36 + 0.5, which
    // becomes 36.
    public static int pxToDp(Context context, float pxValue) {
        if (density == 0.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((pxValue / density) + 0.5f);
    }

    // Converts a dp length into the sp value that renders at the same size: dp * density /
    // scaledDensity, rounded. For example, density 2 and scaledDensity 2.5 (font scale 1.25) turn
    // 10 dp into 8. Both factors are read once and then cached for the process.
    public static int dpToSp(Context context, float dpValue) {
        if (scaledDensity == 0.0f) {
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        }
        if (density == 0.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((dpValue * density / scaledDensity) + 0.5f);
    }

    // For example, 14 sp at scaledDensity 2.5 gives 35 + 0.5, which becomes 35. The cached
    // scaledDensity is shared with dpToSp.
    public static int spToPx(Context context, float spValue) {
        if (scaledDensity == 0.0f) {
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        }
        return (int) ((scaledDensity * spValue) + 0.5f);
    }

    // When view is null, the activity's focused view is used instead. If there is none, the
    // resulting exception is caught and logged. Throwables that are not Exceptions are rethrown
    // unchecked.
    public static void hideSoftKeyboard(Activity activity, View view) {
        try {
            try {
                if (view == null) {
                    view = activity.getCurrentFocus();
                }
                ((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputForViewServiceClosure(new Object[]{activity, "input_method", Factory.makeJP(hideInputForViewServiceJoinPoint, null, activity, "input_method")}).linkClosureAndJoinPoint(16))).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Always hides using the activity's currently focused view; any Exception is swallowed without
    // logging.
    public static void hideSoftKeyboardQuietly(Activity activity) {
        try {
            try {
                ((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputServiceClosure(new Object[]{activity, "input_method", Factory.makeJP(hideInputServiceJoinPoint, null, activity, "input_method")}).linkClosureAndJoinPoint(16))).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // Failures are ignored, e.g. when no view has focus.
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Asks the InputMethodManager obtained through the aspect to show the keyboard for view, with
    // no flags. Exceptions are logged, not thrown.
    public static void showSoftKeyboard(Activity activity, View view) {
        try {
            try {
                ((InputMethodManager) AspectjUtil.aspectOf().location(new ShowInputServiceClosure(new Object[]{activity, "input_method", Factory.makeJP(showInputServiceJoinPoint, null, activity, "input_method")}).linkClosureAndJoinPoint(16))).showSoftInput(view, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Returns false if fetching the manager or calling isActive throws an Exception.
    public static boolean isInputMethodActive(Context context) {
        try {
            try {
                return ((InputMethodManager) AspectjUtil.aspectOf().location(new InputActiveServiceClosure(new Object[]{context, "input_method", Factory.makeJP(inputActiveServiceJoinPoint, null, context, "input_method")}).linkClosureAndJoinPoint(16))).isActive();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Returns the cached height once it is nonzero. Otherwise it tries these sources in order: the
    // platform status_bar_height dimen, the top of the decor view's visible frame, the same dimen
    // read by reflection from com.android.internal.R$dimen, and finally 20 dp. The first value
    // above zero is cached and returned.
    public static int getStatusBarHeight(Activity activity) {
        int result = statusBarHeight;
        if (result != 0) {
            return result;
        }
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
            if (result > 0) {
                statusBarHeight = result;
                return result;
            }
        }
        if (result <= 0) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The frame top can be 0 before the window is laid out, which falls through to the
            // next source.
            result = rect.top;
            if (result > 0) {
                statusBarHeight = result;
                return result;
            }
        }
        if (result <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                statusBarHeight = activity.getResources().getDimensionPixelSize(Integer.parseInt(c.getField("status_bar_height").get(c.newInstance()).toString()));
                return statusBarHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, at density 3 the fallback is 20 * 3 + 0.5, which becomes 60 px.
        statusBarHeight = dpToPx(activity, 20.0f);
        return statusBarHeight;
    }

    // Each of the static *Advice methods performs the plain underlying call and ignores its
    // JoinPoint argument.
    static final WebSettings getSettingsAdvice(WebView webView, JoinPoint joinPoint) {
        return webView.getSettings();
    }

    static final String getDeviceInfoAdvice(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    static final String getDeviceInfoAdvice2(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    static final String getDeviceInfoAdvice3(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    static final int getPhoneTypeAdvice(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getPhoneType();
    }

    // Calls getImsi, which itself goes back through the aspect with the IMSI info type.
    static final String getImsiAdvice(Context context, JoinPoint joinPoint) {
        return getImsi(context);
    }

    static final String getDeviceInfoAdvice4(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    static final Map getDeviceInfoMapAdvice(Context context, JoinPoint joinPoint) throws Throwable {
        return UniqueIdUtils.getDeviceInfo(context);
    }

    static final Object getActivityServiceAdvice(Activity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }

    static final Object getActivityServiceAdvice2(Activity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }

    static final Object getContextServiceAdvice(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getActivityServiceAdvice3(Activity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }

    static final Object getContextServiceAdvice2(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getContextServiceAdvice3(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final String getDeviceInfoAdvice5(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    // Rethrows a checked throwable from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Must run before any method builds a JoinPoint, because the descriptors stay null until
        // then.
        initJoinPoints();
    }
}
