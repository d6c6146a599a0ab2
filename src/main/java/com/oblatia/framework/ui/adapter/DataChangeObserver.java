/*
 * Sets the owner adapter's needAnimate flag whenever the data changes or is invalidated, arming
 * the next slide-in in getView.
 */
package com.oblatia.framework.ui.adapter;

import android.database.DataSetObserver;

/**
 * 记录数据集合中数据源（item）的变化。
 * 数据变化或失效时，标记下一次需要触发动画
 */
class DataChangeObserver extends DataSetObserver {

    final ListViewAnimationAdapter owner;

    DataChangeObserver(ListViewAnimationAdapter owner) {
        this.owner = owner;
    }

    @Override public void onChanged() {
        owner.needAnimate = true;
    }

    @Override public void onInvalidated() {
        owner.needAnimate = true;
    }

}
