package com.oblatia.dilutions.data;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

/**
 * A resolved route: the URI, its path, the intent that carries its parameters
 * ("uri-call-path", "uri-call-param" and one extra per parameter), the objects handed
 * to it and, after a method route ran, its return value.
 */
public class DilutionsResult<T> {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_METHOD = 2;

    private final Uri uri;
    private final String path;
    private final Intent intent;
    private final HashMap<String, Object> extras;
    private int type = TYPE_UNKNOWN;
    private T result;

    public DilutionsResult(Uri uri, String path, Intent intent, HashMap<String, Object> extras) {
        this.uri = uri;
        this.path = path;
        this.intent = intent;
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public Intent getIntent() {
        return intent;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
