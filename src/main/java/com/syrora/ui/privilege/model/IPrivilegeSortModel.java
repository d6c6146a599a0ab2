/*
 * Contract for loading the mall sort list for one sort id, with the result returned through a
 * ResponseListener.
 */
package com.syrora.ui.privilege.model;

import com.syrora.entity.MallSortListInfo;
import com.syrora.http.ResponseListener;

public interface IPrivilegeSortModel {
    void loadSortList(String sortId, ResponseListener<MallSortListInfo> responseListener);
}
