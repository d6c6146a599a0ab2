/*
 * Implements the community interface by forwarding its single method to the BaseMethod registered
 * under com.oblatia.framework.summer.data.method.CommunityFunction. If that BaseMethod is not
 * found, the method logs an error and returns without doing anything.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

/**
 * Forwards calls to the implementation registered as CommunityFunction,
 * passing the method name together with its numeric id.
 */
public class CommunityFunctionStub extends BaseImpl implements com.oblatia.message.summer.CommunityFunctionStub
{

	@Override
	public String getValue()
	{
		return "CommunityFunction";
	}

	@Override
	public void closeBlockBroadcastSwitch(Activity activity, List<Integer> types)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CommunityFunction");

		if (method != null)
		{
			// The activity and the list are passed by reference, so any change the target makes to
			// types is visible to the caller.
			method.invokeNoResult("closeBlockBroadcastSwitch", -1943999155, activity, types);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.CommunityFunctionStub implements !!!!!!!!!!");
		}
	}


}
