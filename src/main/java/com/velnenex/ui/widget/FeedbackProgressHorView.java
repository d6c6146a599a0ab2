/*
 * Draws a horizontal progress bar: a light rounded track filling the view, then the same shape in
 * the progress color, clipped to a rounded rectangle whose right edge sits at progress percent of
 * the width. onMeasure rebuilds the bounding rect that onDraw uses, and setProgress requests both
 * a layout and a redraw, so a fresh rect exists before the next draw.
 */
package com.velnenex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FeedbackProgressHorView extends View {

    private Paint paint;
    private RectF rect;
    private int trackColor = Color.BLACK;
    private int progressColor = Color.RED;
    private float progress = 0f;

    public FeedbackProgressHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FeedbackProgressHorView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Renders the view on a software layer, so the clipPath in onDraw is applied by the
        // software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Field initializers run before the constructor body, so radii already exists here; all
        // eight x/y corner values are 42f.
        radii[0] = 42f;
        radii[1] = 42f;
        radii[2] = 42f;
        radii[3] = 42f;
        radii[4] = 42f;
        radii[5] = 42f;
        radii[6] = 42f;
        radii[7] = 42f;
        trackColor = Color.parseColor("#F5F5F5");
        progressColor = Color.parseColor("#FF7C70");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    float[] radii = new float[8];

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, getMeasuredWidth()/2, getMeasuredWidth()/2, paint);//drawRoundRect(圆角矩形),圆角x,圆角y,画笔对象
        canvas.save();
        Path path = new Path();
        // The clip width scales with progress/100: for a 300-pixel-wide view at progress 40, the
        // clip spans 0 to 120. progress is not clamped, so a value above 100 leaves the whole bar
        // filled.
        path.addRoundRect(new RectF(rect.left, rect.top, getMeasuredWidth() * (progress / 100f), getMeasuredHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);//设置取值范围
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, getMeasuredWidth()/2, getMeasuredWidth()/2, paint);//drawRoundRect(圆角矩形),圆角x,圆角y,画笔对象
        canvas.restore();//恢复
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        requestLayout();//调用 measure 和 layout 函数
        invalidate();
    }

}
