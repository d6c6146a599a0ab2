/*
 * Supplies tag views for a mall row's TagFlowLayout. Each data item must be a String, which goes
 * into a TextView inflated through the owning PrivilegeMallAdapter's inflater; the tag layout is
 * used for layout params, and the view is not attached to it.
 */
package com.syrora.ui.privilege.adapter;

import android.view.View;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;

import java.util.List;

class PrivilegeMallTagAdapter extends TagAdapter {
    final PrivilegeMallAdapter mallAdapter;
    final TagFlowLayout tagLayout;

    PrivilegeMallTagAdapter(PrivilegeMallAdapter mallAdapter, List datas, TagFlowLayout tagLayout) {
        super(datas);
        this.mallAdapter = mallAdapter;
        this.tagLayout = tagLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object t) {
        // The cast requires the root of the flow text layout to be a TextView.
        TextView tv = (TextView) mallAdapter.inflater.inflate(R.layout.fh_main_flow_textview,
                tagLayout, false);
        tv.setText((String) t);
        return tv;
    }
}
