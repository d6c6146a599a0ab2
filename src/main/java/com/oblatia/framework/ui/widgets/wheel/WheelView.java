package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件: a vertical wheel of text items (setAdapter(String[])). The middle row is the
 * current item, drawn in the selector colour, with an optional label after it and a "first
 * label" before it. Dragging or flinging scrolls the wheel; when it stops it snaps to the nearest
 * item. Changing listeners hear every change of the current item, scroll listeners the start and
 * end of a scroll.
 */
public class WheelView extends View {

    /**
     * Told when the current item changes.
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Told when scrolling starts and finishes.
     */
    public interface OnScrollListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    public interface OnWheelScrollListener extends OnScrollListener {
    }

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_COLOR = 0xFFAAAAAA;
    private static final int DEFAULT_SELECTOR_COLOR = 0xFF333333;

    private String[] adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;

    private String label;
    private String firstLabel;
    private float labelSpace;
    private float firstLabelSpace;
    private float firstLabelTextSize;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private OnScrollListener scrollListener;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int lastScrollY;
    /**
     * Pixel offset of the drawing from the current item, within one item height.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(DEFAULT_TEXT_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(DEFAULT_SELECTOR_COLOR);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(DEFAULT_SELECTOR_COLOR);
        linePaint.setColor(0xFFE5E5E5);
        firstLabelTextSize = textSize;
        labelSpace = dp(4);
        firstLabelSpace = dp(4);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setAdapter(String[] items) {
        this.adapter = items;
        if (items == null || items.length == 0) {
            currentItem = 0;
        } else if (currentItem >= items.length) {
            currentItem = items.length - 1;
        }
        scrollingOffset = 0;
        invalidate();
    }

    public String[] getAdapter() {
        return adapter;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.length;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item; an index outside the items is wrapped when cyclic, else ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count > 0 ? count : DEFAULT_VISIBLE_ITEMS;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public void setLabelSpace(int space) {
        this.labelSpace = dp(space);
        invalidate();
    }

    public void setFistLabel(String firstLabel) {
        this.firstLabel = firstLabel;
        invalidate();
    }

    public void setFistLabelSpace(int space) {
        this.firstLabelSpace = dp(space);
        invalidate();
    }

    public void setFistLabelTextSize(int sizeSp) {
        this.firstLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getResources().getDisplayMetrics());
        invalidate();
    }

    /**
     * Colour of the current item and its labels.
     */
    public void setTextSelectorColor(int color) {
        selectedPaint.setColor(color);
        labelPaint.setColor(color);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = selectedPaint.getFontMetrics();
        return (int) ((fm.descent - fm.ascent) * 2.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(80);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter[index];
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollingOffset;
            Paint paint = (i == 0 && scrollingOffset == 0) ? selectedPaint : itemPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
            if (i == 0) {
                float textHalf = paint.measureText(text) / 2f;
                if (!TextUtils.isEmpty(label)) {
                    labelPaint.setTextSize(paint.getTextSize());
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, centerX + textHalf + labelSpace, baseline, labelPaint);
                }
                if (!TextUtils.isEmpty(firstLabel)) {
                    labelPaint.setTextSize(firstLabelTextSize);
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(firstLabel, centerX - textHalf - firstLabelSpace, baseline, labelPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            if (scrollListener != null) {
                scrollListener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            if (scrollListener != null) {
                scrollListener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the wheel by delta pixels, changing the current item for each whole item passed.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        int passed = scrollingOffset / itemHeight;
        int pos = currentItem + passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            passed = -currentItem;
            pos = 0;
            scrollingOffset = Math.max(scrollingOffset, passed * itemHeight);
        } else if (pos >= count) {
            passed = count - 1 - currentItem;
            pos = count - 1;
            scrollingOffset = Math.min(scrollingOffset, passed * itemHeight);
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - passed * itemHeight;
        if (!cyclic) {
            if (currentItem == 0 && scrollingOffset < 0) {
                scrollingOffset = 0;
            } else if (currentItem == count - 1 && scrollingOffset > 0) {
                scrollingOffset = 0;
            }
        }
        invalidate();
    }

    /**
     * Snaps to the nearest item after a scroll.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        finishScrolling();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidate();
            }
        }
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            int range = getItemHeight() * getItemsCount();
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -range, range);
            invalidate();
            return true;
        }
    }
}
