package com.oblatia.app.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The size of an image as its URL tells it: query parameters w/h (or width/height), or a file
 * name ending in "_W_H" or "WxH" (e.g. "a_750_500.jpg", "a_750x500.png"). {width, height} or null.
 */
public class ImageSizeUtils {
    private static final Pattern NAME_SIZE = Pattern.compile("(\\d+)[_xX*](\\d+)(?:\\.[A-Za-z]+)?$");

    public static int[] getImageSize(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String w = first(uri, "w", "width");
            String h = first(uri, "h", "height");
            if (w != null && h != null) {
                return new int[]{Integer.parseInt(w), Integer.parseInt(h)};
            }
            String path = uri.getPath();
            if (path != null) {
                Matcher matcher = NAME_SIZE.matcher(path);
                if (matcher.find()) {
                    return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String first(Uri uri, String... names) {
        for (String name : names) {
            try {
                String value = uri.getQueryParameter(name);
                if (value != null && value.matches("\\d+")) {
                    return value;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static int[] getImageWidthHeight(String url) {
        return getImageSize(url);
    }

    public static int[] getHostImageSize(String url) {
        return getImageSize(url);
    }

    public static int[] getSizeFromUrl(String url) {
        return getImageSize(url);
    }

    public static String getUrlParam(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getDrawableHeight(Context context, int resId) {
        try {
            Drawable drawable = context.getResources().getDrawable(resId);
            return drawable == null ? 0 : drawable.getIntrinsicHeight();
        } catch (Exception e) {
            return 0;
        }
    }
}
