/*
 * Delete button of one row. It removes the model at the position captured when the listener was
 * built, posts the love event, refreshes the adapter, resets the list's swipe state and resizes
 * the list.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class SwipeDeleteListener implements View.OnClickListener {
   final int position;
   final LoveRecordDialog.LoveAdapter adapter;

   SwipeDeleteListener(LoveRecordDialog.LoveAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      LoveRecordDialog recordDialog = this.adapter.dialog;
      int index = this.position;
      recordDialog.loveModels.remove(index);
      this.adapter.dialog.postLoveEvent();
      this.adapter.notifyDataSetChanged();
      this.adapter.dialog.listView.turnToNormal();
      this.adapter.dialog.adjustListHeight();
   }
}
