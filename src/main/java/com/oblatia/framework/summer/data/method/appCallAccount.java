/*
 * Lets callers reach account-module behaviour in AppModuleCallImpl by hash. invoke serves three
 * queries that each take a Context, and invokeNoResult serves one setter that pairs a Context with
 * a Boolean. invokeT matches nothing and returns null after logging under tag "summer". The held
 * impl starts as a new instance and can be swapped with setImpl.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.account.protocol.impl.AppModuleCallImpl;

public class appCallAccount extends BaseMethod
{
	private AppModuleCallImpl impl = new AppModuleCallImpl();

	@Override
	public Class getImplClass() {
		return AppModuleCallImpl.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -320179843:
				return impl.getFeedBackActivityIntent((Context) objects[0]);
			case 476275768:
				return impl.getHasWalkBingPhone((Context) objects[0]);
			case 1232914090:
				return impl.getTemToken((Context) objects[0]);
			// Unknown hashes return null, just like a query whose own result is null.
			default:
				method.split("$");
                Log.e("summer", "not found implements method com.velnenex.account.protocol.impl.AppModuleCallImpl$" + method + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -37565240:
				// The second slot must hold a boxed Boolean; a String such as "true" is not
				// converted and throws ClassCastException.
				impl.setHasWalkBingPhone((Context) objects[0], (Boolean) objects[1]);
				break;
			default:
				Log.e("summer", "not found implements method com.velnenex.account.protocol.impl.AppModuleCallImpl$" + method + "\"   !!!!!!!!!!!!!!");

		}
	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.velnenex.account.protocol.impl.AppModuleCallImpl$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		if (object instanceof AppModuleCallImpl) {
			impl = (AppModuleCallImpl)object;
		}
	}
}
