package com.oblatia.framework.ui.webview.webmodule;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/*package*/ class ItemSaveClickListener implements View.OnClickListener {
    final WebModuleSetting.RuleAdapter holder;
    final WebModuleSetting.RuleViewHolder row;
    final WebModuleSetting.RuleItem item;
    final int position;

    /*package*/ ItemSaveClickListener(WebModuleSetting.RuleAdapter holder, WebModuleSetting.RuleViewHolder row, WebModuleSetting.RuleItem item, int position) {
        this.holder = holder;
        this.row = row;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String reg = row.etReg.getText().toString();
        if (TextUtils.isEmpty(reg)) {
            Toast.makeText(holder.setting.getApplicationContext(), "reg为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String src = row.etSrc.getText().toString();
        if (TextUtils.isEmpty(src)) {
            Toast.makeText(holder.setting.getApplicationContext(), "src为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(row.etSrc.getText())) {
            String options = row.etOptions.getText().toString();
            item.options = options;
        }

        item.reg = reg;
        item.src = src;

        if (position == holder.setting.items.size() - 1) {
            holder.setting.items.add(new WebModuleSetting.RuleItem());
        }
        holder.setting.saveItems();
        holder.notifyDataSetChanged();
    }
}
