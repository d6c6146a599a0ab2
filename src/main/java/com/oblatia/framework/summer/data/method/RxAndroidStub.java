/*
 * Forwards update-related calls to a held RxAppUpdateProtocal. invoke covers the three MD5 and hex
 * helpers that return a value, and invokeNoResult covers the three request calls. invokeT matches
 * nothing. Each branch casts elements of objects by position, so callers must send at least those
 * elements in the types the casts name. A missing element or a different type throws instead of
 * reaching the log branch.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.calendar.procotol.RxAppUpdateProtocal;

import java.io.File;

public class RxAndroidStub extends BaseMethod
{
	private RxAppUpdateProtocal impl = new RxAppUpdateProtocal();

	@Override
	public Class getImplClass() {
		return RxAppUpdateProtocal.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -1681255146:
				return impl.getMD5ResultString();
			case -1503375512:
				// The array must arrive as a byte[] itself; a Byte[] or a List of bytes fails this
				// cast.
				return impl.bytesToHexString((byte[]) objects[0]);
			case -1758515984:
				return impl.getFileMD5((File) objects[0]);
			default:
				method.split("$");
				Log.e("summer", "not found implements method com.velnenex.calendar.procotol.RxAppUpdateProtocal$" + method + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -1562540072:
				// Both Runnables are passed through as given; this wrapper neither runs them nor
				// checks them.
				impl.doStartRequest((Runnable) objects[0], (Runnable) objects[1]);
				break;
			case -1534735642:
				impl.doGetApkMD5((File) objects[0], (Runnable) objects[1]);

				break;
			case 1204411203:
				impl.cleanRequest((String) objects[0]);
				break;
			default:
				Log.e("summer", "not found implements method com.velnenex.calendar.procotol.RxAppUpdateProtocal$" + method + "\"   !!!!!!!!!!!!!!");

		}
	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.velnenex.calendar.procotol.RxAppUpdateProtocal$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		if (object instanceof RxAppUpdateProtocal) {
			impl = (RxAppUpdateProtocal)object;
		}
	}
}
