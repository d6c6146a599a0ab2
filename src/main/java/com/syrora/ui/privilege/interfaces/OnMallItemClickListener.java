package com.syrora.ui.privilege.interfaces;

import android.view.View;

/**
 * Told when a mall of a list is tapped: the row, the mall entity, its group and its position.
 */
public interface OnMallItemClickListener {

    void onClick(View v, Object entity, int groupPosition, int position);
}
