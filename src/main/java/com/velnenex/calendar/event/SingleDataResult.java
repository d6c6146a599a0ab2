/*
 * Flattens an HTTP response carrying one item into public code, message, data and success fields,
 * and keeps the raw ApiResponse as well.
 */
package com.velnenex.calendar.event;

import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.period.base.http.ApiResponse;

/**
 * 含单个数据的请求结果
 */
public class SingleDataResult<T> extends BaseResult {

    public int code;
    public String message;
    public T data;
    public boolean isSuccess;

    public ApiResponse<T> result;

    public SingleDataResult(HttpResult<ApiResponse<T>> aResult) {
        if (aResult != null && aResult.getResult() != null) {
            result = aResult.getResult();

            this.isSuccess = result.isSuccess();

            data = result.data;
            code = result.code;
            message = result.getMessage();

        } else {
            // A null HttpResult or body yields code -1, a network-failure message and isSuccess
            // false, while data and result stay null.
            code = -1;
            message = "网络请求失败";
            isSuccess = false;
        }

    }
}
