/*
 * Routes calls to an IGaImpl by integer sign codes. invokeNoResult maps two signs to the
 * no-argument onAppCreate and onEventDau calls. Any other sign, and every call to invoke or
 * invokeT, only logs an error and returns null.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.protocol.impl.IGaImpl;
import com.oblatia.framework.summer.BaseMethod;

public class IGa_Key extends BaseMethod {
	/**
	 * Default instance, used until setImpl supplies another.
	 */
	private  IGaImpl impl = new IGaImpl();

	@Override
	public void setImpl(Object impl) {
		// A null argument or one of any other type is ignored, so the current impl stays in place.
		if (impl instanceof IGaImpl) {
			this.impl = (IGaImpl) impl;
		}
	}

	@Override
	public Class getImplClass() {
		return IGaImpl.class;
	}

	@Override
	public void invokeNoResult(String method, int sign, Object... args) {
		// Only sign selects the call; args are unused and method appears only in the log text.
		switch(sign){
                    case 1008756574: //方法名:onAppCreate 参数:0
             impl.onAppCreate();
 break;
                    case -1246921315: //方法名:onEventDau 参数:0
             impl.onEventDau();
 break;
			default:{
				Log.e("summer", "not found implements method com.oblatia.framework.protocol.impl.IGaImpl$" + method + "\"   !!!!!!!!!!!!!!");
			}

        }

    }

	@Override
	public Object invoke(String method, int sign, Object... args) {
		Object object = null;
		// No sign has a case here, so the result is always null.
		switch (sign){
		    default: {
				String[] s = method.split("$");
				Log.e("summer", "not found implements method com.oblatia.framework.protocol.impl.IGaImpl$" + method + "\"   !!!!!!!!!!!!!!");
			}
		}
		return object;
	}

	@Override
	public <T> T invokeT(String method, int sign, Object... args) {
		T  object =null;
		switch (sign){
        		default:{
				String[] s = method.split("$");
				Log.e("summer", "not found implements method com.oblatia.framework.protocol.impl.IGaImpl$" + method + "\"   !!!!!!!!!!!!!!");
			}
		}
		return object;
	}
}
