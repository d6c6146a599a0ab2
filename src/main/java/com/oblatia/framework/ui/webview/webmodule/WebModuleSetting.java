/*
 * Developer screen for editing a list of local template settings, stored as a JSON array in shared
 * preferences. The list shows the stored items plus one blank row for adding a new one, and each
 * row's save and delete buttons get listeners bound to that row's item and position. saveSettings
 * writes only items whose first two fields are set, or an empty string when none qualify, and
 * raises a static changed flag. Other code reads that flag with localSettingDataWasChanged and
 * resets it with setHasChange.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;

import java.util.ArrayList;

public class WebModuleSetting extends LinganActivity {
    public static final String LOCAL_MODULE_SETTING_DATA = "webmodule_setting_data";
    /**
     * The flag is static, so it outlives any one instance of this screen within the process and
     * stays set until setHasChange clears it.
     */
    private static boolean hasChanged = false;
    private SettingAdapter adapter;
    private ListView listView;
    ArrayList<SettingItem> settingItems;

    public static class SettingItem {
        // Field names are the keys of the stored JSON: a = key, b = src, c = code
        public String a;
        public String b;
        public String c;

        /**
         * The third field may be empty; only the first two decide whether an item is saved.
         */
        public boolean hasKeyAndSrc() {
            return !TextUtils.isEmpty(this.a) && !TextUtils.isEmpty(this.b);
        }
    }

    class ItemViewHolder {
        public EditText codeEdit;
        public EditText keyEdit;
        public Button saveButton;
        public EditText srcEdit;
        public Button deleteButton;
    }

    class SettingAdapter extends BaseAdapter {
        final WebModuleSetting setting = WebModuleSetting.this;

        @Override
        public int getCount() {
            return WebModuleSetting.this.settingItems.size();
        }

        @Override
        public Object getItem(int position) {
            return WebModuleSetting.this.settingItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated once and then reused, and the holder kept in the view's tag
            // caches the row's widgets.
            if (convertView == null) {
                convertView = ViewFactory.getInstance(WebModuleSetting.this.getApplicationContext()).getLayoutInflater().inflate(R.layout.layout_webmodule_setting_item, null, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder();
                itemViewHolder.keyEdit = (EditText) convertView.findViewById(R.id.edKey);
                itemViewHolder.srcEdit = (EditText) convertView.findViewById(R.id.edSrc);
                itemViewHolder.saveButton = (Button) convertView.findViewById(R.id.btnSave);
                itemViewHolder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
                itemViewHolder.codeEdit = (EditText) convertView.findViewById(R.id.codePush);
                convertView.setTag(itemViewHolder);
            }
            SettingItem settingItem = (SettingItem) getItem(position);
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // Each field is cleared when its value is empty, so a reused row does not keep text
            // from the item it showed before.
            if (TextUtils.isEmpty(settingItem.a)) {
                holder.keyEdit.setText(null);
            } else {
                holder.keyEdit.setText(settingItem.a);
            }
            if (TextUtils.isEmpty(settingItem.b)) {
                holder.srcEdit.setText(null);
            } else {
                holder.srcEdit.setText(settingItem.b);
            }
            if (TextUtils.isEmpty(settingItem.c)) {
                holder.codeEdit.setText(null);
            } else {
                holder.codeEdit.setText(settingItem.c);
            }
            // The listeners are replaced on every bind, so a reused row acts on its current item
            // and position.
            holder.saveButton.setOnClickListener(new ItemSaveClickListener(this, holder, settingItem, position));
            holder.deleteButton.setOnClickListener(new ItemDeleteClickListener(this, position, settingItem));
            return convertView;
        }
    }

    final void saveSettings() {
        ArrayList arrayList = new ArrayList();
        for (SettingItem settingItem : this.settingItems) {
            if (settingItem.hasKeyAndSrc()) {
                arrayList.add(settingItem);
            }
        }
        // Items that lack either of the first two fields, including the blank add row, are dropped
        // before saving.
        if (arrayList.size() > 0) {
            SharedPrefUtil.putString(LOCAL_MODULE_SETTING_DATA, JSON.toJSONString(arrayList), getApplicationContext());
        } else {
            SharedPrefUtil.putString(LOCAL_MODULE_SETTING_DATA, "", getApplicationContext());
        }
        hasChanged = true;
    }

    public static ArrayList<SettingItem> getWebModuleLocalSettingData(Context context) {
        // fastjson maps the stored JSON to SettingItem through its public fields, and a null parse
        // result becomes an empty list, so callers never receive null.
        ArrayList<SettingItem> parseArray = (ArrayList<SettingItem>) JSON.parseArray(SharedPrefUtil.getString(LOCAL_MODULE_SETTING_DATA, context), SettingItem.class);
        return parseArray == null ? new ArrayList<>() : parseArray;
    }

    private void initData() {
        this.listView = (ListView) findViewById(R.id.lvSetting);
        this.settingItems = getWebModuleLocalSettingData(getApplicationContext());
        // The extra blank item is the row for adding a setting; saveSettings skips it while either
        // of its first two fields is empty.
        this.settingItems.add(new SettingItem());
        this.adapter = new SettingAdapter();
        this.listView.setAdapter(this.adapter);
    }

    public static boolean localSettingDataWasChanged() {
        return hasChanged;
    }

    public static void setHasChange(boolean changed) {
        hasChanged = changed;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_webmodule_setting);
        getTitleBar().setTitle("模板化配置");
        findViewById(R.id.btnCurrentModuleInof).setOnClickListener(new SettingInfoClickListener(this));
        initData();
    }
}
