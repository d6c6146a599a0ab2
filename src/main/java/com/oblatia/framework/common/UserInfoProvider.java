package com.oblatia.framework.common;

/**
 * A value about the user's device, and whether it could be worked out.
 */
public class UserInfoProvider<T> {

    private final T value;

    public UserInfoProvider(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean isValid() {
        return value != null && (!(value instanceof String) || ((String) value).length() > 0);
    }

    public boolean isAvailable() {
        return isValid();
    }
}
