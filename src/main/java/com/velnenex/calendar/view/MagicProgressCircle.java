/*
 * Draws a ring whose colour sweeps from the start colour to a colour interpolated for the current
 * percent, with the rest of the ring in the default colour. A half-disc in the start colour caps
 * the top of the ring, and a half-disc in the interpolated colour caps its moving end. setPercent
 * clamps the target and restarts a handler that raises percent in steps of 0.05, invalidating
 * after each step, so onDraw redraws from percent and the cached colour and position arrays. The
 * setters edit those arrays in place, so onDraw always reads the latest colours.
 */
package com.velnenex.calendar.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.velnenex.calendar.R;

import java.lang.ref.WeakReference;

public class MagicProgressCircle extends View {

    /**
     * Steps the circle's percent toward the target by 5 hundredths per message. For example, a
     * target of 0.42 shows 0, 5 … 40 and then exactly 0.42.
     */
    static class ProgressHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep the view alive.
         */
        WeakReference<View> viewRef;

        ProgressHandler(View mCircle) {
            viewRef = new WeakReference<>(mCircle);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MagicProgressCircle circle = (MagicProgressCircle) viewRef.get();

            // Truncates to whole hundredths, so a target of 0.426 counts as 42 while the last step
            // still sets the exact target.
            int targetProgress = (int) (circle.targetPercent * 100);
            // The message's what field carries the step in hundredths, and each step is posted
            // with no delay.
            int progress = msg.what;
            if (progress < targetProgress) {
                circle.percent = progress / 100f;
                circle.invalidate();
                progress += 5;
                sendEmptyMessage(progress);
            } else {
                circle.percent = circle.targetPercent;
                circle.invalidate();
            }

        }
    }

    private int animationProgress;
    private int startRed;
    private int startGreen;
    private int startBlue;
    private int redDelta;
    private int greenDelta;
    private int blueDelta;
    private int interpolatedColor;

    private Paint arcPaint;
    private final RectF arcBounds = new RectF();
    /**
     * Fraction from 0 to 1 that onDraw paints; a negative value draws the empty ring.
     */
    private float percent;
    private float targetPercent;
    private int strokeWidth;
    private int startColor = 0xff00ffed;
    private int endColor = 0xffed00ff;
    private int defaultColor = 0x20000000;
    private Paint startCapPaint;
    private Paint progressPaint;
    /**
     * Four stops {0, p, p, 1} for the partial ring: colours run from the start colour to the
     * interpolated colour over 0..p, then switch to the default colour from p to 1.
     */
    private float[] progressPositions;
    private int[] progressColors;
    private float[] circlePositions;
    private int[] completeColors;
    private int[] emptyColors;

    private int[] badStateColors = {0xB4F4F7, 0x93DF75}; //渐变色
    private int[] commonStateColors = {0xFFD480, 0xFDAC53};
    private int[] goodStateColors = {0xFAC4EF, 0xFF668C};

    ProgressHandler handler = new ProgressHandler(this);

    /**
     * 初始化
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        float dimension;
        if (isInEditMode()) {
            // The layout editor previews a 0.6 ring, while at run time the ring starts empty at -1
            // unless the mpc_percent attribute sets a value.
            dimension = 0.6f;

        } else {
            dimension = -1f;
        }

        DisplayMetrics m = getResources().getDisplayMetrics();
        // 18 dp rounded to pixels: at a density of 2 this is 36.5, truncated to 36.
        int defaultStrokeWidth = (int) ((18 * m.density) + 0.5f);

        if (context != null && attrs != null) {
            TypedArray attributes = null;

            try {
                attributes = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressCircle);
                percent = attributes.getFloat(R.styleable.MagicProgressCircle_mpc_percent, dimension);
                strokeWidth = (int) attributes.getDimension(R.styleable.MagicProgressCircle_mpc_stroke_width, defaultStrokeWidth);
                startColor = attributes.getColor(R.styleable.MagicProgressCircle_mpc_start_color, startColor);
                endColor = attributes.getColor(R.styleable.MagicProgressCircle_mpc_end_color, endColor);
                defaultColor = attributes.getColor(R.styleable.MagicProgressCircle_mpc_default_color, defaultColor);
            } finally {
                if (attributes != null) {
                    attributes.recycle();
                }
            }
        } else {
            strokeWidth = defaultStrokeWidth;
            percent = dimension;
        }

        //设置画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //开始位置的Half Circle
        startCapPaint = new Paint();
        startCapPaint.setColor(startColor);
        startCapPaint.setAntiAlias(true);
        startCapPaint.setStyle(Paint.Style.FILL);
        //动画末端Circle
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        // Must run before progressColors is built, because the first interpolatedColor depends on
        // the deltas.
        updateColorDeltas();
        //颜色
        this.progressColors = new int[]{startColor, interpolatedColor, defaultColor, defaultColor};
        this.completeColors = new int[]{startColor, endColor};
        this.emptyColors = new int[]{defaultColor, defaultColor};
        this.progressPositions = new float[]{0, 0, 0, 1};
        progressPositions[0] = 0;
        progressPositions[3] = 1;
        circlePositions = new float[]{0, 1};
    }

    public MagicProgressCircle(Context context) {
        super(context);
        this.initFromAttributes(context, null);
    }

    public int getDefaultColor() {
        return this.defaultColor;
    }

    public int getEndColor() {
        return this.endColor;
    }

    public float getPercent() {
        return percent;
    }

    public int getStartColor() {
        return this.startColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * 更新起始点颜色以及颜色差值
     */
    private void updateColorDeltas() {
        int endRed = this.endColor;
        // Splits both colours into 0–255 channels and stores end minus start for each. With the
        // default colours the start is red 0, green 255, blue 237 and the end is red 237, green 0,
        // blue 255, which gives deltas 237, -255 and 18.
        this.startRed = (this.startColor & 0xFF0000) >> 16;
        this.redDelta = ((endRed & 0xFF0000) >> 16) - this.startRed;
        int currentGreen = this.startColor;
        this.startGreen = (currentGreen & 0xFF00) >> 8;
        this.greenDelta = ((endRed & 0xFF00) >> 8) - this.startGreen;
        int blue = this.startColor;
        this.startBlue = blue & 0xFF;
        this.blueDelta = (endRed & 0xFF) - this.startBlue;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int saveCount = canvas.save();
        float cx = (float) (this.getMeasuredWidth() / 2);
        float cy = (float) (this.getMeasuredHeight() / 2);
        // Takes half the stroke off the radius so the stroke, which is centred on the circle's
        // path, stays inside the view's width.
        int radius = this.getMeasuredWidth() / 2 - this.strokeWidth / 2;
        float progress = percent;
        // 接近完成但未完成时限制在0.97
        if (percent > 0.97 && percent < 1.0f) {
            progress = 0.97f;
        }
        /**
         * 外圈 圆弧
         */
        {
            canvas.save();
            // SweepGradient starts at the positive x axis, so turning the canvas back 90 degrees
            // makes the gradient, and the progress, start at the top.
            canvas.rotate(-90.0F, cx, cy);

            int[] circleColors;
            float[] circlePositions;
            if (progress < 1.0F && progress > 0.0F) {
                float animPercent = progress;
                this.interpolateColor(animPercent);
                this.progressColors[1] = this.interpolatedColor;
                this.progressPositions[1] = animPercent;
                this.progressPositions[2] = animPercent;
                circleColors = this.progressColors;
                circlePositions = this.progressPositions;
            } else if (progress == 1.0F) {
                circleColors = this.completeColors;
                circlePositions = this.circlePositions;
            } else {
                circleColors = this.emptyColors;
                circlePositions = this.circlePositions;
            }
            //SweepGradient扫描渐变
            final SweepGradient shader = new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2, circleColors, circlePositions);
            arcPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, arcPaint);
            canvas.restore();
        }

        if (progress > 0.0F) {
            //动画末端的Circle
            if (progress < 1.0F) {
                canvas.save();
                progressPaint.setColor(this.interpolatedColor);//当前运动的颜色
                //角度
                int angle = (int) Math.floor(progress * 360.0F);
                canvas.rotate((float) angle - 1, cx, cy);
                canvas.drawArc(arcBounds, -90.0F, 180.0F, true, progressPaint);
                canvas.restore();
            }
            canvas.save();
            //开始位置的Half Circle
            canvas.drawArc(arcBounds, 90.0F, 180.0F, true, startCapPaint);
            canvas.restore();
        }
        // Undoes every save made above, including the nested ones.
        canvas.restoreToCount(saveCount);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Builds a stroke-wide square centred horizontally at the top of the view, which matches
        // where the ring's stroke crosses the top; both caps are drawn in it.
        this.arcBounds.left = (float) (this.getMeasuredWidth() / 2 - this.strokeWidth / 2);
        this.arcBounds.top = 0.0F;
        this.arcBounds.right = (float) (this.getMeasuredWidth() / 2 + this.strokeWidth / 2);
        this.arcBounds.bottom = (float) this.strokeWidth;
    }

    public void setDefaultColor(int defaultColor) {
        if (this.defaultColor != defaultColor) {
            this.defaultColor = defaultColor;
            // onDraw reads these arrays directly, so they are updated in place rather than
            // rebuilt.
            this.progressColors[2] = defaultColor;
            this.progressColors[3] = defaultColor;
            this.emptyColors[0] = defaultColor;
            this.emptyColors[1] = defaultColor;
            this.invalidate();
        }

    }

    public void setEndColor(int endColor) {
        if (this.endColor != endColor) {
            this.endColor = endColor;
            // The deltas depend on the end colour, so they are recomputed before the next
            // interpolation.
            this.updateColorDeltas();
            this.completeColors[1] = this.endColor;
            this.invalidate();
        }
    }

    public void setPercent(float percent) {
        // Clamps the target to 0..1. Pending steps are removed and the animation restarts from 0,
        // so each call animates up from empty.
        targetPercent = Math.max(0.0F, Math.min(1.0F, percent));
        this.animationProgress = 0;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
    }


    public void setStartColor(int startColor) {
        if (this.startColor != startColor) {
            this.startColor = startColor;
            this.updateColorDeltas();
            this.progressColors[0] = startColor;
            // The start cap has its own paint, so it needs the new colour as well as the gradient
            // arrays.
            this.startCapPaint.setColor(startColor);
            this.completeColors[0] = startColor;
            this.invalidate();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            this.arcPaint.setStrokeWidth((float) strokeWidth);
            // A layout pass is requested because arcBounds is computed from the stroke width in
            // onMeasure.
            this.requestLayout();
        }
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.initFromAttributes(context, attrs);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.initFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public MagicProgressCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
        this.initFromAttributes(context, attrs);
    }

    /**
     * 按比例插值计算当前颜色
     */
    private void interpolateColor(float fraction) {
        // Each channel is the start plus delta times fraction, truncated. With the default colours
        // at 0.5 the channels are 118, 127 and 246.
        int alpha = (int) ((float) this.startRed + (float) this.redDelta * fraction);
        int g = (int) ((float) this.startGreen + (float) this.greenDelta * fraction);
        int b = (int) ((float) this.startBlue + (float) this.blueDelta * fraction);
        // -16777216 is 0xFF000000, so the result is always fully opaque, whatever alpha the start
        // and end colours had.
        this.interpolatedColor = -16777216 + (alpha << 16) + (g << 8) + b;
    }

    public int STATE_GOOD = 2;
    public int STATE_COMMON = 1;
    public int STATE_BAD = 0;


}
