/*
 * Static helpers for the current process: the pid, the uid, a cached process name and a
 * main-process test.
 */
package com.oblatia.common.constants;

import android.content.Context;
import android.os.Process;

import com.oblatia.framework.util.ProcessNameUtils;

@Deprecated
public class ProcessUtil {

	private volatile static String processName = null;
	private final static Object lock = new Object();

	private ProcessUtil() {
		throw new InstantiationError("Must not instantiate this class");
	}

	public static int getPid() {
		return Process.myPid();
	}

	public static String getProcessName(Context context) {
		// Double-checked locking on the volatile field means the name is queried once and later
		// calls skip the lock. A null result is not cached, so the next call queries again.
		String pn = processName;
		if (pn != null) {
			return pn;
		}
		synchronized (lock) {
			pn = processName;
			if (pn != null) {
				return pn;
			}
			pn = queryProcessName(context);
			processName = pn;
			return pn;
		}
	}

	private static String queryProcessName(Context context){
		return ProcessNameUtils.getProcessName(context);
	}

	public static boolean isMainProcess(Context context) {
		// Compares the package name against a fresh process-name lookup on every call, without
		// using the cache kept by getProcessName.
		if (context.getPackageName().equals(ProcessNameUtils.getProcessName(context))) {
			return true;
		} else {
			return false;
		}
	}


	public static int getUid() {
		return Process.myUid();
	}

}
