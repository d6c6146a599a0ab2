/*
 * Hosts the profile screen and hands its work to a MyProfileController. onCreate injects
 * dependencies, builds and initialises the controller, and registers with EventRegistry; onDestroy
 * unregisters. Controller calls come from resume, back presses, extended operation codes and
 * DeprecatedPlaceholder events.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.app.common.util.EventRegistry;
import com.oblatia.app.common.util.OnLoginListener;
import com.velnenex.menstrualcycle.application.McApplicationController;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.util.ActivityLauncher;
import com.velnenex.ui.legacy.DeprecatedPlaceholder;

public class DataActivity extends MenstrualBaseActivity implements OnLoginListener {

    public static void entryActivity() {
        ActivityLauncher.startActivity(DataActivity.class);
    }

    private MyProfileController controller;

    @Override
    protected int getLayoutId() {
        return com.velnenex.menstrualcycle.R.layout.layout_data_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection, controller creation and init come before EventRegistry registration, so
        // callbacks delivered after registering find the controller already built.
        McApplicationController.getInstance().inject(this);
        initController();
        controller.init();
        EventRegistry.getInstance().register(this);
        initTitle();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page closes only if the controller's back
        // handling closes it.
        handleBack();
    }

    private void handleBack() {
        controller.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the registry no longer delivers events to a
        // destroyed activity.
        EventRegistry.getInstance().unregister(this);
    }

    private void initController() {
        controller = new MyProfileController(this);
    }

    private void initTitle() {
        titleBarCommon.setTitle(getString(com.velnenex.menstrualcycle.R.string.profile));
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    // 扩展操作码：-12440 重新加载资料，-40800 更新头像
    @Override
    public void excuteExtendOperation(int alarmCode, Object obj) {
        // Codes other than these two are ignored.
        if (alarmCode == -12440) {
            if (controller != null) {
                controller.reloadData();
            }
        } else if (alarmCode == -40800) {
            try {
                // Exceptions thrown while updating the avatar are caught and only printed, so they
                // never leave this callback.
                setAvatar();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void setAvatar() {
        if (controller != null) {
            controller.updateAvatar();
        }
    }


    /**
     * Delivered to this activity through its EventRegistry registration; each
     * DeprecatedPlaceholder event makes the controller refresh the profile.
     */
    public void onEventMainThread(DeprecatedPlaceholder event) {
        if (controller != null) {
            controller.refreshProfile();
        }

    }

}
