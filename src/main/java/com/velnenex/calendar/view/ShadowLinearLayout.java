/*
 * LinearLayout that paints its own background: a soft shadow under a rounded rectangle, with a
 * diagonal gradient rounded rectangle from start_color to end_color on top. The shadow color comes
 * from shadow_color. Both are drawn in onDraw, which runs before the children are drawn, so
 * children appear above them.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;

/**
 * 带阴影的LinearLayout
 */
public class ShadowLinearLayout extends LinearLayout {
    private Paint gradientPaint,shadowPaint;
    private Context context;
    //阴影大小
    private int shadowRadius;
    //阴影边距
    private int shadowMargin;


    private int startColor = Color.BLACK;
    private int endColor = Color.BLACK;
    private int shadowColor = 0xFFE5E5E5;



    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Colors are read before initPaints because the shadow paint takes shadowColor when it is
        // set up; reading them later would leave the shadow at its default grey.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
        startColor = a.getColor(R.styleable.ShadowLinearLayout_start_color, startColor);
        endColor = a.getColor(R.styleable.ShadowLinearLayout_end_color, endColor);
        shadowColor = a.getColor(R.styleable.ShadowLinearLayout_shadow_color, shadowColor);

        a.recycle();
        initPaints();
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    private void initPaints(){
        shadowMargin = getResources().getDimensionPixelOffset(R.dimen.analysis_shadow_margin);
        shadowRadius = getResources().getDimensionPixelOffset(R.dimen.analysis_shadow_radius);

        // A LinearLayout normally skips onDraw; clearing this flag makes the shadow and gradient
        // drawing run.
        setWillNotDraw(false);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT); //阴影透明色
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        //关闭硬件加速，使setShadowLayer生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shadow first, then the gradient over it, so only the blur that spreads past the
        // gradient's edges stays visible.
        drawShadow(canvas);
        drawGradient(canvas);
    }

    private void drawShadow(Canvas canvas) {
        RectF shadowRect = new RectF();
        shadowRect.left = shadowMargin;
        shadowRect.top = shadowMargin;
        shadowRect.right = getMeasuredWidth() - shadowMargin;
        // The shadow rectangle is inset by shadowMargin on every side, plus 3dp more at the
        // bottom.
        shadowRect.bottom = getMeasuredHeight() - shadowMargin - DensityUtils.dpToPx(context,3);
        canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
    }


    /**
     * 绘制渐变背景色
     * @param canvas
     */
    private void drawGradient(Canvas canvas){

        RectF gradientRect = new RectF();
        gradientRect.left = 0;
        gradientRect.top = 0;
        gradientRect.right = getMeasuredWidth();
        // The gradient stops shadowMargin plus 1dp above the bottom, leaving a strip where the
        // shadow underneath shows.
        gradientRect.bottom = getMeasuredHeight()-shadowMargin - DensityUtils.dpToPx(context,1);

        // A new gradient from top-left to bottom-right is built on each draw, so it follows the
        // current size.
        LinearGradient gradient = new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                    startColor, endColor, Shader.TileMode.MIRROR);

        gradientPaint.setShader(gradient);
        canvas.drawRoundRect(gradientRect, shadowRadius, shadowRadius, gradientPaint);
    }

}
