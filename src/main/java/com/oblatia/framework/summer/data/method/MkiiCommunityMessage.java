/*
 * Wraps a MkiiCommunityMessageImpl so that only one call, getUnreadMsgCount, reaches it. That call
 * takes a CommomCallBack, and nothing from it is returned to the caller here, which is why it sits
 * in invokeNoResult. invoke and invokeT log the method name under tag "summer" and return null for
 * every hash.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.message.summer.MkiiCommunityMessageImpl;

public class MkiiCommunityMessage extends BaseMethod
{
	private MkiiCommunityMessageImpl impl = new MkiiCommunityMessageImpl();

	@Override
	public Class getImplClass() {
		return MkiiCommunityMessageImpl.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.oblatia.message.summer.MkiiCommunityMessageImpl$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -597330492:
				impl.getUnreadMsgCount((CommomCallBack) objects[0]);
				break;
			default:
				Log.e("summer", "not found implements method com.oblatia.message.summer.MkiiCommunityMessageImpl$" + method + "\"   !!!!!!!!!!!!!!");

		}
	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.oblatia.message.summer.MkiiCommunityMessageImpl$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		// A null, or an object of any other type, fails the instanceof test and leaves the current
		// impl in place.
		if (object instanceof MkiiCommunityMessageImpl) {
			impl = (MkiiCommunityMessageImpl)object;
		}
	}
}
