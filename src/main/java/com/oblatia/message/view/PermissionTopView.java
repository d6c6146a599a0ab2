/*
 * A frame layout whose height always follows its width at 11 to 33, whatever height the parent
 * offers. A width of 990 px gives a height of 330 px.
 */
package com.oblatia.message.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PermissionTopView extends FrameLayout {
    public PermissionTopView(@NonNull Context context) {
        super(context);
    }

    public PermissionTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionTopView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PermissionTopView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //把默认宽高设置为0
        setMeasuredDimension(FrameLayout.getDefaultSize(0, widthMeasureSpec), FrameLayout.getDefaultSize(0, heightMeasureSpec));
        // getDefaultSize(0, spec) gives the spec size for AT_MOST and EXACTLY but 0 for
        // UNSPECIFIED. So under an unspecified width, both sides come out 0.
        int childWidthSize = getMeasuredWidth();
        //以视图宽重新定高
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Both specs become EXACTLY, so children are measured against this fixed box. The int cast
        // truncates the quotient: 100 px wide gives 33.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * 11 / 33.0f), MeasureSpec.EXACTLY);
        //再次使用修复好的测量提供给super
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
