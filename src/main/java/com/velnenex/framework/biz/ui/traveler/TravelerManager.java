/*
 * Passes login info between related apps through targeted broadcasts and per-package login files,
 * all via one shared singleton. The singleton keeps three maps keyed by Destination package names:
 * where to broadcast, who has replied, and what each reply carried. startLogin either shows this
 * app's saved last login or runs resetPackages then notifyPackages to ask other apps;
 * handleReceivedTraveler checks each sender's signature, answers requests with the saved login, or
 * records replies for notifyUnionLogin, which uses the first replier in Destination order. Login
 * records are encoded JSON files, read as absent once older than 90 days.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.event.EventMessage;
import com.oblatia.framework.storage.MmkvJsonStore;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.framework.util.DownloadPathHelper;
import com.oblatia.sdk.core.CryptoUtils;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringCodec;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 联合登录管理：通过广播和本地文件在同系列应用之间传递登录信息
 */
public class  TravelerManager {
    private static final String TAG = "AppTraveler";
    // 当前应用包信息
    private PackageInfo packageInfo;

    //监听者
    private TravelerListener listener;

    /**
     * After resetPackages, holds the installed Destination packages other than this app, each set
     * to true; notifyPackages broadcasts to these keys and deleteAccountByName scans them.
     */
    private HashMap<String, Boolean> packageEnabled = new HashMap<String, Boolean>();
    /**
     * Insertion-ordered, so notifyUnionLogin meets entries in Destination order; resetPackages
     * fills it with false, and a reply carrying a user id sets its sender to true.
     */
    private LinkedHashMap<String,Boolean> packageNotified = new LinkedHashMap<String, Boolean>();
    /**
     * resetPackages only sets each Destination key to null and removes nothing, so keys added by
     * replies persist across rounds.
     */
    private LinkedHashMap<String,TravelerInfo> packageInfos = new LinkedHashMap<String, TravelerInfo>();

    /**
     * Once set, notifyUnionLogin still saves and posts a result but returns before opening
     * TravelerLoginActivity; nothing in this class clears it.
     */
    private boolean legacyMode = false;
    private Context context;

    //配置信息
    TravelerConfig config;
    //文件配置名称
    private static final String CONFIG_NAME_KEY = "config_name";

    /**
     * startLogin clears this at each start, so suspendUnionLogin only affects the round in
     * progress.
     */
    private boolean unionLoginSuspended = false;
    /**
     * Lets scheduleDelayedCheck post once per round; only resetPackages clears it, so later
     * replies just update the maps.
     */
    private boolean scheduled;
    //文件存储名
    private static final String FILE_NAME = CryptoUtils.digest("apptraveler_file");

    /**
     * 应用初始化的实例
     *
     * @param context
     */
    public void setContext(Context context) {
        // Must be set before setConfig, getConfig, startLogin, enableLegacyMode and the file
        // methods, which all use this context.
        this.context = context;
    }

