package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.ClipImageView;
import com.oblatia.framework.ui.views.ClipView;
import com.oblatia.framework.util.BitmapUtil;

/**
 * Crops a photo: the photo (ClipImageView) is moved and zoomed under a frame in the middle
 * (ClipView: a square of the given share of the width, or the given width:height ratio) that marks
 * the part kept, and OK hands the cropped image to the listener; cancel hands it null.
 */
public class ClipImageActivity extends Activity {

    public interface OnClipListener {
        /**
         * @param bitmap the cropped image, or null when the crop was cancelled or failed
         */
        void onClip(Bitmap bitmap);
    }

    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_FROM_CAMERA = "fromCamera";
    private static final String EXTRA_SCALE = "scale";
    private static final String EXTRA_RATIO = "ratio";
    private static final String EXTRA_SESSION = "sessionId";

    static OnClipListener sListener;

    private OnClipListener listener;
    private Bitmap source;
    private ClipImageView imageView;
    private ClipView clipView;
    private boolean delivered;

    public static void enterWithScale(Context context, String path, boolean fromCamera, double scale,
                                      OnClipListener listener, long sessionId) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_FROM_CAMERA, fromCamera);
        intent.putExtra(EXTRA_SCALE, scale);
        intent.putExtra(EXTRA_SESSION, sessionId);
        start(context, intent, listener);
    }

    /**
     * @param ratio "width:height", e.g. "3:4"; null or unreadable gives a square
     */
    public static void enterWithRatio(Context context, String path, boolean fromCamera, String ratio,
                                      OnClipListener listener, long sessionId) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_FROM_CAMERA, fromCamera);
        intent.putExtra(EXTRA_RATIO, ratio);
        intent.putExtra(EXTRA_SESSION, sessionId);
        start(context, intent, listener);
    }

    private static void start(Context context, Intent intent, OnClipListener listener) {
        sListener = listener;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Width over height of the kept part.
     */
    static float parseRatio(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return 1f;
        }
        try {
            String[] parts = ratio.split("[:/xX*]");
            if (parts.length == 2) {
                float w = Float.parseFloat(parts[0].trim());
                float h = Float.parseFloat(parts[1].trim());
                if (w > 0 && h > 0) {
                    return w / h;
                }
            }
            float value = Float.parseFloat(ratio.trim());
            return value > 0 ? value : 1f;
        } catch (Exception e) {
            return 1f;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = sListener;
        sListener = null;
        Intent intent = getIntent();
        String path = intent.getStringExtra(EXTRA_PATH);
        double scale = intent.getDoubleExtra(EXTRA_SCALE, 0.8d);
        float ratio = intent.hasExtra(EXTRA_RATIO) ? parseRatio(intent.getStringExtra(EXTRA_RATIO)) : 1f;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ClipImageView(this, null);
        clipView = new ClipView(this, (float) scale, ratio);
        imageView.setClipView(clipView);
        if (path != null) {
            // the photo is drawn through the view's matrix, turned upright, and moved and zoomed by touch
            imageView.load(path, BitmapUtil.getRotationAngle(new java.io.File(path)));
        }
        source = imageView.getBitmap();
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(clipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        TextView ok = button("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(bar, barLp);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(null);
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(crop());
                finish();
            }
        });
        if (source == null) {
            deliver(null);
            finish();
        }
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * The part of the photo under the frame, in the photo's own pixels.
     */
    Bitmap crop() {
        if (source == null || imageView.getWidth() == 0) {
            return null;
        }
        // the frame in the photo's own pixels, from where the photo is shown
        RectF shown = imageView.getDisplayRect();
        RectF frame = clipView.getClipRect();
        float pixels = source.getWidth() / shown.width();
        RectF inImage = new RectF((frame.left - shown.left) * pixels, (frame.top - shown.top) * pixels,
                (frame.right - shown.left) * pixels, (frame.bottom - shown.top) * pixels);
        Rect bounds = new Rect(Math.max(0, Math.round(inImage.left)), Math.max(0, Math.round(inImage.top)),
                Math.min(source.getWidth(), Math.round(inImage.right)),
                Math.min(source.getHeight(), Math.round(inImage.bottom)));
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, bounds.left, bounds.top, bounds.width(), bounds.height());
    }

    private void deliver(Bitmap bitmap) {
        if (delivered) {
            return;
        }
        delivered = true;
        if (listener != null) {
            listener.onClip(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isChangingConfigurations()) {
            // made anew at once (e.g. the device turned): the new screen takes the listener over
            sListener = listener;
            return;
        }
        deliver(null);
    }
}
