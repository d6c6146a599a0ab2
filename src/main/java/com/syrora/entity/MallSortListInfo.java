/*
 * Response wrapper that adds a MallSortListEntity payload, held in data, to the fields it inherits
 * from BaseResponseInfo.
 */
package com.syrora.entity;

import java.io.Serializable;

public class MallSortListInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = -1585769102573466766L;
    private MallSortListEntity data;

    public MallSortListEntity getData() {
        return data;
    }

    public void setData(MallSortListEntity data) {
        this.data = data;
    }


}
