package com.syrora.ui.search.fragment;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * The hot search word tags.
 */
class HotTagAdapter extends TagAdapter<String> {

    final SearchFragment fragment;

    HotTagAdapter(SearchFragment fragment, List<String> datas) {
        super(datas);
        this.fragment = fragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, String word) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fh_main_flow_textview, parent, false);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(word);
        return tv;
    }
}
