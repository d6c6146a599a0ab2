/*
 * Callback through which the main privilege screen receives loaded mall groups along with a
 * position.
 */
package com.syrora.ui.privilege.view;

import com.syrora.entity.MallGroupListInfo;

public interface IPrivilegeMainView {
    void updateMallList(MallGroupListInfo mallGroupListInfo, int pos);
}
