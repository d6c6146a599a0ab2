package com.velnenex.sdk.core;

import android.content.Context;

import com.oblatia.sdk.core.FileReadUtils;

/**
 * Reads an asset as UTF-8 text (null when it can't be read).
 */
public class AssetUtils {
    public static String readAssetString(Context context, String name) {
        return FileReadUtils.readAsset(context, name);
    }
}
