package com.syrora.ui.privilege.view;

import com.syrora.entity.MallSortListInfo;

import java.util.List;

/**
 * The mall sort page. status: 2 loaded, 3 request failed, 4 no network.
 */
public interface IPrivilegeSortView {

    void updateMallList(MallSortListInfo mallSortListInfo, int status);

    void updateLetterIndexView(List<String> letterList);
}
