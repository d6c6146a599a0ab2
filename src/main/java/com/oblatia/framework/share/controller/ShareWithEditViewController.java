package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.share.ShareControllerFactory;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.ui.common.TitleBarCommon;

/**
 * A share whose text the user edits first: unless the info is a direct share, {@link #share()}
 * opens ShareActivity on this controller (found again by its cache key), which binds its title
 * bar, edit box and counter here; the title bar's send button shares the edited text. The edit
 * screen is a callback of its own: it closes on success; the caller's callback keeps hearing the
 * result, and hears the screen close under the screen's key.
 */
public abstract class ShareWithEditViewController extends ShareItemController {

    public static final int MAX_LENGTH = 140;
    private static final String EDIT_ACTIVITY = "com.oblatia.framework.share.ui.ShareActivity";

    private ShareResultCallback editViewCallback;

    public ShareWithEditViewController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public void setShareResultCallback(ShareResultCallback callback) {
        if (callback instanceof Activity && EDIT_ACTIVITY.equals(callback.getClass().getName())) {
            editViewCallback = callback;
        } else {
            super.setShareResultCallback(callback);
        }
    }

    @Override
    public void share() {
        if (shareInfo != null && shareInfo.isDirectShare()) {
            super.share();
            return;
        }
        // The edit screen is started by name, as ShareActivity.start does, so this layer does not
        // depend on the screen's class.
        Intent intent = new Intent();
        intent.setClassName(activity, EDIT_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("controllerKey", ShareControllerFactory.buildCacheKey(getShareType(), shareInfo));
        activity.startActivity(intent);
    }

    /**
     * views: the title bar, the edit box and the character counter of the edit screen.
     */
    public void bindEditViews(final Activity editActivity, View[] views) {
        if (shareResultCallback != null) {
            ShareCallbackRegistry.getInstance().register("" + editActivity.hashCode(), shareResultCallback);
        }
        final EditText editText = views.length > 1 && views[1] instanceof EditText ? (EditText) views[1] : null;
        final TextView countView = views.length > 2 && views[2] instanceof TextView ? (TextView) views[2] : null;
        if (editText != null) {
            StringBuilder text = new StringBuilder();
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getContent())) {
                text.append(shareInfo.getContent());
            }
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getUrl())) {
                text.append(' ').append(shareInfo.getUrl());
            }
            editText.setText(text.toString().trim());
            updateCount(countView, editText.length());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateCount(countView, s.length());
                }
            });
        }
        if (views.length > 0 && views[0] instanceof TitleBarCommon) {
            ((TitleBarCommon) views[0]).setRightTextViewString("分享").setRightTextViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null && editText.length() > MAX_LENGTH) {
                        notifyFailed(ERROR_SHARE, "超过" + MAX_LENGTH + "字");
                        return;
                    }
                    if (editText != null && shareInfo != null) {
                        shareInfo.setContent(editText.getText().toString());
                        shareInfo.setUrl(null);
                    }
                    ShareWithEditViewController.super.share();
                }
            });
        }
    }

    private static void updateCount(TextView countView, int length) {
        if (countView != null) {
            countView.setText(String.valueOf(MAX_LENGTH - length));
        }
    }

    @Override
    protected void notifyStart() {
        super.notifyStart();
        if (editViewCallback != null) {
            editViewCallback.onStart(getShareType());
        }
    }

    @Override
    protected void notifySuccess() {
        super.notifySuccess();
        if (editViewCallback != null) {
            editViewCallback.onSuccess(getShareType());
        }
    }

    @Override
    protected void notifyFailed(int error, String message) {
        super.notifyFailed(error, message);
        if (editViewCallback != null) {
            editViewCallback.onFailed(getShareType(), error, message);
        }
    }
}
