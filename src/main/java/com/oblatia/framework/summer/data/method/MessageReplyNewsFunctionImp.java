/*
 * Routes four delete and reply-message calls, chosen by hash, to a held
 * com.oblatia.message.summer.MessageReplyNewsFunction and passes its return value back through
 * invoke. The other two entry points do no routing: invokeNoResult and invokeT only log the method
 * name under tag "summer", and invokeT returns null. setImpl lets the held instance be replaced by
 * another of the same type.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.message.summer.MessageReplyNewsFunction;

public class MessageReplyNewsFunctionImp extends BaseMethod
{
	private com.oblatia.message.summer.MessageReplyNewsFunction impl = new MessageReplyNewsFunction();

	@Override
	public Class getImplClass() {
		return MessageReplyNewsFunction.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -265351488:
				return impl.deleteData((Integer) objects[0]);
			case 1620657323:
				// Arguments are taken by position, so objects must hold at least two Integer
				// values here. A shorter array throws ArrayIndexOutOfBoundsException, and any
				// other type throws ClassCastException.
				return impl.deleteSub((Integer)objects[0], (Integer)objects[1]);
			case -789741570:
				return impl.getReplyMessage((Integer)objects[0]);
			case 1998649081:
				return impl.deleteReview((Integer) objects[0], (Integer) objects[1]);
			default:
				method.split("$");
				Log.e("summer", "not found implements method com.oblatia.message.summer.MessageReplyNewsFunction$" + method + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	/**
	 * There is no switch, so every call lands in the log line below, whatever the hash.
	 */
	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {

				Log.e("summer", "not found implements method com.oblatia.message.summer.MessageReplyNewsFunction$" + method + "\"   !!!!!!!!!!!!!!");

	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.oblatia.message.summer.MessageReplyNewsFunction$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		if(object instanceof MessageReplyNewsFunction){
			this.impl = (MessageReplyNewsFunction) object;
		}
	}
}
