/*
 * Save button of the add dialog. With no method selected it only shows a toast and the dialog
 * stays open. Otherwise it builds a LoveModel from the selected method, the chosen hour and minute
 * labels, and a Calendar set to that time, and hands the model to the callback together with
 * editMode. It then logs a statistics event and closes the dialog.
 */
package com.velnenex.calendar.dialog;

import android.content.Context;
import android.view.View;

import com.velnenex.calendar.model.LoveModel;
import com.velnenex.period.base.toast.ToastHelper;
import com.oblatia.framework.statistics.StatisticsHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class LoveAddSaveListener implements View.OnClickListener {
   final LoveAddDialog dialog;

   LoveAddSaveListener(LoveAddDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      try {
         LoveAddDialog addDialog = this.dialog;
         // -1 means no method has been picked yet.
         if(addDialog.selectedIndex == -1) {
            Context context = this.dialog.mContext;
            ToastHelper.showToast(context, "请选择措施哈");
         } else {
            LoveModel model = new LoveModel();
            // selectedIndex is a position in the array returned by getLoveMethod(false).
            model.loveMethod = LoveModel.getLoveMethod(false)[this.dialog.selectedIndex];
            model.setTime(LoveAddDialog.hourLabels[this.dialog.hour] + ":" + LoveAddDialog.minuteLabels[this.dialog.minute]);
            Calendar calendar = Calendar.getInstance();
            int hour = this.dialog.hour;
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            int minute = this.dialog.minute;
            // Seconds are zeroed and the date stays today.
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            model.setCalendar(calendar);
            if(this.dialog.callback != null) {
               this.dialog.callback.onResult(this.dialog.editMode, model);
            }

            // The event parameters are the value of getCnname and the time string. The event is
            // sent even when no callback is set.
            Map<String, String> params = new HashMap<>();
            params.put("措施", model.getCnname());
            params.put("时间", model.time);
            Context eventContext = this.dialog.mContext;
            String eventId = "jl-aajl";
            StatisticsHelper.onEvent(eventContext, eventId, params);
            this.dialog.dismiss();
         }
      } catch (Exception e) {
         e.getStackTrace();
      }

   }
}
