package com.oblatia.sdk.common.image;

/**
 * How {@link ImageLoader} shows an image. Sizes are pixels (0 = the view's size); the holders are
 * drawable or color resource ids shown while loading and on failure (0 = none). Several callers
 * name the same option differently; the loader reads each synonym.
 */
public class ImageOptions {
    public int width;
    public int height;
    public int targetWidth;
    public int targetHeight;

    /** Shown while loading (and on failure when no failure holder is set). */
    public int defaultHolder;
    public int placeholder;
    public int placeholderRes;
    public int placeholderResId;
    public int placeholderColor;
    public int defaultImageResId;
    public int loadingHolder;
    public int loadingResId;
    public int loadingDrawableId;
    public int emptyDrawableId;

    /** Shown when loading failed. */
    public int failedHolder;
    public int failureHolder;
    public int failHolder;
    public int failholder;
    public int failRes;
    public int failureResId;
    public int failureDrawableId;
    public int failedImageResId;
    public int errorholder;
    public int errorRes;
    public int errorResId;
    public int retryHolder;
    public int retryholder;
    public int retryRes;

    /** Background color resource behind the image. */
    public int backgroundColor;
    public int backgroundColorId;
    public int backgroundHolder;
    public int bgholder;
    public int bgColorRes;

    public boolean isCircle;
    public boolean circle;
    public boolean roundAsCircle;
    public boolean disableCircle;
    public boolean round;
    /** Corner radius in pixels. */
    public int radius;
    public float cornerRadius;
    public int cornerType;
    public int borderWidth;
    public int borderColor;

    /** An ImageView.ScaleType, or the index of one. */
    public Object scaleType;
    public boolean centerCrop;

    public boolean isGif;
    public boolean gif;
    public boolean playGif;
    public boolean animated;
    public boolean isAnimated;
    public boolean showProgress;
    public boolean fadeIn = true;
    public boolean autoSize;
    public boolean enabled = true;
    public boolean forbidModifyUrl;
    public int imageQuality;
    public Object tag;

    public ImageOptions() {
    }

    int loadingRes() {
        return first(defaultHolder, placeholder, placeholderRes, placeholderResId, defaultImageResId,
                loadingHolder, loadingResId, loadingDrawableId, emptyDrawableId, placeholderColor);
    }

    int failureRes() {
        return first(failedHolder, failureHolder, failHolder, failholder, failRes, failureResId,
                failureDrawableId, failedImageResId, errorholder, errorRes, errorResId, retryHolder,
                retryholder, retryRes, loadingRes());
    }

    int backgroundRes() {
        return first(backgroundColor, backgroundColorId, backgroundHolder, bgholder, bgColorRes);
    }

    boolean circle() {
        return !disableCircle && (isCircle || circle || roundAsCircle);
    }

    float cornerPixels() {
        if (radius > 0) {
            return radius;
        }
        return cornerRadius;
    }

    int requestWidth() {
        return targetWidth > 0 ? targetWidth : width;
    }

    int requestHeight() {
        return targetHeight > 0 ? targetHeight : height;
    }

    private static int first(int... values) {
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }
}
