/*
 * Static facade over the PrefsManager singleton that keeps every value as a string under a key and
 * a group. Writers turn int, long and boolean values into text by concatenation. The typed readers
 * parse that text back and fall back to the caller's default when the stored string fails the
 * isNull check or cannot be parsed. Each type has three variants that differ only in the group
 * passed: Default uses "G_FileStoreProxy", NoGroup passes null, and InGroup takes the caller's
 * group. A Default write and a NoGroup read therefore send different groups for the same key.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

/**
 * 按分组存取键值数据的静态代理，默认分组为 G_FileStoreProxy
 */
@Deprecated
public class StaticFileStore {
    /**
     * Group used by the *Default methods.
     */
    private final static String DEFAULT_GROUP = "G_FileStoreProxy";
    /**
     * Fetched once at class load, so every method and caller shares this one PrefsManager.
     */
    final static PrefsManager store = PrefsManager.getInstance();

    private StaticFileStore() {
    }

    public static void init(Context applicationCtx) {
        store.init(applicationCtx);
    }

    /** The preferences file of the given name. */
    public static SharedPreferences getPreferences(String name) {
        return store.getPrefs(name);
    }

    /**
     * Reads the default group, where putIntDefault stores.
     */
    public static int getIntDefault(String key, int mDefault) {
        return getIntInGroup(key, DEFAULT_GROUP, mDefault);
    }

    public static boolean putBooleanDefault(String key, boolean value) {
        // true becomes "true", which getBooleanInGroup parses back with Boolean.parseBoolean.
        return store.put(key, value + "", DEFAULT_GROUP);
    }

    public static boolean putIntNoGroup(String key, int value) {
        return store.put(key, value + "", null);
    }

    public static void removeDefault(String key) {
        store.remove(key, DEFAULT_GROUP);
    }

    public static void removeNoGroup(String key) {
        store.remove(key, null);
    }

    public static void deleteKey(String key) {
        store.deleteKey(key);
    }

    public static int getIntInGroup(String key, String group, int mDefault) {
        // The default is kept if parsing fails: "42" gives 42, while "4.2" or "abc" throws
        // NumberFormatException, which is caught and printed.
        int result = mDefault;
        try {
            String dftGet = store.get(key, group);
            if (StringUtils.isNull(dftGet)) {
                return result;
            }
            result = Integer.parseInt(dftGet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getLongDefault(String key, long mDefault) {
        return getLongInGroup(key, DEFAULT_GROUP, mDefault);
    }

    public static boolean putIntDefault(String key, int value) {
        return store.put(key, value + "", DEFAULT_GROUP);
    }

    public static boolean putLongNoGroup(String key, long value) {
        return store.put(key, value + "", null);
    }

    // DEFAULT Group
    public static boolean getBooleanDefault(String key, boolean def) {
        return getBooleanInGroup(key, DEFAULT_GROUP, def);
    }

    public static boolean putStringDefault(String key, String value) {
        // Concatenation turns a null value into the text "null", whereas putStringNoGroup and
        // putStringInGroup pass value through unchanged.
        return store.put(key, value + "", DEFAULT_GROUP);
    }

    public static boolean putBooleanNoGroup(String key, boolean value) {
        return store.put(key, value + "", null);
    }

    public static void removeInGroup(String key, String group) {
        store.remove(key, group);
    }

    public static boolean putLongDefault(String key, long value) {
        return store.put(key, value + "", DEFAULT_GROUP);
    }

    public static boolean putStringNoGroup(String key, String value) {
        return store.put(key, value, null);
    }

    public static String getStringInGroup(String key, String group, String mDefault) {
        return store.getWithDefault(key, group, mDefault);
    }

    public static String getStringNoGroup(String key) {
        return store.get(key, null);
    }

    public static void clearKey(String key) {
        store.clearKey(key);
    }

    public static long getLongInGroup(String key, String group, long mDefault) {
        long result = mDefault;
        try {
            String dftGet = store.get(key, group);
            if (StringUtils.isNull(dftGet)) {
                return result;
            }
            // Values past the long range, such as "9223372036854775808", throw and leave the
            // default.
            result = Long.parseLong(dftGet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same call as getPreferences.
     */
    public static SharedPreferences getPrefs(String prefName) {

        return store.getPrefs(prefName);
    }

    public static boolean putStringInGroup(String key, String value, String group) {
        return store.put(key, value, group);
    }

    public static boolean getBooleanInGroup(String key, String group, boolean def) {
        boolean result = def;
        try {
            String dftGet = store.get(key, group);
            if (StringUtils.isNull(dftGet)) {
                return result;
            }
            // parseBoolean never throws: "true" in any letter case gives true, and any other
            // non-null text, such as "yes" or "1", gives false rather than def.
            result = Boolean.parseBoolean(dftGet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getBooleanNoGroup(String key, boolean def) {
        return getBooleanInGroup(key, null, def);
    }

    public static boolean putIntInGroup(String key, int value, String group) {
        return store.put(key, value + "", group);
    }

    public static boolean putLongInGroup(String key, long value, String group) {
        return store.put(key, value + "", group);
    }

    public static boolean putBooleanInGroup(String key, boolean value, String group) {
        return store.put(key, value + "", group);
    }

    public static String getStringDefault(String key) {
        // Returns the raw text with no default, so an int written by putIntDefault comes back as
        // its decimal string, e.g. "42".
        return store.get(key, DEFAULT_GROUP);
    }

    public static int getIntNoGroup(String key, int mDefault) {
        return getIntInGroup(key, null, mDefault);
    }

    public static long getLongNoGroup(String key, long mDefault) {
        return getLongInGroup(key, null, mDefault);
    }

    /**
     * getStringWithGroup, getStringInGroup and getStringFromGroup each delegate to a different
     * PrefsManager reader: get, getWithDefault and getValue.
     */
    public static String getStringWithGroup(String key, String group) {
        return store.get(key, group);
    }

    public static String getStringFromGroup(String key, String group, String mDefault) {
        return store.getValue(key, group, mDefault);
    }

    public static void putStringAll(String key, String value, String group, String mDefault) {
        store.putMulti(key, value, group, mDefault);
    }

    public static void clearAll() {
        store.clear();
    }

    public static void putAll(Map<String, String> map, String group) {
        store.putAll(map, group);
    }
}
