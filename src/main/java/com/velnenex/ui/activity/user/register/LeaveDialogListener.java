/*
 * Dialog listener for leaving the phone registration screen. Confirming finishes the screen.
 * Cancelling takes no action in this class.
 */
package com.velnenex.ui.activity.user.register;

import com.velnenex.period.base.view.DymAlertDialog;

class LeaveDialogListener
  implements DymAlertDialog.onDialogClickListener
{
  final RegisterPhoneActivity activity;

  LeaveDialogListener(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCancle() {}
  
  @Override
  public void onOk()
  {
    this.activity.finish();
  }
}
