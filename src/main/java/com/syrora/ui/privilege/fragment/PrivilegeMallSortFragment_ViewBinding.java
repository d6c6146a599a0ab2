package com.syrora.ui.privilege.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.talvotix.view.LoadingView;

public class PrivilegeMallSortFragment_ViewBinding implements Unbinder {
    private PrivilegeMallSortFragment target;
    private View viewBack;

    @UiThread
    public PrivilegeMallSortFragment_ViewBinding(PrivilegeMallSortFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewBack = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClickView'");
        target.flBack = viewBack;
        viewBack.setOnClickListener(new FragmentClickListener(this, target));
        target.rvSortList = Utils.findRequiredViewAsType(source, R.id.rvSortList, "field 'rvSortList'", RecyclerView.class);
        target.llLetterIndex = Utils.findRequiredViewAsType(source, R.id.llLetterIndex, "field 'llLetterIndex'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.privilegeSortLoadingView, "field 'loadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeMallSortFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.flBack = null;
        target.rvSortList = null;
        target.llLetterIndex = null;
        target.loadingView = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
