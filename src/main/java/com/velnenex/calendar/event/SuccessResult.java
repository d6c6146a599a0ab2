/*
 * CodeResult with a TYPE constant of 0; both constructors hand code and optional data to the base
 * class.
 */
package com.velnenex.calendar.event;

public class SuccessResult extends CodeResult {
    public static final int TYPE = 0;

    public SuccessResult(int aCode) {
        super(aCode);
    }

    public SuccessResult(int aCode, Object aData) {
        super(aCode, aData);
    }
}
