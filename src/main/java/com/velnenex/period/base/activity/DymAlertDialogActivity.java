package com.velnenex.period.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.velnenex.period.base.view.AlertPinkDialog;

/**
 * A see-through screen that shows a prompt dialog from a place without a screen (a receiver).
 * The screen closes with the dialog; the buttons go to the listener given to showDialog.
 */
public class DymAlertDialogActivity extends Activity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_OK = "ok";
    private static final String EXTRA_CANCEL = "cancel";

    private static AlertPinkDialog.ButtonListener sListener;

    public static void showDialog(Context context, String title, String content, String okText,
                                  String cancelText, AlertPinkDialog.ButtonListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, DymAlertDialogActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_OK, okText);
        intent.putExtra(EXTRA_CANCEL, cancelText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final AlertPinkDialog.ButtonListener listener = sListener;
        sListener = null;
        AlertPinkDialog dialog = new AlertPinkDialog(this, intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_OK),
                intent.getStringExtra(EXTRA_CANCEL), listener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
