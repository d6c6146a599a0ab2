/*
 * Implements the account router interface by forwarding each call to the BaseMethod that
 * ProtocolInterpreter's default instance holds under the key
 * com.oblatia.framework.summer.data.method.AccountRouterImpl. Each method looks that BaseMethod up
 * again on every call and passes the method name, a fixed int id and its own arguments. It then
 * returns the cast result, or just returns for void methods. When the lookup gives null, it logs
 * an error under the tag summer and falls back to false or does nothing. No state is kept between
 * calls.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards calls to the implementation registered as AccountRouterImpl,
 * passing the method name together with its numeric id.
 */
public class AccountRouterStub extends BaseImpl implements com.velnenex.account.protocol.AccountRouterStub
{

	/**
	 * The returned name matches the last segment of the lookup key that every method in this class
	 * uses.
	 */
	@Override
	public String getValue()
	{
		return "AccountRouterImpl";
	}

	@Override
	public boolean isAppFistStart()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountRouterImpl");

		if (method != null)
		{
			// The cast unboxes the result, so a null result would throw NullPointerException
			// rather than give false.
			return (boolean) method.invoke("isAppFistStart", 1968613767);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountRouterStub implements !!!!!!!!!!");
		}

		// Reached only when no BaseMethod was found, so callers cannot tell a missing target from
		// a real false.
		return false;
	}

	@Override
	public void jumpToHomeActivity()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountRouterImpl");

		if (method != null)
		{
			// Void methods use invokeNoResult, so nothing the target returns is read here.
			method.invokeNoResult("jumpToHomeActivity", 21321463);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountRouterStub implements !!!!!!!!!!");
		}
	}

	@Override
	public void setAtMessageActivity(boolean isAtMessageActivity)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountRouterImpl");

		if (method != null)
		{
			method.invokeNoResult("setAtMessageActivity", -2002371131, isAtMessageActivity);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountRouterStub implements !!!!!!!!!!");
		}
	}

	@Override
	public void jumpToIdentitySettingActivity()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountRouterImpl");

		if (method != null)
		{
			method.invokeNoResult("jumpToIdentitySettingActivity", 1451332440);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountRouterStub implements !!!!!!!!!!");
		}
	}

	@Override
	public void loginPush(int loginFrom, boolean is_change_hash)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountRouterImpl");

		if (method != null)
		{
			// Arguments are matched by position after the id, so both parameters must keep this
			// order to line up with the target.
			method.invokeNoResult("loginPush", -1616097422, loginFrom, is_change_hash);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountRouterStub implements !!!!!!!!!!");
		}
	}

	@Override
	public void updateMessageReadedByType(int type)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AccountRouterImpl");

		if (method != null)
		{
			method.invokeNoResult("updateMessageReadedByType", 696335023, type);
		}
		else
		{
			Log.e("summer", "not found com.velnenex.account.protocol.AccountRouterStub implements !!!!!!!!!!");
		}
	}


}
