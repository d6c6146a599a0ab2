/*
 * Exposes build flavor and build type by forwarding each call to the method object
 * ProtocolInterpreter holds for the GetBuildConfig method class, tagged with the method name and a
 * fixed numeric id. If no such object is registered, it logs an error and returns null.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IBuildConfigExtend extends BaseImpl implements com.velnenex.account.protocol.impl.IBuildConfigExtend {
	
	/**
	 * Protocol key for this stub; the method lookups below use a class name ending in the same
	 * key.
	 */
	public String getValue(){
		return "GetBuildConfig"; 
	}
	public java.lang.String getFlavor(){
		java.lang.String _result = null;
		int methodId = 423968148;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.GetBuildConfig");
		if (_method != null) {
			_result = (java.lang.String)_method.invoke( "getFlavor", methodId);
		} else {
			Log.e("summer","not found com.velnenex.account.protocol.impl.IBuildConfigExtend implements !!!!!!!!!!");
		}
		return _result;
	}
	public java.lang.String getBuildType(){
		java.lang.String _result = null;
		int methodId = -1410575342;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.GetBuildConfig");
		if (_method != null) {
			_result = (java.lang.String)_method.invoke( "getBuildType", methodId);
		} else {
			Log.e("summer","not found com.velnenex.account.protocol.impl.IBuildConfigExtend implements !!!!!!!!!!");
		}
		return _result;
	}
	}
