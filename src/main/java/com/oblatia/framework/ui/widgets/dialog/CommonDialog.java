package com.oblatia.framework.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * 通用对话框: title, content, cancel and OK buttons; each button closes the dialog and is
 * reported to the {@link DialogActionListener}.
 */
public class CommonDialog extends Dialog {

    public interface DialogActionListener {
        void onOk();

        void onCancle();
    }

    private DialogActionListener listener;

    public CommonDialog(Context context, String title, String content, String okText,
                        String cancelText, DialogActionListener actionListener) {
        super(context, R.style.AlertDialogStyle_p4);
        this.listener = actionListener;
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
}
