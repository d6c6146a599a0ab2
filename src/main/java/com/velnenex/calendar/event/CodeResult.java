package com.velnenex.calendar.event;

/**
 * 携带Code的对象基类<br>
 * Object result data class with <i>code</i> field.
 */
public class CodeResult<T> extends BaseResult {

    /**
     * 1000 is the success code; the constructors store any code without checking it.
     */
    public static final int SUCCESS_CODE = 1000;

    public int code;
    public T data;

    public CodeResult(int aCode) {
        this.code = aCode;
    }

    public CodeResult(int aCode, T aData) {
        this.code = aCode;
        this.data = aData;
    }

}
