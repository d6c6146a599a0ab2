package com.velnenex.ui.activity.user.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.oblatia.framework.ui.listener.OnCallBackListener;

/**
 * Asks for the image captcha that the server wants before it sends another SMS code. The text
 * the user types goes to the callback, which sends the code again with it.
 */
public class CaptchaController {
    private static CaptchaController instance;

    public static synchronized CaptchaController getInstance() {
        if (instance == null) {
            instance = new CaptchaController();
        }
        return instance;
    }

    /**
     * title may be null (a default title is shown). The callback gets the typed captcha as a
     * String; an empty entry or cancel does not call it.
     */
    public void showCaptchaDialog(Activity activity, String title, String phone, final OnCallBackListener callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSingleLine(true);
        input.setHint("请输入图形验证码");
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "安全验证" : title)
                .setMessage(TextUtils.isEmpty(phone) ? null : "验证码将发送至 " + phone)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(code) && callback != null) {
                            callback.OnCallBack(code);
                        }
                    }
                })
                .show();
    }
}
