/*
 * AspectJ around closure whose run ignores its args. It unpacks the four-slot state (view,
 * context, service name, join point) and returns InputConflictView.getInputServiceForInit.
 * initFromAttributes uses it to fetch the input method manager once.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitInputServiceClosure
		extends AroundClosure
{
	public InitInputServiceClosure(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		return InputConflictView.getInputServiceForInit((InputConflictView)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
	}
}
