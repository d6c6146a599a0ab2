/*
 * CodeResult that also carries an extra int beside code and data. The constructors name the code
 * aType, and extra stays 0 unless the three-argument form sets it.
 */
package com.velnenex.calendar.event;

public class TypedResult<T> extends CodeResult {
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;

    public int extra = 0; //额外携带信息

    public TypedResult(int aType) {
        super(aType);
    }

    public TypedResult(int aType, Object aData) {
        super(aType, aData);
    }

    /**
     * This constructor declares its own type parameter T, which hides the class's T, so aData is
     * not tied to the class's type argument.
     */
    public <T> TypedResult(int aType, T aData, int aExtra) {
        super(aType, aData);
        extra = aExtra;
    }
}
