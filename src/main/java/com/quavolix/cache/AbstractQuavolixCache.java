package com.quavolix.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A key-value cache that a subclass keeps somewhere (a file): values live in memory, save()
 * writes them, restore() reads them back. Values must be Serializable.
 */
public abstract class AbstractQuavolixCache {
    protected Context mContext;
    protected String mName;
    protected String mPath;
    protected final Map<String, Object> mData = new HashMap<>();

    protected abstract void setContext(Context context);

    protected abstract void setName(String name);

    protected abstract void setPath(String path);

    public abstract String getName();

    public abstract String getPath();

    public abstract boolean delete();

    public abstract boolean restore();

    public abstract boolean save();

    public synchronized void put(String key, Object value) {
        if (value == null) {
            mData.remove(key);
        } else {
            mData.put(key, value);
        }
    }

    /** The value of key when it is of the given type (a boxed primitive for a primitive type). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, Class<T> type) {
        Object value = mData.get(key);
        if (value == null || type == null) {
            return (T) value;
        }
        Class<?> boxed = box(type);
        return boxed.isInstance(value) ? (T) value : null;
    }

    public synchronized Object get(String key) {
        return mData.get(key);
    }

    public synchronized boolean containsKey(String key) {
        return mData.containsKey(key);
    }

    public synchronized void remove(String key) {
        mData.remove(key);
    }

    public synchronized void clear() {
        mData.clear();
    }

    public synchronized Map<String, Object> getAll() {
        return new HashMap<>(mData);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Boolean value = get(key, Boolean.class);
        return value == null ? defValue : value;
    }

    public float getFloat(String key, float defValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public long getLong(String key, long defValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defValue;
    }

    /** Notes the time of the step named key (a restore or a save) among the entries. */
    protected synchronized void processInfoCache(String key) {
        mData.put(key, System.currentTimeMillis());
    }

    /** Replaces the entries with those of the file (none when it does not exist). */
    @SuppressWarnings("unchecked")
    protected synchronized void read(File file) throws Exception {
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object object = in.readObject();
            if (object instanceof Map) {
                mData.clear();
                mData.putAll((Map<String, Object>) object);
            }
        }
    }

    protected synchronized void write(File file) throws Exception {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : mData.entrySet()) {
            if (entry.getValue() instanceof Serializable) {
                copy.put(entry.getKey(), entry.getValue());
            }
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(copy);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
