/*
 * Base RecyclerView holder that makes its item view report taps and long presses to one
 * OnRecyclerViewItemClickListener, passing the clicked view and the holder's adapter position;
 * subclasses look up child views through getView.
 */
package com.velnenex.calendar.view;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHold extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnLongClickListener {

  private OnRecyclerViewItemClickListener listener;

  public BaseViewHold(View itemView, OnRecyclerViewItemClickListener listener) {
    super(itemView);

    this.listener = listener;
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  protected <T extends View> T getView(@IdRes int viewId) {
    return itemView.findViewById(viewId);
  }


  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onItemClick(v, getAdapterPosition());
    }
  }

  // 长按事件
  @Override
  public boolean onLongClick(View v) {
    if (listener != null) {
      listener.onItemLongClick(v, getAdapterPosition());
    }
    // Returning true consumes the long press, so a plain click is not also delivered for the same
    // gesture.
    return true;
  }
}
