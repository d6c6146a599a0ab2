/*
 * Dialog base that adds nothing to FrameworkDialog and passes plain, themed, and
 * cancelable-with-listener constructor arguments straight to it; the last of these constructors is
 * protected.
 */
package com.velnenex.period.base;

import android.content.Context;
import android.content.DialogInterface;

import com.velnenex.framework.base.FrameworkDialog;

public class LgDialog extends FrameworkDialog {

	public LgDialog(Context context) {
		super(context);
	}

	public LgDialog(Context context, int theme) {
		super(context, theme);
	}

	protected LgDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
