package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. state holds listener, context, service name and join point, and run does
 * the lookup via hideInputService.
 */
public class HideInputClosure
		extends AroundClosure
{
	public HideInputClosure(Object[] paramArrayOfObject)
	{
		super(paramArrayOfObject);
	}

	@Override
	public Object run(Object[] paramArrayOfObject)
	{
		Object[] arrayOfObject = this.state;
		Object localObject1 = ToggleClickListener.hideInputService((ToggleClickListener)arrayOfObject[0], (Context)arrayOfObject[1], (String)arrayOfObject[2], (JoinPoint)arrayOfObject[3]);
		return localObject1;
	}
}
