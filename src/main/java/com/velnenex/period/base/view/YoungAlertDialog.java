package com.velnenex.period.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * The youth-mode notice: a message with OK (and cancel unless single-button); the buttons close
 * the dialog and are reported to the listener.
 */
public class YoungAlertDialog extends Dialog {

    public interface onDialogClickListener {
        void onOk();

        void onCancle();
    }

    private final TextView tvCancel;
    private final TextView tvOk;
    private final View divider;
    private onDialogClickListener listener;

    public YoungAlertDialog(Context context, String content) {
        super(context, R.style.AlertDialogStyle_p4);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_p4, null);
        setContentView(view);
        view.findViewById(R.id.alert_dialog_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.alert_dialog_content)).setText(content);
        tvCancel = (TextView) view.findViewById(R.id.alert_dialog_cancel);
        tvOk = (TextView) view.findViewById(R.id.alert_dialog_ok);
        divider = view.findViewById(R.id.alert_dialog_divider);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
    }

    public void showSingleButton() {
        tvCancel.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void setButtonText(String text) {
        tvOk.setText(text);
    }

    public void setOnButtonClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }
}
