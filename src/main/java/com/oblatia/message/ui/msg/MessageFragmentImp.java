/*
 * Declares the message-screen operations an implementing class must provide, with no bodies,
 * shared state or required call order defined here.
 */
package com.oblatia.message.ui.msg;

/**
 * MessageFragment逻辑抽离
 */
public interface MessageFragmentImp {

    void loadData();

    void handleTitle();

    void handleClearUnread();

    boolean handleEdit();

    void handleDelete();

    void handleSelectAllTextView();

    void handleSelectAllOrNot();

    void handleBtnTextColor();


    void createSwipeMenu();
}
