package com.syrora.ui.privilege.interfaces;

import android.view.View;

/**
 * The main privilege list: a tap on a mall, or on the "check all" button of a group.
 */
public interface OnMainMallClickListener extends OnMallItemClickListener {

    void onClickColumnRightBtn(View v, Object entity, int groupPosition);
}
