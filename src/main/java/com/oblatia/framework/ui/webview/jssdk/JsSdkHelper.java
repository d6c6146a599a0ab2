/*
 * Keeps a list of named JS method handlers and a separate JSON cache keyed by string. Each
 * method-name operation strips one leading "/", so "/share" and "share" refer to the same entry.
 * Lookups scan the list in order for an exact, case-sensitive match. Registration removes any
 * entry with the same name before appending, so each name has at most one handler. Neither
 * collection is synchronized.
 */
package com.oblatia.framework.ui.webview.jssdk;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * JsSdk接口已被废弃，请勿使用
 */
@Deprecated
public class JsSdkHelper {

    private final String tag = "JsSdkHelper";
    private List<JsMethodInfo> methods = new ArrayList<JsMethodInfo>();
    private HashMap<String, JSONObject> jsonCache = new HashMap<>();

    /**
     * The result is false on every path; callers here do not read it.
     */
    private boolean removeMethod(String methodName) {
        try {
            if (methods == null || methods.size() == 0) {
                return false;
            }
            String currName = methodName;
            // Only the first character is dropped, so "//a" becomes "/a".
            if (methodName.startsWith("/")) {
                currName = methodName.substring(currName.indexOf("/") + 1);
            }
            // The iterator's remove lets entries be deleted during the scan without a
            // ConcurrentModificationException.
            Iterator<JsMethodInfo> iterator = methods.iterator();
            while (iterator.hasNext()) {
                JsMethodInfo methodInfo = iterator.next();
                if (methodInfo.getName() != null && methodInfo.getName().equals(currName)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 动态注册处理方法
     */
    public void registerMethod(String methodName, IJsMethodCallBack callback) {
        try {
            // Empty names and null callbacks are ignored silently, leaving any existing
            // registration in place.
            if (StringUtils.isEmpty(methodName)) {
                return;
            }
            if (callback == null) {
                return;
            }
            String currName = methodName;
            if (methodName.startsWith("/")) {
                currName = methodName.substring(currName.indexOf("/") + 1);
            }
            LogUtils.logDebug(tag, "注册JS方法：" + currName);
            // Re-registering replaces the old handler: registering "/share" and then "share"
            // leaves one entry with the second callback, now at the end of the list.
            removeMethod(currName);
            JsMethodInfo info = new JsMethodInfo();
            info.setName(currName);
            info.setCallback(callback);
            methods.add(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取方法类型，没有返回0
     */
    @Deprecated
    public int getMethodType(String methodName) {
        try {
            if (StringUtils.isEmpty(methodName)) {// 空字段命令
                return 0;
            }
            String name = methodName;
            if (methodName.startsWith("/")) {// 去掉开头的/
                name = methodName.substring(name.indexOf("/") + 1);
            }
            JsMethodInfo info = findMethod(name);
            // Nothing in this class sets the type, so it is 0 unless a caller set it on the object
            // findMethod returned.
            return info != null ? info.getType() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the stored object itself, so changes a caller makes to it affect later lookups.
     */
    public JsMethodInfo findMethod(String methodName) {
        try {
            if (methods == null || methods.size() == 0) {
                return null;
            }
            String currName = methodName;
            if (methodName == null) {
                return null;
            }
            if (methodName.startsWith("/")) {
                currName = methodName.substring(currName.indexOf("/") + 1);
            }
            for (JsMethodInfo info : methods) {
                if (info.getName() != null && info.getName().equals(currName)) {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取被缓存的数据
     **/
    @Deprecated
    public JSONObject getCachedData(String typeName) {
        if (typeName == null) {
            return null;
        }
        try {
            return jsonCache.get(typeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public void removeCachedData(String typeName) {
        try {
            jsonCache.remove(typeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消该方法的注册
     */
    public void unregisterMethod(String methodName) {
        try {
            if (StringUtils.isEmpty(methodName)) {
                return;
            }
            String currName = methodName;
            if (methodName.startsWith("/")) {
                currName = methodName.substring(currName.indexOf("/") + 1);
            }
            // Removes every entry with that name; an unknown name changes nothing.
            removeMethod(currName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is stripped here and again in findMethod, so "//x" is looked up as "x".
     */
    public IJsMethodCallBack getCallback(String methodName) {
        try {
            if (StringUtils.isEmpty(methodName)) {
                return null;
            }
            String name = methodName;
            if (methodName.startsWith("/")) {
                name = methodName.substring(name.indexOf("/") + 1);
            }
            JsMethodInfo info = findMethod(name);
            return info != null ? info.getCallback() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 缓存数据 **/
    @Deprecated
    public void putCachedData(String methodName, JSONObject data) {
        try {
            // An existing entry under the same key is replaced; unlike the method registry, the
            // key is used as given, with no slash stripped.
            jsonCache.put(methodName, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
