package com.oblatia.message.swipemenulistview;

/**
 * 为每一行创建侧滑菜单的按钮。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
