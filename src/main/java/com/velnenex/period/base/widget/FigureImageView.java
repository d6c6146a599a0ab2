package com.velnenex.period.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

import java.util.List;

/**
 * A grid of images (the pictures of a feedback message): rows of cells of the given size, the
 * given number of cells a row.
 */
public class FigureImageView extends LinearLayout {

    /**
     * One image of the grid.
     */
    public static class ImageItem {
        public String url;
    }

    public FigureImageView(Context context) {
        this(context, null);
    }

    public FigureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void displayImage(List<ImageItem> items, int width, int height, int columns, ImageOptions options) {
        removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        int perRow = columns > 0 ? columns : 3;
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = gap;
                }
                addView(row, rowParams);
            }
            LoaderImageView image = new LoaderImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams cellParams = new LayoutParams(width, height);
            if (i % perRow > 0) {
                cellParams.leftMargin = gap;
            }
            row.addView(image, cellParams);
            ImageLoader.getInstance().displayImage(getContext(), image, items.get(i).url, options, null);
        }
    }
}
