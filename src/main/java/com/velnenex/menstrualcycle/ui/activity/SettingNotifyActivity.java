/*
 * Notification settings screen that shows whether the system allows this app's notifications and
 * holds an in-app reminder switch. The switch starts from SettingsPrefs.isRemind() and writes
 * every flip straight back through setRemind, so nothing has to be saved when leaving. The system
 * status line is refreshed on every resume, so it reflects changes made in system settings while
 * the user was away.
 */
package com.velnenex.menstrualcycle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.support.SettingsPrefs;
import com.velnenex.menstrualcycle.ui.setting.AboutAppActivity;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.NotificationHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SettingNotifyActivity extends MenstrualBaseActivity implements View.OnClickListener {

    /**
     * Shows the system notification state, not the state of the reminder switch.
     */
    TextView statusText;
    SwitchNewButton remindSwitch;

    /**
     * @describe:入口
     */
    public static void entryActivity() {
        Context context = AppContext.getContext();
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }


    private static Intent createIntent(Context context) {
        Intent it = new Intent();
        it.setClass(context, SettingNotifyActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return it;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_notify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlaceholder();
        initViews();
    }

    private void initPlaceholder() {

    }

    private void initViews() {
        titleBarCommon.setTitle("消息通知");
        statusText = (TextView) findViewById(R.id.notify_isopen_tv);
        remindSwitch = (SwitchNewButton) findViewById(R.id.notify_remind_snb);

        // The saved value is applied before the listener is attached, so loading it does not
        // trigger a write back to SettingsPrefs.
        remindSwitch.setChecked(SettingsPrefs.isRemind());
        remindSwitch.setOnSwitchListener(new SwitchNewButton.OnSwitchListener() {
            @Override
            public void onSwitch(View v, boolean on) {
                SettingsPrefs.setRemind(on);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onCreate, so the text is set before
        // the user sees the screen.
        refreshStatus();
    }

    private void refreshStatus() {
        // Guards a layout without notify_isopen_tv; the text is then left unset.
        if (statusText != null) {
            // The result of areNotificationsEnabled2 picks the wording: true shows the opened text
            // and false the closed text.
            if (NotificationHelper.areNotificationsEnabled2(this)){
                statusText.setText("已开启");
            }else {
                statusText.setText("已关闭");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clear-cache id to clearCache and the feedback id to AboutAppActivity; any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.setting_clear_ll:
                clearCache();
                break;
            case R.id.setting_feedback_ll:
                AboutAppActivity.entryActivity(this);
                break;
        }
    }

    /**
     * Same flow as SettingActivity's clearCache: the WebView and image caches are cleared in the
     * background behind a loading message, errors are printed and swallowed, then a success toast
     * is shown.
     */
    private void clearCache() {
        try {
            TaskExecutor.submitWithLoading(getApplicationContext(), "正在清理缓存,请稍后..", new TaskExecutor.TaskCallback() {
                @Override
                public Object onExcute() {
                    try {
                        // If this clear throws, the image cache clear is skipped, but the success
                        // toast still follows.
                        WebViewCacheManager.getInstance(getApplicationContext()).clearCache();
                        ImageLoader.getInstance().clearCache();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    return null;
                }

                @Override
                public void onFinish(Object o) {
                    ToastUtils.showToast(getApplicationContext(), "成功清理缓存");
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
