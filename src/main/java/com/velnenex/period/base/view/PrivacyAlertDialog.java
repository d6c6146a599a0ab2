package com.velnenex.period.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * The privacy consent dialog. Two spans of the text (the privacy policy and the user agreement,
 * given as [start, end) character positions) are links; the buttons are "agree" (OK) and
 * "disagree" (cancel). Each link and button is reported to the listener; the buttons also close
 * the dialog.
 */
public class PrivacyAlertDialog extends Dialog {

    public interface onDialogClickListener {
        void onPrivacyPolicyClick();

        void onUserAgreementClick();

        void onCancle();

        void onOk();
    }

    private static final int LINK_COLOR = 0xFFFF5073;

    private final TextView tvCancel;
    private final TextView tvOk;
    private onDialogClickListener listener;

    /**
     * @param policyStart    start of the privacy policy link in content
     * @param policyEnd      its end (exclusive)
     * @param agreementStart start of the user agreement link
     * @param agreementEnd   its end (exclusive)
     * @param style          PrivacyManager.dialogStyle (consent) or experienceMode (second ask)
     */
    public PrivacyAlertDialog(Context context, String title, String content, int policyStart,
                              int policyEnd, int agreementStart, int agreementEnd, int style) {
        super(context, R.style.AlertDialogStyle_p4);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_p4, null);
        setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        tvCancel = (TextView) view.findViewById(R.id.alert_dialog_cancel);
        tvOk = (TextView) view.findViewById(R.id.alert_dialog_ok);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        String text = content == null ? "" : content;
        SpannableString spannable = new SpannableString(text);
        addLink(spannable, policyStart, policyEnd, true);
        addLink(spannable, agreementStart, agreementEnd, false);
        tvContent.setText(spannable);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0);
        tvContent.setGravity(Gravity.START);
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

    private void addLink(SpannableString spannable, int start, int end, final boolean policy) {
        if (start < 0 || end > spannable.length() || start >= end) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener == null) {
                    return;
                }
                if (policy) {
                    listener.onPrivacyPolicyClick();
                } else {
                    listener.onUserAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setOnDialogClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }
}
