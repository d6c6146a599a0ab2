package com.velnenex.framework.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * Prompt dialog with a title, a message, cancel and OK; the buttons close it and are reported to
 * the {@link DialogClickListener}.
 */
public class CustomDialog extends Dialog {

    public interface DialogClickListener {
        void onOk();

        void onCancle();
    }

    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvOk;
    private DialogClickListener listener;

    public CustomDialog(Context context, String title, String content) {
        super(context, R.style.AlertDialogStyle_p4);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_p4, null);
        setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        tvCancel = (TextView) view.findViewById(R.id.alert_dialog_cancel);
        tvOk = (TextView) view.findViewById(R.id.alert_dialog_ok);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content == null ? "" : content);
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

    public void setClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setPositiveText(int resId) {
        tvOk.setText(resId);
    }

    public void setPositiveButton(int resId) {
        tvOk.setText(resId);
    }

    public void setNegativeText(int resId) {
        tvCancel.setText(resId);
    }

    public void setNegativeButton(int resId) {
        tvCancel.setText(resId);
    }

    /**
     * Gravity of the message (e.g. 3 = left).
     */
    public void setStyle(int gravity) {
        tvContent.setGravity(gravity);
    }

    public void setDialogType(int gravity) {
        tvContent.setGravity(gravity);
    }

    /**
     * Padding of the message, in pixels.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        tvContent.setPadding(left, top, right, bottom);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        tvContent.setPadding(left, top, right, bottom);
    }
}
