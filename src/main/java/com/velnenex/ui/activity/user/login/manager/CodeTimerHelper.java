package com.velnenex.ui.activity.user.login.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnenex.account.R;
import com.velnenex.period.base.toast.KeyboardUtils;

/**
 * The keyboard of the code page: when the page comes to the front the code field takes the
 * focus and the keyboard opens for it; when the page goes away the keyboard closes.
 */
public class CodeTimerHelper {
    private static final long SHOW_DELAY_MILLIS = 300;
    private Activity activity;

    public CodeTimerHelper(Activity activity) {
        this.activity = activity;
    }

    public void resume() {
        if (activity == null) {
            return;
        }
        final View codeView = activity.findViewById(R.id.et_vercode_code);
        if (codeView == null) {
            return;
        }
        codeView.requestFocus();
        codeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(codeView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, SHOW_DELAY_MILLIS);
    }

    public void release() {
        if (activity != null && KeyboardUtils.isSoftInputShown(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }
        activity = null;
    }
}
