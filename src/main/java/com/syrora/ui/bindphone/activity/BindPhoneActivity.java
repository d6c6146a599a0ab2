package com.syrora.ui.bindphone.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.bindphone.presenter.BindPhonePresenter;
import com.syrora.ui.bindphone.view.IBindPhoneView;
import com.talvotix.utils.ToastUtil;

/**
 * 绑定手机号: "get code" first checks the phone is not bound to another account (step 1), then
 * sends the code (step 2); "bind" sends the phone and code (step 3) and closes the screen when
 * the server took them.
 */
public class BindPhoneActivity extends AbsAppCompatActivity implements IBindPhoneView {

    private BindPhonePresenter mPresenter;
    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtnSendCode;

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.fh_main_bind_phone);
        findViewById(R.id.fl_back).setOnClickListener(v -> finish());
        mEtPhone = findViewById(R.id.etBindPhone);
        mEtCode = findViewById(R.id.etBindPhoneCode);
        mBtnSendCode = findViewById(R.id.btnBindPhoneSendCode);
        mBtnSendCode.setOnClickListener(v -> {
            String phone = getPhone();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.getInstance(this).showShort(getString(R.string.fh_main_bind_phone_input));
                return;
            }
            mBtnSendCode.setEnabled(false);
            mPresenter.checkPhoneBound(phone);
        });
        findViewById(R.id.btnBindPhoneSubmit).setOnClickListener(v -> {
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(code)) {
                ToastUtil.getInstance(this).showShort(getString(R.string.fh_main_bind_phone_input));
                return;
            }
            mPresenter.bindPhone(getPhone(), code);
        });
        mPresenter = new BindPhonePresenter(this);
    }

    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_bind_phone);
    }

    @Override
    public void updateResult(int step, int code, String msg, boolean isSuccess) {
        if (isFinishing()) {
            return;
        }
        if (step == 1) {
            if (isSuccess) {
                mPresenter.sendVerifyCode(getPhone());
                return;
            }
            mBtnSendCode.setEnabled(true);
        } else if (step == 2) {
            mBtnSendCode.setEnabled(true);
            if (isSuccess) {
                ToastUtil.getInstance(this).showShort(getString(R.string.fh_main_bind_phone_code_sent));
                return;
            }
        } else if (step == 3 && isSuccess) {
            ToastUtil.getInstance(this).showShort(getString(R.string.fh_main_bind_phone_done));
            finish();
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance(this).showShort(msg);
        }
    }
}
