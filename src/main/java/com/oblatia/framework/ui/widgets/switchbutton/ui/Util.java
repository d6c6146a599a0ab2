package com.oblatia.framework.ui.widgets.switchbutton.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Image address helpers for the views that load a photo by its path.
 */
public class Util {

    /**
     * The Uri of an image: a path on the device becomes a file Uri, any other text (http, res,
     * content, file ...) is parsed as it is.
     */
    public static Uri parseUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return Uri.EMPTY;
        }
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }
}
