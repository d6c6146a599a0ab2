/*
 * Routes three community-message calls to the handler ProtocolInterpreter holds for the
 * ICommunityMessageFunction method class, each tagged with its method name and a fixed id. When no
 * handler is registered, the call is logged and the method then does nothing, returns null or
 * returns false.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ICommunityMessage extends BaseImpl implements com.oblatia.message.summer.ICommunityMessage {
	
	public String getValue(){
		return "ICommunityMessageFunction"; 
	}
	public void fastReply2Comment(Activity activity,int postId,int position,String text,int sourceType){
		int methodId = 1245223866;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ICommunityMessageFunction");
		if (_method != null) {
			// Arguments are forwarded in declaration order, so the handler receives them as
			// activity, postId, position, text, sourceType.
			_method.invokeNoResult( "fastReply2Comment", methodId,activity,postId,position,text,sourceType);
		} else {
			Log.e("summer","not found com.oblatia.message.summer.ICommunityMessage implements !!!!!!!!!!");
		}
	}
	public com.oblatia.sdk.common.database.BaseDAO getCommunityDAO(){
		com.oblatia.sdk.common.database.BaseDAO _result = null;
		int methodId = -53086881;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ICommunityMessageFunction");
		if (_method != null) {
			_result = (com.oblatia.sdk.common.database.BaseDAO)_method.invoke( "getCommunityDAO", methodId);
		} else {
			Log.e("summer","not found com.oblatia.message.summer.ICommunityMessage implements !!!!!!!!!!");
		}
		return _result;
	}
	public boolean isSelectPictureWithMenu(){
		// False is the result when no handler is registered.
		boolean _result = false;
		int methodId = -1614367043;
		BaseMethod _method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ICommunityMessageFunction");
		if (_method != null) {
			// The cast unboxes the result, so the handler must return a non-null Boolean here or
			// this call throws NullPointerException.
			_result = (Boolean)_method.invoke( "isSelectPictureWithMenu", methodId);
		} else {
			Log.e("summer","not found com.oblatia.message.summer.ICommunityMessage implements !!!!!!!!!!");
		}
		return _result;
	}
	}
