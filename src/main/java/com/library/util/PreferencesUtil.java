package com.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Typed get/put over one SharedPreferences file. Objects are stored serialized (Base64 of Java
 * serialization); string sets are stored as a JSON array so their order is kept.
 */
public class PreferencesUtil {
    private static final String TAG = "PreferencesUtil";
    public static final String PREFERENCES_NAME = "library_preferences";

    private final SharedPreferences mSharedPreferences;

    public PreferencesUtil(Context context) {
        this(context, PREFERENCES_NAME);
    }

    public PreferencesUtil(Context context, String name) {
        mSharedPreferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /** The set stored under key, in the order it was put; an empty set when there is none. */
    public LinkedHashSet<String> getStringSet(String key) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        String json = mSharedPreferences.getString(key, null);
        if (json == null || json.length() == 0) {
            return set;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
        } catch (Exception e) {
            Log.w(TAG, "getStringSet " + key + ": " + e.getMessage());
        }
        return set;
    }

    public void putStringSet(String key, Set<String> value) {
        if (value == null) {
            mSharedPreferences.edit().remove(key).apply();
            return;
        }
        JSONArray array = new JSONArray();
        for (String item : value) {
            array.put(item);
        }
        mSharedPreferences.edit().putString(key, array.toString()).apply();
    }

    /** The object stored under key by putObject, or null when there is none or it can't be read. */
    public Object getObject(String key) {
        String encoded = mSharedPreferences.getString(key, null);
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "getObject " + key + ": " + e.getMessage());
            return null;
        }
    }

    /** Stores a Serializable object; null removes the key. */
    public void putObject(String key, Object value) {
        if (value == null) {
            mSharedPreferences.edit().remove(key).apply();
            return;
        }
        if (!(value instanceof Serializable)) {
            Log.w(TAG, "putObject " + key + ": not Serializable");
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            mSharedPreferences.edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Log.w(TAG, "putObject " + key + ": " + e.getMessage());
        }
    }
}
