/*
 * AspectJ around closure whose run ignores its args. It unpacks the four-slot state (listener,
 * context, service name, join point) and returns ToggleClickListener.hideInputService. It is used
 * when a click closes the panel while the keyboard is up.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideInputClosure
		extends AroundClosure
{
	public HideInputClosure(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		return ToggleClickListener.hideInputService((ToggleClickListener)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
	}
}
