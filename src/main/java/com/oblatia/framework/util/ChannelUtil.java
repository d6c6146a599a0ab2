/*
 * Works out the app's distribution channel and builds the base64 "statinfo" string that carries
 * device, app, page and channel fields. getChannel looks in a memory cache, then preferences saved
 * under the current versionCode, then a META-INF entry in the installed apk, and finally the
 * override value; getChannelId and the statinfo "channelid" field use a shortened form of it.
 * getStatisticInfo fills a shared device-field cache once, adds the fields that change on every
 * call, and then passes the JSON through the legacy, params, list and StatInfoInterceptor hooks in
 * that order before encoding it. Page names come from the activity watcher and the page-name
 * override.
 */
package com.oblatia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.oblatia.framework.context.AppContextProvider;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.velnenex.framework.base.FrameworkActivity;
import com.velnenex.framework.base.FrameworkFragment;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.devicedns.DeviceDnsController;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UniqueIdUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道信息工具类
 */
public class ChannelUtil {
    private static final String TAG = "ChannelUtil";
    /**
     * The same key names the saved preference and is the prefix of the META-INF entry name that
     * readChannelFromApk looks for.
     */
    private static final String KEY_CHANNEL = "cztchannel";
    /**
     * Holds the versionCode that was current when the channel was saved, so getSavedChannel can
     * ignore a channel stored by a different build.
     */
    private static final String KEY_CHANNEL_VERSION = "cztchannel_version";
    /**
     * Memory cache of the channel; outside debug, once it is non-empty getChannel returns it
     * without reading preferences or the apk again.
     */
    private static String channel;
    /**
     * Set by setOverrideChannel; it is the only answer getChannel gives in debug, and the last
     * fallback otherwise.
     */
    private static String overrideChannel;
    private static final String HARMONY = "harmony";

    /**
     * Null means the address has not been read yet; after a failure it becomes an empty string,
     * which getUmengMac then returns without reading again.
     */
    private static String macAddress;
    /**
     * If set, it may rewrite or replace the statinfo result, and when isEnabled is false
     * sanitizeStatInfo leaves its input untouched.
     */
    private static StatInfoInterceptor statInfoInterceptor;
    private static ParamsInterceptor paramsInterceptor;
    /**
     * @deprecated 这个类型的拦截器已废弃
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    private static IStatInfoInterceptor legacyInterceptor;
    /**
     * When non-null, getPageName returns this instead of the name chosen from the app type.
     */
    private static String pageNameOverride;
    /**
     * Added to statinfo as "apkbits" only when StringUtils.isNull does not hold for it.
     */
    private static String apkBits = "";
    // statinfo 中设备相关字段的缓存
    private static Map<String, Object> statInfoCache = new ConcurrentHashMap<>();
    // 缓存填充失败时置为 true，下次重新获取
    private static boolean needRefresh = false;
    /**
     * addInterceptor skips duplicates and removeInterceptor removes by equality, so each
     * interceptor runs at most once per statinfo build.
     */
    private static List<IStatInfoInterceptor> interceptors = Collections.synchronizedList(new ArrayList<IStatInfoInterceptor>());
    /**
     * Stored and returned as given; nothing in this class sets it apart from setLastPageTime.
     */
    private static String lastPageTime = "";

    /**
     * 获取 apk 位数标识，可能为空
     *
     * @return
     */
    public static String getApkBits() {
        return apkBits;
    }


    /**
     * Returns the first non-empty value from the memory cache, the version-checked preferences and
     * the apk entry, falling back to overrideChannel; values found in the apk or the override are
     * saved for later runs.
     */
    public static String getChannel(Context context) {
        // In debug the override is returned as is, even when it is null, and the cache,
        // preferences and apk are all bypassed.
        if (ConfigManager.getInstance(context).isDebug()) {
            return overrideChannel;
        }
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 看是否有缓存
        channel = getSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 读apk
        channel = readChannelFromApk(context, KEY_CHANNEL);
        // An apk value is written back together with the current versionCode, so the next cold
        // start finds it in preferences without opening the apk.
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }
        // Reached only when the apk gave nothing; the override value is saved only if it is
        // non-empty, so an empty fallback is looked up again on the next call.
        if (StringUtils.isNull(channel)) {
            channel = overrideChannel;
            if (!TextUtils.isEmpty(channel)) {
                saveChannel(context, channel);
            }
        }

