package com.oblatia.framework.event;

/**
 * Plain mutable carrier: an int value plus an untyped payload, both public.
 */
public class ValueHolder {

    public int value;
    public Object payload;

}
