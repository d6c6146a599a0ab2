package com.oblatia.pushsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oblatia.pushsdk.controller.PushBroadcaster;

/**
 * Start hook of a push channel module: onCreate hands the channel's listener to the
 * PushBroadcaster, so PushSDK can create the channel's adapter. Stores nothing.
 */
public abstract class PushSdkContentProvider extends ContentProvider {

    public abstract IPushAdapterListener getPushAdapterListener();

    @Override
    public boolean onCreate() {
        PushBroadcaster.getInstance().addListener(getPushAdapterListener());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
