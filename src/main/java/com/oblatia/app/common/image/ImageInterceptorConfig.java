package com.oblatia.app.common.image;

import android.content.Context;
import android.net.Uri;

import com.oblatia.sdk.common.http.Interceptor;

import java.util.Map;

/**
 * The image URL rule of the app: in thumbnail mode (or without a network) an http(s) image
 * without a query of its own is asked for in the size it is shown at and in the picture quality
 * level, with the image store's "imageView2" parameters.
 */
public class ImageInterceptorConfig extends Interceptor.HttpInterceptor {
    private Context context;
    private boolean thumbMode;
    private boolean networkAvailable = true;
    private int pictureQuality;

    private ImageInterceptorConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isThumbMode() {
        return thumbMode;
    }

    public int getPictureQuality() {
        return pictureQuality;
    }

    /** The quality percent of a level: 1 low (50), 2 normal (75), 3 and above high (90). */
    static int qualityPercent(int level) {
        if (level <= 1) {
            return 50;
        }
        return level == 2 ? 75 : 90;
    }

    @Override
    public RequestData beforeExecute(RequestData data) {
        if (data == null || data.url == null || !(thumbMode || !networkAvailable)) {
            return data;
        }
        Uri uri = Uri.parse(data.url);
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme) || uri.getQuery() != null) {
            return data;
        }
        Map<String, Object> params = data.body == null ? null : data.body.getParams();
        if (params != null && "true".equals(String.valueOf(params.get("forbidenModifyUrl")))) {
            return data;
        }
        int width = params == null ? 0 : parse(params.get("width"));
        int height = params == null ? 0 : parse(params.get("height"));
        StringBuilder url = new StringBuilder(data.url).append("?imageView2/2");
        if (width > 0) {
            url.append("/w/").append(width);
        }
        if (height > 0) {
            url.append("/h/").append(height);
        }
        url.append("/q/").append(qualityPercent(pictureQuality));
        data.url = url.toString();
        return data;
    }

    private static int parse(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getUniqueName() {
        return "ImageInterceptorConfig";
    }

    public static class Builder {
        private final ImageInterceptorConfig config = new ImageInterceptorConfig();

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setThumbMode(boolean thumbMode) {
            config.thumbMode = thumbMode;
            return this;
        }

        public Builder setNetworkAvailable(boolean networkAvailable) {
            config.networkAvailable = networkAvailable;
            return this;
        }

        public Builder setPictureQuality(int pictureQuality) {
            config.pictureQuality = pictureQuality;
            return this;
        }

        public ImageInterceptorConfig build() {
            return config;
        }
    }
}
