/*
 * Uses a content provider's creation, which Android performs during app startup, to initialize
 * message handling and time it; it serves no data, as every query and change method returns null
 * or 0.
 */
package com.oblatia.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.utils.ToastUtil;
import com.oblatia.sdk.core.Logger;

public class MessageContentProvider extends ContentProvider {
    private static final String TAG = "MessageContentProvider";
    private long takeTime;

    public MessageContentProvider() {
    }

    @Override
    public boolean onCreate() {
        // Elapsed time is measured around initInApplication only and logged in milliseconds.
        long time = System.currentTimeMillis();
        this.init();
        this.takeTime = System.currentTimeMillis() - time;
        Logger.log("MessageContentProvider", "耗时：" + this.takeTime + "毫秒");
        // The toast appears only when setup took over 100 ms and the config counts as test; 150 ms
        // in production shows nothing.
        if(this.takeTime>100&&this.isTest()) {
            ToastUtil.show(AppContext.getContext(), "消息初始化耗时：" + this.takeTime);
        }
        return false;
    }

    private void init() {
        MessageController.getInstance().initInApplication();
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * True when the config is not production, or is pre-production; a production config that is
     * not pre-production is the only case returning false.
     */
    private boolean isTest() {
        ConfigManager configManager = ConfigManager.getInstance(AppContext.getContext());
        return !configManager.isProduct() || configManager.isPreProduct();
    }
}
