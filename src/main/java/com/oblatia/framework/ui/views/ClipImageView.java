/*
 * A cropping image view built on Fresco's SimpleDraweeView: it shows a picture either as a bitmap
 * decoded here (load, or the HEIC branch of setImageUrl) or through a Fresco controller, and lets
 * the user drag it with one finger and pinch it with two under a ClipView's crop rectangle.
 * displayMatrix holds the live transform. Each move rebuilds it from startMatrix, and
 * lastValidMatrix keeps the last pinch state that still covered the crop rectangle. On release,
 * animateMatrix queues timed matrices to messageHandler to snap the image back. Touch handling and
 * initial scaling read clipView without a null check, so setClipView has to come first.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.widgets.switchbutton.ui.Util;
import com.oblatia.sdk.common.image.HeicDecoder;
import com.oblatia.sdk.core.DensityUtils;

import java.io.File;
import java.io.FileInputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 裁剪view
 */
public class ClipImageView extends SimpleDraweeView implements View.OnTouchListener {

    /**
     * Chooses the first factor in applyInitialScale: NONE fits the whole bitmap in the view
     * (smaller ratio), FILL covers the view (larger ratio), and STRETCH leaves that factor at 1.
     */
    private static final int SCALE_MODE_NONE = 0;
    private static final int SCALE_MODE_FILL = 1; //填充
    private static final int SCALE_MODE_STRETCH = 2;


    /**
     * Serves two roles: the minimum distance in pixels between two fingers before a pinch starts,
     * and in isOversized the multiple of the view width past which the image counts as zoomed too
     * far.
     */
    private static final float MIN_SCALE_SPAN = 10.0f;

    /**
     * Vertical placements handled by setLocation; MIDDLE is the default read from the attributes.
     */
    private static final int LOCATION_TOP = 0;
    private static final int LOCATION_CENTER = 1;
    private static final int LOCATION_BOTTOM = 2;
    private static final int LOCATION_MIDDLE = 3;

    private static final int SCALE_MIN = 0;
    private static final int SCALE_MAX = 1;

    private static final int LAYER_NONE = 0;
    private static final int LAYER_HARDWARE = 1;


    /**
     * Read from the typeForScale attribute and only consulted in applyInitialScale.
     */
    private int scaleType; //缩放类型
    private int verticalLocation;
    /**
     * Current transform of the image; it is applied through setImageMatrix and, when
     * matrixClipEnabled is set, also concatenated onto the canvas in onDraw.
     */
    Matrix displayMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; every move event rebuilds displayMatrix from it, so
     * offsets and scales are measured from the gesture start rather than accumulated event by
     * event.
     */
    private Matrix startMatrix = new Matrix();
    /**
     * Last matrix during the gesture whose image still covered the crop rectangle; release
     * animates back to it when the image ends out of bounds.
     */
    private Matrix lastValidMatrix = new Matrix();
    Matrix boundsMatrix = new Matrix();
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger pinch; reset by pointer-up events and by the final
     * animation frame.
     */
    private int touchMode = 0; //one-finger，two-finger
    private boolean outOfBounds = false;
    private PointF downPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger distance when the second finger went down; pinch scale is the current distance
     * divided by this.
     */
    private float oldSpacing = 1.0f;
    /**
     * Scratch rectangle that several methods overwrite in place; getDisplayRect returns this very
     * instance, so a caller's result changes on the next call.
     */
    private RectF imageBounds = new RectF();
    private ClipView clipView;
    /**
     * Applies animation frames on the looper of the thread that builds the view. Each message
     * carries a Matrix in obj; arg1 == 1 marks the final frame, which also becomes the new gesture
     * start and clears touchMode.
     */
    private Handler messageHandler = new Handler(msg -> {
        Matrix matrix = (Matrix) msg.obj;
        displayMatrix.set(matrix);
        setImageMatrix(matrix);
        if (msg.arg1 == 1) {
            startMatrix.set(matrix);
            touchMode = 0;
        }
        return true;
    });

