/*
 * AspectJ around closure whose run ignores its args. It unpacks the four-slot state (layout
 * listener, context, service name, join point) and returns
 * KeyboardLayoutListener.getWindowServiceFromLayout. getScreenHeight uses it to reach the
 * WindowManager.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WindowServiceClosure
		extends AroundClosure
{
	public WindowServiceClosure(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		return InputConflictView.KeyboardLayoutListener.getWindowServiceFromLayout((InputConflictView.KeyboardLayoutListener)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
	}
}
