/*
 * Exposes a single query of com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub,
 * isAcceptFirstStartApp, through invoke, and hands its result back as an Object. invokeNoResult
 * and invokeT match no hash and only log under tag "summer", so any void or generic call on this
 * wrapper is dropped without an error. The target shares this class's simple name, so it is always
 * written fully qualified.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class PrivacyPolicyStub extends BaseMethod
{
	private com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub impl = new com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub();

	@Override
	public Class getImplClass() {
		return com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case 968327037:
				return impl.isAcceptFirstStartApp();
			default:
				method.split("$");
				Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub$" + method + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {
		// The switch holds only a default branch, so every hash reaches the log line.
		switch (methodHash){
			default:
				Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub$" + method + "\"   !!!!!!!!!!!!!!");

		}
	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		if (object instanceof com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub) {
			impl = (com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub)object;
		}
	}
}
