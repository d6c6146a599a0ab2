/*
 * A test screen for the protocol interpreter. onCreate turns on crash-if-no-hit on
 * ProtocolInterpreter.getDefault(). Each button then turns on method checking with toasts, and
 * every button except onCheck3 creates a proxy for one message interface and calls one method on
 * it. Exceptions raised along the way are printed and shown as a toast with the exception message.
 */
package com.oblatia.message.test.summertest;

import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.message.R;
import com.oblatia.message.summer.IAccountMessage;
import com.oblatia.message.summer.IAppMessage;
import com.oblatia.message.summer.ICRMessage;

public class SummerTestActivity extends LinganActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_summer);

        // This is enabled on the default interpreter before any button can be pressed, so it is
        // already in effect for every check below.
        ProtocolInterpreter.getDefault().enableCrashIfNoHit(true);
    }

    /**
     * 强制测试获取昵称协议
     */
    public void onCheck1(View v) {
        try {
            // Checking and its toast are switched on before create(), so the call that follows
            // runs with both enabled. context is the field inherited through LinganActivity.
            ProtocolInterpreter.getDefault().enableCheckMethod(true);
            ProtocolInterpreter.getDefault().enableCheckMethodToast(context, true);
            ProtocolInterpreter.getDefault().create(IAccountMessage.class).getUserNickName();
        } catch (Exception e) {
            e.printStackTrace();
            // If e.getMessage() returns null, string concatenation makes the toast end with the
            // word null.
            ToastUtils.showToast(this, "出现异常:" + e.getMessage());
        }

    }

    /**
     * 强制测试模式设置协议
     *
     * @param v
     */
    public void onCheck2(View v) {
        try {
            ProtocolInterpreter.getDefault().enableCheckMethod(true);
            ProtocolInterpreter.getDefault().enableCheckMethodToast(context, true);
            ProtocolInterpreter.getDefault().create(IAppMessage.class).gotoModeSetting(context);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "出现异常:" + e.getMessage());
        }
    }

    /***
     * 仅开启协议检查
     * @param v
     */
    public void onCheck3(View v) {
        // This only switches checking on, without calling any protocol, so protocol calls made
        // afterwards through the same default interpreter are checked.
        try {
            ProtocolInterpreter.getDefault().enableCheckMethod(true);
            ProtocolInterpreter.getDefault().enableCheckMethodToast(context, true);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "出现异常:" + e.getMessage());
        }
    }

    /***
     * 强制测试点击消息项协议
     * @param v
     */
    public void onCheck4(View v) {
        try {
            ProtocolInterpreter.getDefault().enableCheckMethod(true);
            ProtocolInterpreter.getDefault().enableCheckMethodToast(context, true);
            ProtocolInterpreter.getDefault().create(ICRMessage.class).clickYoumaMessageItem("sdf");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "出现异常:" + e.getMessage());
        }
    }


}
