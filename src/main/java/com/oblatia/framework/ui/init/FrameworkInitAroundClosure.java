/*
 * AspectJ around-closure: run ignores its argument and unpacks the state array given to the
 * constructor, expecting the FrameworkInit at index 0, a Context at 1, a Class at 2 and the
 * JoinPoint at 3, then returns the result of FrameworkInit.aroundBody.
 */
package com.oblatia.framework.ui.init;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FrameworkInitAroundClosure extends AroundClosure {
    public FrameworkInitAroundClosure(Object[] paramArrayOfObject){
        super(paramArrayOfObject);
    }
    public Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        Context context = (Context)arrayOfObject[1];
        Class cls = (Class)arrayOfObject[2];
        return FrameworkInit.aroundBody((FrameworkInit) arrayOfObject[0],context, cls, (JoinPoint)arrayOfObject[3]);
    }
}
