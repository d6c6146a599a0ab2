/*
 * Implements the calendar-router interface by forwarding its two int getters to the BaseMethod
 * registered under com.oblatia.framework.summer.data.method.CalendarRouterMain. When that
 * BaseMethod is missing, each getter logs an error and returns 0.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards calls to the implementation registered as CalendarRouterMain,
 * passing the method name together with its numeric id.
 */
public class CalendarRouterMainMsg extends BaseImpl implements com.oblatia.message.summer.CalendarRouterMainMsg
{

	@Override
	public String getValue()
	{
		// The name drops the Msg suffix of the class name so that it matches the lookup key, not
		// the class.
		return "CalendarRouterMain";
	}

	@Override
	public int getIdentifyOldModelValue()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");

		if (method != null)
		{
			// The cast unboxes to int, so a null result would throw NullPointerException instead
			// of giving 0.
			return (int) method.invoke("getIdentifyOldModelValue", -468786195);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.CalendarRouterMainMsg implements !!!!!!!!!!");
		}

		// The 0 fallback cannot be told apart from a real 0 returned by the target.
		return 0;
	}

	@Override
	public int getIdentifyModelValue()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");

		if (method != null)
		{
			return (int) method.invoke("getIdentifyModelValue", 1631684074);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.CalendarRouterMainMsg implements !!!!!!!!!!");
		}

		return 0;
	}


}
