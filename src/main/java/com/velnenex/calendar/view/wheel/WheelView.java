/*
 * A vertical wheel built on WheelGallery that keeps the selected item in the center slot and draws
 * a horizontal line above and below it. The constructors share initView, which configures the
 * gallery and prepares its drawables. onLayout recomputes the center band rectangle, and
 * dispatchDraw paints the lines over the children after they are drawn.
 */
package com.velnenex.calendar.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.view.wheel.abs.WheelGallery;

/*
 * 垂直滚轮选择控件，在中间选中区域的上下绘制分隔线
 */
public class WheelView extends WheelGallery {

    private Drawable centerDrawable = null;
    private Rect centerRect = new Rect();
    private GradientDrawable topShadow = null;
    private GradientDrawable bottomShadow = null;

    private Paint linePaint;

    private int paintColor = 0xFF999999;//默认 灰色

    private static final int[] gradientColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    public WheelView(Context context) {
        super(context);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setVerticalScrollBarEnabled(false);
        setSlotInCenter(true);
        // This value gets past the override below, which rejects orientation 1.
        setOrientation(2);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setUnselectedAlpha(1);// 不透明
        // ViewGroups skip their own drawing by default, and this turns it back on.
        setWillNotDraw(false);
        centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);

        // With sound effects disabled, the click in selectionChanged is not played unless a caller
        // enables them again.
        setSoundEffectsEnabled(false);
    }

    private void drawShadows(Canvas canvas) {
        int height = (int) (centerRect.height() * 2.0);
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines land on top of the items.
        super.dispatchDraw(canvas);
        drawCenterLines(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int centerY = getCenterOfGallery();
        View child = getChildAt(0);
        // Falls back to 50 px when no child exists yet; for example, a center of 150 and a child
        // height of 60 give a band from 120 to 180.
        int childHeight = child != null ? child.getMeasuredHeight() : 50;

        int centerTop = centerY - childHeight / 2;
        centerRect.set(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop + childHeight);
    }

    @Override
    protected void selectionChanged() {
        super.selectionChanged();
        playSoundEffect(SoundEffectConstants.CLICK);
    }

    @Override
    public void setOrientation(int orientation) {
        if (1 == orientation) {
            throw new IllegalArgumentException("The orientation must be VERTICAL");
        }
        super.setOrientation(orientation);
    }

    private void drawCenterLines(Canvas canvas){
        View child = getChildAt(0);
        int childHeight = child != null ? child.getMeasuredHeight() : 50;
        // Uses half the view height rather than the gallery center, so a height of 300 and a child
        // height of 60 put the lines at y=120 and y=180.
        int centerY = getHeight()/2;
        int len = childHeight/2;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(paintColor);
        canvas.drawLine(0, centerY-len, getWidth(), centerY-len, linePaint);
        canvas.drawLine(0, centerY+len, getWidth(), centerY+len, linePaint);
    }

    /**
     * Does not invalidate, so the new color shows on the next draw.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }
}
