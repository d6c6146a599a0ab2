/*
 * Answers the code-entry screen's back-confirmation dialog. Cancelling only dismisses the dialog.
 * Confirming dismisses it and then closes the screen.
 */
package com.velnenex.ui.activity.user.register;

import com.velnenex.period.base.view.DymAlertDialog;

class BackDialogListener
  implements DymAlertDialog.onDialogClickListener
{
  final RegisterPhoneCodeActivity activity;
  final DymAlertDialog dialog;

  BackDialogListener(RegisterPhoneCodeActivity activity, DymAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onCancle()
  {
    this.dialog.dismiss();
  }
  
  @Override
  public void onOk()
  {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
