package com.syrora.ui.shopping.view;

/**
 * Tells the state of the page's app bar: 1 fully expanded (the list is at its top), 2 collapsed,
 * 0 in between.
 */
public interface AppBarLayoutObserved {

    int getAppBarLayoutStatus();
}
