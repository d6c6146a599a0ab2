/*
 * Opens the add dialog to edit a tapped record. Before that it marks the record with isAlpha and
 * refreshes the list, so the row is redrawn with that flag.
 */
package com.velnenex.calendar.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.velnenex.calendar.model.LoveModel;

class SwipeItemClickListener implements AdapterView.OnItemClickListener {
   final LoveRecordDialog dialog;

   SwipeItemClickListener(LoveRecordDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
         if(this.dialog.loveModels != null && position < this.dialog.loveModels.size()) {
            // Taps made while a delete button is being revealed or a swipe has moved the row are
            // ignored, so a drag is not read as an edit.
            if(!this.dialog.listView.isDeleteShownStart() && !this.dialog.listView.isHasMove() && this.dialog.loveView != null) {
               LoveModel model = this.dialog.loveModels.get(position);
               model.isAlpha = true;
               this.dialog.adapter.notifyDataSetChanged();
               this.dialog.loveView.showLoveAddDialog(position);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
