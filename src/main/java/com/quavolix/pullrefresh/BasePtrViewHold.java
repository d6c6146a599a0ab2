package com.quavolix.pullrefresh;

import android.view.View;

import com.velnenex.calendar.view.BaseViewHold;
import com.velnenex.calendar.view.OnRecyclerViewItemClickListener;

/**
 * Row holder of a {@link BasePtrAdapter}.
 */
public class BasePtrViewHold extends BaseViewHold {

    public BasePtrViewHold(View itemView, OnRecyclerViewItemClickListener listener) {
        super(itemView, listener);
    }
}