    /**
     * Set by load and by the HEIC path; in the Fresco branch it stays null and geometry falls back
     * to the hierarchy's actual image bounds.
     */
    Bitmap bitmap;
    int bitmapWidth, bitmapHeight;
    /**
     * Background thread and handlers for HEIC decoding, created lazily by ensureDecodeThread and
     * torn down on detach.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Handler mainHandler;
    //layout flag
    private boolean scheduled;
    /**
     * When true, onDraw draws through displayMatrix; the Fresco branch of setImageUrl turns it
     * off.
     */
    boolean matrixClipEnabled;


    /**
     * Fresco fits the image with FIT_CENTER while the ImageView uses MATRIX, so setImageMatrix
     * controls placement; the view handles its own touches.
     */
    public ClipImageView(Context context) {
        super(context);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(this);
    }

    /**
     * Same setup as the one-argument constructor, plus the styled attributes for scale mode and
     * vertical location.
     */
    public ClipImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setScaleType(ImageView.ScaleType.MATRIX);
        readAttributes(attrs);
        setOnTouchListener(this);
    }

    public ClipImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setScaleType(ImageView.ScaleType.MATRIX);
        readAttributes(attrs);
        setOnTouchListener(this);
    }


    private void readAttributes(AttributeSet attrs) {
        // Both attributes are read as plain ints through getColor, with NONE and MIDDLE as the
        // defaults.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BizcardImageView);
        scaleType = array.getColor(R.styleable.BizcardImageView_typeForScale, SCALE_MODE_NONE);
        verticalLocation = array.getColor(R.styleable.BizcardImageView_verticalLocation, LOCATION_MIDDLE);
        array.recycle();
    }

    /**
     * 得到当前绘制的区域
     *
     * @param matrix
     * @return
     */
    private RectF getMappedRect(Matrix matrix) {
        // With a decoded bitmap the rectangle is built from raw matrix values: drawable bounds
        // scaled by MPERSP_2, then right = transX + scaleX*width + skewX*height. For bounds
        // 400x300, scale 2 and translation (10,20) this gives (10,20,810,620). The min/max step
        // orders the edges so a negative scale still yields a valid rectangle; edges are truncated
        // to ints.
        if (bitmap != null) {
            Drawable drawable = getDrawable();
            // An empty rectangle contains nothing, so with no drawable doesNotCoverClip reports
            // true.
            if (drawable == null) return new RectF(0, 0, 0, 0);
            Rect bounds = drawable.getBounds();
            int dWidth = bounds.width();
            int dHeight = bounds.height();
            float[] values = new float[9];
            matrix.getValues(values);
            Rect rect = new Rect();
            int width = (int) (dWidth * values[Matrix.MPERSP_2]);
            int height = (int) (dHeight * values[Matrix.MPERSP_2]);
            rect.left = (int) values[Matrix.MTRANS_X];
            rect.top = (int) values[Matrix.MTRANS_Y];
            rect.right = (int) (rect.left + values[Matrix.MSCALE_X] * width + values[Matrix.MSKEW_X] * height);
            rect.bottom = (int) (rect.top + values[Matrix.MSCALE_X] * height - values[Matrix.MSKEW_X] * width);
            RectF mappedRect = new RectF();
            mappedRect.left = Math.min(rect.left, rect.right);
            mappedRect.top = Math.min(rect.top, rect.bottom);
            mappedRect.right = Math.max(rect.left, rect.right);
            mappedRect.bottom = Math.max(rect.top, rect.bottom);
            return mappedRect;
        } else {
            // Without a bitmap the hierarchy's actual image bounds are mapped through the matrix,
            // overwriting the shared imageBounds field.
            getHierarchy().getActualImageBounds(imageBounds);
            matrix.mapRect(imageBounds);
            RectF mappedRect = new RectF();
            mappedRect.left = Math.min(imageBounds.left, imageBounds.right);
            mappedRect.top = Math.min(imageBounds.top, imageBounds.bottom);
            mappedRect.right = Math.max(imageBounds.left, imageBounds.right);
            mappedRect.bottom = Math.max(imageBounds.top, imageBounds.bottom);
            return mappedRect;
        }
    }

    /**
     * 是否没有覆盖的部分
     *
     * @param matrix
     * @return
     */

    private boolean doesNotCoverClip(Matrix matrix) {
        // RectF.contains counts shared edges as inside, so an image edge exactly on the crop edge
        // still covers it.
        return !getMappedRect(matrix).contains(clipView.getClipRect());
    }


    /**
     * 判断图片是否过大
     *
     * @param matrix
     * @return
     */
    private boolean isOversized(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Compares the image's shorter mapped side with ten view widths; on a 1080-pixel-wide view
        // an image mapped to 12000x11000 is oversized because 11000 > 10800.
        return Math.min(getMappedRect(matrix).width(), getMappedRect(matrix).height()) > getWidth() * MIN_SCALE_SPAN;
    }

    /**
     * 重设
     */
    final void resetMatrix() {
        // Starts from identity, then centers the unscaled image in the view before redrawing.
        displayMatrix.reset();
        centerImage();
        invalidate();
    }

    /**
     * 设置初始化的缩放倍数
     */
    final void applyInitialScale() {
        // First factor fits or covers the view: for a 1080x1920 view and a 2160x1920 bitmap,
        // scaleX is 0.5 and scaleY 1.0, so NONE picks 0.5 and FILL 1.0. It is skipped when no
        // bitmap is decoded.
        float scale = 1.0f;
        if (bitmap != null) {
            float scaleX = getWidth() / (float) bitmapWidth;
            float scaleY = getHeight() / (float) bitmapHeight;
            int scaleType = this.scaleType;
            if (scaleType == SCALE_MODE_NONE) {
                scale = Math.min(scaleX, scaleY);
            } else if (scaleType == SCALE_MODE_FILL) {
                scale = Math.max(scaleX, scaleY);
            }
            displayMatrix.postScale(scale, scale, 0, 0);
        }

        // Second factor, post-multiplied onto the first, sizes the image against the crop box. It
        // compares the view's aspect ratio with the bitmap's to find which side the fitted image
        // is limited by.
        int clipSize[] = clipView.getClipSize();
        float clipRatio = (float) getWidth() / getHeight();
        if (clipRatio < (float) bitmapWidth / (float) bitmapHeight) {
            // Height the image would have if fitted to the view width. For a 1080x1920 view, a
            // 2000x1000 bitmap and an 800x800 clip this is 540, so scale = 800/540 ≈ 1.48.
            float startScale = getWidth() * bitmapHeight / (float) bitmapWidth;
            scale = clipSize[1] / startScale;
            // When the clip needs no enlargement, the factor is kept at least as large as the
            // clip's share of the view width (or height in the other branch).
            if (scale <= 1) {
                scale = Math.max(scale, clipSize[0] / (float) getWidth());
            }
        } else {
            float startScale = getHeight() * bitmapWidth / (float) bitmapHeight;
            scale = clipSize[0] / startScale;
            if (scale <= 1) {
                scale = Math.max(scale, clipSize[1] / (float) getHeight());
            }
        }
        displayMatrix.postScale(scale, scale, 0, 0);
    }

    /**
     * Places the image vertically by the configured location and always adjusts it horizontally.
     */
    final void applyLocation() {
        setLocation(true, verticalLocation);
    }


    /**
     * Creates a temporary EGL display, checks every config's maximum pbuffer width and returns the
     * largest, never less than 2048.
     */
    public static int getMaxTextureSize() {
        EGL10 mEgl = (EGL10) EGLContext.getEGL();
        EGLDisplay mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] vers = new int[2];
        mEgl.eglInitialize(mEglDisplay, vers);

        int[] numConfig = new int[1];
        // The first call passes a null array only to learn the config count, which sizes the array
        // for the second call.
        mEgl.eglGetConfigs(mEglDisplay, null, 0, numConfig);
        EGLConfig[] allConfig = new EGLConfig[numConfig[0]];
        mEgl.eglGetConfigs(mEglDisplay, allConfig, numConfig[0], numConfig);
        int[] info = new int[1];
        int max = 0;
        for (int i = 0; i < numConfig[0]; i++) {
            mEgl.eglGetConfigAttrib(mEglDisplay, allConfig[i], EGL10.EGL_MAX_PBUFFER_WIDTH, info);
            if (max < info[0]) max = info[0];
        }
        mEgl.eglTerminate(mEglDisplay);

        return Math.max(max, 2048);
    }

    final void scheduleInitialLayout() {
        // Runs only once the view has a size and bitmap dimensions are known; load, the HEIC path
        // and window focus changes all call it, so whichever happens last posts the runnable, 20
        // ms later.
        if (getWidth() != 0 && getHeight() != 0 && bitmapHeight > 0 && bitmapWidth > 0 && !scheduled) {
            scheduled = true;
            postDelayed(new InitialLayoutRunnable(this), 20);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getDisplayRect() {
        // Integer sizes start at 0, so this returns null only when both have been made negative.
        if (bitmapWidth < 0 && bitmapHeight < 0) return null;

        // Starts from bitmap pixel bounds, switches to Fresco's image bounds when there is no
        // bitmap, then maps through displayMatrix into the shared imageBounds.
        imageBounds.set(0, 0, bitmapWidth, bitmapHeight);
        if (bitmap == null)
            getHierarchy().getActualImageBounds(imageBounds);
        displayMatrix.mapRect(imageBounds);
        return imageBounds;
    }

    public void load(String path, int orientation) {
        File file;
        try {
            file = new File(path);
            if (file.exists()) {
                // Recycles the previous bitmap before decoding; if the file is missing nothing
                // changes.
                release();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the size first; wider than 1000 or taller than 2500
                // pixels decodes at half size per side, so 4000x3000 becomes 2000x1500.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (options.outWidth > 1000 || options.outHeight > 2500) {
                    options.inSampleSize = 2;
                }
                options.inJustDecodeBounds = false;
                FileInputStream fileInputStream = new FileInputStream(path);
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
                } finally {
                    fileInputStream.close();
                }
                // Falls back to decoding by path when the file-descriptor decode returns null.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(path, options);
                }
                // Rotation creates a new filtered bitmap; sizes are read afterwards, so 90 or 270
                // degrees swap width and height.
                if (orientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                setImageBitmap(bitmap);
                // A null bitmap throws in updateBitmapSize, and the catch below logs and swallows
                // it, leaving the view without a scheduled layout.
                updateBitmapSize();
                scheduleInitialLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load(String path, int orientation, int targetWidth, int targetHeight) {
        File file;
        try {
            file = new File(path);
            if (file.exists()) {
                release();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (options.outWidth > 1000 || options.outHeight > 2500) {
                    options.inSampleSize = 2;
                }
                options.inJustDecodeBounds = false;
                FileInputStream fileInputStream = new FileInputStream(path);
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
                } finally {
                    fileInputStream.close();
                }
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(path, options);
                }
                // Unlike the two-argument load, sizes are read before rotation to crop the full
                // bitmap, then read again so they reflect the rotated result.
                updateBitmapSize();
                if (orientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                    updateBitmapSize();
                }
                setImageBitmap(bitmap);
                scheduleInitialLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Save and restore keep the concatenated matrix from affecting anything drawn after this
        // view.
        int saveCount = canvas.save();
        if (matrixClipEnabled)
            canvas.concat(displayMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // The masked action lets pointer-down and pointer-up events for any finger reach their
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture snapshots the current matrix as both the base for moves and
                    // the fallback for snapping back.
                    startMatrix.set(displayMatrix);
                    lastValidMatrix.set(displayMatrix);
                    downPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The spacing is stored even when too small; the pinch and its base matrix
                    // only start once the fingers are over 10 pixels apart.
                    oldSpacing = getFingerSpacing(event);
                    if (getFingerSpacing(event) > MIN_SCALE_SPAN) {
                        startMatrix.set(displayMatrix);
                        calcMidPoint(midPoint, event);
                        touchMode = 2;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        // Drag applies the total offset since touch-down: down at (100,200) and
                        // now at (130,180) translates startMatrix by (30,-20).
                        displayMatrix.set(startMatrix);
                        displayMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                    } else if (touchMode == 2) {
                        float spacing = getFingerSpacing(event);
                        if (spacing > MIN_SCALE_SPAN) {
                            displayMatrix.set(startMatrix);
                            // Scale is relative to the spacing at pointer-down: fingers moving
                            // from 200 to 300 pixels apart scale by 1.5 about the initial
                            // midpoint.
                            float scale = spacing / oldSpacing;
                            displayMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            // lastValidMatrix only advances during a pinch; during a drag it stays
                            // at the touch-down matrix.
                            if (!doesNotCoverClip(displayMatrix)) {
                                lastValidMatrix.set(displayMatrix);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // After a pinch ends, the remaining finger does not drag until a new
                    // touch-down sets mode 1.
                    touchMode = 0;
                    break;
            }

            // Recomputed after every event, so release sees whether the final matrix covers the
            // crop rectangle.
            if (doesNotCoverClip(displayMatrix)) {
                outOfBounds = true;
            } else {
                outOfBounds = false;
            }

            // ACTION_UP, or ACTION_POINTER_UP compared unmasked so only for pointer index 0, starts
            // the snap-back. Every other event just applies the matrix.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                // Out of bounds snaps back to the last covering matrix; otherwise a zoom past the
                // oversize limit snaps back to the gesture's start.
                if (outOfBounds) {
                    outOfBounds = false;
                    animateMatrix(displayMatrix, lastValidMatrix);
                } else if (isOversized(displayMatrix)) {
                    animateMatrix(displayMatrix, startMatrix);
                }
            } else {
                setImageMatrix(displayMatrix);
            }
        } catch (Exception e) {
            // Any failure is logged and the event is reported as not consumed.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 按指定的位置移动图片
     *
     * @param fitHorizontal
     * @param position
     */
    protected void setLocation(boolean fitHorizontal, int position) {
        // Works on a copy so mapping the rectangle leaves displayMatrix alone until the single
        // translation at the end.
        Matrix thisMatrix = new Matrix();
        thisMatrix.set(displayMatrix);

        float deltaX = 0;
        float deltaY = 0;

        // Without a bitmap, the shared imageBounds rectangle is mapped in place.
        RectF rect = bitmap == null ? imageBounds : new RectF(0, 0, bitmapWidth, bitmapHeight);
        thisMatrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        switch (position) {
            // TOP and BOTTOM move only to close a gap at that edge; CENTER always centers, even
            // when the image is taller than the view.
            case LOCATION_TOP:
                if (rect.top > 0) {
                    deltaY = -rect.top;
                }
                break;
            case LOCATION_CENTER:
                deltaY = (getHeight() - height) / 2 - rect.top;
                break;
            case LOCATION_BOTTOM:
                if (rect.bottom < getHeight()) {
                    deltaY = getHeight() - rect.bottom;
                }
                break;
            case LOCATION_MIDDLE:
                // MIDDLE centers a short image, otherwise closes a gap at the top or bottom.
                if (height < getHeight()) {
                    deltaY = (getHeight() - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    deltaY = -rect.top;
                } else if (rect.bottom < getHeight()) {
                    deltaY = getHeight() - rect.bottom;
                }
                break;
            default:
                break;
        }

        if (fitHorizontal) {
            if (width < getWidth()) {
                deltaX = (getWidth() - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < getWidth()) {
                deltaX = getWidth() - rect.right;
            } else if (rect.left == 0 && rect.right > getWidth()) {
                // An image flush left and wider than the view is shifted left by half its
                // overflow: right edge 1400 on a 1080 view gives 160 - 320 = -160, centering it.
                deltaX = (rect.right - getWidth()) / 2 - (rect.right - getWidth());
            }
        }

        displayMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Retries the initial layout in case the bitmap was ready before the view had its size.
        scheduleInitialLayout();
    }

    public void release() {
        // Recycles only a bitmap not already recycled and drops the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setClipView(ClipView clipView) {
        this.clipView = clipView;
    }

    public void setImageUrl(final String path) {
        ensureDecodeThread();
        // Clears the old drawable and bitmap before either loading path starts.
        setImageDrawable(null);
        release();
        // HEIC files are decoded on the background thread only when the layer is hardware; all
        // other paths, and HEIC without a hardware layer, go through Fresco.
        if (HeicDecoder.getInstance().isHeic(path) && getLayerType() == View.LAYER_TYPE_HARDWARE) {
            decodeHandler.post(() -> {
                try {
                    // Decodes at display size off the main thread, then posts the result back to
                    // the main handler to touch the view.
                    Drawable bitmap = HeicDecoder.getInstance().decode(path, DensityUtils.getDisplayWidth(getContext()), DensityUtils.getDisplayHeight(getContext()));
                    if (bitmap != null)
                        mainHandler.post(() -> {
                            try {
                                if (bitmap != null)
                                    setImageDrawable(bitmap);
                                // The cast expects a BitmapDrawable; any other drawable type
                                // throws, and the catch logs it.
                                this.bitmap = ((BitmapDrawable) bitmap).getBitmap();
                                updateBitmapSize();
                                scheduleInitialLayout();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            // Builds a Fresco request with this view's postprocessor and no resize options.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Util.parseUri(getContext(), path))
                    .setPostprocessor(new ClipImagePostprocessor(this))
                    .setResizeOptions(null);
            ImageRequest request = imageRequestBuilder
                    .build();
            // Fresco-loaded images are drawn without the extra canvas matrix.
            matrixClipEnabled = false;

            // Any path without .jpg, .png or .jpeg in it, including null, is treated as animated
            // and auto-played.
            boolean isGif = path == null || (!path.contains(".jpg") && !path.contains(".png") && !path.contains(".jpeg")); //如果是 gif 才自动播放
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setUri(Util.parseUri(getContext(), path))
                    .setAutoPlayAnimations(isGif)
                    .setOldController(getController())
                    .setImageRequest(request)
                    .setControllerListener(new ClipImageControllerListener(this));
            setController(builder.build());
        }
    }

    @Override
    public void setLayerType(int layerType, @Nullable @androidx.annotation.Nullable Paint paint) {
        // The PhotoController flag overrides the requested type with a hardware layer, which also
        // makes HEIC files use the background decoder.
        if (PhotoController.getInstance().isForceHardwareLayer()) {
            layerType = View.LAYER_TYPE_HARDWARE;
        }
        super.setLayerType(layerType, paint);
    }

    private void updateBitmapSize() {
        // Requires a non-null bitmap; a null one throws.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    private float getFingerSpacing(MotionEvent event) {
        float x;
        float y;
        try {
            // If the event has no second pointer the lookup throws and 0 is returned, which is
            // below MIN_SCALE_SPAN so no pinch starts.
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    private synchronized void ensureDecodeThread() {
        try {
            // Creates the thread and both handlers once; after a detach clears decodeThread, the
            // next call builds them again. Synchronized with onDetachedFromWindow on this.
            if (decodeThread == null) {
                mainHandler = new Handler(Looper.getMainLooper());
                decodeThread = new HandlerThread("photo-heic-thread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            if (decodeThread != null) {
                // quitSafely lets tasks already due finish, so a decode in progress still posts
                // its result to the main handler.
                decodeThread.quitSafely();
                decodeThread = null;
            }
        }
    }

    private void calcMidPoint(PointF point, MotionEvent event) {
        try {
            // Midpoint is the average of the first two pointers; on failure the point keeps its
            // previous value.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean centerImage() {
        // Returns false only when getDisplayRect reports no size; otherwise translates once.
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0;
        float deltaY = 0;

        // Unlike setLocation's MIDDLE, equal sizes count as fitting and get centered.
        if (height <= getHeight()) {
            deltaY = (getHeight() - height) / 2 - rect.top;
        } else {
            if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < getHeight()) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (width <= getWidth()) {
            deltaX = (getWidth() - width) / 2 - rect.left;
        } else {
            if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < getWidth()) {
                deltaX = getWidth() - rect.right;
            }
        }
        displayMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void readMatrixState() {
        float[] values = new float[9];
        displayMatrix.getValues(values);
        int mode = touchMode;
    }

    /**
     * matrix调整至不越界
     *
     * @param matrix
     * @param dstMatrix
     */
    private void adjustToClip(Matrix matrix, Matrix dstMatrix) {
        // Uses the intersection of image and crop rectangle. If the two do not overlap,
        // RectF.intersect leaves the mapped image rectangle unchanged, so the checks below run on
        // the whole image.
        RectF rect = getClippedRect(matrix);
        RectF clipRect = clipView.getClipRect();
        boolean available = rect.width() * rect.height() > 0; //rect是否可用
        float[] values = new float[9];
        matrix.getValues(values);
        float[] dstValues = new float[9];
        dstMatrix.getValues(dstValues);
        // Starts from the source matrix's translation truncated to ints; only dstMatrix's
        // translation is rewritten, and its scale is kept.
        int mTransX = (int) values[Matrix.MTRANS_X];
        int mTransY = (int) values[Matrix.MTRANS_Y];
        // rect的左上角越界
        if (containsPoint(clipRect, new PointF(rect.left, rect.top))) {
            // A corner of the visible part strictly inside the clip shifts the image so that
            // corner meets the matching clip corner.
            mTransX += clipRect.left - rect.left;
            mTransY += clipRect.top - rect.top;
        } // rect的右上角越界
        else if (containsPoint(clipRect, new PointF(rect.right, rect.top))) {
            mTransX += clipRect.right - rect.right;
            mTransY += clipRect.top - rect.top;
        } // rect的左下角越界
        else if (containsPoint(clipRect, new PointF(rect.left, rect.bottom))) {
            mTransX += clipRect.left - rect.left;
            mTransY += clipRect.bottom - rect.bottom;
        } // rect的右下角越界
        else if (containsPoint(clipRect, new PointF(rect.right, rect.bottom))) {
            mTransX += clipRect.right - rect.right;
            mTransY += clipRect.bottom - rect.bottom;
        }// clip框超出左边界
        else if (rect.left > clipRect.left && rect.left <= clipRect.right && rect.top <= clipRect.top && rect.bottom >= clipRect.bottom) {
            // A left edge inside the clip with full vertical coverage moves that edge to the
            // clip's left: clip (100,100,500,500) and part (150,100,500,500) shift by -50. The
            // corner checks miss this case because y = 100 lies on the clip edge.
            mTransX += clipRect.left - rect.left;
        } else {
            // clip框超出右边界
            if (available && (rect.right < clipRect.right && rect.right >= clipRect.left) && rect.top <= clipRect.top && rect.bottom >= clipRect.bottom) {
                mTransX += clipRect.right - rect.right;
            } // clip框超出上边界
            else if (available && rect.top > clipRect.top && rect.top <= clipRect.bottom && rect.left <= clipRect.left && rect.right >= clipRect.right) {
                mTransY += clipRect.top - rect.top;
            } // clip 超出下边界
            else if (available && (rect.bottom < clipRect.bottom && rect.bottom >= clipRect.top) && rect.left <= clipRect.left && rect.right >= clipRect.right) {
                mTransY += clipRect.bottom - rect.bottom;
            } else {
                // No rule applies, so dstMatrix's own translation is kept.
                mTransX = (int) dstValues[Matrix.MTRANS_X];
                mTransY = (int) dstValues[Matrix.MTRANS_Y];
            }
        }

        dstValues[Matrix.MTRANS_X] = mTransX;
        dstValues[Matrix.MTRANS_Y] = mTransY;
        dstMatrix.setValues(dstValues);
    }

    /**
     * 获取图片与clip框相交的部分
     *
     * @param matrix
     * @return
     */
    private RectF getClippedRect(Matrix matrix) {
        RectF clippedRect = getMappedRect(matrix);
        clippedRect.intersect(clipView.getClipRect());
        return clippedRect;
    }

    /**
     * point是否在rect内
     *
     * @param rect
     * @param point
     * @return
     */
    private boolean containsPoint(RectF rect, PointF point) {
        // Strict comparisons: a point on the rectangle's edge counts as outside, unlike
        // RectF.contains.
        if (point.x < rect.right && point.x > rect.left && point.y < rect.bottom && point.y > rect.top) {
            return true;
        }
        return false;
    }

    /**
     * 添加动画效果
     *
     * @param startMatrix
     * @param endMatrix
     */
    private void animateMatrix(Matrix startMatrix, Matrix endMatrix) {
        final int ANIM_COUNT = 10;
        // fromMatrix is a copy, but toMatrix is the caller's matrix, so adjustToClip can rewrite
        // the target's translation in place.
        Matrix fromMatrix = new Matrix(startMatrix);
        Matrix toMatrix = endMatrix;

        RectF startRect = getMappedRect(fromMatrix);
        RectF endRect = getMappedRect(toMatrix);
        // 是否只做平移
        boolean justTranslate = startRect.width() == endRect.width();
        // Only an image past the oversize limit has its target translation corrected against the
        // clip.
        if (isOversized(fromMatrix)) {
            adjustToClip(fromMatrix, toMatrix);
        }

        float[] values = new float[9];
        fromMatrix.getValues(values);
        int startXTrans = (int) values[Matrix.MTRANS_X];
        int startYTrans = (int) values[Matrix.MTRANS_Y];

        float[] endValues = new float[9];
        toMatrix.getValues(endValues);
        int endXTrans = (int) endValues[Matrix.MTRANS_X];
        int endYTrans = (int) endValues[Matrix.MTRANS_Y];

        if (justTranslate) {
            // Ten frames 15 ms apart, each fromMatrix plus an integer share of the total offset: a
            // 55-pixel delta gives 5, 11, 16, 22, 27, 33, 38, 44, 49, 55.
            for (int i = 0; i < ANIM_COUNT; i++) {
                int xTrans = (endXTrans - startXTrans) * (i + 1) / ANIM_COUNT;
                int yTrans = (endYTrans - startYTrans) * (i + 1) / ANIM_COUNT;
                Matrix tempMatrix = new Matrix(fromMatrix);
                tempMatrix.postTranslate(xTrans, yTrans);


                Message msg = messageHandler.obtainMessage();
                msg.what = 0;
                msg.obj = tempMatrix;
                msg.arg1 = 0;
                messageHandler.sendMessageDelayed(msg, 15 * i);
            }
            // The final exact copy at 150 ms carries arg1 = 1, so the handler also makes it the
            // new start matrix and ends the gesture.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = new Matrix(toMatrix);
            msg.arg1 = 1;
            messageHandler.sendMessageDelayed(msg, 150);
        } else {
            // 控制放大或缩小的比例
            float stepScale = (float) Math.pow(endRect.width() / startRect.width(), 1.0f / ANIM_COUNT);
            if (stepScale < 1) {
                RectF rect = getMappedRect(boundsMatrix);
            }
            Matrix tempMatrix = new Matrix(fromMatrix);
            for (int i = 0; i < ANIM_COUNT; i++) {
                // Scales about the last pinch midpoint, so intermediate frames may sit away from
                // the target translation; the final message sets the exact target.
                tempMatrix.postScale(stepScale, stepScale, midPoint.x, midPoint.y);
                Matrix matrix = new Matrix(tempMatrix);
                Message msg = messageHandler.obtainMessage();
                msg.what = 0;
                msg.obj = matrix;
                msg.arg1 = 0;
                messageHandler.sendMessageDelayed(msg, 15 * i);
            }
            Message msg = messageHandler.obtainMessage();
            msg.what = 0;
            msg.obj = new Matrix(toMatrix);
            msg.arg1 = 1;
            messageHandler.sendMessageDelayed(msg, 150);
        }
    }

}
