package com.syrora.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener
implements AdapterView.OnItemClickListener
{
    final DialogUtil.OnListDialogItemClickListener listener;
    final ListView listView;
    final Dialog dialog;

    ListItemClickListener(DialogUtil.OnListDialogItemClickListener paramOnListDialogItemClickListener, Dialog paramDialog, ListView paramListView)
    {
        this.listener = paramOnListDialogItemClickListener;
        this.dialog = paramDialog;
        this.listView = paramListView;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        if (this.listener != null)
            this.listener.onItemClick(paramInt);
        this.dialog.dismiss();
        this.listView.requestFocus();
    }
}