    /**
     * APP基础配置信息
     */
    public void setConfig(TravelerConfig config) {
        try {
            // Without a context the config is neither kept in memory nor saved.
            if(context == null)
                return;
            this.config = config;
            // Saved before syncConfig so getConfig can reload it later.
            MmkvJsonStore.saveObject(context, this.config,CONFIG_NAME_KEY);
            syncConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TravelerConfig getConfig() {
        if(config == null){
            config = MmkvJsonStore.getObject(context, CONFIG_NAME_KEY,TravelerConfig.class);
        }
        return config;
    }

    /**
     * 取消联合登陆功能
     */
    public void suspendUnionLogin()
    {
        unionLoginSuspended = true;
    }

    public boolean isSuspended()
    {
        return unionLoginSuspended;
    }

    /**
     * 启用登陆配置规范广播互通旧版本
     */
    @Deprecated
    public void enableLegacyMode()
    {
        legacyMode = true;
        resetPackages();
        notifyPackages(context);
    }

    static class SingletonHolder {
        static TravelerManager INSTANCE = new TravelerManager();
    }

    public static TravelerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 是否支持联合登陆
     * @param context
     * @return
     */
    public boolean isUnionLoginEnabled(Context context)
    {
        return SharedPrefUtil.getBoolean(context, "is_enable_union_login", true);
    }

    /**
     * 设置是否支持联合登陆
     * @param context
     */
    public void setUnionLoginEnabled(Context context,boolean toggle)
    {
        SharedPrefUtil.putBoolean(context,"is_enable_union_login",toggle);
    }

    /**
     * 是否支持上次登陆
     * @param context
     * @return
     */
    public boolean isLastLoginEnabled(Context context)
    {
        return SharedPrefUtil.getBoolean(context,"is_enable_last_login", false);
    }

    /**
     * 设置是否支持上次登陆
     * @param context
     */
    public void setLastLoginEnabled(Context context,boolean toggle)
    {
        SharedPrefUtil.putBoolean(context,"is_enable_last_login",toggle);
    }


    /**
     * 依次清除各目标应用的登录文件，遇到失败即停止，全部成功返回true
     * @return
     */
    public boolean isAllLoggedIn(){
        boolean isAllLoggedIn = true;
        for (Destination destination : Destination.values()) {
            String packaeName = destination.value();
            // clearPackageFile returns true when no file exists, so a Destination with nothing
            // saved counts as success.
            isAllLoggedIn = isAllLoggedIn && clearPackageFile(packaeName);
        }
        return isAllLoggedIn;
    }


    /**
     * Returns the first Destination in enum order whose file exists, parses and is within 90 days,
     * or null.
     */
    public TravelerInfo getAnyTraveler(){
        try {
            for (Destination destination : Destination.values()) {
                TravelerInfo travelerInfo =  readTravelerInfo(destination.value());
                if(travelerInfo != null){
                    return travelerInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 上次登录返回数据
     * @return
     */
    public TravelerInfo getSavedTraveler()
    {
        TravelerInfo info = null;
        try {
            // Any pending app_login_file is first decoded and written through saveLoginInfo, then
            // this app's own package file is read.
            loadLoginFile();
            info = readTravelerInfo(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 根据昵称清除联合登陆信息
     * @param username
     */
    public void deleteAccountByName(String username){
        try {
            if(StringUtils.isNull(username)){
                LogUtils.logDebugFormatted(TAG,"昵称为空,不能删除");
                return;
            }
            // Only keys left by the last resetPackages are scanned, so before startLogin or
            // enableLegacyMode has run nothing is deleted.
            for(String packageName:packageEnabled.keySet()){
                LogUtils.logDebugFormatted(TAG,"遍历包名:"+packageName);
                if(packageName.equals(context.getPackageName())){
                    continue;
                }
                TravelerInfo travelerInfo = readTravelerInfo(packageName);
                if(travelerInfo != null){
                    LogUtils.logDebugFormatted(TAG,packageName+"帐号名称:"+ travelerInfo.getAccountName()+"-->校验昵称为:"+username);
                    // Exact, case-sensitive match; records older than 90 days read as null and are
                    // left in place.
                    if(username.equals(travelerInfo.getAccountName())){
                        LogUtils.logDebugFormatted(TAG,packageName+"删除登录信息");
                        clearPackageFile(packageName);
                    }
                }else{
                    LogUtils.logDebugFormatted(TAG,packageName+"联合登录信息为空");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 有上次登录记录时直接展示，否则向其他应用广播请求联合登录信息
    @Deprecated
    public void startLogin(TravelerListener listener) {

        try {
            if (context == null)
                return;
            // Kept for notifyUnionLogin, which passes it on to TravelerLoginActivity.
            this.listener = listener;//监听登陆结果
            // Cleared so a suspension from an earlier round does not block this one.
            unionLoginSuspended = false;
            //用户是否屏蔽了上次登陆
            if (isLastLoginEnabled(context)) {
                // With a saved record the method returns here whether or not the activity opens,
                // so no broadcast is sent; a record lacking avatar or account name shows nothing.
                TravelerInfo travelerInfo = getSavedTraveler();
                //有上次登陆记录
                if (travelerInfo != null) {
                    travelerInfo.setIsLastLoginData(true);
                    if (!unionLoginSuspended && !StringUtils.isNull(travelerInfo.getAvatar()) && !StringUtils.isNull(travelerInfo.getAccountName()))
                        TravelerLoginActivity.enterActivity(context, travelerInfo, listener);
                    return;
                }
            }
            //用户是否屏蔽了联合登陆
            if (!isUnionLoginEnabled(context))
                return;
            // Must precede notifyPackages, which otherwise uses the previous round's list; it also
            // clears scheduled so a new delayed check can be posted.
            resetPackages();
            notifyPackages(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置配置信息
     */
    private void resetPackages() {
        try {
            scheduled = false;
            packageEnabled.clear();
            packageNotified.clear();
            //初始化包名
            for (Destination destination : Destination.values()) {
                // Each Destination starts enabled and not replied; the loops below remove packages
                // that are not installed and this app itself.
                packageEnabled.put(destination.value(), true);
                packageNotified.put(destination.value(), false);
                packageInfos.put(destination.value(), null);
            }
            // Read before the loops, which compare keys with this app's package name; if anything
            // here throws, the catch leaves the maps filled but unfiltered.
            packageInfo = AppUtil.getSignedPackageInfo(context);

            // Removal goes through the iterator, since removing from keySet inside a for-each loop
            // throws ConcurrentModificationException.
            Iterator<String> iter = packageEnabled.keySet().iterator();
            while (iter.hasNext()) {
                String entry = iter.next();
                if (!AppUtil.isInstalled(context, entry) || entry.equals(packageInfo.packageName)) {
                    iter.remove();
                }
            }

            Iterator<String> iterator = packageNotified.keySet().iterator();
            while (iterator.hasNext()) {
                String entry = iterator.next();
                if (!AppUtil.isInstalled(context, entry) || entry.equals(packageInfo.packageName)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比较判断登陆中心是否已支持该应用登陆对接
     *
     * @param ident
     * @return
     */
    private boolean isSupportedIdentity(String ident) {
        // Exactly four IDentify values pass; ident must not be null, as equals is called on it.
        return ident.equals(IDentify.Mc_JINGQI.value()) || ident.equals(IDentify.Mc_BABY.value()) || ident.equals(IDentify.Mc_PREGNANCY.value()) || ident.equals(IDentify.Mc_YZJ.value());
    }

    /**
     * 按已安装应用的实际签名核对来源应用
     */
    private boolean isSupportedPackage(Context context, String packageName, String ident) {
        // Returns false for an empty package name, null identity, a package not installed or one
        // with no signatures.
        if (StringUtils.isNull(packageName) || ident == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            // The identity is the decimal text of the first signature's hashCode on this device;
            // e.g. a hash of 12345 gives "12345", which must equal the claimed ident and be one of
            // the four supported values.
            String actual = "" + info.signatures[0].hashCode();
            return actual.equals(ident) && isSupportedIdentity(actual);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 延迟1秒处理收到的联合登录信息，只安排一次
     */
    private void scheduleDelayedCheck() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new ResetTask(this), 1000);
    }

    /**
     * 取第一个已回复的应用的登录信息并通知界面
     */
    void notifyUnionLogin() {
        try {
            // Returns early before resetPackages has filled the map, or when every Destination was
            // filtered out.
            if (packageNotified == null || packageNotified.size() == 0) {
                LogUtils.logDebugFormatted(TAG, "-->" + "NetworkChangeReceiver doNotify hashMapData size 0");
                return;
            }
            String fromPackage = "";
            // Takes the first true entry in insertion order; e.g. entries A=false, B=true, C=true
            // yield B's info.
            Iterator<Map.Entry<String, Boolean>> iter = packageNotified.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Boolean> entry = iter.next();
                if (entry.getValue()) {
                    fromPackage = entry.getKey();
                    break;
                }
            }

            LogUtils.logDebugFormatted(TAG, "-->" + "NetworkChangeReceiver doNotify package_name ：" + fromPackage);
            // Stops when no package replied or suspendUnionLogin was called before this ran.
            if (StringUtils.isNull(fromPackage) || isSuspended())
                return;
            TravelerInfo travelerInfo = packageInfos.get(fromPackage);
            // Saved and posted before the legacy and avatar checks, so subscribers receive it even
            // when no activity is opened.
            MmkvJsonStore.saveObject(context, travelerInfo,"unionLogin");
            EventBus.getDefault().post(new EventMessage("uiUnionLoginComplete", travelerInfo));
            if (legacyMode)
                return;
            if (StringUtils.isNull(travelerInfo.getAvatar()) || StringUtils.isNull(travelerInfo.getAccountName()))
                return;
            TravelerLoginActivity.enterActivity(context, travelerInfo, listener);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理叫醒的信号
     *
     * @param context
     * @param intent
     * @param info
     */
    public void handleReceivedTraveler(Context context, Intent intent, TravelerInfo info) {
        try {
            String action = intent.getAction();
            // Intents with a null or different action are ignored.
            if (action != null && action.equals(TravelerIntentKeys.ACTION_ARRIVED)) {
                //检查签名是否合法
                if (!isSupportedIdentity(info.getSignature()) || !isSupportedPackage(context, info.getPacakgeName(), info.getSignature())) {
                    LogUtils.logDebugFormatted(TAG, "-->" + "NetworkChangeReceiver handleReceiveTraveler checkIndenifyIsOk is not ok");

                    return;
                } else {
                    LogUtils.logDebugFormatted(TAG, "-->" + "NetworkChangeReceiver handleReceiveTraveler come from：" + info.getPacakgeName() + "--need reply:" + info.isNeedReply());
                    //对方需要回复时，把本应用的信息发回给对应应用
                    if (info.isNeedReply()) {
                        sendTravelerBroadcast(context, info.getPacakgeName(), false, getSavedTraveler());

                    } else {
                        // Replies without a user id are dropped; otherwise the sender is marked
                        // replied and its info kept for notifyUnionLogin.
                        if (!StringUtils.isNull(info.getUserId())) {
                            packageNotified.put(info.getPacakgeName(), true);
                            packageInfos.put(info.getPacakgeName(), info);
                            scheduleDelayedCheck();
                        } else {
                            LogUtils.logDebugFormatted(TAG, "-->" + "token is null");
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendTravelerBroadcast(Context context, String flyToPackage, boolean need_reply, TravelerInfo info) {
        try {
            // Read per call instead of the packageInfo field, so sending works even before
            // resetPackages has run.
            PackageInfo packageInfo = AppUtil.getSignedPackageInfo(context);
            //发给自己的广播不接受
            if (flyToPackage.equals(packageInfo.packageName))
                return;
            if (!AppUtil.isInstalled(context, flyToPackage))
                return;

            Intent intent = new Intent();
            // setPackage makes this an explicit broadcast that only flyToPackage can receive.
            intent.setPackage(flyToPackage);
            intent.setAction(TravelerIntentKeys.ACTION_ARRIVED);
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps not launched since
            // install or a force stop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }

            // Same form isSupportedPackage computes when checking an incoming sender.
            String signature = "" + packageInfo.signatures[0].hashCode();
            TravelerInfo travelerInfo = new TravelerInfo();
            //signature means from which app
            travelerInfo.setPacakgeName(packageInfo.packageName);
            travelerInfo.setSignature(signature);
            travelerInfo.setNeedReply(need_reply);
            if (info != null) {
                travelerInfo.setAccountName(info.getAccountName());
                travelerInfo.setUserId(info.getUserId());
                travelerInfo.setAvatar(info.getAvatar());
                travelerInfo.setAppName(info.getAppName());
                travelerInfo.setToken(info.getToken());
                travelerInfo.setAccountType(info.getAccountType());
            }

            //同步数据给当前操作人
            intent.putExtra(TravelerIntentKeys.EXTRA_APP_NAME, travelerInfo.getAppName());
            intent.putExtra(TravelerIntentKeys.EXTRA_ACCOUNT_TYPE, travelerInfo.getAccountType());
            intent.putExtra(TravelerIntentKeys.EXTRA_ACCOUNT_NAME, travelerInfo.getAccountName());
            intent.putExtra(TravelerIntentKeys.EXTRA_AVATAR, travelerInfo.getAvatar());
            intent.putExtra(TravelerIntentKeys.EXTRA_USER_ID, travelerInfo.getUserId());
            intent.putExtra(TravelerIntentKeys.EXTRA_TOKEN, travelerInfo.getToken());
            intent.putExtra(TravelerIntentKeys.EXTRA_NEED_REPLY, travelerInfo.isNeedReply());
            intent.putExtra(TravelerIntentKeys.EXTRA_LAST_LOGIN_DATA, travelerInfo.isLastLoginData());
            intent.putExtra(TravelerIntentKeys.EXTRA_LAST_LOGIN_TIME, travelerInfo.getLastLoginTime());
            intent.putExtra(TravelerIntentKeys.EXTRA_PACKAGE_NAME, travelerInfo.getPacakgeName());
            intent.putExtra(TravelerIntentKeys.EXTRA_SIGNATURE, travelerInfo.getSignature());

            context.sendBroadcast(intent);
            LogUtils.logDebugFormatted(TAG, "-->" + "NetworkChangeReceiver package:" + packageInfo.packageName + "-->flyTo:" + flyToPackage + "-->needReply:" + need_reply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncConfig(){
        try {
            if (config == null){
                return;
            }

            // Starts one new UpdateAccountTask thread per setConfig call whose config has a token.
            if (!StringUtils.isNull(config.getToken())) {
                new Thread(
                        new UpdateAccountTask(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveLoginInfo(TravelerInfo info){
        if (info == null)
            return;
        try {
            // Stamps the caller's info with the current time, which readTravelerInfo compares
            // against its 90-day limit.
            info.setLastLoginTime(System.currentTimeMillis());
            String jsonstr = JSON.toJSONString(info);
            String fileName = DownloadPathHelper.getOwnDir(context)+"/"+FILE_NAME;
            FileUtils.writeFile(fileName, StringCodec.encode(jsonstr), (String) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取并删除登录文件，转存为本应用的登录信息
     */
    private void loadLoginFile() {
        try {
            File file = new File(DownloadPathHelper.getPackageDir(context, context.getPackageName()), "app_login_file");
            if (file.exists()) {
                String jsonInfo = FileUtils.readFile(file);
                // Deleted before decoding, so a file that fails to parse is lost instead of being
                // retried on the next call.
                file.delete();
                TravelerInfo info = JSON.parseObject(new String(Base64Str.decode(jsonInfo.getBytes())), TravelerInfo.class);
                if (info != null)
                    saveLoginInfo(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向已安装的其他应用发送广播
     * @param context
     */
    private void notifyPackages(Context context) {
        try {
            // Each value is passed as need_reply, so every enabled package is asked to answer;
            // sendTravelerBroadcast itself skips this app and packages not installed.
            for (Map.Entry<String, Boolean> entry : packageEnabled.entrySet()) {
                sendTravelerBroadcast(context, entry.getKey(), entry.getValue(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除当前应用用户登录信息
     */
    public boolean clearCurrentLogin(){
        return clearPackageFile(context.getPackageName());
    }

    public boolean clearPackageFile(String packageName){
        // A missing file counts as success; only a failed delete or an exception gives false.
        boolean isClearOk = true;
        try {
            File file = new File(DownloadPathHelper.getPackageDir(context, packageName)+"/"+FILE_NAME);
            if (file.exists()) {
                isClearOk = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isClearOk = false;
        }
        return isClearOk;
    }

    /**
     * 读取登录信息
     * @param packageName
     * @return
     */
    private TravelerInfo  readTravelerInfo(String packageName){
        TravelerInfo info = null;
        try {
            File file = new File(DownloadPathHelper.getPackageDir(context, packageName), FILE_NAME);
            if(file.exists()){
                info = JSON.parseObject(StringCodec.decode(FileUtils.readFile(file)),TravelerInfo.class);
                if(info != null){
                    //永久存储在磁盘了,有效期三个月
                    long lastLoginTime = info.getLastLoginTime();
                    Calendar cale = (Calendar) Calendar.getInstance().clone();
                    cale.setTimeInMillis(lastLoginTime);
                    // Older records count as absent but stay on disk; e.g. a daysBetween of 91
                    // returns null while 90 still returns the info.
                    int daysBetween = DateUtils.daysBetween(cale, Calendar.getInstance());
                    if(daysBetween > 90){
                       return null;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unreadable or undecodable files read as null, like a missing one.
            return null;
        }
        return info;
    }


}
