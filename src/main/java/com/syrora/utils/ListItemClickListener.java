/*
 * Passes a list dialog's row click to DialogUtil's item listener by position, then closes the
 * dialog.
 */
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

    ListItemClickListener(DialogUtil.OnListDialogItemClickListener listener, Dialog dialog, ListView listView)
    {
        this.listener = listener;
        this.dialog = dialog;
        this.listView = listView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The listener runs before dismiss. With a null listener, the click only closes the
        // dialog.
        if (this.listener != null)
            this.listener.onItemClick(position);
        this.dialog.dismiss();
        // Focus is requested on the list after the dialog is dismissed.
        this.listView.requestFocus();
    }
}