        return channel;

    }

    public static void setApkBits(String apkbits) {
        apkBits = apkbits;
    }

    public static void setOverrideChannel(String orgChannel) {
        overrideChannel = orgChannel;
    }

    public static void saveChannel(Context context, String channel) {
        // Uses commit, which writes synchronously and blocks, so the saved value and its
        // versionCode are on disk before the method returns.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CHANNEL, channel);
        editor.putInt(KEY_CHANNEL_VERSION, getVersionCode(context));
        editor.commit();
    }

    /**
     * 获取设备唯一标识：依次尝试 IMEI、设备号、OpenUDID
     */
    private static String getOnlyKey(Context context) {
        // Any exception from the identifier lookups makes the key an empty string rather than a
        // partial result.
        try {
            String imei = UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
            if (!StringUtils.isNull(imei)) {
                return imei;
            }
            String deviceId = DeviceUtils.getDeviceId(context);
            if (!StringUtils.isNull(deviceId)) {
                return deviceId;
            }
            return DeviceUtils.getOpenUDID(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @NonNull
    private static String getShortChannel(String channel) {
        // Only channels longer than ten characters are cut: characters 7 to 10 are kept, then up
        // to three leading zeros are dropped, e.g. "abcdefg0012" gives "0012", then "012", then
        // "12"; shorter channels are returned whole.
        if (channel.length() > 10) {
            // 截取第7位至第10位
            channel = channel.substring(7, 11);
            if (channel.startsWith("0")) {
                // 去掉开头的0
                channel = channel.substring(1, 4);
                if (channel.startsWith("0")) {
                    channel = channel.substring(1, 3);
                    if (channel.startsWith("0")) {
                        channel = channel.substring(1, 2);
                    }
                }
            }

        }

        return channel;
    }

    private static int getVersionCode(Context context) {
        // -1 marks a failed package lookup; getSavedChannel treats it as having no usable saved
        // channel.
        int vercode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            vercode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vercode;
    }

    /**
     * @deprecated 这个类型的拦截器已废弃
     */
    @Deprecated
    public static IStatInfoInterceptor getLegacyInterceptor() {
        return legacyInterceptor;
    }

    public static boolean isHarmonyOs() {
        try {
            // The class and its getOsBrand method are reached only through reflection, so on
            // devices without them the exception path returns false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            System.out.println("classLoader: " + classLoader);
            // The brand is checked only when the class came from a loader with no parent, so a
            // class of that name bundled in the app's own loader, which has a parent, does not
            // count.
            if (classLoader != null && classLoader.getParent() == null) {
                // getOsBrand is invoked as a static method, with the Class object as the receiver;
                // the result must equal HARMONY exactly.
                return HARMONY.equals(getOsBrand.invoke(buildExClass));
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 读取网卡 MAC 地址，结果会缓存
     */
    private static String getUmengMac() {
        try {
            // A cached empty string from an earlier failure is also returned here; only null
            // triggers a read.
            if (macAddress != null) {
                return macAddress;
            }
            FileReader fileReader;
            try {
                fileReader = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                // The eth0 file is tried only when the wlan0 file does not exist; if both are
                // missing, the outer catch caches an empty string.
                fileReader = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader reader = null;
            String address = null;
            try {
                reader = new BufferedReader(fileReader, 1024);
                address = reader.readLine();
            } catch (IOException e) {
            } finally {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If readLine returned null for an empty file, the cache stays null and the next call
            // reads the files again.
            macAddress = address;
            return address;
        } catch (Exception e) {
            LogUtils.e(TAG, "getUmengMac异常");
            macAddress = "";
            return "";
        }
    }

    /**
     * 获取截取后的渠道号，没有渠道时返回 "30"
     */
    public static String getChannelId(Context context) {
        // A missing channel gives "30"; otherwise the cut form from getShortChannel is used, so it
        // depends on the debug rule in getChannel.
        String channel = getChannel(context);
        if (!StringUtils.isEmpty(channel)) {
            return getShortChannel(channel);
        }
        return "30";
    }

    /** The "source" value of requests and pages: the short channel id (getChannelId). */
    public static String getSource() {
        return getChannelId(AppContextProvider.getContext());
    }

    /** The "myclient" value of requests and pages: the channel, empty when there is none. */
    public static String getMyClient(Context context) {
        String channel = getChannel(context);
        return channel == null ? "" : channel;
    }

    /** The "myclient" value, as getMyClient. */
    public static String getClientId(Context context) {
        return getMyClient(context);
    }

    /** The "bundleid" value: the app's package name. */
    public static String getBundleId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Sets the channel in memory only; it is not saved.
     */
    public static void setChannel(String channel) {
        ChannelUtil.channel = channel;
    }

    public static void setChannel(Context context, String channel) {
        // Unlike setChannel(String), this also saves the value with the current versionCode, so it
        // survives restarts until the app version changes.
        ChannelUtil.channel = channel;
        saveChannel(context, ChannelUtil.channel);
    }

    /**
     * 从 apk 的 META-INF 目录中读取渠道文件名，取第一个 '_' 之后的部分
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        // An empty result means no matching entry, a missing entry suffix or an unreadable apk.
        String result = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = "META-INF/" + channelKey;
        String entryName = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Only the first entry whose name starts with the prefix is used, in the zip's own
                // entry order.
                if (name.startsWith(prefix)) {
                    entryName = name;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything after the first underscore is the channel, e.g. "META-INF/cztchannel_abc_1"
        // splits into three parts and yields "abc_1"; a name without an underscore, or the empty
        // name when nothing matched, gives a single part and the empty result.
        String[] split = entryName.split("_");
        return split != null && split.length >= 2 ? entryName.substring(split[0].length() + 1) : result;
    }

    /**
     * 获取 statinfo:旧版
     *
     * @param context
     * @return
     * @deprecated 这个方法是旧版
     */
    @Deprecated
    public static String getStatInfoV1(Context context) {
        // The v1 form always includes the source, channelid and v fields, because isV2 is false
        // and no url is checked.
        return getStatisticInfo(context, false);
    }

    /**
     * 上一个页面与当前页面的名称
     *
     * @return
     */
    public static synchronized String getPageChannelPair() {
        // Each side is read on its own, so a failure on one side leaves that side empty without
        // losing the other.
        try {
            String prePage = "";
            try {
                // Index 1 of the watcher is used for the side before the arrow and index 0 for the
                // side after it, both named with the class appended.
                prePage = getPageIdentifier(ActivityWatcherManager.getInstance().getActivityWatcher().getActivity(1), true);
            } catch (Exception e1) {
            }

            String curPage = "";
            try {
                curPage = getPageIdentifier(ActivityWatcherManager.getInstance().getActivityWatcher().getActivity(0), true);
            } catch (Exception e1) {
            }

            // E.g. with no earlier page and a visible fragment "FeedFragment" in "MainActivity",
            // the result is "->FeedFragment:MainActivity".
            return prePage + "->" + curPage;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    @Deprecated
    public static String padChannel(Context context, String channel) {
        // Left-pads a one- or two-character channel with zeros to three characters, e.g. "7"
        // becomes "007"; any other length except three gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (channel.length() == 1) {
            sb.append("00");
            sb.append(channel);
        } else if (channel.length() == 2) {
            sb.append("0");
            sb.append(channel);
        } else if (channel.length() == 3) {
            sb.append(channel);
        }
        return sb.toString();
    }

    /**
     * @deprecated 这个类型的拦截器已废弃
     */
    @Deprecated
    public static void setLegacyInterceptor(IStatInfoInterceptor interceptor) {
        ChannelUtil.legacyInterceptor = interceptor;
    }

    /**
     * 读取缓存的渠道号，只有版本号一致时才有效
     */
    private static String getSavedChannel(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // A failed package lookup disables the cache, since no saved version can be matched
        // against it.
        if (versionCode == -1) {
            return "";
        }
        int savedVersionCode = prefs.getInt(KEY_CHANNEL_VERSION, -1);
        if (savedVersionCode == -1) {
            return "";
        }
        // After an app update the versionCode changes, so the saved channel is ignored and
        // getChannel reads the new apk again.
        if (versionCode != savedVersionCode) {
            return "";
        }
        return prefs.getString(KEY_CHANNEL, "");
    }

    /**
     * 获取当前页面名称
     *
     * @deprecated
     */
    @Deprecated
    public static String getCurrentPageName() {
        return ActivityWatcherManager.getInstance().getActivityWatcher().getCurrentPageName();
    }

    public static void setPageNameOverride(String pageNameOverride) {
        ChannelUtil.pageNameOverride = pageNameOverride;
    }

    /**
     * 获取页面产生的时间
     */
    public static String getCurrentPageTime() {

        // The page time is the current time in milliseconds when there is no top activity or it is
        // not a FrameworkActivity.
        Activity activity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
        if (activity == null) {
            return System.currentTimeMillis() + "";
        }

        if (activity instanceof FrameworkActivity) {


            FrameworkActivity frameworkActivity = (FrameworkActivity) activity;

            // 主页面取当前可见 Fragment 的时间
            if (TextUtils.equals(activity.getClass().getSimpleName(), getPageName())) {
                // Only a visible FrameworkFragment supplies its own time; with no fragment or
                // another fragment type, the activity's time is used.
                Fragment fragment = frameworkActivity.getCurrentVisibleFragment();
                if (fragment != null && fragment instanceof FrameworkFragment) {
                    return ((FrameworkFragment) fragment).getPageTime();
                }
            }
            return frameworkActivity.getPageTime();
        }
        return System.currentTimeMillis() + "";
    }

    /**
     * A page reported under another name in statistics: the page's own name, and the name it is
     * reported under.
     */
    private static volatile String originalPageName;
    private static volatile String replacementPageName;

    public static void setPageNameReplacement(String original, String replacement) {
        originalPageName = original;
        replacementPageName = replacement;
    }

    public static String getOriginalPageName() {
        return originalPageName;
    }

    public static String getReplacementPageName() {
        return replacementPageName;
    }

    public static void setLastPageTime(String lastPageTime) {
        ChannelUtil.lastPageTime = lastPageTime;
    }

    public static String getLastPageTime() {
        return lastPageTime;
    }

    /**
     * 获取本应用主页面的名称
     */
    public static String getPageName() {
        // The override is read once into a local, so a concurrent setPageNameOverride cannot make
        // the null check and the return see different values.
        String override = pageNameOverride;
        if (override != null) {
            return override;
        }
        if (AppEnvironment.isPeriodApp()) {
            return "SeeyouActivity";
        }
        else if (AppEnvironment.isPregnancyApp() || AppEnvironment.isParentingApp() || AppEnvironment.isTeenApp() || AppEnvironment.isToolApp()) {
            return "MainActivity";
        } else if (AppEnvironment.isCommunityApp()) {
            return "HomeActivity";
        }

        // Returned for any app type not matched above, when no override is set.
        return "unknow";
    }

    /**
     * Unwraps a single level only: if the base context is itself a wrapper and not an Activity,
     * the result is null.
     */
    private static Activity getHostActivity(ContextWrapper contextWrapper) {
        if (contextWrapper == null) {
            return null;
        }

        Context context = contextWrapper.getBaseContext();
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    public static String getCurrentActivityName() {
        try {
            Activity activity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
            if (activity != null) {
                return activity.getClass().getSimpleName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 参数是上下文的时候, 需要判断出是属于 Activity, Fragment, 还是 Wrapper
     *
     * @param context           所有的上下文
     * @param shouldAppendClass 是否需要带上类名
     * @return 宿主 Activity 或者 Fragment 的名字(如果有的话)
     */
    public static String getPageIdentifier(Context context, boolean shouldAppendClass) {
        // A FrameworkActivity yields its visible fragment's name, an Activity yields its simple
        // class name, and a ContextWrapper is resolved to its host activity; any other context, or
        // any exception, gives an empty string.
        if (context == null) {
            return "";
        }

        try {
            // 最后传递到 App 的字符串
            String result = "";
            if (context instanceof FrameworkActivity) {
                String className = context.getClass().getSimpleName();
                FrameworkActivity activity = (FrameworkActivity) context;
                String fragmentName = activity.getCurrentVisibleFragmentName();
                // 有 Fragment 那么我们就将他们用 ':' 穿起来
                if (!StringUtils.isEmpty(fragmentName)) {
                    // E.g. a visible fragment "FeedFragment" in "MainActivity" gives
                    // "FeedFragment:MainActivity" when the class is appended and "FeedFragment"
                    // when it is not.
                    result = shouldAppendClass ? fragmentName + ':' + className : fragmentName;
                } else {
                    result = className;
                }
            } else if (context instanceof Activity) {
                result = context.getClass().getSimpleName();
            } else if (context instanceof ContextWrapper) {
                Activity activity = getHostActivity((ContextWrapper) context);
                if (activity != null) {
                    // The recursive call sees an Activity, so it can only take one of the two
                    // Activity branches and never recurses again.
                    result = getPageIdentifier(activity, shouldAppendClass);
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取 statinfo
     *
     * @deprecated 旧版接口
     */
    @Deprecated
    public static String getStatisticInfo(Context context, boolean isV2) {
        return getStatisticInfo(context, isV2, null);
    }

    /**
     * 传入一个 Url，动态的获取渠道号、
     * <p>
     * 其他照旧
     *
     * @param context
     * @param url
     * @return
     */
    public static String getStatInfoByUrl(Context context, String url) {
        return getStatisticInfo(context, true, url);
    }

    private static String getAndroidId(Context context) {
        try {
            return "" + UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取鸿蒙系统版本
     */
    public static String getHarmonyVersion() {
        return getSystemPropertyOrDefault("hw_sc.build.platform.version", "");
    }

    /**
     * 不加密
     * 过滤 source、channelid、v 字段
     *
     * @param statInfo
     * @return
     */
    public static String sanitizeStatInfo(String statInfo) {
        try {
            // A disabled interceptor makes this return the input unchanged; with no interceptor at
            // all, the fields are still removed.
            if (statInfoInterceptor != null && !statInfoInterceptor.isEnabled()) {
                return statInfo;
            }

            String sanitizedStatInfo = statInfo;
            // The input must be the base64 JSON that getStatisticInfo produces; these are the same
            // three fields that getStatisticInfo adds only when the url is not excluded.
            byte[] bs = Base64Str.decode(sanitizedStatInfo.getBytes());
            String s = new String(bs);
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("source")) {
                jsonObject.remove("source");
            }
            if (jsonObject.has("channelid")) {
                jsonObject.remove("channelid");
            }
            if (jsonObject.has("v")) {
                jsonObject.remove("v");
            }
            String result = jsonObject.toString();
            byte[] newBs = result.getBytes();
            return new String(Base64Str.encode(newBs));
        } catch (Exception ex) {
            // Any failure to decode, parse or re-encode returns the original string unchanged,
            // never a partial result.
            return statInfo;
        }
    }

    /**
     * 通过 getprop 读取系统属性
     *
     * @param propertyName
     * @return
     */
    public static String getSystemProperty(String propertyName) {
        String property = "";
        BufferedReader input = null;
        Process p = null;
        try {
            // Starts a getprop process for each call, which is why getStatisticInfo avoids this
            // call on the main thread.
            p = Runtime.getRuntime().exec("getprop " + propertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read; if the process prints nothing, readLine returns
            // null and so does the method.
            property = input.readLine();
        } catch (Exception e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                }
            }
            if (p != null) {
                // The process is destroyed whether or not reading succeeded.
                p.destroy();
            }
        }

        return property;
    }

    /**
     * @param iStatInfoInterceptor
     * @deprecated 这个类型的拦截器已废弃
     */
    @Deprecated
    public static void removeInterceptor(IStatInfoInterceptor iStatInfoInterceptor) {
        try {
            if (iStatInfoInterceptor != null && interceptors.contains(iStatInfoInterceptor)) {
                interceptors.remove(iStatInfoInterceptor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 组装 statinfo 的 json，经过拦截器处理后 base64 编码返回
     */
    private static String getStatisticInfo(Context context, boolean isV2, String url) {
        // Device fields are shared through statInfoCache; imei, network, user, page and channel
        // fields are read again on each call; the result then passes through the hooks before
        // base64 encoding.
        try {
            JSONObject jsonObject = new JSONObject();
            // The cache is filled on the first call and again after a failed fill; otherwise, all
            // cached values are reused unchanged.
            if (statInfoCache.size() == 0 || needRefresh) {
                try {
                    String operator = NetworkUtils.getOperator(context);
                    String userAgent = DeviceUtils.getUserAgent();
                    String osVersion = DeviceUtils.getOsVersion();
                    String versionName = PackageUtil.getVersionName(context);
                    String buildVersion = VersionUtil.formatVersion(versionName);
                    // ConcurrentHashMap rejects null values, so a null from an unguarded getter
                    // throws here; the catch below then sets needRefresh and keeps the entries put
                    // so far.
                    statInfoCache.put("ot", operator == null ? "" : operator);
                    statInfoCache.put("ua", userAgent == null ? "" : userAgent);
                    statInfoCache.put("os", 2);
                    statInfoCache.put("manufacturer", Build.MANUFACTURER);
                    statInfoCache.put("osmodel", Build.MODEL);
                    statInfoCache.put("osname", Build.PRODUCT);
                    statInfoCache.put("osbrand", Build.BRAND);
                    statInfoCache.put("osdevice", Build.DEVICE);
                    statInfoCache.put("serial", Build.SERIAL);
                    statInfoCache.put("sdkversion", Build.VERSION.SDK_INT);
                    statInfoCache.put("openudid", DeviceUtils.getOpenUDID(context));
                    statInfoCache.put("buildv", buildVersion == null ? "" : buildVersion);
                    if (VersionUtil.isValidVersion(versionName)) {
                        statInfoCache.put("v1", versionName == null ? "" : versionName);
                    }
                    String androidId = getAndroidId(context);
                    if (StringUtils.isNull(androidId)) {
                        LogUtils.e(TAG, "statinfo 获取androidid为空");
                    }
                    statInfoCache.put("androidid", androidId);
                    String imsi = DeviceUtils.getProvidersIMSI(context);
                    if (!StringUtils.isNull(imsi)) {
                        statInfoCache.put("imsi", imsi);
                    }
                    statInfoCache.put("onlykey", getOnlyKey(context));
                    statInfoCache.put("umengid", androidId);
                    // 读取系统属性需要起进程，不在主线程执行
                    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                        // The romversion entry is added only when the fill runs off the main
                        // thread, so a cache first filled on the main thread has no such entry
                        // until a later refill.
                        String romVersion = getSystemProperty("ro.build.version.opporom");
                        statInfoCache.put("romversion", romVersion == null ? "" : romVersion);
                    }
                    // This is cleared before the remaining puts, but a failure in any of them sets
                    // it again in the catch.
                    needRefresh = false;
                    boolean is64Bit = AbiUtil.is64Bit();
                    if (is64Bit) {
                        statInfoCache.put("cpuabi", "arm64-v8a");
                    } else {
                        statInfoCache.put("cpuabi", "armeabi-v7a");
                    }
                    statInfoCache.put("cpuabi2", Build.CPU_ABI2);
                    statInfoCache.put("swidth", DeviceUtils.getScreenWidth(context));
                    statInfoCache.put("sheight", DeviceUtils.getScreenHeight(context));
                    statInfoCache.put("density", DeviceUtils.getDensity(context));
                    boolean isHarmony = isHarmonyOs();
                    statInfoCache.put("harmonyos", isHarmony ? 1 : 0);
                    if (isHarmony) {
                        statInfoCache.put("osversion", getHarmonyVersion());
                    } else {
                        statInfoCache.put("osversion", osVersion == null ? "" : osVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needRefresh = true;
                }
            }

            // A partly filled cache is still copied into the JSON, so a call after a failed fill
            // carries whatever fields were stored before the failure.
            if (statInfoCache != null && statInfoCache.size() > 0) {
                for (Map.Entry<String, Object> entry : statInfoCache.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                String imei = UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
                // imei is written under two keys, "imei" and "device_id", with an empty string
                // when the lookup returns null.
                jsonObject.put("imei", imei == null ? "" : imei);
                jsonObject.put("device_id", imei == null ? "" : imei);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isNull(DeviceUtils.getWebUserAgent())) {
                jsonObject.put("webua", DeviceUtils.getWebUserAgent());
            }
            // In statinfo the "source" key holds the page pair from getPageChannelPair, e.g.
            // "->MainActivity", not the short channel id.
            String source = getPageChannelPair();
            jsonObject.put("apn", "" + NetworkUtils.getApn(context));
            jsonObject.put("uid", AppManager.getInstance().getUserId());
            if (!StringUtils.isNull(apkBits)) {
                jsonObject.put("apkbits", apkBits);
            }
            String oaid = AppManager.getInstance().getOaid();
            if (!StringUtils.isNull(oaid)) {
                jsonObject.put("oaid", oaid);
            }
            if (!StringUtils.isEmpty(DeviceDnsController.getInstance().getDna())) {
                jsonObject.put("dna", DeviceDnsController.getInstance().getDna());
            }
            // For v1 calls the three fields are always added; for v2 calls they are left out when
            // UrlUtil.isExcluded holds for the url.
            if (!isV2 || !UrlUtil.isExcluded(url)) {
                String channelId = getChannelId(context);
                jsonObject.put("source", source);
                jsonObject.put("channelid", channelId);
                jsonObject.put("v", VersionUtil.formatVersion(PackageUtil.getVersionName(context)));
            }
            // Hooks run in a fixed order: the legacy interceptor, the params interceptor, the list
            // in insertion order, then decorateWithSource; each gets the JSON returned by the one
            // before.
            if (getLegacyInterceptor() != null) {
                jsonObject = getLegacyInterceptor().decorate(jsonObject);
            }
            if (paramsInterceptor != null) {
                jsonObject = paramsInterceptor.intercept(jsonObject);
            }
            try {
                if (interceptors != null && interceptors.size() > 0) {
                    try {
                        // One try covers the whole loop, so an exception in one interceptor skips
                        // all the interceptors after it.
                        for (IStatInfoInterceptor interceptor : interceptors) {
                            jsonObject = interceptor.decorate(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statInfoInterceptor != null) {
                try {
                    jsonObject = statInfoInterceptor.decorateWithSource(url, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A non-empty override ends the method with that string exactly as returned,
                    // without base64 encoding.
                    String overrideResult = statInfoInterceptor.getOverrideResult(url, jsonObject);
                    if (!StringUtils.isNull(overrideResult)) {
                        return overrideResult;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new String(Base64Str.encode(jsonObject.toString().getBytes()));
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
            // On any failure outside the inner catches, the exception's message is returned in
            // place of the encoded statinfo.
            return e.getMessage();
        }
    }

    /**
     * 通过反射读取系统属性，为空时返回默认值
     */
    private static String getSystemPropertyOrDefault(String key, String defaultValue) {
        String value;
        boolean empty;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // The getter is called through reflection, and Throwable is caught, so any lookup or
            // invoke error, including an Error, gives the default.
            value = (String) systemProperties.getDeclaredMethod("get", String.class).invoke(systemProperties, key);
            empty = TextUtils.isEmpty(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
        // An empty or null property is reported as the default value.
        if (empty) {
            return defaultValue;
        }
        return value;
    }

    public static void setStatInfoInterceptor(StatInfoInterceptor interceptor) {
        ChannelUtil.statInfoInterceptor = interceptor;
    }

    /** The app's own hook on the statinfo params (it adds e.g. the device's utdid). */
    public static void setParamsInterceptor(ParamsInterceptor interceptor) {
        ChannelUtil.paramsInterceptor = interceptor;
    }

    /**
     * @param iStatInfoInterceptor
     * @deprecated 这个类型的拦截器已废弃
     */
    @Deprecated
    public static void addInterceptor(IStatInfoInterceptor iStatInfoInterceptor) {
        try {
            if (iStatInfoInterceptor != null && !interceptors.contains(iStatInfoInterceptor)) {
                interceptors.add(iStatInfoInterceptor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String getDefaultValue(Context context) {
        return "";
    }

    /**
     * All three methods have pass-through defaults, so a subclass overrides only the ones it
     * needs.
     */
    public static abstract class StatInfoInterceptor {
        /**
         * 根据 url 修改 statinfo 的 json
         *
         * @param url
         * @param jsonObject
         * @return
         */
        public JSONObject decorateWithSource(String url, JSONObject jsonObject) {
            return jsonObject;
        }

        /**
         * Checked only by sanitizeStatInfo; getStatisticInfo still calls decorateWithSource and
         * getOverrideResult when this returns false.
         */
        public boolean isEnabled() {
            return true;
        }

        /**
         * 返回非空时直接作为 statinfo 结果使用
         *
         * @param url
         * @param jsonObject
         * @return
         */
        public String getOverrideResult(String url, JSONObject jsonObject) {
            // A non-empty return becomes the whole statinfo result, replacing the encoded JSON.
            return null;
        }
    }


    /** Sees the statinfo params after the legacy interceptor and may change them. */
    public static abstract class ParamsInterceptor {
        /**
         * The returned object replaces the statinfo JSON, so it must not return null unless every
         * later step accepts null.
         */
        public abstract JSONObject intercept(JSONObject jsonObject);
    }

    @Deprecated
    public interface IStatInfoInterceptor {
        /**
         * Used both by the single legacyInterceptor and by the interceptors list, the legacy one
         * running first.
         */
        JSONObject decorate(JSONObject originalJSON);
    }

}
