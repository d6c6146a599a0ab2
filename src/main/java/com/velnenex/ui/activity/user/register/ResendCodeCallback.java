package com.velnenex.ui.activity.user.register;

import com.velnenex.ui.activity.user.task.CodeCallback;

/**
 * Restarts the countdown after a resend succeeds.
 */
class ResendCodeCallback extends CodeCallback{
	ResendCodeCallback(RegisterPhoneCodeActivity paramRegisterPhoneCodeActivity) {
		this.owner = paramRegisterPhoneCodeActivity;
	}

	@Override
	public void onSuccess(Object paramObject) {
		// The result must be an Integer number of seconds.
		int i = ((Integer) paramObject).intValue();
		this.owner.handleTimer(i);
	}
	
	final RegisterPhoneCodeActivity owner;
}
