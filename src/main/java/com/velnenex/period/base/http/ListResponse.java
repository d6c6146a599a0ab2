package com.velnenex.period.base.http;

import java.util.List;

/**
 * An app API answer whose data is a list: {"code": 0, "message": "...", "data": [...]}.
 */
public class ListResponse<T> extends ApiResponse<List<T>> {

    public List<T> getList() {
        return data;
    }
}
