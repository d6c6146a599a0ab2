package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A list of choices with one checked; picking one closes the dialog and tells the listener its
 * index.
 */
public class SingleChoiceDialog {
    private final Activity activity;
    private String[] items = new String[0];
    private int checkedItem = -1;
    private boolean cancelButtonVisible = true;
    private DialogInterface.OnClickListener itemClickListener;

    public SingleChoiceDialog(Activity activity) {
        this.activity = activity;
    }

    public void setItems(String[] items, int checkedItem) {
        this.items = items;
        this.checkedItem = checkedItem;
    }

    public void setCancelButtonVisible(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onClick(dialog, which);
                }
            }
        });
        if (cancelButtonVisible) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
