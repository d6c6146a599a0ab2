/*
 * Drives a three-step phone binding flow: checking whether a number is bound, sending a
 * verification code, and binding with that code. Each public method hands the model a
 * step-specific listener, which calls back into handleResult on a response or notifyFailure on an
 * error. Both paths end in a single view.updateResult call carrying the step number, so the view
 * can tell the steps apart. The view is set only in the constructor and is null-checked before
 * each callback.
 */
package com.syrora.bindphone.presenter;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.ui.bindphone.model.IBindPhoneModel;
import com.syrora.ui.bindphone.model.impl.BindPhoneModel;
import com.syrora.ui.bindphone.view.IBindPhoneView;

public class BindPhonePresenter {
    private IBindPhoneView view;

    protected IBindPhoneModel model;

    public BindPhonePresenter(IBindPhoneView view) {
        this.view = view;
        this.model = new BindPhoneModel();
    }

    /**
     * Request errors report code -1 for every step, including step 2, whose default code in
     * handleResult is 11001304.
     */
    final void notifyFailure(int step) {
        if (this.view != null) {
            this.view.updateResult(step, -1, getDefaultMessage(step), false);
        }
    }

    public void checkPhoneBound(String phone) {
        this.model.checkPhoneBound(phone, new BindPhoneStepOneListener(this));
    }

    public void sendVerifyCode(String phone) {
        this.model.sendVerifyCode(phone, new BindPhoneStepTwoListener(this));
    }

    public void bindPhone(String phone, String code) {
        this.model.bindPhone(phone, code, new BindPhoneStepThreeListener(this));
    }

    /**
     * The step's default code and the generic message stand unless the response has status 200
     * with data. For example, step 3 with status 200 and data code 0 succeeds and shows the
     * server's message.
     */
    void handleResult(BindPhoneInfo info, int step) {
        int code = getDefaultCode(step);
        boolean isSuccess = false;
        String msg = getDefaultMessage(step);
        // A null info is read as status 0, so getData is only reached on a non-null response.
        if ((info != null ? info.getStatus() : 0) == 200 && info.getData() != null) {
            code = info.getData().getCode();
            msg = info.getData().getMsg();
        }
        // each step has its own success code
        if (step != 1) {
            // Step 2 fails only on 11001304, which is also its default code, so a response without
            // usable data still counts as failed.
            if (step == 2) {
                if (code != 11001304) {
                    isSuccess = true;
                }
                if (isSuccess) {
                    msg = "";
                }
            } else if (step == 3 && code == 0) {
                isSuccess = true;
            }
        } else if (code == 1) {
            isSuccess = true;
        }
        IBindPhoneView iBindPhoneView = this.view;
        if (iBindPhoneView != null) {
            iBindPhoneView.updateResult(step, code, msg, isSuccess);
        }
    }

    /**
     * Only step 2 gets a non-negative default, matching the single code it treats as failure.
     */
    private int getDefaultCode(int step) {
        if (step != 2) {
            return -1;
        }
        return 11001304;
    }

    private String getDefaultMessage(int step) {
        return "网络错误，请重试！";
    }
}
