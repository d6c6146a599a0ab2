/*
 * Shows the soft keyboard for one EditText when run as a TimerTask;
 * SoftInputUtils.showSoftInputDelayed schedules it after requesting focus. The input method
 * service lookup goes through a JoinPoint and a ShowSoftInputClosure handed to
 * AspectjUtil.location, and the returned object is cast to InputMethodManager.
 */
package com.syrora.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowSoftInputTask extends TimerTask {
    /**
     * Built once in the static initializer and shared by every task instance.
     */
    private static JoinPoint.StaticPart showInputPoint = null;

    final Context context;

    final EditText editText;

    ShowSoftInputTask(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("SoftInputUtils.java", ShowSoftInputTask.class);
        showInputPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 48);
    }

    @Override
    public void run() {
        try {
            JoinPoint aroundPoint = Factory.makeJP(showInputPoint, this, context, Context.INPUT_METHOD_SERVICE);
            AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
            // The order must match ShowSoftInputClosure.run: this task, context, service name,
            // join point.
            Object[] args= {this, context, Context.INPUT_METHOD_SERVICE, aroundPoint};
            Object result = aspectsUtil.location(new ShowSoftInputClosure(args).linkClosureAndJoinPoint(4112));
            InputMethodManager imm = (InputMethodManager) result;
            // Runs on the Timer thread, and SHOW_IMPLICIT is used here, the same flag as
            // showSoftInput2.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The closure runs this body, which takes task and point but uses only context and
     * serviceName.
     */
    static final Object getInputService(ShowSoftInputTask task, Context context, String serviceName, JoinPoint point) {
        return context.getSystemService(serviceName);
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable escapes unchanged, and the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
