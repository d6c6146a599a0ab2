/*
 * Button handler for a mode selection prompt: cancel is forwarded, and OK reports today plus a due
 * date through the optional listener.
 */
package com.velnenex.calendar.controller;

import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

 class ModeSelectClickListener implements DymAlertDialog.onDialogClickListener {

	final ModeController controller;
	final ModeController.onDateSelectListener listener;
	final int modeType;

	 ModeSelectClickListener(ModeController controller, ModeController.onDateSelectListener listener, int modeType){
		this.controller = controller;
		this.listener = listener;
		this.modeType = modeType;
	}

	@Override
	public void onCancle() {
		if(listener != null){
			listener.onCancle();
		}
	}

	@Override
	public void onOk() {
		if(listener != null){
			// Only modeType 1 or 2 reports anything, each passing a copy of now and getDueDate of
			// a fresh now; any other type makes OK do nothing.
			if(modeType == 1){
				listener.onDateSelected((Calendar) Calendar.getInstance().clone(), controller.getDueDate(Calendar.getInstance()));
			}
			if(modeType == 2){
				listener.onDateSelected((Calendar) Calendar.getInstance().clone(), controller.getDueDate(Calendar.getInstance()));
			}
		}
	}
}
