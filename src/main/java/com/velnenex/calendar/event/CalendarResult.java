/*
 * CodeResult with raw data and four code constants; CODE_1000 equals CodeResult.SUCCESS_CODE. Both
 * constructors just forward code and data.
 */
package com.velnenex.calendar.event;

public class CalendarResult extends CodeResult {
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;

    public CalendarResult(int aCode) {
        super(aCode);
    }

    public CalendarResult(int aCode, Object aData) {
        super(aCode, aData);
    }
}
