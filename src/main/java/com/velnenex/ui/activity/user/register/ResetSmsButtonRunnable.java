/*
 * Runs on the UI thread when the countdown reaches zero. It re-enables the resend button, gives it
 * the active red skin and restores its txt_get_sms label. It reaches the screen through the task's
 * getActivity.
 */
package com.velnenex.ui.activity.user.register;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.account.R;

class ResetSmsButtonRunnable
  implements Runnable
{
  final RegisterPhoneCodeActivity.CountdownTask task;

  ResetSmsButtonRunnable(RegisterPhoneCodeActivity.CountdownTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    this.task.getActivity().resendButton.setEnabled(true);
    SkinManager.getInstance().setDrawable(this.task.getActivity().resendButton, R.drawable.btn_red_selector);
    this.task.getActivity().resendButton.setText(this.task.getActivity().getResources().getString(R.string.txt_get_sms));
  }
}
