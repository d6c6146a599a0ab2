/*
 * AspectJ around closure whose run ignores its args. It unpacks the four-slot state (view,
 * context, service name, join point) and returns InputConflictView.getInputServiceForHide.
 * hideKeyboard uses it to get the input method manager.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideInputServiceClosure
		extends AroundClosure
{
	public HideInputServiceClosure(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		return InputConflictView.getInputServiceForHide((InputConflictView)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
	}
}
