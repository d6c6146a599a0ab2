/*
 * Closes its LabelWheelDialog through dismissDialogEx. The dialog attaches this to its root view,
 * so a tap there cancels.
 */
package com.velnenex.menstrualcycle.dialog;

import android.view.View;

class LabelWheelCancelListener implements View.OnClickListener {
	final LabelWheelDialog dialog;

	LabelWheelCancelListener(LabelWheelDialog labelWheelDialog) {
		this.dialog = labelWheelDialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismissDialogEx();
	}
}
