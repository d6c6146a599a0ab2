/*
 * Immutable event carrying a single int code, fixed at construction.
 */
package com.oblatia.framework.ui.event;

public class CodeEvent {
    private int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
