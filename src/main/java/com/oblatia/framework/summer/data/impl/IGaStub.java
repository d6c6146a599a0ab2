/*
 * Forwards a GPS map to the handler registered for the IGaStub_Key method class, logging an error
 * instead when no handler is registered.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

public class IGaStub extends BaseImpl implements com.oblatia.framework.protocol.interfaces.IGaStub {
	
	public String getValue(){
		return "IGaStub_Key"; 
	}
	public void onGps(HashMap map){
		int methodId = -2103221867;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IGaStub_Key");
		if (_method != null) {
			// The map goes to the handler as its only argument; no result is read back.
			_method.invokeNoResult( "onGps", methodId,map);
		} else {
			Log.e("summer","not found com.oblatia.framework.protocol.interfaces.IGaStub implements !!!!!!!!!!");
		}
	}
	}
