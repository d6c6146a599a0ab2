/*
 * Click listener that passes each click to the helper's onClickListener, read at click time, and
 * does nothing while it is null.
 */
package com.velnenex.calendar.view;

import android.view.View;

class LightViewClickForwarder implements View.OnClickListener {

  final LightViewHelper helper;

  LightViewClickForwarder(LightViewHelper helper) {
    super();
    this.helper = helper;
  }

  @Override
  public void onClick(View v) {
    if (helper.onClickListener != null) {
      helper.onClickListener.onClick(v);
    }
  }
}
