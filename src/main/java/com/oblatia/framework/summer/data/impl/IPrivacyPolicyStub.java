package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IPrivacyPolicyStub extends BaseImpl implements com.oblatia.app.aspectj.IPrivacyPolicyStub {

	public String getValue(){
		return "PrivacyPolicyStub";
	}
	/**
	 * A missing target yields false.
	 */
	public boolean isAcceptFirstStartApp(){
		boolean _result = false;
		int methodId = 968327037;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.PrivacyPolicyStub");
		if (_method != null) {
			Object _value = _method.invoke( "isAcceptFirstStartApp", methodId);
			_result = _value instanceof Boolean && (Boolean) _value;
		} else {
			Log.e("summer","not found com.oblatia.app.aspectj.IPrivacyPolicyStub implements !!!!!!!!!!");
		}
		return _result;
	}
}
