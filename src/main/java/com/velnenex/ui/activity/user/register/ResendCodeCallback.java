/*
 * Restarts the code-entry screen's resend countdown with the seconds returned by a successful
 * resend request. The result must be an Integer for the cast to work.
 */
package com.velnenex.ui.activity.user.register;

import com.velnenex.ui.activity.user.task.CodeCallback;

class ResendCodeCallback extends CodeCallback{
	ResendCodeCallback(RegisterPhoneCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		int seconds = ((Integer) result).intValue();
		this.owner.handleTimer(seconds);
	}
	
	final RegisterPhoneCodeActivity owner;
}
