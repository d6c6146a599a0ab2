/*
 * Click handler for a settings row's save button. It requires non-empty key and src fields, copies
 * key, src and code into the item's a, b and c fields, saves the settings and refreshes the
 * adapter.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/*package*/ class ItemSaveClickListener implements View.OnClickListener {
    final WebModuleSetting.SettingAdapter holder;
    final WebModuleSetting.ItemViewHolder row;
    final WebModuleSetting.SettingItem item;
    final int position;

    /*package*/ ItemSaveClickListener(WebModuleSetting.SettingAdapter holder, WebModuleSetting.ItemViewHolder row, WebModuleSetting.SettingItem item, int position) {
        this.holder = holder;
        this.row = row;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String reg = row.keyEdit.getText().toString();
        // An empty key shows a toast and leaves the item and the stored settings unchanged; src is
        // checked the same way below.
        if (TextUtils.isEmpty(reg)) {
            Toast.makeText(holder.setting.getApplicationContext(), "reg为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String src = row.srcEdit.getText().toString();
        if (TextUtils.isEmpty(src)) {
            Toast.makeText(holder.setting.getApplicationContext(), "src为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(row.srcEdit.getText())) {
            String options = row.codeEdit.getText().toString();
            // c takes the code field's text as is, which may be empty.
            item.c = options;
        }

        item.a = reg;
        item.b = src;

        // Saving the last row appends a new blank item, so one blank row always stays at the end.
        // With 3 items, saving position 2 makes a fourth.
        if (position == holder.setting.settingItems.size() - 1) {
            holder.setting.settingItems.add(new WebModuleSetting.SettingItem());
        }
        holder.setting.saveSettings();
        holder.notifyDataSetChanged();
    }
}
