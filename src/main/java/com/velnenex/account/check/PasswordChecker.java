package com.velnenex.account.check;

import android.content.Context;
import android.text.TextUtils;

import com.velnenex.period.base.toast.ToastHelper;

/**
 * The rule an account password must meet: 6 to 16 characters of letters, digits or the
 * printable ASCII signs. showToast tells the user what is wrong.
 */
public class PasswordChecker {
    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 16;

    public static boolean isValid(Context context, String password, boolean showToast) {
        String message = null;
        if (TextUtils.isEmpty(password)) {
            message = "请输入密码";
        } else if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            message = "密码长度为" + MIN_LENGTH + "-" + MAX_LENGTH + "位";
        } else {
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                if (c <= ' ' || c > '~') {
                    message = "密码只能包含字母、数字和符号";
                    break;
                }
            }
        }
        if (message != null && showToast && context != null) {
            ToastHelper.show(context, message);
        }
        return message == null;
    }
}
