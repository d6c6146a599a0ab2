package com.talvotix.interfaces;

import android.view.View;

/**
 * Told when an item of a list is tapped: the row, the item's data and its position.
 */
public interface OnItemClickListener {

    void onClick(View v, Object data, int position);
}
