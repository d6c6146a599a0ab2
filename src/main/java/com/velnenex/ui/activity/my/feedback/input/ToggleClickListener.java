/*
 * Click handler for the switch button. It flips the button's selected state, then uses
 * keyboardShown and the new selection to swap between the panel and the soft keyboard. Along the
 * way it sets the Activity's soft input mode to match and reports to the state listener. Input
 * method lookups go through ShowInputClosure or HideInputClosure and AspectjUtil. The branch that
 * brings the keyboard up leaves hiding the panel to HidePanelRunnable.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleClickListener
		implements View.OnClickListener {
	/**
	 * Built once in the static block. showJoinPoint serves the panel-opening lookup and
	 * hideJoinPoint the panel-closing one.
	 */
	private static JoinPoint.StaticPart showJoinPoint;
	private static JoinPoint.StaticPart hideJoinPoint;
	final InputConflictView view;

	static {
		initJoinPoints();
	}

	ToggleClickListener(InputConflictView inputConflictView) {
		this.view = inputConflictView;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("InputConflictView.java", ToggleClickListener.class);
		showJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 143);
		hideJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 151);
	}

	static final Object hideInputService(ToggleClickListener listener, Context context, String name, JoinPoint joinPoint) {
		return context.getSystemService(name);
	}

	@Override
	public void onClick(View v) {
		try {
			// The selection is flipped first, so every check below reads the new state.
			this.view.switchBtn.setSelected(!this.view.switchBtn.isSelected());
			if (this.view.keyboardShown) {
				// Keyboard up and switch now selected: the mode is set to ADJUST_NOTHING before
				// the keyboard is hidden, so the window is not resized while the panel takes the
				// keyboard's place.
				if (this.view.switchBtn.isSelected()) {
					((Activity) this.view.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
					Context context = v.getContext();
					JoinPoint joinPoint = Factory.makeJP(showJoinPoint, this, context, "input_method");
					((InputMethodManager) AspectjUtil.aspectOf().location(new ShowInputClosure(new Object[]{
							this, context, "input_method", joinPoint
					}).linkClosureAndJoinPoint(4112)))
							.hideSoftInputFromWindow(this.view.editText.getApplicationWindowToken(), 0);
					this.view.panelView.setVisibility(View.VISIBLE);
				} else {
					// Keyboard up and switch now deselected: the panel is hidden, the keyboard
					// hidden, and resize mode with a visible keyboard restored.
					this.view.panelView.setVisibility(View.GONE);
					Context context = v.getContext();
					JoinPoint joinPoint = Factory.makeJP(hideJoinPoint, this, context, "input_method");
					((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputClosure(new Object[]{
							this, context, "input_method", joinPoint
					}).linkClosureAndJoinPoint(4112)))
							.hideSoftInputFromWindow(this.view.editText.getApplicationWindowToken(), 0);
					((Activity) this.view.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				}
				// Both keyboard-up branches report true.
				if (this.view.stateListener != null) {
					this.view.stateListener.checkState(true);
				}
			} else if (this.view.switchBtn.isSelected()) {
				((Activity) this.view.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
				// Keyboard down and switch selected: the panel is shown with the window already in
				// ADJUST_NOTHING mode.
				this.view.panelView.setVisibility(View.VISIBLE);
				if (this.view.stateListener != null) {
					this.view.stateListener.checkState(true);
				}
			} else {
				// Keyboard down and switch deselected: toggles the soft input with the
				// SHOW_IMPLICIT and HIDE_IMPLICIT_ONLY flags. The panel is then hidden 250 ms
				// later by HidePanelRunnable, which reports false.
				this.view.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
				this.view.switchBtn.postDelayed(new HidePanelRunnable(this), 250L);
			}
			return;
		} catch (Throwable throwable) {
			// Rethrows the caught Throwable unchanged through the unchecked helper.
			throw sneakyRethrow(throwable);
		}
	}

	static final Object showInputService(ToggleClickListener listener, Context context, String name, JoinPoint joinPoint) {
		return context.getSystemService(name);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
