/*
 * Runs on the UI thread for each countdown tick. It keeps the resend button disabled with the
 * inactive skin and formats txt_send_sms_again with the task's current seconds, so the first tick
 * from 60 shows 59.
 */
package com.velnenex.ui.activity.user.register;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.account.R;

class SmsTickRunnable
  implements Runnable
{
  final RegisterPhoneCodeActivity.CountdownTask task;

  SmsTickRunnable(RegisterPhoneCodeActivity.CountdownTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    this.task.getActivity().resendButton.setEnabled(false);
    SkinManager.getInstance().setDrawable(this.task.getActivity().resendButton, R.drawable.btn_noclick_press);
    this.task.getActivity().resendButton.setText(this.task.getActivity().getResources().getString(R.string.txt_send_sms_again, new Object[] { Integer.valueOf(this.task.seconds) }));
  }
}
