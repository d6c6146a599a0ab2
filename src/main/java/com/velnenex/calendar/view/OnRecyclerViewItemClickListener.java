/*
 * Callback contract for a tap or a long press on a list item at a given position.
 */
package com.velnenex.calendar.view;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    /**
     * item点击
     */
    void onItemClick(View view, int position);

    /**
     * item长按
     */
    void onItemLongClick(View view, int position);

}
