/*
 * Implements the account message interface by forwarding two string getters to the BaseMethod
 * registered under com.oblatia.framework.summer.data.method.IAccountFunction. The lookup is
 * repeated on every call. Each getter logs an error and returns null when nothing is registered.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards calls to the implementation registered as IAccountFunction,
 * passing the method name together with its numeric id.
 */
public class IAccountMessage extends BaseImpl implements com.oblatia.message.summer.IAccountMessage
{

	@Override
	public String getValue()
	{
		// The returned name differs from the class name and matches the last segment of the lookup
		// key.
		return "IAccountFunction";
	}

	@Override
	public String getUserNickName()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAccountFunction");

		if (method != null)
		{
			return (String) method.invoke("getUserNickName", 928318447);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAccountMessage implements !!!!!!!!!!");
		}

		// Callers get null both when the lookup fails and when the target itself returns null.
		return null;
	}

	@Override
	public String getUserPhotoNetUrl()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAccountFunction");

		if (method != null)
		{
			return (String) method.invoke("getUserPhotoNetUrl", -1899138973);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAccountMessage implements !!!!!!!!!!");
		}

		return null;
	}


}
