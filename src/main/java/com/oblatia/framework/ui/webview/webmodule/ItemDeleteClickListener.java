/*
 * Click handler for a settings row's delete button. It removes the row's item, saves the settings
 * and refreshes the adapter, but refuses to remove the last row.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.view.View;
import android.widget.Toast;

/*package*/ class ItemDeleteClickListener implements View.OnClickListener {
    final WebModuleSetting.SettingAdapter holder;
    final int position;
    final WebModuleSetting.SettingItem item;

    /*package*/ ItemDeleteClickListener(WebModuleSetting.SettingAdapter holder, int position, WebModuleSetting.SettingItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The last position is checked against the list size at click time. That row is the blank
        // entry row that ItemSaveClickListener adds.
        if (position != holder.setting.settingItems.size() - 1) {
            // Removes by object rather than by stored position, so the item is found even if
            // positions moved after binding.
            holder.setting.settingItems.remove(item);
            holder.setting.saveSettings();
            holder.notifyDataSetChanged();
        } else {
            Toast.makeText(holder.setting.getApplicationContext(), "我是最后一个，休想删我！", Toast.LENGTH_SHORT).show();
        }
    }
}
