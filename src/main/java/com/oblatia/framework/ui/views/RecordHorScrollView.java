package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The sideways-scrolling row of a record list item (its events).
 */
public class RecordHorScrollView extends HorizontalScrollView {

    public RecordHorScrollView(Context context) {
        super(context);
    }

    public RecordHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordHorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
