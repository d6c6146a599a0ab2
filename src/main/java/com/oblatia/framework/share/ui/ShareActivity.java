/*
 * Hosts a text-editing share screen whose behaviour comes from a cached controller, found by a
 * string key carried in the launching Intent. start puts the key in the Intent, while onCreate and
 * onNewIntent read it and bind the layout's views to that controller. The activity registers
 * itself as the controller's result callback: a success closes the screen and a failure shows a
 * toast.
 */
package com.oblatia.framework.share.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareControllerFactory;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareCallbackRegistry;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.controller.ShareWithEditViewController;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.DensityUtils;

import java.util.List;

/**
 * 可编辑文本内容的分享界面
 */
public class ShareActivity extends LinganActivity implements ShareResultCallback {
    private String shareKey;
    private TextView countView;
    private EditText shareEditText;

    /**
     * 初始化view
     */
    private void initView() {
        setContentView(R.layout.layout_share);

        shareEditText = (EditText) findViewById(R.id.share_et_main);
        countView = (TextView) findViewById(R.id.share_tv_count);

        // titleBarCommon comes from the base activity; the three views go to the controller in
        // this order.
        View[] views = new View[]{titleBarCommon, shareEditText, countView};

        // The key must map to a ShareWithEditViewController in the factory cache, otherwise this
        // cast throws ClassCastException.
        ShareWithEditViewController controller = (ShareWithEditViewController) ShareControllerFactory
                .getCachedController(shareKey);
        controller.setShareResultCallback(this);
        controller.bindEditViews(this, views);
    }

    private void getIntentData() {
        shareKey = getIntent().getStringExtra("controllerKey");
    }

    public static void start(Context context, String shareControllerKey) {
        Intent intent = new Intent();
        intent.setClass(context, ShareActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("controllerKey", shareControllerKey);
        context.startActivity(intent);
    }

    //退出界面时, 通知监听者输入框已消失
    @Override
    public void finish() {
        super.finish();

        DensityUtils.hideSoftKeyboardQuietly
                (this);

        ShareItemController controller = (ShareWithEditViewController) ShareControllerFactory
                .getCachedController(shareKey);

        // Callbacks are looked up by this instance's hash code written as a decimal string, so
        // only those registered under that same key are told.
        String key = "" + hashCode();
        List<ShareResultCallback> callbackList = ShareCallbackRegistry.getInstance().getCallbacks(key);

        for (ShareResultCallback callback : callbackList) {
            if (callback != null) {
                // Each non-null callback receives the share type of the controller bound to this
                // screen.
                callback.onEditViewDisappear(controller.getShareType());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
    }

    @Override
    public void onStart(ShareType shareType) {

    }

    @Override
    public void onSuccess(ShareType shareType) {
        finish();
    }

    @Override
    public void onFailed(ShareType shareType, int errorCode, String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onEditViewDisappear(ShareType cancelType) {
        //空实现
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so getIntentData reads the new extras; initView then reloads
        // the layout and binds the controller for the new key.
        setIntent(intent);
        getIntentData();
        initView();
    }
}
