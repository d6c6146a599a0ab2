/*
 * Draws an image through the LoaderImageView base and then paints over everything outside a
 * rounded rectangle, so the picture looks as if only the chosen corners were rounded. The
 * constructor reads one corner size and four per-corner flags from XML attributes and turns them
 * into the radii array. The corner setters later rewrite that array, and onDraw builds the mask
 * path from it and the measured size on every draw. The mask colour is fetched from the skin
 * manager on each draw, so it follows skin changes.
 */
package com.velnenex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.velnenex.account.R;

/**
 * Description 圆角LoaderImageView
 *
 */
public class RadiusLoaderImageView extends LoaderImageView {

    private Paint paint;
    /**
     * Uses an inverse fill type, so drawing this path fills everything outside the rounded
     * rectangle it holds, which is the corner area to cover.
     */
    private Path clipPath = new Path();
    private int roundWidth;
    private int defaultRoundWidth;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Eight values in the order addRoundRect expects: x and y radius for top-left, top-right,
     * bottom-right, then bottom-left; a corner with radius 0 stays square.
     */
    private float[] radii;

    private boolean drawLeftBottom; //是否绘制左下的圆角弧度
    private boolean drawLeftTop; //是否绘制左上的圆角弧度
    private boolean drawRightBottom; //是否绘制右下的圆角弧度
    private boolean drawRightTop; //是否绘制右上的圆角弧度

    public RadiusLoaderImageView(Context context) {
        this(context,null);
    }

    public RadiusLoaderImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RadiusLoaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Replaced by the white skin colour in onDraw before anything is painted.
        paint.setColor(SkinManager.getInstance().getColor(R.color.black_h));
        defaultRoundWidth = getResources().getDimensionPixelSize(R.dimen.dp_4);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadiusLoaderImageView);
        // Falls back to the 4dp dimension when the attribute is absent; the float result is
        // truncated to whole pixels.
        roundWidth = (int)array.getDimension(R.styleable.RadiusLoaderImageView_roundWidth,defaultRoundWidth);
        drawLeftBottom= array.getBoolean(R.styleable.RadiusLoaderImageView_draw_left_bottom,false);
        drawLeftTop= array.getBoolean(R.styleable.RadiusLoaderImageView_draw_left_top,false);
        drawRightBottom= array.getBoolean(R.styleable.RadiusLoaderImageView_draw_right_bottom,false);
        drawRightTop= array.getBoolean(R.styleable.RadiusLoaderImageView_draw_right_top,false);
        array.recycle();

        // A corner gets the full roundWidth only if its flag is set, e.g. roundWidth 12 with only
        // the top-left flag gives radii {12,12,0,0,0,0,0,0}.
        leftBottomRadius = drawLeftBottom ? roundWidth : 0;
        leftTopRadius = drawLeftTop ? roundWidth : 0;
        rightBottomRadius = drawRightBottom ? roundWidth : 0;
        rightTopRadius = drawRightTop ? roundWidth : 0;

        radii = new float[]{leftTopRadius,leftTopRadius,
                rightTopRadius,rightTopRadius,
                rightBottomRadius,rightBottomRadius,
                leftBottomRadius,leftBottomRadius};
    }

    /**
     * The base class draws the image first, then the mask goes on top; the path is rebuilt each
     * frame from the current measured size, so a resized view gets a matching mask.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset clears the old contours but keeps the inverse fill type set in the constructor.
        clipPath.reset();
        if (roundWidth != 0 ) {
            clipPath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),radii, Path.Direction.CCW);
        }
        paint.setColor(SkinManager.getInstance().getColor(R.color.white));
        // With a zero corner size nothing is painted, leaving the image fully square.
        if(roundWidth != 0) {
            if(paint != null) {
                paint.setColor(SkinManager.getInstance().getColor(R.color.white));
            }
            canvas.drawPath(clipPath, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置是否绘制左下圆角
     * @param drawLeftBottom
     */
    public void setDrawLeftBottom(boolean drawLeftBottom){
        // Only entries 6 and 7 (bottom-left) change, using roundWidth as it is at call time; this
        // setter requests neither layout nor redraw, so the new shape shows on the next draw.
        this.drawLeftBottom = drawLeftBottom;
        if(drawLeftBottom){
            radii[6] = roundWidth;
            radii[7] = roundWidth;
        }else{
            radii[6] = 0;
            radii[7] = 0;
        }
    }

    /**
     * 设置是否绘制左上圆角
     * @param drawLeftTop
     */
    public void setDrawLeftTop( boolean drawLeftTop){
        this.drawLeftTop = drawLeftTop;
        if(drawLeftTop){
            radii[0] = roundWidth;
            radii[1] = roundWidth;
        }else{
            radii[0] = 0;
            radii[1] = 0;
        }
    }

    /**
     * 设置是否绘制右下圆角
     * @param drawRightBottom
     */
    public void setDrawRightBottom(boolean drawRightBottom){
        this.drawRightBottom = drawRightBottom;
        if(drawRightBottom){
            radii[4] = roundWidth;
            radii[5] = roundWidth;
        }else{
            radii[4] = 0;
            radii[5] = 0;
        }
    }

    /**
     * 设置是否绘制右上圆角
     * @param drawRightTop
     */
    public void setDrawRightTop(boolean drawRightTop ){
        this.drawRightTop = drawRightTop;
        if(drawRightTop){
            radii[2] = roundWidth;
            radii[3] = roundWidth;
        }else{
            radii[2] = 0;
            radii[3] = 0;
        }
    }

    /**
     * 设置圆角宽度
     * @param roundWidth
     */
    public void setRoundWidth(int roundWidth){
        // Stores the new size and requests layout; the radii array is not touched here, so corners
        // keep the values last written by the constructor or a corner setter.
        this.roundWidth = roundWidth;
        requestLayout();
    }

    /**
     * 设置四个圆角的弧度
     * @param drawLeftTop
     * @param drawRightTop
     * @param drawRightBottom
     * @param drawLeftBottom
     */
    public void setCorners(boolean drawLeftTop,boolean drawRightTop,boolean drawRightBottom,boolean drawLeftBottom){
        // Rewrites all four radius pairs from the flags and the current roundWidth in one call,
        // then requests layout, so calling setRoundWidth before this carries the new size into
        // every enabled corner.
        this.drawLeftTop = drawLeftTop;
        if(drawLeftTop){
            radii[0] = roundWidth;
            radii[1] = roundWidth;
        }else{
            radii[0] = 0;
            radii[1] = 0;
        }
        this.drawRightTop = drawRightTop;
        if(drawRightTop){
            radii[2] = roundWidth;
            radii[3] = roundWidth;
        }else{
            radii[2] = 0;
            radii[3] = 0;
        }
        this.drawRightBottom = drawRightBottom;
        if(drawRightBottom){
            radii[4] = roundWidth;
            radii[5] = roundWidth;
        }else{
            radii[4] = 0;
            radii[5] = 0;
        }
        this.drawLeftBottom = drawLeftBottom;
        if(drawLeftBottom){
            radii[6] = roundWidth;
            radii[7] = roundWidth;
        }else{
            radii[6] = 0;
            radii[7] = 0;
        }
        requestLayout();
    }
}
