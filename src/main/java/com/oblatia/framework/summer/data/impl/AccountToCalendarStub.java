/*
 * Implements the account-to-calendar interface by forwarding each call to the BaseMethod
 * registered under com.oblatia.framework.summer.data.method.AccountToCalendar. The lookup happens
 * on every call, and the method name, a fixed int id and the arguments are passed through
 * unchanged. Methods that return a value cast it to the declared type and fall back to null when
 * the lookup fails. Void methods only log the failure.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.app.common.sync.SyncCallback;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

/**
 * Forwards calls to the implementation registered as AccountToCalendar,
 * passing the method name together with its numeric id.
 */
public class AccountToCalendarStub extends BaseImpl implements com.velnenex.account.protocol.AccountToCalendarStub
{

	/**
	 * The returned name matches the last segment of the lookup key used below.
	 */
	@Override
	public String getValue()
	{
		return "AccountToCalendar";
	}

	@Override
	public void doSyncRecordToServerTask(int serverType, SyncCallback callBack)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");

		if (method != null)
		{
			// The callback object is handed over as-is, so whether and when it is called is
			// decided entirely by the target.
			method.invokeNoResult("doSyncRecordToServerTask", -2010073372, serverType, callBack);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
		}
	}

	@Override
	public List getAllRecordList()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");

		if (method != null)
		{
			// The cast is to a raw List, so element types are not checked here; a wrong element
			// type only shows up where a caller reads an element.
			return (List) method.invoke("getAllRecordList", -821150374);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
		}

		// A null return means no target was found, so callers have to check for null before using
		// the list.
		return null;
	}

	@Override
	public void resetSyncCount(Context mContext)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");

		if (method != null)
		{
			method.invokeNoResult("resetSyncCount", 894096028, mContext);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
		}
	}

	@Override
	public void notifyCaledarChange()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");

		if (method != null)
		{
			method.invokeNoResult("notifyCaledarChange", 291728997);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
		}
	}

	@Override
	public String formatTime(long time, String format)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");

		if (method != null)
		{
			// The time and the format string are passed by position in this order. The formatted
			// text comes back unchanged, or null if the lookup fails.
			return (String) method.invoke("formatTime", -1796884915, time, format);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
		}

		return null;
	}

	@Override
	public String getSyncTimestamp()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountToCalendar");

		if (method != null)
		{
			// No timestamp is built here; the string comes straight from the target.
			return (String) method.invoke("getSyncTimestamp", 1922672901);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountToCalendarStub implements !!!!!!!!!!");
		}

		return null;
	}


}
