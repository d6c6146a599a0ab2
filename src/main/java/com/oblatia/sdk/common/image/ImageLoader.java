package com.oblatia.sdk.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads an image from a file path, a file:// or http(s) URL (OkHttp) or a drawable resource,
 * decodes it with BitmapFactory (scaled down to the requested size), rounds it when asked and
 * shows it in an ImageView, or hands the bitmap to a callback. Decoded images are kept in a
 * memory cache.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static volatile ImageLoader sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memoryCache;
    private Context context;
    private boolean enabled = true;
    private boolean wideColorSupported;
    private IImageLoaderInterceptor interceptor;
    /** The URL each view waits for, so a late result of an older request is dropped. */
    private final java.util.Map<ImageView, String> pending =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<ImageView, String>());

    private ImageLoader() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    public static void initialize(Context context, boolean wideColorSupported) {
        ImageLoader loader = getInstance();
        loader.context = context == null ? null : context.getApplicationContext();
        loader.wideColorSupported = wideColorSupported;
        com.facebook.drawee.backends.pipeline.Fresco.initialize(loader.context);
    }

    public static boolean isEnabled() {
        return getInstance().enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWideColorSupported() {
        return wideColorSupported;
    }

    /** True when the screen can show wide-color images (and they were asked for at initialize). */
    public boolean isDisplaySupported(Context context) {
        if (!wideColorSupported || context == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return false;
        }
        return context.getResources().getConfiguration().isScreenWideColorGamut();
    }

    public void setInterceptor(IImageLoaderInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void clearCache() {
        memoryCache.evictAll();
    }

    // ---- showing in a view ----

    public void displayImage(Context context, ImageView imageView, String url, ImageOptions options,
                             AbstractImageLoader.onCallBack callBack) {
        show(context, imageView, url, options, callBack);
    }

    public void display(Context context, ImageView imageView, String url, ImageOptions options,
                        AbstractImageLoader.onCallBack callBack) {
        show(context, imageView, url, options, callBack);
    }

    public void displayRoundImage(Context context, ImageView imageView, String url, ImageOptions options,
                                  AbstractImageLoader.onCallBack callBack) {
        // A copy, so the caller's options stay as they were for its other loads.
        ImageOptions round = new ImageOptions();
        if (options != null) {
            try {
                for (java.lang.reflect.Field field : ImageOptions.class.getFields()) {
                    field.set(round, field.get(options));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!round.circle() && round.cornerPixels() <= 0) {
            round.isCircle = true;
        }
        show(context, imageView, url, round, callBack);
    }

    public void displayBigImage(Context context, ImageView imageView, String url, ImageOptions options,
                                AbstractImageLoader.onCallBack callBack) {
        show(context, imageView, url, options, callBack);
    }

    public void displayResource(Context context, ImageView imageView, int resId, ImageOptions options,
                                AbstractImageLoader.onCallBack callBack) {
        show(context, imageView, "res://" + resId, options, callBack);
    }

    // ---- bitmap only ----

    public void loadImage(Context context, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        show(context, null, url, options, callBack);
    }

    public void load(Context context, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        show(context, null, url, options, callBack);
    }

    public void requestBitmap(Context context, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        show(context, null, url, options, callBack);
    }

    /** Loads and decodes on the calling thread; null when that fails. */
    public Bitmap loadBitmapSync(Context context, String url, ImageOptions options) {
        ImageOptions opts = options == null ? new ImageOptions() : options;
        return decode(context, rewrite(url, opts), opts);
    }

    // ---- the work ----

    private String rewrite(String url, ImageOptions options) {
        IImageLoaderInterceptor current = interceptor;
        if (current != null && url != null && !options.forbidModifyUrl) {
            try {
                String changed = current.interceptUrl(url, options);
                if (changed != null) {
                    return changed;
                }
            } catch (Exception e) {
                Log.w(TAG, "interceptor failed", e);
            }
        }
        return url;
    }

    private void show(Context context, final ImageView imageView, String url, ImageOptions options,
                      final AbstractImageLoader.onCallBack callBack) {
        final Context ctx = context != null ? context : this.context;
        final ImageOptions opts = options == null ? new ImageOptions() : options;
        if (imageView != null) {
            applyScaleType(imageView, opts);
            if (opts.backgroundRes() != 0) {
                try {
                    imageView.setBackgroundResource(opts.backgroundRes());
                } catch (Exception ignored) {
                }
            }
            if (imageView instanceof LoaderImageView) {
                ((LoaderImageView) imageView).setSource(url);
            }
            pending.put(imageView, url);
        }
        if (url == null || url.length() == 0 || !enabled) {
            fail(imageView, url, opts, callBack);
            return;
        }
        final String source = rewrite(url, opts);
        final String key = source + "|" + opts.requestWidth() + "x" + opts.requestHeight()
                + "|" + opts.circle() + "|" + opts.cornerPixels() + "|" + opts.round;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            deliver(imageView, url, cached, callBack);
            return;
        }
        if (imageView != null && opts.loadingRes() != 0) {
            try {
                imageView.setImageResource(opts.loadingRes());
            } catch (Exception ignored) {
            }
        }
        final String original = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(ctx, source, opts);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null && !original.equals(pending.get(imageView))) {
                            return;
                        }
                        if (bitmap == null) {
                            fail(imageView, original, opts, callBack);
                        } else {
                            deliver(imageView, original, bitmap, callBack);
                        }
                    }
                });
            }
        });
    }

    private void deliver(ImageView imageView, String url, Bitmap bitmap, AbstractImageLoader.onCallBack callBack) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (callBack != null) {
            callBack.onProgress(1, 1);
            callBack.onSuccess(imageView, bitmap, url);
        }
    }

    private void fail(ImageView imageView, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        if (imageView != null && options.failureRes() != 0) {
            try {
                imageView.setImageResource(options.failureRes());
            } catch (Exception ignored) {
            }
        }
        if (callBack != null) {
            callBack.onFail(url);
        }
    }

    private static void applyScaleType(ImageView imageView, ImageOptions options) {
        Object scaleType = options.scaleType;
        if (scaleType instanceof ImageView.ScaleType) {
            imageView.setScaleType((ImageView.ScaleType) scaleType);
        } else if (scaleType instanceof Integer) {
            ImageView.ScaleType[] values = ImageView.ScaleType.values();
            int index = (Integer) scaleType;
            if (index >= 0 && index < values.length) {
                imageView.setScaleType(values[index]);
            }
        } else if (options.centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    private Bitmap decode(Context context, String source, ImageOptions options) {
        try {
            byte[] data = read(context, source);
            if (data == null) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight,
                    options.requestWidth(), options.requestHeight());
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
            if (bitmap == null) {
                return null;
            }
            if (options.circle()) {
                return rounded(bitmap, -1);
            }
            if (options.round || options.cornerPixels() > 0) {
                return rounded(bitmap, options.cornerPixels() > 0 ? options.cornerPixels() : 8);
            }
            return bitmap;
        } catch (Throwable t) {
            Log.w(TAG, "cannot load " + source + ": " + t);
            return null;
        }
    }

    private byte[] read(Context context, String source) throws Exception {
        if (source.startsWith("res://")) {
            int resId = Integer.parseInt(source.substring("res://".length()));
            Context ctx = context != null ? context : this.context;
            if (ctx == null) {
                return null;
            }
            try (InputStream in = ctx.getResources().openRawResource(resId)) {
                return readAll(in);
            }
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            Request request = new Request.Builder().url(source).build();
            try (Response response = HttpHelper.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                return body.bytes();
            }
        }
        String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new java.io.FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 && reqHeight <= 0) {
            return sample;
        }
        while ((reqWidth <= 0 || width / (sample * 2) >= reqWidth)
                && (reqHeight <= 0 || height / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        return sample;
    }

    /** The bitmap clipped to a circle (radius < 0) or to rounded corners. */
    static Bitmap rounded(Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output;
        Canvas canvas;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (radius < 0) {
            int size = Math.min(width, height);
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            canvas.translate(-(width - size) / 2f, -(height - size) / 2f);
            canvas.drawCircle(width / 2f, height / 2f, size / 2f, paint);
        } else {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        }
        return output;
    }
}
