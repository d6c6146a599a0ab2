/*
 * Buttons of the uncheck-pregnancy prompt: cancel forwards to the optional listener, and OK calls
 * controller.deletePregnancy with the activity and listener.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;

import com.velnenex.period.base.view.DymAlertDialog;

 class UncheckPregnancyClickListener implements DymAlertDialog.onDialogClickListener {

	final ModeController controller;
	final Activity activity;
	final ModeController.onUnCheckPregnancyListner listener;

	 UncheckPregnancyClickListener(ModeController controller, Activity activity,ModeController.onUnCheckPregnancyListner listener){
		this.controller = controller;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onCancle() {
		if (listener != null) {
			listener.onCancle();
		}
	}

	@Override
	public void onOk() {
		// The listener is passed on even when it is null; no check is made here.
		controller.deletePregnancy(activity, listener);
	}
}
