/*
 * Draws up to three item images overlapped horizontally, taken from the end of the list passed to
 * addImage. Bitmaps are taken from a weak URL-keyed cache when present; otherwise loading is
 * handed to ImageLoader with an ImageLoadCallback. onDraw and onMeasure both read the shared
 * bitmaps list, so its size decides both the overlap spacing and whether the wrap-content width is
 * one image or the wider stack.
 */
package com.oblatia.framework.ui.ball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class StackImageView extends View {
    private static final String TAG = "StackImageView";
    /**
     * Weak keys let an entry disappear once its URL string is no longer strongly referenced, so a
     * lookup can miss even for an image seen before.
     */
    WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();
    /**
     * Cleared and refilled by addImage while onDraw iterates it; the wrapper synchronizes each
     * single call on the list.
     */
    List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    private Rect sourceRect = new Rect();
    private Rect targetRect = new Rect();
    /**
     * At most three images are stacked. Sizes are in sp: 24 for one image and 40 for the stack's
     * wrap-content width.
     */
    private static int maxStackCount = 3;
    private static int defaultWidth = 24;
    private static int expandedWidth = 40;
    /**
     * Converted to pixels when the instance is created, using the view's own context.
     */
    private int itemWidth = DensityUtils.spToPx(getContext(), defaultWidth);
    private int itemHeight = DensityUtils.spToPx(getContext(), defaultWidth);
    private int stackWidth = DensityUtils.spToPx(getContext(), expandedWidth);

    public StackImageView(Context context) {
        this(context, null);
    }

    public StackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImage(List<BallItem> list) {
        LogUtils.logDebugFormatted(TAG, "addImage:" + list.size());
        bitmaps.clear();
        int index = 0;
        // Keeps only the last maxStackCount entries. With 5 items, index starts at 2 and items 2,
        // 3 and 4 are used.
        if (list.size() > maxStackCount) {
            index = list.size() - maxStackCount;
        }
        for (; index < list.size(); index++) {
            if(bitmapCache.get(list.get(index).getImageUrl()) != null){
                Bitmap bitmap;
                String url = list.get(index).getImageUrl();
                bitmap = bitmapCache.get(url);
                bitmaps.add(bitmap);
                LogUtils.logDebugFormatted(TAG, "get url:" + url + " bitmap:" + bitmap);
                // Posted so measure re-runs and picks stackWidth or itemWidth for the new count,
                // and the stack is redrawn.
                post(() -> {
                    requestLayout();
                    invalidate();
                });
                LogUtils.logDebugFormatted(TAG, "addImage end:" + list.size());
            }else {
                String url = list.get(index).getImageUrl();
                ImageOptions imageOptions = new ImageOptions();
                imageOptions.enabled = true;
                // A cache miss adds nothing to bitmaps here; the callback gets this view, the URL
                // and the full list.
                ImageLoader.getInstance().loadImage(AppContextProvider.getContext(), url,imageOptions,new ImageLoadCallback(StackImageView.this, url, list));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int left = 0;
            Bitmap bitmap;
            int i = 0;
            Iterator iterator = bitmaps.iterator();
            while (iterator.hasNext()) {
                bitmap = (Bitmap) iterator.next();
                i++;
                sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // spread the bitmaps evenly over the spare width, the first one rightmost
                if (getWidth() - itemWidth != 0 && bitmaps.size() > 1) {
                    // Integer step times remaining count. With width 120, itemWidth 72 and 3
                    // bitmaps, the step is 48/2 = 24, so i=1,2,3 give left 48, 24, 0. Later
                    // bitmaps are drawn over earlier ones.
                    left = (getWidth() - itemWidth) / (bitmaps.size() - 1) * (bitmaps.size() - i);
                } else {
                    // A single bitmap, or no spare width, is drawn flush left.
                    left = 0;
                }
                targetRect.set(left, 0, left + itemWidth, itemHeight);
                // A recycled bitmap is skipped and logged, leaving a gap at its slot.
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, sourceRect, targetRect, null);
                } else {
                    Log.e(TAG, "bitmap is Recycled ");
                }
            }
        } catch (Exception e) {
            // Any failure while drawing is printed and the frame simply ends with whatever was
            // drawn so far.
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With both sides AT_MOST, the full offered size is taken. When both are EXACTLY or
        // UNSPECIFIED, the size from super.onMeasure stays.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) { //Wrap_content
            // Width grows to stackWidth only when more than one bitmap is present; the height is
            // still the offered size.
            setMeasuredDimension(bitmaps.size() > 1 ? stackWidth : itemWidth, heightSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Height wraps to one image's height, while the width takes the offered size.
            setMeasuredDimension(widthSize, itemHeight);
        }
    }
}
