package com.velnenex.calendar.dialog;

import android.view.View;

class DateYesListener implements View.OnClickListener {
   final DateDialog dialog;

   DateYesListener(DateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Passes true before dismissing. DateNoListener passes false.
      DateDialog.access$002(this.dialog, true);
      this.dialog.dismissDialogEx();
   }
}
