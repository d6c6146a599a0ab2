/*
 * Save button of the first-record dialog. With no method selected it shows a toast and the dialog
 * stays open. Otherwise it fills a LoveModel from getLoveMethod(keepSelection) at selectedIndex,
 * the hour and minute joined by a colon, and a Calendar set to that time. It then passes the model
 * to the callback and dismisses.
 */
package com.velnenex.calendar.dialog;

import android.content.Context;
import android.view.View;

import com.velnenex.calendar.model.LoveModel;
import com.velnenex.period.base.toast.ToastHelper;

import java.util.Calendar;

class LoveFirstSaveListener implements View.OnClickListener {
   final LoveFirstDialog dialog;

   LoveFirstSaveListener(LoveFirstDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      LoveFirstDialog firstDialog = this.dialog;
      if(firstDialog.selectedIndex == -1) {
         Context context = this.dialog.mContext;
         ToastHelper.showToast(context, "请选择措施哈");
      } else {
         LoveModel model = new LoveModel();
         model.loveMethod = LoveModel.getLoveMethod(this.dialog.keepSelection)[this.dialog.selectedIndex];
         model.setTime(this.dialog.hour + ":" + this.dialog.minute);
         Calendar calendar = Calendar.getInstance();
         int hour = this.dialog.hour;
         calendar.set(Calendar.HOUR_OF_DAY, hour);
         int minute = this.dialog.minute;
         // Seconds are zeroed.
         calendar.set(Calendar.MINUTE, minute);
         calendar.set(Calendar.SECOND, 0);
         model.setCalendar(calendar);
         if(this.dialog.callback != null) {
            // The dialog closes whether or not a callback is set.
            this.dialog.callback.onResult(model);
         }

         this.dialog.dismiss();
      }
   }
}
