/*
 * Flattens an HTTP list response into public fields: success flag, code, message and item list,
 * and keeps the raw ListResponse as well.
 */
package com.velnenex.calendar.event;

import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.period.base.http.ListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表请求的结果数据
 */
public class ListDataResult<T> extends BaseResult {


    public String message;
    public int code;

    public boolean isSuccess;
    public List<T> dataList;
    /**
     * 持有响应结果
     */
    public ListResponse<T> result;

    public ListDataResult(HttpResult<ListResponse<T>> aResult) {
        // With a null HttpResult or body, each field keeps its Java default: isSuccess false, code
        // 0, and message, dataList and result null.
        if (aResult != null && aResult.getResult() != null) {
            this.result = aResult.getResult();
            this.isSuccess = result.isSuccess();
            this.dataList = result.getList();

            this.code = result.code;
            this.message = result.getMessage();

            // A null list inside a present body becomes an empty one.
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
        }
    }
}
