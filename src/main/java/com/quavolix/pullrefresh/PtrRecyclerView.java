package com.quavolix.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of a {@link PtrRecyclerViewFrameLayout}.
 */
public class PtrRecyclerView extends RecyclerView {

    public PtrRecyclerView(Context context) {
        super(context);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
