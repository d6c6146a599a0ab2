/*
 * Forwards message operations to a held com.oblatia.message.summer.MessageManagerFunction. invoke
 * returns the target's result, invokeNoResult handles the two listener calls that take a
 * CommomCallBack, and invokeT handles nothing. All three read the single impl field, which starts
 * as a fresh instance and can be replaced through setImpl. A hash no switch matches falls through
 * to a log line tagged "summer" rather than an exception.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatches calls by methodHash to a com.oblatia.message.summer.MessageManagerFunction; arguments
 * arrive untyped and are cast by position.
 */
public class MessageManagerFunction extends BaseMethod
{
	/**
	 * Created here so dispatch works before setImpl is ever called; setImpl can only swap it for
	 * another instance of the same type, never set it to null.
	 */
	private com.oblatia.message.summer.MessageManagerFunction impl = new com.oblatia.message.summer.MessageManagerFunction();

	@Override
	public Class getImplClass() {
		return com.oblatia.message.summer.MessageManagerFunction.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -2088277033:
				return impl.setMessageReadByType((Integer) objects[0]);
			case -2048547620:
				return impl.getMessageWithType((Integer) objects[0]);
			case -1959056797:
				// The two deleteMesageByKeyValue overloads are told apart only by hash: this one
				// takes a String second argument and the next an Integer. Sending the wrong boxed
				// type under either hash throws ClassCastException.
				return impl.deleteMesageByKeyValue((String) objects[0], (String) objects[1], (Integer) objects[2]);
			case -1545777753:
				return impl.deleteMesageByKeyValue((String) objects[0], (Integer) objects[1], (Integer) objects[2]);
			case -1221417480:
				return impl.deleteMessageByType((Integer) objects[0]);
			case -857497060:
				return impl.setMessageReadBySN((String) objects[0]);
			case -869061:
				return impl.deleteMessageBySn((String) objects[0]);
			// An unknown hash returns null, which the caller cannot tell apart from a target call
			// whose own result is null.
			default:
				method.split("$");
				Log.e("summer", "not found implements method com.oblatia.message.summer.MessageManagerFunction$" + method + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {
		// Registration and removal of a CommomCallBack both come through here, so nothing is
		// returned to the caller for either.
		switch (methodHash){
			case -1971875465:
				impl.removeMessageReceiverListener((CommomCallBack) objects[0]);
				break;
			case 104596346:
				impl.addMessageReceiverListener((CommomCallBack) objects[0]);
				break;
			default:
				Log.e("summer", "not found implements method com.oblatia.message.summer.MessageManagerFunction$" + method + "\"   !!!!!!!!!!!!!!");

		}
	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.oblatia.message.summer.MessageManagerFunction$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		if (object instanceof com.oblatia.message.summer.MessageManagerFunction) {
			impl = (com.oblatia.message.summer.MessageManagerFunction)object;
		}
	}
}
