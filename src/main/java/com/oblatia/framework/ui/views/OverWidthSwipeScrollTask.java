/*
 * Opens an OverWidthSwipeView by scrolling it to its menu view's width, marks it opened and tells
 * the change listener it is now open.
 */
package com.oblatia.framework.ui.views;

class OverWidthSwipeScrollTask implements Runnable {
  
  final OverWidthSwipeView swipeView;
  
  OverWidthSwipeScrollTask(OverWidthSwipeView swipe_layout) {
    this.swipeView = swipe_layout;
  }

  @Override
  public void run() {
      // Smoothly scroll open and notify the listener
      swipeView.smoothScrollTo(swipeView.menuView.getWidth(), 0);
      swipeView.opened = true;
      if (swipeView.changeListener != null)
          swipeView.changeListener.onChanged(true);
  }
}
