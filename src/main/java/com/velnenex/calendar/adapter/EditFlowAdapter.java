/*
 * Shows an editable list of per-day records in two stacked sections: a flow-level row for each
 * record, then a cramp (tongjing) level row for each record. The item count is therefore twice the
 * record count. Each row has five checkboxes that act as a five-step level meter. Binding fills
 * the boxes up to the stored level and tags every box with its holder and record index, so the
 * shared onClick can find the row again. A click rewrites the box states, stores the new level on
 * the CalendarRecordModel, shows a toast for that level and saves the record through the cycle
 * manager.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.RecyclerviewBaseModel;
import com.velnenex.period.base.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录经期 流量和 痛经adapter 使用RecyclerView
 * 
 */
public class EditFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    public static final String TAG = "EditFlowAdapter";
    private Context context;
    /**
     * Held by reference, not copied, so level changes land on the caller's models; row i of the
     * flow section and row records.size()+i of the cramp section both edit records.get(i).
     */
    private List<CalendarRecordModel> records;
    /**
     * View type for positions 0 to records.size()-1.
     */
    private final static int TYPE_FLOW = 1;
    /**
     * View type for positions records.size() to 2*records.size()-1.
     */
    private final static int TYPE_TONGJING = 2;

    /**
     * The context is used for analytics events and toasts; row inflation uses the parent's context
     * instead.
     */
    public EditFlowAdapter(Context context, List<CalendarRecordModel> records){
        this.context = context;
        this.records = records;
    }

    // 流量 五个小圆点的Holder
    public class EditFlowlHolder extends BaseViewHolder{
        private RelativeLayout titleLayout;
        private TextView titleView;
        private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5;
        private View bottomDivider;
        private View sideDivider;

        /**
         * Binds the title, the five level boxes in ascending order and the two dividers from
         * item_edit_flow. checkBox1 to checkBox5 must stay in that order because the click
         * handlers use each box's list index as the level.
         */
        public EditFlowlHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvLiuliang);
            checkBox1 = (CheckBox) itemView.findViewById(R.id.liuliangone);
            checkBox2 = (CheckBox) itemView.findViewById(R.id.liuliangtwo);
            checkBox3 = (CheckBox) itemView.findViewById(R.id.liuliangthree);
            checkBox4 = (CheckBox) itemView.findViewById(R.id.liuliangfour);
            checkBox5 = (CheckBox) itemView.findViewById(R.id.liuliangfive);
            bottomDivider = itemView.findViewById(R.id.layerlist_bottom_view);
            sideDivider = itemView.findViewById(R.id.layerlist_leftright_view);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.edit_flow_title_ll);
        }
    }

    // 痛经 Holder
    public class EditTongjingHolder extends BaseViewHolder{
        private RelativeLayout titleLayout;
        private TextView titleView;
        private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5;
        private View bottomDivider;
        private View sideDivider;

        /**
         * Same shape as the flow holder but with the cramp layout's ids; the divider ids are
         * shared with the flow row.
         */
        public EditTongjingHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTongjing);
            checkBox1 = (CheckBox) itemView.findViewById(R.id.tongjingone);
            checkBox2 = (CheckBox) itemView.findViewById(R.id.tongjingtwo);
            checkBox3 = (CheckBox) itemView.findViewById(R.id.tongjingthree);
            checkBox4 = (CheckBox) itemView.findViewById(R.id.tongjingfour);
            checkBox5 = (CheckBox) itemView.findViewById(R.id.tongjingfive);
            bottomDivider = itemView.findViewById(R.id.layerlist_bottom_view);
            sideDivider = itemView.findViewById(R.id.layerlist_leftright_view);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.edit_tongjing_title_ll);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter, so no row is ever bound against it.
        if (records == null) {
            return 0;
        } else{
            // Two rows per record: with 3 records, positions 0–2 are flow rows and 3–5 are cramp
            // rows.
            return 2 * records.size();
        }

    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row itself; the holder class
     * matches the type returned by getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据不同类型，生成不同的holder
        if(viewType == TYPE_FLOW){
            // 流量 记录
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_flow, parent, false);
            return new EditFlowlHolder(root);
        } else if(viewType == TYPE_TONGJING){
            // 痛经 记录
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_tongjing, parent, false);
            return new EditTongjingHolder(root);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // 根据在List中的位置，决定返回哪种类型，如果是records的长度大于了 position说明在显示流量个数
        if(position < records.size()){
            return TYPE_FLOW;
        }else{
            return TYPE_TONGJING;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(records == null){
            return;
        }
        // Flow positions already equal record indexes. Cramp positions are offset by
        // records.size(), so the modulo maps them back: with 3 records, position 4 becomes record
        // 1. The dividers and the click tag both need that reduced index.
        if(holder.getItemViewType() == TYPE_FLOW){
            // 流量
            EditFlowlHolder editFlowlHolder = (EditFlowlHolder)holder;
            updateFlowDividers(position, editFlowlHolder);
            bindFlowHolder(editFlowlHolder, position);
        } else if(holder.getItemViewType() == TYPE_TONGJING){
            // 痛经
            int realPosition = position%records.size();
            EditTongjingHolder editTongjingHolder = (EditTongjingHolder)holder;
            updateTongjingDividers(realPosition, editTongjingHolder);
            bindTongjingHolder(editTongjingHolder, realPosition);
        }

    }

    // 更新 流量 分割线
    private void updateFlowDividers(int position, EditFlowlHolder editFlowlHolder) {
        if (records == null) {
            return;
        }
        // Every row except the last of its section shows the side divider, and the last swaps it
        // for the bottom divider. With 3 records, index 2 gets the bottom line. Both cases set
        // both views because holders are recycled.
        if (position < records.size() - 1) {
            editFlowlHolder.bottomDivider.setVisibility(View.GONE);
            editFlowlHolder.sideDivider.setVisibility(View.VISIBLE);
        } else {
            editFlowlHolder.bottomDivider.setVisibility(View.VISIBLE);
            editFlowlHolder.sideDivider.setVisibility(View.GONE);
        }
    }

    // 更新 痛经 分割线
    private void updateTongjingDividers(int position, EditTongjingHolder editFlowlHolder) {
        if (records == null) {
            return;
        }
        // Same rule as the flow section, applied to the already reduced record index.
        if (position < records.size() - 1) {
            editFlowlHolder.bottomDivider.setVisibility(View.GONE);
            editFlowlHolder.sideDivider.setVisibility(View.VISIBLE);
        } else {
            editFlowlHolder.bottomDivider.setVisibility(View.VISIBLE);
            editFlowlHolder.sideDivider.setVisibility(View.GONE);
        }
    }

    // 更新痛经选择
    public void refreshTongjingChecks(List<CheckBox> checks, EditTongjingHolder editTongjinglHolder, int position) {
        try {
            // Menalgia is read as 1-based with 0 meaning none, so subtracting one gives the
            // highest box to check. A value of 3 checks boxes 0–2, and 0 gives -1, which clears
            // all five. Any exception is printed and swallowed rather than failing the bind.
            int index = records.get(position).getMenalgia() - 1;
            for (int i = 0; i < checks.size(); i++) {
                CheckBox checkBox = checks.get(i);
                if (i <= index) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 更新流量选择
    public void refreshFlowChecks(List<CheckBox> checks, EditFlowlHolder editFlowlHolder, int position) {
        try {
            if (records == null) {
                return;
            }
            // 流量范围0，4
            int index = records.get(position).getmMenstrual();
            for (int i = 0; i < checks.size(); i++) {
                CheckBox checkBox = checks.get(i);
                if (i <= index) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置流量
    private void bindFlowHolder(EditFlowlHolder editFlowlHolder, int position){
        // The section title shows only on the first row of each section; it is set both ways
        // because holders are reused.
        if(position == 0){
            editFlowlHolder.titleLayout.setVisibility(View.VISIBLE);
        }else{
            editFlowlHolder.titleLayout.setVisibility(View.GONE);
        }
        // The day label is 1-based, so record index 0 reads "1天".
        editFlowlHolder.titleView.setText((position + 1) + "天");
        // 将五个框放入集和中，进行状态判断
        List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
        checkBoxes.add(editFlowlHolder.checkBox1);
        checkBoxes.add(editFlowlHolder.checkBox2);
        checkBoxes.add(editFlowlHolder.checkBox3);
        checkBoxes.add(editFlowlHolder.checkBox4);
        checkBoxes.add(editFlowlHolder.checkBox5);
        this.refreshFlowChecks(checkBoxes,editFlowlHolder,position);
        // 更改流量颜色
        for (int i = 0; i < checkBoxes.size(); i++) {
            // Background, tag and listener are reapplied on every bind, so a recycled holder never
            // keeps an earlier row's position in its tag.
            applyToggleBackground(checkBoxes.get(i), R.drawable.yima_button_liuliang_on, R.drawable.yima_button_liuliang);
            checkBoxes.get(i).setTag(new RecyclerviewBaseModel(editFlowlHolder, position));
            checkBoxes.get(i).setOnClickListener(this);
        }
    }

    // 设置某个View改变背景
    private void applyToggleBackground(View v, int checkRes, int unCheckRes) {
        // StateListDrawable uses the first entry whose states match. The checked image wins when
        // state_checked is set, the negated entry covers unchecked, and the empty state set is the
        // fallback. Images come from SkinManager, so they follow the current skin.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, SkinManager.getInstance().getDrawable(checkRes));
        background.addState(new int[]{-android.R.attr.state_checked}, SkinManager.getInstance().getDrawable(unCheckRes));
        background.addState(new int[]{}, SkinManager.getInstance().getDrawable(unCheckRes));
        // View.setBackground exists only from API 16; older versions go through
        // setBackgroundDrawable.
        if(android.os.Build.VERSION.SDK_INT>=16){
            v.setBackground(background);
        }else{
            v.setBackgroundDrawable(background);
        }

    }
    // 设置痛经
    private void bindTongjingHolder(EditTongjingHolder editTongjingHolder, int position){
        // Title shown only on the first cramp row; the position here is already the reduced record
        // index.
        if(position == 0){
            editTongjingHolder.titleLayout.setVisibility(View.VISIBLE);
        }else{
            editTongjingHolder.titleLayout.setVisibility(View.GONE);
        }
        editTongjingHolder.titleView.setText((position + 1) + "天");
        List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
        checkBoxes.add(editTongjingHolder.checkBox1);
        checkBoxes.add(editTongjingHolder.checkBox2);
        checkBoxes.add(editTongjingHolder.checkBox3);
        checkBoxes.add(editTongjingHolder.checkBox4);
        checkBoxes.add(editTongjingHolder.checkBox5);
        // Cramp rows get the reduced index, so the position stored in each tag below indexes
        // records directly.
        this.refreshTongjingChecks(checkBoxes,editTongjingHolder,position);
        // 更改痛经颜色
        for (int i = 0; i < checkBoxes.size(); i++) {
            applyToggleBackground(checkBoxes.get(i), R.drawable.yima_button_tongjing_on, R.drawable.yima_button_tongjing);
            checkBoxes.get(i).setTag(new RecyclerviewBaseModel(editTongjingHolder, position));
            checkBoxes.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        RecyclerviewBaseModel recyclerviewBaseModel = null;
        // The tag is the RecyclerviewBaseModel attached at bind time, carrying the holder and
        // record index.
        if(view.getTag() != null){
            recyclerviewBaseModel = (RecyclerviewBaseModel)view.getTag();
        }

        // Dispatch is by view id, so only boxes from the two row layouts reach a handler; any
        // other view is ignored.
        int viewId = view.getId();
        if (viewId == R.id.liuliangone || viewId == R.id.liuliangtwo
                || viewId == R.id.liuliangthree || viewId == R.id.liuliangfour || viewId == R.id.liuliangfive) {
            // 如果是按下了流量
            CheckBox cb = (CheckBox) view;
            // A CheckBox toggles itself before its click listener runs, so isChecked is the state
            // after this click.
            onFlowChecked(recyclerviewBaseModel,cb, cb.isChecked());
        } else if (viewId == R.id.tongjingone || viewId == R.id.tongjingtwo
                || viewId == R.id.tongjingthree || viewId == R.id.tongjingfour || viewId == R.id.tongjingfive) {
            // 按下痛经
            CheckBox cb = (CheckBox) view;
            onTongjingChecked(recyclerviewBaseModel,cb, cb.isChecked());
        }
    }

    /**
     * 选择流量上限为变化时，流上限之前的四个也要改变状态
     *
     * @param cb
     *            － 选中的那个个数
     */
    private void onFlowChecked(RecyclerviewBaseModel recyclerviewBaseModel, CheckBox cb, boolean isChecked) {
        try {
            // Logs an analytics event for every flow click before the record is touched.
            StatisticsHelper.onEvent(context, "bjzq-ll");
            EditFlowlHolder editFlowlHolder = (EditFlowlHolder) recyclerviewBaseModel.getHolder();
            int position = recyclerviewBaseModel.getPosition();
            CalendarRecordModel calendarRecordModel = records.get(position);

            if(editFlowlHolder == null || calendarRecordModel == null){
                return;
            }

            List<CheckBox> checks = new ArrayList<CheckBox>();
            checks.add(editFlowlHolder.checkBox1);
            checks.add(editFlowlHolder.checkBox2);
            checks.add(editFlowlHolder.checkBox3);
            checks.add(editFlowlHolder.checkBox4);
            checks.add(editFlowlHolder.checkBox5);
            // The clicked box's index in the ascending list is the requested level, 0 to 4.
            int clickIndex = checks.indexOf(cb);
            LogUtils.logInfoFormatted(TAG, "设置流量index:" + clickIndex);
            // A click that unchecks the box matching the stored level clears the meter: at level
            // 2, tapping the third box again stores -1. Any other click sets the level to that
            // box, even one that just turned unchecked. For example, tapping box 0 at level 3
            // drops the level to 0.
            if (!isChecked && calendarRecordModel.getmMenstrual() == clickIndex) {
                // 选中后，再次点击该下区域，设置为0
                for (int i = 0; i < checks.size(); i++) {
                    CheckBox checkBox = checks.get(i);
                    checkBox.setChecked(false);
                }
                clickIndex = -1;
                LogUtils.logInfoFormatted(TAG, "设置流量index:" + clickIndex);
            } else {
                for (int i = 0; i < checks.size(); i++) {
                    CheckBox checkBox = checks.get(i);
                    if (i <= clickIndex) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }

                // Each level shows its own string resource; no toast is shown when the meter is
                // cleared.
                if (clickIndex == 0) {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.liu1));
                }
                if (clickIndex == 1) {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.liu2));
                }
                if (clickIndex == 2) {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.liu3));
                }
                if (clickIndex == 3) {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.liu4));
                }
                if (clickIndex == 4) {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.liu5));
                }
            }
            // Stores the box index, or -1 when cleared, which is the scale refreshFlowChecks reads
            // back.
            calendarRecordModel.setmMenstrual(clickIndex);
            // Every click is persisted immediately; there is no separate save step.
            this.saveRecord(calendarRecordModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 选择痛经程度变化时，所选之前的几个也要改变状态
     *
     * @param cb
     *            － 选中的那个个数
     */
    private void onTongjingChecked(RecyclerviewBaseModel recyclerviewBaseModel, CheckBox cb, boolean isChecked) {
        try {
            // Logs an analytics event for every cramp click.
            StatisticsHelper.onEvent(context, "bjzq-tj");
            EditTongjingHolder editTongjingHolder = (EditTongjingHolder) recyclerviewBaseModel.getHolder();
            int position = recyclerviewBaseModel.getPosition();
            CalendarRecordModel calendarRecordModel = records.get(position);
            if(editTongjingHolder == null || calendarRecordModel == null){
                return;
            }
            List<CheckBox> checks = new ArrayList<CheckBox>();
            checks.add(editTongjingHolder.checkBox1);
            checks.add(editTongjingHolder.checkBox2);
            checks.add(editTongjingHolder.checkBox3);
            checks.add(editTongjingHolder.checkBox4);
            checks.add(editTongjingHolder.checkBox5);
            int clickIndex = checks.indexOf(cb);
            // Same toggle-off test as for flow, but against the 1-based menalgia value minus one.
            if (!isChecked && (calendarRecordModel.getMenalgia() - 1) == clickIndex) {
                // 选中后，再次点击该下区域，设置为0
                for (int i = 0; i < checks.size(); i++) {
                    CheckBox checkBox = checks.get(i);
                    checkBox.setChecked(false);
                }
                clickIndex = -1;
            } else {
                for (int i = 0; i < checks.size(); i++) {
                    CheckBox checkBox = checks.get(i);
                    if (i <= clickIndex) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
                if (clickIndex == 0) {
                    ToastHelper.showToastRes(context, R.string.tongji1);
                }
                if (clickIndex == 1) {
                    ToastHelper.showToastRes(context, R.string.tongji2);
                }
                if (clickIndex == 2) {
                    ToastHelper.showToastRes(context, R.string.tongji3);
                }
                if (clickIndex == 3) {
                    ToastHelper.showToastRes(context, R.string.tongji4);
                }
                if (clickIndex == 4) {
                    ToastHelper.showToastRes(context, R.string.tongji5);
                }
            }
            // Written 1-based through getmDysmenorrhea(): a clear stores 0 and the fifth box
            // stores 5.
            calendarRecordModel.getmDysmenorrhea().setMenalgia(clickIndex + 1);
            this.saveRecord(calendarRecordModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存日记录
     *
     * @param record
     */
    public void saveRecord(CalendarRecordModel record) {
        // Persistence is delegated to the cycle manager of the CalendarController singleton; the
        // click handlers only change the model in memory before calling this.
        CalendarController.getInstance().getCycleManager().updateRecord(record);
    }
}
