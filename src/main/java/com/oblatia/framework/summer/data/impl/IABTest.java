/*
 * Implements the IABTest interface by forwarding two string getters to the BaseMethod registered
 * under com.oblatia.framework.summer.data.method.IABTestFunction. Because this class has the same
 * simple name as the interface it implements, the implements clause has to use the fully qualified
 * name. Each getter returns null when the lookup fails.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards calls to the implementation registered as IABTestFunction,
 * passing the method name together with its numeric id.
 */
public class IABTest extends BaseImpl implements com.oblatia.framework.summer.IABTest
{

	@Override
	public String getValue()
	{
		// The returned name matches the last segment of the lookup key used by both getters.
		return "IABTestFunction";
	}

	@Override
	public String getIsol()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IABTestFunction");

		if (method != null)
		{
			return (String) method.invoke("getIsol", -75439875);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.framework.summer.IABTest implements !!!!!!!!!!");
		}

		// Null here means only that no target was found, not that the target returned null.
		return null;
	}

	@Override
	public String getExp()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IABTestFunction");

		if (method != null)
		{
			return (String) method.invoke("getExp", -1249363225);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.framework.summer.IABTest implements !!!!!!!!!!");
		}

		return null;
	}


}
