/*
 * Shows the privilege home page as a list of mall groups. Each row holds a header, an optional
 * check-all button and a nested list of malls driven by its own PrivilegeMallAdapter. Clicks on
 * malls and on the check-all button go to one OnMainMallClickListener. collectExposures reads
 * which mall rows of a group are on screen and builds exposure records from them.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.utils.ViewUtil;
import com.syrora.R;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallGroupEntity;
import com.syrora.ui.privilege.interfaces.OnMainMallClickListener;
import com.syrora.ui.privilege.viewholder.MainMallGroupViewHolder;
import com.syrora.ui.privilege.viewholder.MallViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 特权-首页-适配器
 */
public class PrivilegeMainAdapter extends RecyclerView.Adapter {
    private List<MallGroupEntity> groups;
    private Context context;
    private LayoutInflater inflater;
    private OnMainMallClickListener clickListener;

    public PrivilegeMainAdapter(Context context, List<MallGroupEntity> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainMallGroupViewHolder) {
            bindGroup((MainMallGroupViewHolder) holder, position);
        }
    }

    /**
     * Every row uses the same group layout, so the second argument is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new MainMallGroupViewHolder(inflater.inflate(R.layout.fh_main_privilege_main_mall_group_item, parent, false));
    }

    private void bindGroup(MainMallGroupViewHolder holder, int position) {
        if (groups == null) {
            return;
        }
        int groupSize = groups.size();
        if (groupSize == 0) {
            return;
        }
        MallGroupEntity group = null;
        if (position < groupSize) {
            group = groups.get(position);
        }
        if (group == null) {
            return;
        }

        // The divider above a group is hidden only for the first group, so dividers appear only
        // between groups.
        holder.vMallGroupDivide.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.tvMallGroupName.setText(group.getKsClassName());
        String descBtn = group.getButtonDesc();
        // Without button text, both the label and its arrow are hidden and no click handler is
        // attached in this bind.
        if (CollectionUtil.hasText(descBtn)) {
            holder.tvCheckAllMall.setText(descBtn);
            holder.tvCheckAllMall.setVisibility(View.VISIBLE);
            holder.ivCheckAllMallArrow.setVisibility(View.VISIBLE);
            bindCheckAllClick(holder.tvCheckAllMall, group, position);
            bindCheckAllClick(holder.ivCheckAllMallArrow, group, position);
        } else {
            holder.tvCheckAllMall.setVisibility(View.GONE);
            holder.ivCheckAllMallArrow.setVisibility(View.GONE);
        }
        bindMalls(holder.rvMalls, group.getMallList(), position);
        // Records the group index on the row view so that code holding only the view can find its
        // group.
        holder.itemView.setTag(R.id.fh_main_privilege_list_group_item_pos, position);
    }

    /**
     * Clears and refills the stored list in place, so a list given to the constructor is changed
     * as well, then redraws all rows.
     */
    public void setGroups(List<MallGroupEntity> group) {
        if (groups == null) {
            groups = new ArrayList<>();
        } else {
            groups.clear();
        }
        if (CollectionUtil.isNotEmpty(group)) {
            groups.addAll(group);
        }
        notifyDataSetChanged();
    }

    private void bindMalls(RecyclerView rvMalls, List<MallEntity> mallList, int groupPosition) {
        // A new mall adapter is built on each bind with the listener current at that moment; a
        // listener set later reaches only groups bound after it.
        PrivilegeMallAdapter adapter = new PrivilegeMallAdapter(context, mallList);
        adapter.setGroupPosition(groupPosition);
        adapter.setOnItemClickListener(clickListener);
        rvMalls.setAdapter(adapter);
    }

    private void bindCheckAllClick(View view, MallGroupEntity group, int groupPosition) {
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap fires once. The listener field is read at click time, while group and
        // position are fixed at bind time.
        RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (clickListener != null) {
                        clickListener.onClickColumnRightBtn(view, group, groupPosition);
                    }
                });
    }

    public void setClickListener(OnMainMallClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * 收集曝光数据
     */
    public List<ExposureEntity> collectExposures(MainMallGroupViewHolder groupViewHolder, List<MallEntity> dataList, String position) {
        // Returns null when the holder, its mall list or the data is missing or empty; otherwise
        // it returns a list, which may be empty.
        if (groupViewHolder == null || groupViewHolder.rvMalls == null || !CollectionUtil.isNotEmpty(dataList)) {
            return null;
        }
        List<ExposureEntity> exposureList = new ArrayList<>();
        // Only children currently attached to the nested list are examined, so malls scrolled out
        // of it are not counted.
        int childCount = groupViewHolder.rvMalls.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = groupViewHolder.rvMalls.getChildAt(i);
            if (itemView != null && ViewUtil.isVisible(itemView, 20)) {
                RecyclerView.ViewHolder viewHolder = groupViewHolder.rvMalls.getChildViewHolder(itemView);
                if (viewHolder != null && viewHolder instanceof MallViewHolder) {
                    // The data index is taken from the tag on the row view rather than from the
                    // child order, and it is checked against dataList before use.
                    Object objPosition = viewHolder.itemView.getTag(R.id.fh_main_privilege_list_item_pos);
                    if (objPosition != null && objPosition instanceof Integer) {
                        int intPosition = (Integer) objPosition;
                        if (intPosition >= 0 && intPosition < dataList.size()) {
                            MallEntity target = dataList.get(intPosition);
                            if (target != null) {
                                ExposureEntity entity = new ExposureEntity();
                                // The index is 1-based, so the mall at data index 0 is reported as
                                // 1; the label is the caller's position string.
                                entity.setIndex(String.valueOf(intPosition + 1));
                                entity.setItemid(target.getMallId());
                                entity.setLabel(position);
                                exposureList.add(entity);
                            }
                        }
                    }
                }
            }
        }
        return exposureList;
    }
}
