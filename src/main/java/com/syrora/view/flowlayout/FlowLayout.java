package com.syrora.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when one does not fit. With a max
 * line count, children past that line are not shown.
 */
public class FlowLayout extends ViewGroup {

    private int mMaxLine = Integer.MAX_VALUE;
    private int mShownChildCount;
    private final List<List<View>> mLines = new ArrayList<>();
    private final List<Integer> mLineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * At most this many lines are shown (values below 1 mean no limit).
     */
    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine < 1 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    public int getMaxLine() {
        return mMaxLine;
    }

    /**
     * How many children the last layout showed (those within the max lines).
     */
    public int getRealChildCount() {
        return mShownChildCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int available = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        int shown = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth > available && lineWidth > 0) {
                if (lines >= mMaxLine) {
                    break;
                }
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lines++;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            shown++;
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;
        mShownChildCount = shown;

        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLines.clear();
        mLineHeights.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        int placed = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth > width && lineWidth > 0) {
                mLines.add(line);
                mLineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            if (placed >= mShownChildCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            placed++;
        }
        mLines.add(line);
        mLineHeights.add(lineHeight);

        int top = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            int left = getPaddingLeft();
            for (View child : mLines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += mLineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
