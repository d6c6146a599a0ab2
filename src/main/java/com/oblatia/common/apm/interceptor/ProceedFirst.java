/*
 * AspectJ around-closure that forwards its stored join point arguments to
 * HttpClientHelper.aroundBodyFirst.
 */
package com.oblatia.common.apm.interceptor;

import okhttp3.Request;
import okhttp3.ab;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProceedFirst extends AroundClosure {
    public ProceedFirst(Object[] args) {
        super(args);
    }

    public Object run(Object[] state) {
        // Reads the state captured at construction and ignores the parameter; the array must hold
        // ab, Request and JoinPoint in that order.
        Object[] args = this.state;
        return HttpClientHelper.aroundBodyFirst((ab) args[0], (Request) args[1], (JoinPoint) args[2]);
    }
}
