/*
 * CodeResult with a TYPE constant of 1; both constructors pass code and data through unchanged.
 */
package com.velnenex.calendar.event;

public class ErrorResult extends CodeResult {
    public static final int TYPE = 1;

    public ErrorResult(int aCode) {
        super(aCode);
    }

    public ErrorResult(int aCode, Object aData) {
        super(aCode, aData);
    }
}
