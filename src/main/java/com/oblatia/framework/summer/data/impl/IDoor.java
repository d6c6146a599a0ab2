/*
 * Answers door lookups by key (a JSON object, a string or a boolean status) by forwarding each
 * call, with its Context and key, to the handler registered for the DoorProtocolKey method class.
 * With no handler registered, each call logs an error and returns null or false.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IDoor extends BaseImpl implements com.oblatia.framework.summer.IDoor {
	
	/**
	 * The no-argument getValue returns the protocol key; the two-argument overload below is the
	 * JSON lookup and shares only the name.
	 */
	public String getValue(){
		return "DoorProtocolKey"; 
	}
	public org.json.JSONObject getValue(android.content.Context context,java.lang.String key){
		org.json.JSONObject _result = null;
		int methodId = -1037575401;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.DoorProtocolKey");
		if (_method != null) {
			_result = (org.json.JSONObject)_method.invoke( "getValue", methodId,context,key);
		} else {
			Log.e("summer","not found com.oblatia.framework.summer.IDoor implements !!!!!!!!!!");
		}
		return _result;
	}
	public java.lang.String getDoorString(android.content.Context context,java.lang.String key){
		java.lang.String _result = null;
		int methodId = -1010074947;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.DoorProtocolKey");
		if (_method != null) {
			_result = (java.lang.String)_method.invoke( "getDoorString", methodId,context,key);
		} else {
			Log.e("summer","not found com.oblatia.framework.summer.IDoor implements !!!!!!!!!!");
		}
		return _result;
	}
	public boolean getStatus(android.content.Context context,java.lang.String key,boolean defaultValue){
		// When no handler exists the result stays false, whatever defaultValue was passed.
		boolean _result = false;
		int methodId = 60385294;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.DoorProtocolKey");
		if (_method != null) {
			// Both getStatus overloads send the name getStatus; only the method id and argument
			// count differ, here three arguments with defaultValue last.
			_result = (Boolean)_method.invoke( "getStatus", methodId,context,key,defaultValue);
		} else {
			Log.e("summer","not found com.oblatia.framework.summer.IDoor implements !!!!!!!!!!");
		}
		return _result;
	}
	public boolean getStatus(android.content.Context context,java.lang.String key){
		boolean _result = false;
		int methodId = 2003162762;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.DoorProtocolKey");
		if (_method != null) {
			// As in the other overload, a null result from the handler would fail the Boolean
			// unboxing.
			_result = (Boolean)_method.invoke( "getStatus", methodId,context,key);
		} else {
			Log.e("summer","not found com.oblatia.framework.summer.IDoor implements !!!!!!!!!!");
		}
		return _result;
	}
	}
