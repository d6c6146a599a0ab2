/*
 * Image view that turns whatever height it is given into a square. onMeasure takes its own height
 * and passes it to the parent class as an exact size for both width and height, and center-crop
 * scaling fills that square.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oblatia.sdk.common.image.LoaderImageView;

/**
 *   按ImageView高度正方形的显示图片
 */
public class SquareHeightImageView extends LoaderImageView {


    public SquareHeightImageView(Context context) {
        this(context, null);
    }

    public SquareHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SquareHeightImageView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setScaleType(ScaleType.CENTER_CROP);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 yields the spec size under AT_MOST or EXACTLY and 0 under
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childHeightSize = getMeasuredHeight();

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }


}
