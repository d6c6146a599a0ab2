/*
 * Uncaught-exception handler that records a crash as an apm_crash event written straight into
 * ApmDatabase through its DAO. The event holds the top page, device model, OS version, the first
 * 1000 characters of the stack trace, and a type taken from ApmEventManager's mode mapper for that
 * trace. Failures while building or inserting the event are logged and swallowed.
 */
package com.oblatia.common.crash;

import android.content.Context;

import com.oblatia.common.apm.ApmEventManager;
import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONObject;

import static com.oblatia.common.constants.LogTags.LOG_TAG;

public class CrashSaveHandler implements Thread.UncaughtExceptionHandler {


    private static final String TAG = "CrashSaveHandler";
    private Context context;

    public CrashSaveHandler(Context context) {
        this.context = context;
    }


    private void saveCrash(Thread t, Throwable ex) {

        try {
            // Caps the trace at 1000 characters; for example, a 2500-character trace keeps only
            // characters 0 to 999.
            String strStack = stackTraceToString(ex, 1000);
            ApmEvent newEvent = new ApmEvent();
            newEvent.type = "apm_crash";
            JSONObject json = new JSONObject();
            try {
                json.put("page", "" + ActivityWatcherManager.getInstance().getActivityWatcher().getTopPageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            json.put("phone", "" + DensityUtils.getModelCached());
            json.put("os", "" + DensityUtils.getOsVersion());
            json.put("callstack", strStack);//top堆栈
            // The mode mapper is applied to the truncated trace text, not to the full trace.
            json.put("type", "" + ApmEventManager.getInstance().getModeMapper().getModeForPackage(strStack));
            newEvent.data = json.toString();


            // Inserted directly into the database, whereas the ANR path goes through
            // ApmEventManager.onEvent.
            ApmDatabase.getInstance(context).getDao().insert(newEvent);
            LogUtils.logErrorFormatted(LOG_TAG, "插入数据成功：" + newEvent.type);
        } catch (Exception e) {
            try {
                // On failure, the trace of the original crash is printed, not the exception raised
                // during insertion.
                ex.printStackTrace();
                LogUtils.logErrorFormatted(LOG_TAG, "插入数据失败");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }


    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {

        saveCrash(t, e);
    }

    private String stackTraceToString(Throwable ex, int top) {
        try {
            java.io.StringWriter sw = new java.io.StringWriter();
            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            ex.printStackTrace(pw);
            String crashlog = sw.toString();
            // When top is 0 or below, nothing is cut. A trace of exactly top characters is cut to
            // its full length and so stays unchanged.
            if (top > 0 && crashlog.length() >= top) {
                crashlog = crashlog.substring(0, top);
            }
            pw.close();
            return crashlog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when printing the trace throws, and then the stack field is an empty
        // string.
        return "";

    }


}
