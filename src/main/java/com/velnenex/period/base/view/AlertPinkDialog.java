package com.velnenex.period.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * Prompt dialog in the app's pink style: title, content, cancel and confirm; the buttons are
 * reported to the {@link ButtonListener}.
 */
public class AlertPinkDialog extends Dialog {

    public interface ButtonListener {
        void onConfirm();

        void onCancel3();
    }

    private ButtonListener listener;

    public AlertPinkDialog(Context context, String title, String content, String okText,
                           String cancelText, ButtonListener buttonListener) {
        super(context, R.style.AlertDialogStyle_p4);
        this.listener = buttonListener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_p4, null);
        setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        TextView tvCancel = (TextView) view.findViewById(R.id.alert_dialog_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.alert_dialog_ok);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content == null ? "" : content);
        if (!TextUtils.isEmpty(okText)) {
            tvOk.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel3();
                }
            }
        });
    }
}
