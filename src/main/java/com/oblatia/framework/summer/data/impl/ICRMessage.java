/*
 * Forwards a message-item click to the handler registered for the ICRMessageFunction method class,
 * or only logs an error when none is registered.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ICRMessage extends BaseImpl implements com.oblatia.message.summer.ICRMessage {
	
	public String getValue(){
		return "ICRMessageFunction"; 
	}
	public void clickYoumaMessageItem(String value){
		int methodId = -406331142;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ICRMessageFunction");
		if (_method != null) {
			// No result is expected, so this uses invokeNoResult with the value as its only
			// argument.
			_method.invokeNoResult( "clickYoumaMessageItem", methodId,value);
		} else {
			Log.e("summer","not found com.oblatia.message.summer.ICRMessage implements !!!!!!!!!!");
		}
	}

}
