package com.quavolix.wukong;

/**
 * Base of the wukong hook receivers: the hook calls onReceive with the object whose method ran
 * and that method's arguments. onIntercept is asked before the method runs; a non-null answer
 * is returned in the method's place, null lets the method run.
 */
public abstract class WuKongReceiver {
    public Object onIntercept(String className, Object target, String methodName, Object[] args, String desc) {
        return null;
    }

    public abstract void onReceive(Object target, Object[] args);
}
