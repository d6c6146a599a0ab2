/*
 * Loads a sort list by passing the sort id and listener unchanged to the ApiClient singleton's
 * getSortList. Nothing is cached or checked here, so the id is validated, if at all, further down.
 */
package com.syrora.ui.privilege.model.impl;

import com.syrora.entity.MallSortListInfo;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.privilege.model.IPrivilegeSortModel;

/**
 * des: PrivilegeSortModel的实现层
 */
public class PrivilegeSortModelImpl implements IPrivilegeSortModel {

    @Override
    public void loadSortList(String sortId, ResponseListener<MallSortListInfo> responseListener) {
        ApiClient.getInstance().getSortList(sortId, responseListener);
    }
}
