package com.syrora.ui.privilege.view;

import com.syrora.entity.MallInfo;

/**
 * The mall detail page. status: 2 loaded (mallInfo may still be null), 3 request failed, 4 no
 * network.
 */
public interface IPrivilegeDetailView {

    void updateDetail(MallInfo mallInfo, int status);
}
