/*
 * Maps page URLs to cached static resources, using config entries (reg, src, version, codepush)
 * kept in memory and persisted under "H5Source". updateConfig fills the map from server JSON,
 * stores the "template" entries separately under "H5SourceModule", and starts caching or
 * preloading. findSrcMatchingRegex and findSrcForReg look up a src by pattern search or by
 * case-insensitive equality. openResource opens the cached copy of a regex match. Every public
 * method catches its exceptions, prints them and returns "" or null.
 */
package com.oblatia.framework.ui.staticresource;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.framework.storage.JsonStore;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;
import com.oblatia.framework.ui.webview.cache.CacheUtils;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringCompareUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaticResourceController {
    private static final String TAG = "StaticResourceController";
    private static StaticResourceController instance;
    /**
     * Keyed by config key and reloaded from "H5Source" only while empty. updateConfig puts entries
     * into it without clearing, so keys missing from a newer config remain until the switch is
     * turned off.
     */
    HashMap<String, StaticResourceModel> exactRes = new HashMap<>();
    /**
     * Holds the "template" entries of the latest updateConfig. It is cleared at the start of every
     * call.
     */
    List<StaticResourceModel> moduleRes = new ArrayList<>();

    public static StaticResourceController getInstance() {
        if (instance == null) {
            instance = new StaticResourceController();
        }
        return instance;
    }

    /**
     * Compiles each entry's reg and searches for it anywhere in url, so reg "/app/" matches a url
     * containing "/app/index". The first hit in HashMap order, which is unspecified, wins. An
     * invalid or null pattern throws, which ends the scan and returns "".
     */
    public String findSrcMatchingRegex(Context context, String url) {
        try {
            // The reload happens whenever the map is empty, so an empty stored config is read
            // again on every call.
            if (exactRes.isEmpty()) {
                String saveJson = JsonStore.getString(context, "H5Source");
                TypeReference<HashMap<String, StaticResourceModel>> type = new RegexMapTypeReference(this);
                HashMap<String, StaticResourceModel> saved = JSON.parseObject(saveJson, type);
                // Nothing stored yet parses to null; the map stays empty then.
                exactRes = saved != null ? saved : new HashMap<String, StaticResourceModel>();
            }
            for (Map.Entry<String, StaticResourceModel> entry : exactRes.entrySet()) {
                StaticResourceModel model = entry.getValue();
                Pattern pattern = Pattern.compile(model.reg);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return model.src;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Compares the whole reg to url ignoring case, so reg "Home" matches "home" but not "home/1".
     * A null reg throws and the method returns "".
     */
    public String findSrcForReg(Context context, String url) {
        try {
            if (exactRes.isEmpty()) {
                String saveJson = JsonStore.getString(context, "H5Source");
                TypeReference<HashMap<String, StaticResourceModel>> type = new ExactMapTypeReference(this);
                HashMap<String, StaticResourceModel> saved = JSON.parseObject(saveJson, type);
                // Nothing stored yet parses to null; the map stays empty then.
                exactRes = saved != null ? saved : new HashMap<String, StaticResourceModel>();
            }
            for (Map.Entry<String, StaticResourceModel> entry : exactRes.entrySet()) {
                StaticResourceModel model = entry.getValue();
                if (model.reg.equalsIgnoreCase(url)) {
                    return model.src;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * With the switch on and a "data" object present, each key becomes a model (missing fields
     * read as "" through optString). The map is saved, then every entry in it is handled by its
     * version. Without "data", moduleRes is left empty while the stored module list stays
     * unchanged.
     */
    public void updateConfig(Context context, JSONObject object, boolean switchH5Source) {
        try {
            moduleRes.clear();
            if (switchH5Source) {
                if (object.has("data")) {
                    JSONObject data = object.getJSONObject("data");
                    Iterator iterator = data.keys();
                    String key;
                    while (iterator.hasNext()) {
                        key = iterator.next() + "";
                        // A value that is not an object throws here. That aborts the update after
                        // earlier keys were already put, and before anything is saved.
                        JSONObject obj = data.getJSONObject(key);
                        StaticResourceModel model = new StaticResourceModel();
                        model.reg = obj.optString("reg");
                        model.src = obj.optString("src");
                        model.version = obj.optString("version");
                        model.codepush = obj.optString("codepush");
                        exactRes.put(key, model);
                    }
                    JsonStore.saveObject(context, exactRes, "H5Source");

                    WebCacheHelper cacheHelper;
                    for (Map.Entry<String, StaticResourceModel> entry : exactRes.entrySet()) {
                        StaticResourceModel model = entry.getValue();
                        cacheHelper = WebCacheHelper.getInstance();
                        String cacheUrl = model.src;
                        String newVersion = model.version;
                        String reg = model.reg;
                        // "template" entries go into the module list. When their src contains
                        // "prefetch=1", they are preloaded through WebModuleUtils.
                        if (StringCompareUtils.isEqual(newVersion, "template")) {
                            moduleRes.add(model);
                            if (model.src.contains("prefetch=1")) {
                                //预加载
                                WebModuleUtils.getInstance().loadModule(reg, cacheUrl, context);
                            }
                        } else if (StringCompareUtils.isEqual(newVersion, "resource")) {
                            // An uncached "resource" url is cached. With "prefetch=1" it is cached
                            // again and its version recorded. A cached one is re-fetched only when
                            // its stored version differs and the prefetch flag is set.
                            if (!cacheHelper.isCached(cacheUrl)) {
                                cacheHelper.cacheResources(cacheUrl);
                                if (model.src.contains("prefetch=1")) {
                                    //预加载
                                    prefetchResource(cacheUrl, newVersion, context);
                                }
                            } else {
                                // The stored version is keyed by the cache url itself, and only
                                // prefetchResource writes it.
                                String oldVersion = SharedPrefUtil.getString(cacheUrl, context);
                                if (!newVersion.equals(oldVersion)) {
                                    if (model.src.contains("prefetch=1")) {
                                        //预加载
                                        prefetchResource(cacheUrl, newVersion, context);
                                    }
                                }
                            }
                        }
                    }
                    // Written after the loop, so an exception part way through keeps the
                    // previously stored list.
                    SharedPrefUtil.putString("H5SourceModule", JSON.toJSONString(moduleRes), context);
                }
            } else {
                // Turning the switch off stores an empty map and an empty module list and clears
                // the in-memory exactRes.
                exactRes.clear();
                JsonStore.saveObject(context, new HashMap(), "H5Source");
                SharedPrefUtil.putString("H5SourceModule", new JSONArray().toString(), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The address of the resource package of a template: the src of the "template" entry whose reg
     * is templateName, read from the stored module list when none is in memory; "" when none.
     */
    public String getResourceUrl(Context context, String templateName) {
        try {
            List<StaticResourceModel> modules = moduleRes;
            // Falls back to the stored list only when memory is empty and a context is given. The
            // parsed list is not kept, so each such call parses again.
            if (modules.isEmpty() && context != null) {
                String saveJson = SharedPrefUtil.getString("H5SourceModule", context);
                if (!TextUtils.isEmpty(saveJson)) {
                    modules = JSON.parseArray(saveJson, StaticResourceModel.class);
                }
            }
            if (modules != null) {
                for (StaticResourceModel model : modules) {
                    // Matching is exact and case-sensitive, and the first match in list order
                    // wins.
                    if (model != null && model.reg != null && model.reg.equals(templateName)) {
                        return model.src;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public InputStream openResource(Context context, String url) {
        // Returns null when no pattern matches, so callers must handle null as well as a stream.
        String cacheUrl = findSrcMatchingRegex(context, url);
        if (!TextUtils.isEmpty(cacheUrl)) {
            CacheUtils cacheUtils = CacheUtils.getInstance(context);
            return cacheUtils.openInputStream(cacheUrl);
        }
        return null;
    }

    /**
     * 预加载文件
     * cacheUrl是config中要缓存的url
     * version是这个的version
     */
    private void prefetchResource(final String cacheUrl, final String version, Context context) {
        // Caches the url, then records its version under the url as key, which is what
        // updateConfig compares against next time.
        LogUtils.logDebugFormatted(TAG, "cacheUrl: " + cacheUrl + "  version: " + version);
        WebCacheHelper cacheHelper = WebCacheHelper.getInstance();
        cacheHelper.cacheResources(cacheUrl);
        SharedPrefUtil.putString(cacheUrl, version, context);
    }
}
