/*
 * Stand-in for BRVAH's MultiItemEntity (BaseRecyclerViewAdapterHelper 2.x; the library is not on
 * Maven Central): an item that tells its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
