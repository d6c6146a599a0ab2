package com.oblatia.framework.ui.webview.webmodule;

import android.view.View;
import android.widget.Toast;

/*package*/ class ItemDeleteClickListener implements View.OnClickListener {
    final WebModuleSetting.RuleAdapter holder;
    final int position;
    final WebModuleSetting.RuleItem item;

    /*package*/ ItemDeleteClickListener(WebModuleSetting.RuleAdapter holder, int position, WebModuleSetting.RuleItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (position != holder.setting.items.size() - 1) {
            holder.setting.items.remove(item);
            holder.setting.saveItems();
            holder.notifyDataSetChanged();
        } else {
            Toast.makeText(holder.setting.getApplicationContext(), "我是最后一个，休想删我！", Toast.LENGTH_SHORT).show();
        }
    }
}
