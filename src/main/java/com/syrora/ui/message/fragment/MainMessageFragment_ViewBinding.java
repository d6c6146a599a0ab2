package com.syrora.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class MainMessageFragment_ViewBinding implements Unbinder {
    private MainMessageFragment target;

    @UiThread
    public MainMessageFragment_ViewBinding(MainMessageFragment target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rvMainMessage = Utils.findRequiredViewAsType(source, R.id.rvMainMessage, "field 'rvMainMessage'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rvMainMessage = null;
        target.loadingView = null;
    }
}
