package com.oblatia.framework.ui.listener;

/**
 * Clicks, long clicks and deletes on the rows of a list, by row position.
 */
public interface OnListViewItemListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onItemDelete(int position);
}
