/*
 * Opens WebModuleInfoActivity from the settings screen, using its application context.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.view.View;

import com.oblatia.app.common.util.Helper;

/*package*/ class SettingInfoClickListener implements View.OnClickListener {

    final WebModuleSetting setting;

    /*package*/ SettingInfoClickListener(WebModuleSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Helper.startActivity(setting.getApplicationContext(), WebModuleInfoActivity.class);
    }
}
