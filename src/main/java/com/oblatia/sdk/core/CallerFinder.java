package com.oblatia.sdk.core;

/**
 * Finds the stack frame of the code that called the logger.
 */
public class CallerFinder {

    /** The first frame outside the logging classes (LogUtils, CallerFinder). */
    public static StackTraceElement getCaller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            if (!name.equals(CallerFinder.class.getName()) && !name.startsWith(LogUtils.class.getName())) {
                return element;
            }
        }
        return stack.length > 0 ? stack[stack.length - 1] : new StackTraceElement("?", "?", null, 0);
    }
}
