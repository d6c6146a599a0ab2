package com.oblatia.app.common.dialog_activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

/**
 * Shows a {@link XiuAlertDialog} from any context: a see-through activity that opens the dialog,
 * hands the taps to the listener and closes with it.
 */
public class XiuAlertDialogActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_OK = "ok";
    private static final String EXTRA_CANCEL = "cancel";
    private static XiuAlertDialog.onDialogClickListener sListener;

    public static void showDialog(Context context, String title, String content, String ok, String cancel,
                                  XiuAlertDialog.onDialogClickListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, XiuAlertDialogActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_OK, ok);
        intent.putExtra(EXTRA_CANCEL, cancel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final XiuAlertDialog.onDialogClickListener listener = sListener;
        sListener = null;
        XiuAlertDialog dialog = new XiuAlertDialog(this, intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT));
        if (intent.getStringExtra(EXTRA_OK) != null) {
            dialog.setButtonOkText(intent.getStringExtra(EXTRA_OK));
        }
        if (intent.getStringExtra(EXTRA_CANCEL) != null) {
            dialog.setButtonCancelText(intent.getStringExtra(EXTRA_CANCEL));
        }
        dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                if (listener != null) {
                    listener.onOk();
                }
            }

            @Override
            public void onCancle() {
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
