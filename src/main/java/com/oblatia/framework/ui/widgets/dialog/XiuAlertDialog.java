package com.oblatia.framework.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * 通用提示对话框: a title, a message, and two buttons (left cancel, right OK). Both buttons close
 * the dialog and report to the listener.
 */
public class XiuAlertDialog extends Dialog {

    /**
     * Told which button closed the dialog.
     */
    public interface onDialogClickListener {
        void onOk();

        void onCancle();
    }

    protected Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvOk;
    private View divider;
    private onDialogClickListener mListener;

    public XiuAlertDialog(Context context, String title, String content) {
        super(context, R.style.AlertDialogStyle_p4);
        mContext = context;
        init();
        setTitleText(title);
        tvContent.setText(content == null ? "" : content);
    }

    public XiuAlertDialog(Context context, int titleRes, int contentRes) {
        this(context, context.getString(titleRes), context.getString(contentRes));
    }

    public XiuAlertDialog(Context context, String content) {
        this(context, null, content);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_p4, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        tvCancel = (TextView) view.findViewById(R.id.alert_dialog_cancel);
        tvOk = (TextView) view.findViewById(R.id.alert_dialog_ok);
        divider = view.findViewById(R.id.alert_dialog_divider);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancle();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onOk();
                }
            }
        });
    }

    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    public XiuAlertDialog setOnClickListener(onDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    public XiuAlertDialog setOnDialogClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public XiuAlertDialog setDialogClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public XiuAlertDialog setButtonOkText(String text) {
        tvOk.setText(text);
        return this;
    }

    public XiuAlertDialog setButtonOkText(int resId) {
        tvOk.setText(resId);
        return this;
    }

    public XiuAlertDialog setOkText(String text) {
        return setButtonOkText(text);
    }

    public XiuAlertDialog setOkText(int resId) {
        return setButtonOkText(resId);
    }

    public XiuAlertDialog setOkButton(String text) {
        return setButtonOkText(text);
    }

    public XiuAlertDialog setButtonCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public XiuAlertDialog setButtonCancelText(int resId) {
        tvCancel.setText(resId);
        return this;
    }

    public XiuAlertDialog setButtonCancleText(String text) {
        return setButtonCancelText(text);
    }

    public XiuAlertDialog setCancelText(String text) {
        return setButtonCancelText(text);
    }

    public XiuAlertDialog setCancelText(int resId) {
        return setButtonCancelText(resId);
    }

    public XiuAlertDialog setCancelButton(String text) {
        return setButtonCancelText(text);
    }

    /**
     * Shows only the OK button.
     */
    public XiuAlertDialog showOneButton() {
        tvCancel.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public XiuAlertDialog setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    public XiuAlertDialog setMessageGravity(int gravity) {
        return setContentGravity(gravity);
    }

    public XiuAlertDialog setContentPadding(int left, int top, int right, int bottom) {
        tvContent.setPadding(left, top, right, bottom);
        return this;
    }

    public XiuAlertDialog setMessagePadding(int left, int top, int right, int bottom) {
        return setContentPadding(left, top, right, bottom);
    }
}
