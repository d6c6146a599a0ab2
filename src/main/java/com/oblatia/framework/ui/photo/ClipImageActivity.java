package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.util.BitmapUtil;

/**
 * Crops a photo: the photo is shown whole, a frame in the middle marks the part kept (a square of
 * the given share of the width, or the given width:height ratio), and OK hands the cropped image
 * to the listener; cancel hands it null.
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
    private ImageView imageView;
    private FrameView frameView;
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

        source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source != null && path != null) {
            int angle = BitmapUtil.getRotationAngle(new java.io.File(path));
            if (angle > 0) {
                source = BitmapUtil.rotateBitmap(source, angle);
            }
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(source);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frameView = new FrameView(this, (float) scale, ratio);
        root.addView(frameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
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
        Matrix inverse = new Matrix();
        if (!imageView.getImageMatrix().invert(inverse)) {
            return null;
        }
        RectF frame = frameView.getFrame();
        RectF inImage = new RectF(frame);
        inImage.offset(-imageView.getPaddingLeft(), -imageView.getPaddingTop());
        inverse.mapRect(inImage);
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
        deliver(null);
    }

    /**
     * Darkens all but the kept part and outlines it.
     */
    static class FrameView extends View {
        private final float scale;
        private final float ratio;
        private final Paint shade = new Paint();
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();

        FrameView(Context context, float scale, float ratio) {
            super(context);
            this.scale = scale > 0 && scale <= 1 ? scale : 0.8f;
            this.ratio = ratio;
            shade.setColor(0x99000000);
            line.setColor(Color.WHITE);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        RectF getFrame() {
            float width = getWidth() * scale;
            float height = width / ratio;
            if (height > getHeight() * scale) {
                height = getHeight() * scale;
                width = height * ratio;
            }
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            frame.set(left, top, left + width, top + height);
            return frame;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF kept = getFrame();
            canvas.drawRect(0, 0, getWidth(), kept.top, shade);
            canvas.drawRect(0, kept.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, kept.top, kept.left, kept.bottom, shade);
            canvas.drawRect(kept.right, kept.top, getWidth(), kept.bottom, shade);
            canvas.drawRect(kept, line);
        }
    }
}
