/*
 * Uncaught-exception handler that turns the throwable's stack trace into a string, capped at 1000
 * characters, and sends it to the analytics controller's crash report. In test or dev mode it also
 * queues a worker task that shows the same text as a long toast.
 */
package com.oblatia.framework.crash;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "GACrashHandler";

    /**
     * 处理异常
     *
     * @param ex
     */
    private void handleException(Thread thread, Throwable ex) {
        // Limits the report to the first 1000 characters of the printed stack trace.
        String crashstr = stackTraceToString(ex, 1000);
        GaController.getInstance(AppContextProvider.getContext()).reportCrash(crashstr);
        // The toast is shown only in test or dev builds; release builds only report.
        if (ConfigManager.getInstance(AppContextProvider.getContext()).isTestMode() || ConfigManager.getInstance(AppContextProvider.getContext()).isDevMode()) {
            showToast(crashstr);
        }
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Reports the crash and returns; nothing is rethrown here.
        handleException(thread, ex);
    }

    // Toast
    private void showToast(final String msg) {
        // Runs the toast on a ThreadUtil worker through ToastTask.
        ThreadUtil.addTask(AppContextProvider.getContext(),
                "", new ToastTask(CrashHandler.this, msg));
    }


    /**
     * 将StackTrace转换为字符串
     *
     * @param e        异常
     * @param maxBytes 最大的字符数
     * @return String
     */
    private String stackTraceToString(Throwable e, int maxBytes) {
        String msg = "";
        String m;
        PrintWriter pw = null;
        StringWriter sw = new StringWriter();
        pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        m = sw.toString();
        // Counts characters, not bytes. For example, a 2500-character trace keeps its first 1000
        // characters, while a limit of zero or less keeps it all.
        if (maxBytes > 0 && m.length() >= maxBytes) {
            msg = m.substring(0, maxBytes);
        } else {
            msg = m;
        }
        if (pw != null) {
            pw.close();
        }
        return msg;
    }
}
