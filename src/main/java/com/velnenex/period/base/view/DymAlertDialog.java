package com.velnenex.period.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * The app's prompt dialog: a title, a message, a left (cancel) and a right (OK) button. Either
 * button closes the dialog and is reported to the caller's listener.
 */
public class DymAlertDialog extends Dialog {

    /**
     * OK / cancel of the dialog.
     */
    public interface onDialogClickListener {
        void onOk();

        void onCancle();
    }

    /**
     * Left / right button of the dialog.
     */
    public interface OnButtonClickListener {
        void leftClick();

        void rightClick();

        /** The dialog was closed by a touch outside it. */
        default void touchOutside() {
        }
    }

    protected Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvOk;
    private View divider;
    private onDialogClickListener mDialogClickListener;
    private OnButtonClickListener mButtonClickListener;

    public DymAlertDialog(Context context, String title, String content) {
        super(context, R.style.AlertDialogStyle_p4);
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_p4, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        tvCancel = (TextView) view.findViewById(R.id.alert_dialog_cancel);
        tvOk = (TextView) view.findViewById(R.id.alert_dialog_ok);
        divider = view.findViewById(R.id.alert_dialog_divider);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content == null ? "" : content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancle();
                }
                if (mButtonClickListener != null) {
                    mButtonClickListener.leftClick();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onOk();
                }
                if (mButtonClickListener != null) {
                    mButtonClickListener.rightClick();
                }
            }
        });
    }

    {
        setOnCancelListener(dialog -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.touchOutside();
            }
        });
    }

    public DymAlertDialog setOnClickListener(onDialogClickListener listener) {
        mDialogClickListener = listener;
        return this;
    }

    public DymAlertDialog setOnDialogClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public DymAlertDialog setOnButtonListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public DymAlertDialog setClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public DymAlertDialog setOnButtonClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public DymAlertDialog setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
        return this;
    }

    public DymAlertDialog setButtonOkText(String text) {
        tvOk.setText(text);
        return this;
    }

    public DymAlertDialog setButtonOkText(int resId) {
        tvOk.setText(resId);
        return this;
    }

    public DymAlertDialog setOkText(String text) {
        return setButtonOkText(text);
    }

    public DymAlertDialog setRightText(String text) {
        return setButtonOkText(text);
    }

    public DymAlertDialog setPositiveButtonText(String text) {
        return setButtonOkText(text);
    }

    public DymAlertDialog setPositiveButtonTextColor(int color) {
        tvOk.setTextColor(color);
        return this;
    }

    public DymAlertDialog setButtonCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public DymAlertDialog setButtonCancelText(int resId) {
        tvCancel.setText(resId);
        return this;
    }

    public DymAlertDialog setButtonCancleText(String text) {
        return setButtonCancelText(text);
    }

    public DymAlertDialog setCancelText(String text) {
        return setButtonCancelText(text);
    }

    public DymAlertDialog setLeftText(String text) {
        return setButtonCancelText(text);
    }

    public DymAlertDialog setNegativeButtonText(String text) {
        return setButtonCancelText(text);
    }

    public DymAlertDialog setNegativeButtonTextColor(int color) {
        tvCancel.setTextColor(color);
        return this;
    }

    /**
     * Shows only the right (OK) button.
     */
    public DymAlertDialog setSingleButton() {
        tvCancel.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public DymAlertDialog setOneButton() {
        return setSingleButton();
    }

    public DymAlertDialog showOneButton() {
        return setSingleButton();
    }

    public DymAlertDialog setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    public void display() {
        show();
    }

    public void showDialog() {
        show();
    }
}
