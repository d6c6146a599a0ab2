package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. state holds the layout listener, context, "window" and join point, and
 * run fetches the WindowManager for getScreenHeight.
 */
public class WindowServiceClosure
		extends AroundClosure
{
	public WindowServiceClosure(Object[] paramArrayOfObject)
	{
		super(paramArrayOfObject);
	}

	@Override
	public Object run(Object[] paramArrayOfObject)
	{
		Object[] arrayOfObject = this.state;
		Object localObject1 = InputConflictView.KeyboardLayoutListener.getWindowServiceFromLayout((InputConflictView.KeyboardLayoutListener)arrayOfObject[0], (Context)arrayOfObject[1], (String)arrayOfObject[2], (JoinPoint)arrayOfObject[3]);
		return localObject1;
	}
}
