/*
 * Keeps an in-memory map from a template key (reg) to its config text, and finds templates by
 * matching reg against JSON lists stored in shared preferences, merged with local setting entries.
 * loadConfig tries the center list first, then the plain list; loadFromSource hands each matching
 * "template" entry to updateModule, which starts a WebModuleDiskProducer and parks callbacks per
 * reg so that requests made during one update share it. Parked callbacks wait until
 * invokeCallbacks or invokeCallbacksWithNull runs for that reg, which also clears them. Config
 * files read from a module's cache directory pass through rewriteOnlyFileConfig. Off the main
 * thread, it rewrites onlyFile pages so that http(s) URLs point to files in that directory, saved
 * as wkpath_ copies.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;
import com.oblatia.framework.ui.utils.CacheKeyUtils;
import com.oblatia.framework.ui.utils.FileDirUtils;
import com.oblatia.framework.ui.webview.webmodule.WebModuleSetting;
import com.oblatia.sdk.core.FileIoUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;

/**
 * 入库帮助类
 */
public class WebModuleUtils {

    /**
     * Receives the template source, or null when no template matched or loading failed;
     * loadConfig, loadFromSource and updateModule each report null on their own failure paths.
     */
    public interface LoadConfigCallback {
        void onLoaded(String source);
    }

    /**
     * Prefix for rewritten copies: rewriteResources saves the rewritten text as wkpath_<name>
     * beside the original, and resolveOnlyFile reuses a non-empty prefixed file instead of
     * rewriting again.
     */
    public static final String WK_PATH_PREFIX = "wkpath_";
    private static final String LOG_TAG = "WebModuleUtils";
    /**
     * Static and never cleared, so preloadModule acts at most once per exact reg string for the
     * life of the process, even when that one attempt finds nothing.
     */
    private static HashSet<String> preloadedRegs = new HashSet();
    /**
     * Created on the first getInstance call and shared by every static path below, such as
     * preloadModule and resolveOnlyFile.
     */
    private static WebModuleUtils instance;
    /**
     * reg to config text. ConcurrentHashMap rejects null keys and values, so a null reg or a null
     * source throws here, and the callers catch the exception and print it.
     */
    private Map<String, String> sourceCache = new ConcurrentHashMap();
    /**
     * reg to the callbacks waiting on an update. A key is present from the first registerCallback
     * with a non-null callback until invokeCallbacks or invokeCallbacksWithNull removes it.
     */
    private Map<String, List<LoadConfigCallback>> callbackMap = Collections.synchronizedMap(new HashMap<String, List<LoadConfigCallback>>());

    private WebModuleUtils() {
    }

    public static WebModuleUtils getInstance() {
        if (instance == null) {
            instance = new WebModuleUtils();
        }
        return instance;
    }

