/*
 * Adapts an HttpCall into the value type T that a request method returns. A Factory picks a caller
 * from the method's return type, its annotations and the Requester, and gets raw types through
 * Preconditions.
 */
package com.oblatia.framework.requester.http;

import com.oblatia.framework.requester.Requester;
import com.oblatia.framework.requester.util.Preconditions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface RequestCaller<T> {
    Type getResponseType();


    <R> T adapt(HttpCall<R> call);

    abstract class Factory {
        protected static Class<?> getRawType(Type type) {
            return Preconditions.getRawType(type);
        }

        public abstract RequestCaller<?> create(Type returnType, Annotation[] annotations, Requester requester);
    }
}