    /**
     * The first value stored for a reg wins, and later calls are ignored: putSource("a","x") then
     * putSource("a","y") leaves "x". Only clearSources makes room for a new value.
     */
    public void putSource(String reg, String source) {
        try {
            if (!sourceCache.containsKey(reg)) {
                sourceCache.put(reg, source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSource(String reg) {
        String source = null;
        try {
            if (sourceCache.containsKey(reg)) {
                source = sourceCache.get(reg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * ctx is unused, so this reads the same map as getSource; the result is null when reg has no
     * entry.
     */
    public String getCachedSource(Context ctx, String reg) {
        String source = null;
        try {
            source = sourceCache.get(reg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Runs the whole preference lookup with no callback and then returns whatever sourceCache
     * holds at that moment, which is null if nothing was stored for reg by then.
     */
    @Deprecated
    public String getSourceSync(Context ctx, String reg) {
        String source = null;
        try {
            loadWebModule(ctx, reg);
            source = sourceCache.get(reg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * A cache hit answers at once on the caller's thread. A miss goes through loadConfig, which
     * passes the callback on to updateModule or answers null itself when no list has the template.
     */
    public void fetchSource(Context ctx, String reg, LoadConfigCallback callback) {
        String temp = sourceCache.get(reg);
        if (temp == null) {
            loadConfig(ctx, reg, callback);
        } else if (callback != null) {
            callback.onLoaded(temp);
        }
    }

    /**
     * After clearing, putSource can store fresh values again, because it only writes keys that are
     * absent.
     */
    public void clearSources() {
        if (sourceCache != null) {
            sourceCache.clear();
        }
    }

    /**
     * 加载本地html页面数据
     */
    public synchronized void loadWebModule(Context context, String reg) {
        // Synchronized on the singleton like loadConfig; the lock is reentrant, so calling
        // loadConfig while holding it is allowed.
        loadConfig(context, reg, null);
    }

    /**
     * 此接口主要用于加载webModule模板，使用时要区分
     */
    public synchronized void loadConfig(Context context, String reg, LoadConfigCallback callback) {
        try {
            // 检测中心模板源文件中是否有该模板的template数据
            String centerSource = SharedPrefUtil.getString("H5SourceModule_CenterConfig", context);
            if (loadFromSource(context, reg, callback, centerSource, false)) {
                LogUtils.info(LOG_TAG, "命中配置中心模板");
                return;
            }
            if (loadFromSource(context, reg, callback, SharedPrefUtil.getString("H5SourceModule", context), false)) {
                LogUtils.info(LOG_TAG, "命中非配置中心模板");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when neither list produced a match, or when reading or matching threw. On a
        // match, the callback was already handed to updateModule.
        if (callback != null) {
            callback.onLoaded(null);
        }
    }

    /**
     * Returns true if any entry with version "template" has a reg equal to the requested one,
     * ignoring case. Every such entry, remote or local, triggers its own updateModule call.
     * Answers null itself only for isAsync callers; synchronous callers act on the return value.
     */
    public boolean loadFromSource(Context context, String reg, LoadConfigCallback callback, String source, boolean isAsync) {
        boolean hasTemplate = false;
        try {
            if (StringUtils.isBlank(source)) {
                return false;
            }
            // A source that does not start with "[" leaves this list empty, so only the local
            // setting entries can match.
            List<StaticResourceModel> resources = new ArrayList<>();
            if (source != null && source.startsWith("[")) {
                resources = JSON.parseArray(source, StaticResourceModel.class);
            }
            List<WebModuleSetting.SettingItem> list = WebModuleSetting.getWebModuleLocalSettingData(context);
            // Local entries are keyed by their reg field a. Every one is marked "template", so the
            // second loop only needs to compare reg.
            HashMap<String, StaticResourceModel> localResourceMap = new HashMap<>();
            for (WebModuleSetting.SettingItem localData : list) {
                String index = localData.a;
                StaticResourceModel local = new StaticResourceModel();
                local.version = "template";
                local.reg = localData.a;
                local.src = localData.b;
                local.codepush = localData.c;
                localResourceMap.put(index, local);
            }
            if (resources != null) {
                for (StaticResourceModel resourceModel : resources) {
                    String localIndex = resourceModel.src;
                    String version = resourceModel.version;
                    String index = resourceModel.reg;
                    // The map lookup is case sensitive. A remote entry with the same reg takes the
                    // local src and codepush but keeps its own version. For example, remote
                    // {reg:"r", src:"u1", version:"template"} plus local (a="r", b="u2") calls
                    // updateModule("r","u2"). Removing the key keeps the second loop from handling
                    // the entry twice.
                    if (!TextUtils.isEmpty(index) && localResourceMap.containsKey(index)) {// 替换本地资源包下的资源
                        StaticResourceModel newStaticResource = localResourceMap.get(index);
                        resourceModel.src = newStaticResource.src;
                        localIndex = newStaticResource.src;
                        resourceModel.codepush = newStaticResource.codepush;
                        localResourceMap.remove(index);
                    }
                    if (StringUtils.isEqual(version, "template")) {
                        // A template entry with a null reg throws here. The catch below then ends
                        // the whole scan and, for isAsync callers, answers null.
                        if (resourceModel.reg.equalsIgnoreCase(reg)) {
                            hasTemplate = true;
                            updateModule(index, localIndex, context, callback);
                        }

                    }
                }
            }

            // Only local entries with no remote counterpart remain here, so each is treated as a
            // template on its own.
            Iterator<String> iterator = localResourceMap.keySet().iterator();
            while (iterator.hasNext()) {
                String index = iterator.next();
                StaticResourceModel temp = localResourceMap.get(index);
                String localIndex = temp.src;
                String version = temp.version;
                index = temp.reg;
                if (StringUtils.isEqual(version, "template")) {
                    if (temp.reg.equalsIgnoreCase(reg)) {
                        hasTemplate = true;
                        getInstance().updateModule(index, localIndex, context, callback);
                    }
                }
            }
            // Reached only when both loops finish without an exception.
            WebModuleSetting.setHasChange(false);
            if (!hasTemplate && callback != null && isAsync) {// 没有就调用
                callback.onLoaded(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isAsync && callback != null) {
                callback.onLoaded(null);
            }
        }
        return hasTemplate;
    }

    /**
     * The token from CacheKeyUtils.getKey(reg) names the preference "web_module_"+token, which
     * holds the previously saved source id. When that id differs from localIndex, the producer
     * skips its cache check. The listener receives reg, the old and new ids, and the token.
     */
    public void updateModule(String reg, String localIndex, Context context, LoadConfigCallback callback) {
        try {
            // 检测callback是否注册,如果正在注册则直接返回
            if (registerCallback(reg, callback)) {
                return;
            }
            String token = CacheKeyUtils.getKey(reg);
            String oldSource = SharedPrefUtil.getString("web_module_" + token, context);// 得到已保存的源文件标识，如果不一样就下载新的包
            boolean ignorecache = false;
            // Example: saved "u1" and new "u2" differ, so ignoreCheckCache becomes true and the
            // producer downloads again instead of reusing its cache.
            if (!StringUtils.equalsNullSafe(oldSource, localIndex)) {
                ignorecache = true;//旧的source 标识和新的source 标识不一样，需要重新下载
                LogUtils.info(LOG_TAG, "handleWebModuleDoorData src包不一样，下载新的模板 old source:" + oldSource + " ==>now source:" + localIndex);
            }
            WebModuleDiskProducer producer = new WebModuleDiskProducer(context, reg, localIndex,
                    new WebModuleProducerListener(this, reg, oldSource, localIndex, token));
            producer.setIgnoreCheckCache(ignorecache);// 如果新的source和旧的source不一样就忽略缓存检查，强制下载新的source
            producer.start(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onLoaded(null);
            }
        }
    }

    /**
     * 注册 callback
     *
     * @return true已经注册过，直接返回，false 创建新的List
     */
    private boolean registerCallback(String reg, LoadConfigCallback callback) {
        try {
            if (callback == null) {
                return false;
            }
            if (callbackMap.containsKey(reg)) {
                List<LoadConfigCallback> callbacks = callbackMap.get(reg);
                callbacks.add(callback);
                LogUtils.info(LOG_TAG, "当前reg:" + reg + "already add callback,size:" + callbacks.size());
                return true;
            }
            // A synchronized list, because callbacks can be appended while invokeCallbacks is
            // reading the same list.
            List<LoadConfigCallback> callbacks = Collections.synchronizedList(new ArrayList<LoadConfigCallback>());
            callbacks.add(callback);
            callbackMap.put(reg, callbacks);
            LogUtils.info(LOG_TAG, "当前reg:" + reg + "add callback,size:1");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 执行调用
     */
    void invokeCallbacks(String reg, String source) {
        try {
            List<LoadConfigCallback> list = callbackMap.get(reg);//取出所有注册的callback

            if (list == null || list.size() == 0) {//为空则不进行后续操作
                LogUtils.info(LOG_TAG, "当前reg:" + reg + "doCallBackNormal callback size 为0 ，不执行");
                return;
            }

            //操作list
            for (LoadConfigCallback callback : list) {
                try {
                    LogUtils.info(LOG_TAG, "当前reg:" + reg + "doCallBackNormal");
                    callback.onLoaded(source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackMap.remove(reg);//使用完后移除
            LogUtils.info(LOG_TAG, "当前reg:" + reg + "doCallBackNormal end and remove reg");
            list = callbackMap.get(reg);
            if (list == null || list.size() == 0) {
                LogUtils.info(LOG_TAG, "reg:" + reg + "callback清除完毕");
            } else {
                LogUtils.error(LOG_TAG, "reg:" + reg + "callback未清除完毕");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行NULL调用(兜底)
     */
    final void invokeCallbacksWithNull(String reg) {
        try {
            List<LoadConfigCallback> list = callbackMap.get(reg);//取出所有注册的callback

            if (list == null || list.size() == 0) {//为空则不进行后续操作
                LogUtils.info(LOG_TAG, "当前reg:" + reg + "doCallBackException callback size 为0 ，不执行");
                return;
            }

            //操作list
            for (LoadConfigCallback callback : list) {
                try {
                    LogUtils.info(LOG_TAG, "当前reg:" + reg + "doCallBackException");
                    callback.onLoaded(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackMap.remove(reg);//使用完后移除
            LogUtils.info(LOG_TAG, "当前reg:" + reg + "doCallBackException end and remove reg");

            list = callbackMap.get(reg);
            if (list == null || list.size() == 0) {
                LogUtils.info(LOG_TAG, "reg:" + reg + "callback清除完毕");
            } else {
                LogUtils.error(LOG_TAG, "reg:" + reg + "callback未清除完毕");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此接口主要用于下载webModule模板，使用时要区分
     */
    public void loadModule(String reg, String url, Context context) {
        updateModule(reg, url, context, null);
    }

    /**
     * 预下载reg对应的模板
     */
    public void preloadModule(String reg) {
        try {

            // 避免同一个任务多次预下载
            if (StringUtils.isBlank(reg) || preloadedRegs.contains(reg)) {
                return;
            }
            preloadedRegs.add(reg);
            if (!reg.contains("mywtb_name=")) {
                reg = "mywtb_name=" + reg;
            }
            String source = SharedPrefUtil.getString("H5SourceModule", AppContextProvider.getContext());
            List<StaticResourceModel> resources = JSON.parseArray(source, StaticResourceModel.class);
            for (StaticResourceModel resourceModel : resources) {
                String url = resourceModel.src;
                String version = resourceModel.version;
                String rg = resourceModel.reg;
                if (StringUtils.isEqual(version, "template")) {
                    if (resourceModel.reg.equalsIgnoreCase(reg)) {
                        LogUtils.debug(LOG_TAG, "找到预加载模板 : [reg : " + rg + " , src : " + url + "]");
                        // Passes the entry's own reg spelling, which may differ in case from the
                        // requested one, together with the entry's src as the url.
                        getInstance().loadModule(rg, url, AppContextProvider.getContext());
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Deprecated
    public boolean isWebModuleSaved(Context context, String reg) {
        try {
            String temp = SharedPrefUtil.getString("web_module_" + CacheKeyUtils.getKey(reg), context);
            if (!StringUtils.isBlank(temp)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only whether config.json exists. The context argument is unused, and
     * getModuleCacheDir creates the module directory as a side effect even when the file is
     * absent.
     */
    public boolean isModuleCached(Context context, String reg) {
        try {
            File file = new File(getInstance().getModuleCacheDir(AppContextProvider.getContext(), reg) + "/config.json");
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取config文件，并按onlyFile模式处理
     */
    String readConfigFile(String dirFIlePath, String reg) throws IOException {
        File file = new File(dirFIlePath);
        // 读写接口
        BufferedSource bufferedSource = Okio.buffer(Okio.source(file));
        String source = bufferedSource.readUtf8();
        bufferedSource.close();
        return rewriteOnlyFileConfig(source, reg);
    }

    /**
     * 优先取缓存，没有则读取本地config文件并写入缓存
     */
    public String resolveModuleSource(Context context, String reg) {
        String source = null;
        try {
            if (sourceCache.containsKey(reg)) {
                source = sourceCache.get(reg);
            }
            if (StringUtils.isBlank(source)) {
                String dirFIlePath = StringUtils.concat(new Object[]{getInstance().getModuleCacheDir(context, reg),
                        File.separator, "config.json"});
                source = readConfigFile(dirFIlePath, reg);
                putSource(reg, source);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return source;
    }

    /**
     * Builds <cache root>/_web_module_cache/<token>, creating both directories when they are
     * absent.
     */
    public String getModuleCacheDir(Context context, String reg) throws Exception {
        return ensureCacheDir("_web_module_cache", FileDirUtils.getCacheRootDir(context), reg);
    }

    public String getModuleDir(Context context, String dir, String reg) throws Exception {
        return ensureCacheDir(dir, FileDirUtils.getCacheRootDir(context), reg);
    }

    /**
     * An empty dir puts the token folder straight under parentDir. Example: dir
     * "_web_module_cache", parent "/c", token "t" gives "/c/_web_module_cache/t". The mkdirs
     * results are ignored, so the path is returned even if creation failed.
     */
    public String ensureCacheDir(String dir, String parentDir, String reg) throws Exception {
        String imageCacheDir = null;
        if (!StringUtils.isEmpty(dir)) {
            imageCacheDir = StringUtils.concat(new Object[]{parentDir, File.separator, dir});
            File dirFile = new File(imageCacheDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        } else {
            imageCacheDir = parentDir;
        }

        String token = CacheKeyUtils.getKey(reg);
        String newDirPath = StringUtils.concat(new Object[]{imageCacheDir, File.separator, token});
        File newDirFile = new File(newDirPath);
        if (!newDirFile.exists()) {
            newDirFile.mkdirs();
        }
        return newDirFile.getAbsolutePath();
    }

    /**
     * 从本地中搜寻reg匹配的文件地址，从uri路径末尾逐级向前拼接查找
     */
    @Deprecated
    public String findLocalFileByUri(Context context, String reg, Uri uri) {
        try {
            Uri regUri = Uri.parse(reg);
            String regKey = regUri.getQueryParameter("mywtb_name");
            if (!StringUtils.isEmpty(regKey)) {
                regKey = StringUtils.concat(new Object[]{"mywtb_name=", regKey});
                String sourceCache = getCachedSource(context, regKey);
                if (StringUtils.isEmpty(sourceCache)) {
                    return null;
                }
                String resModulePath = getModuleCacheDir(context, regKey);
                List<String> uriList = uri.getPathSegments();
                String path = null;
                for (int i = 0, length = uriList.size(); i < length; i++) {
                    if (path == null) {
                        path = uriList.get(length - i - 1);
                    } else {
                        path = uriList.get(length - i - 1) + File.separator + path;
                    }
                    String searchPath = resModulePath + File.separator + path;
                    File file = new File(searchPath);
                    if (file.exists()) {
                        return searchPath;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String resolveLocalFile(Context context, String reg, Uri uri) {
        return findLocalFileByUri(context, reg, uri);
    }

    /**
     * 处理onlyFile模式的配置，替换index和onlyFilePath
     *
     * @param originConfigStr 原始config内容
     * @param reg             模板reg
     * @return 处理后的config内容
     */
    synchronized String rewriteOnlyFileConfig(String originConfigStr, String reg) {
        String ret = originConfigStr;
        String onlyFilePath = null;//标记当前页面的onlyFilePath
        String newIndex = null;//新的index标记
        boolean useOnlyFileModel = false;
        try {
            //在主线程中不进行操作
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtils.error(LOG_TAG, "当前在主线程，不进行操作");
                return ret;
            }

            JSONObject originJson = JSON.parseObject(originConfigStr);

            //解析对JS和CSS文件进行处理
            Iterator<Map.Entry<String, Object>> iterator = originJson.entrySet().iterator();
            while (iterator.hasNext()) {
                JSONObject eachModule = (JSONObject) iterator.next().getValue();
                if (eachModule == null) {
                    continue;
                }

                String index = eachModule.getString("index");
                boolean onlyFile = eachModule.getBoolean("onlyFile");
                if (onlyFile) {
                    useOnlyFileModel = true;
                    File modifiedFile = null;
                    modifiedFile = resolveOnlyFile(reg, index);
                    if (modifiedFile != null && modifiedFile.exists()) {
                        onlyFilePath = modifiedFile.getAbsolutePath();
                        newIndex = modifiedFile.getName();
                        eachModule.put("onlyFilePath", onlyFilePath);
                        eachModule.remove("index");
                        eachModule.put("index", newIndex);
                    }
                }
            }

            //对原始数据中加入index和onlyFilePath,兼用业务
            if (!StringUtils.isBlank(onlyFilePath) && !StringUtils.isBlank(newIndex)) {
                originJson.remove("index");
                originJson.put("index", newIndex);
                originJson.put("onlyFilePath", onlyFilePath);
                originJson.put("onlyFile", true);
                LogUtils.info(LOG_TAG, "给外层configdata加入index和onlyFilePath，兼容业务，不需要修改代码：" + originConfigStr);
            }

            // When some module is onlyFile but none resolved, the re-serialized JSON is still
            // returned instead of the original string.
            if (!useOnlyFileModel) {
                LogUtils.info(LOG_TAG, "不使用onlyFile模式：" + originConfigStr);
                return ret;
            }
            ret = originJson.toString();
            LogUtils.info(LOG_TAG, "最终使用onlyFile模式！：" + ret);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 处理第一层级的HTML,并把URL替换为文件路径
     *
     * @param reg      模板reg，用于定位根目录
     * @param filePath 根目录下的文件
     */
    private File resolveOnlyFile(String reg, String filePath) {
        File targetFile = null;
        try {
            // 根目录
            String dirFilePath = getInstance().getModuleCacheDir(AppContextProvider.getContext(), reg);

            //定位第一层文件 filePath --> dirFilePath
            String indexFilePath = dirFilePath + File.separator + filePath;
            LogUtils.info(LOG_TAG, "index路径为：" + filePath);

            //在进行替换操作之前判断一下文件是否已经存在wkpath_ 文件！如果存在则不进行操作
            File dirFile = new File(indexFilePath);
            String wkPath = dirFilePath + File.separator + WK_PATH_PREFIX + dirFile.getName();
            File wkFile = new File(wkPath);
            LogUtils.info(LOG_TAG, "检测路径是否已经存在：" + wkPath + " ->" + wkFile.exists());
            if (wkFile.exists() && wkFile.length() > 0) {
                LogUtils.info(LOG_TAG, "之前已经装换过onlyFile模式，直接用");
                return wkFile;
            }

            //定位第一层文件 遍历查找URL替换为本地path
            Map<String, String> replaceUrls = Collections.synchronizedMap(new HashMap<String, String>());
            String replacedFilePath = rewriteResources(indexFilePath, replaceUrls);
            if (StringUtils.isBlank(replacedFilePath)) {
                return null;
            }

            File dirFileTemp = new File(replacedFilePath);
            if (!dirFileTemp.exists()) {
                LogUtils.error(LOG_TAG, "替换后文件不存在，不执行onlyFile模式:" + replacedFilePath);
                return null;
            }

            //找到第一层文件的路径后，遍历替换关联文件里面的其他资源文件（本地处理所有文件）
            Map<String, String> replaceUrls2 = Collections.synchronizedMap(new HashMap<String, String>());
            for (Map.Entry<String, String> entry : replaceUrls.entrySet()) {
                String url = entry.getValue();
                // Every value starting with "./" qualifies unless it contains ".js" but not
                // ".css", so stylesheets and other non-script files are rewritten too.
                if ((url.contains(".css") || !url.contains(".js")) && url.startsWith("./")) {
                    // Dropping only the leading dot turns "./css/app.css" into "/css/app.css",
                    // which is then appended to the root directory.
                    String onlyFilePath = dirFilePath + url.substring(1, url.length());
                    File OnlyFile = new File(onlyFilePath);
                    if (!OnlyFile.exists()) {
                        continue;
                    }
                    //替换后的文件，需要对留在本地的文件中的资源再次处理
                    String tempFilePath = rewriteResources(OnlyFile.getAbsolutePath(), null);//不需要关注缓存信息
                    // Only a new wkpath_ copy is recorded, keyed by file name. Example: app.css
                    // maps to wkpath_app.css.
                    if (!StringUtils.isBlank(tempFilePath) && !tempFilePath.equals(OnlyFile.getAbsolutePath()) && tempFilePath.contains(WK_PATH_PREFIX)) {
                        File tempFile = new File(tempFilePath);
                        if (tempFile.exists()) {
                            replaceUrls2.put(OnlyFile.getName(), tempFile.getName());
                        }

                    }
                }
            }

            if (replaceUrls2.size() > 0) {
                LogUtils.info(LOG_TAG, "重新替换HTML中 JS CSS的路径");
                //读取主目录 html文件，将引用路径替换为新文件名
                String targetString = FileIoUtils.readFile(dirFileTemp);
                for (Map.Entry<String, String> entry : replaceUrls2.entrySet()) {
                    String oldkey = entry.getKey();
                    String newValue = entry.getValue();
                    LogUtils.info(LOG_TAG, "key:" + oldkey + "<=> value:" + newValue);
                    // This is a plain replacement of text, so "./css/app.css" in the HTML becomes
                    // "./css/wkpath_app.css". Every occurrence of the old name changes, including
                    // ones unrelated to the link.
                    targetString = targetString.replace(oldkey, newValue);
                }
                //修改内容后重写文件
                boolean writeOk = FileIoUtils.writeFile(dirFileTemp.getAbsolutePath(), targetString, "utf-8");
                if (writeOk) {
                    LogUtils.info(LOG_TAG, "重新替换HTML中 JS CSS 成功：" + dirFileTemp + "内容为：" + targetString);
                } else {
                    LogUtils.error(LOG_TAG, "重新替换HTML中 JS CSS 失败！！");
                }
            }

            targetFile = dirFileTemp;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetFile;
    }

    /**
     * 将文件中的URL替换为本地路径，并保存为wkpath_前缀的新文件
     *
     * @param baseFilePath 原始文件路径
     * @param replaceUrls  URL到本地路径的映射，可为null
     * @return 新文件路径，未替换或失败时为null
     */
    private String rewriteResources(String baseFilePath, Map<String, String> replaceUrls) {
        String ret = null;
        try {
            //1.找到原始文件
            File baseFile = new File(baseFilePath);
            if (!baseFile.exists()) {
                LogUtils.info(LOG_TAG, "不使用onlyFile模式,filePath文件不存在：" + baseFilePath);
                return ret;
            }

            String targetString = FileIoUtils.readFile(baseFile);
            //2.正则表达式，用作后续匹配，匹配之后在所在目录下查找对应文件
            String regex = "(https:|http:)//[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
            Pattern pattern = Pattern.compile(regex);
            Matcher isCorrect = pattern.matcher(targetString);

            //3.遍历baseFile所在目录下的文件夹，对文件进行比较
            if (replaceUrls == null) {
                replaceUrls = Collections.synchronizedMap(new HashMap<String, String>());
            }
            String relativePath = baseFile.getParent();
            LogUtils.info(LOG_TAG, "遍历：" + baseFile.getAbsolutePath() + " 扫描目录为：" + relativePath);

            int matchCount4Html = 0;
            String newFilePath = "";
            while (isCorrect.find()) {//路径替换，后文件命名加上wkpath_,method:findFileByPath
                //拿到具体的URL
                String urlSrc = isCorrect.group();

                //目标文件名字
                String targetPathPostion = null;
                if (replaceUrls.containsKey(urlSrc)) {
                    targetPathPostion = replaceUrls.get(urlSrc);
                } else {
                    targetPathPostion = findFileByPath(relativePath, urlSrc, null);//如果本地文件存在会直接返回新的index路径
                    if (targetPathPostion != null && targetPathPostion.startsWith("http")) {
                        targetPathPostion = null;
                    }
                }

                if (!StringUtils.isBlank(targetPathPostion)) {
                    replaceUrls.put(urlSrc, targetPathPostion);
                    LogUtils.info(LOG_TAG, "=>找到url:" + urlSrc + " 替换为：" + targetPathPostion);
                    // The first replacement starts from the original text and later ones from the
                    // result so far. String.replace changes every occurrence, so a URL found again
                    // is replaced again with no effect.
                    if (matchCount4Html > 0) {
                        newFilePath = newFilePath.replace(urlSrc, targetPathPostion);
                    } else {
                        newFilePath = targetString.replace(urlSrc, targetPathPostion);
                    }
                    matchCount4Html++;
                }
            }

            // Returns null and writes nothing when no URL resolved to a local file.
            if (matchCount4Html == 0) {
                LogUtils.info(LOG_TAG, "=>文件中无匹配正则，跳过");
                return ret;
            }

            String newFileName =WK_PATH_PREFIX + baseFile.getName();
            final String lastFilePath = baseFile.getParent() + File.separator + newFileName;
            boolean writeOk = FileIoUtils.writeFile(lastFilePath, newFilePath, "utf-8");
            if (writeOk) {
                LogUtils.info(LOG_TAG, "遍历并替换后，保存为新的文件：" + lastFilePath);
            } else {
                LogUtils.error(LOG_TAG, "遍历并替换后，保存为新的文件失败！！");
                return ret;
            }
            ret = lastFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 根据路径判断本地是是否有本地化文件，如果有返回
     *
     * @param localPath 本地入库路径
     */
    private String findFileByPath(String localPath, String url, String relativePath) {
        try {
            String targetPath = null;
            String urlPathFileName = Uri.parse(url).getPath();
            if (!StringUtils.isBlank(urlPathFileName)) {
                String[] arr = urlPathFileName.split("/");
                if (arr != null && arr.length > 0) {
                    urlPathFileName = arr[arr.length - 1];
                }

                if (urlPathFileName.startsWith("/")) {
                    urlPathFileName = urlPathFileName.substring(1, urlPathFileName.length());
                }

                String findPath = localPath;
                File dirFile = new File(findPath);
                if (!dirFile.exists()) {
                    return null;
                }

                File[] dirFileList = dirFile.listFiles();
                if (dirFileList == null) {
                    return null;
                }

                for (File curFile : dirFileList) {
                    if (curFile.isFile() && curFile.getName().equals(urlPathFileName)) {
                        if (StringUtils.isBlank(relativePath)) {
                            targetPath = "./" + curFile.getName();
                        } else {
                            targetPath = relativePath + "/" + curFile.getName();
                        }
                        return targetPath;
                    } else if (curFile.isDirectory()) {
                        //更新相对路径
                        String targetRelativePath = "";
                        if (StringUtils.isBlank(relativePath)) {
                            targetRelativePath = "./" + curFile.getName();
                        } else {
                            targetRelativePath = relativePath + "/" + curFile.getName();
                        }
                        String found = findFileByPath(curFile.getAbsolutePath(), url, targetRelativePath);
                        if (found != null) {
                            return found;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 错误json构造方法
     */
    public static String buildErrorJson(boolean isCache, int errorCode) {
        String errorJson = "";
        org.json.JSONObject thisParams = new org.json.JSONObject();
        try {
            thisParams.put("isCache", isCache);
            thisParams.put("errorCode", errorCode);
            errorJson = thisParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson;
    }

}
