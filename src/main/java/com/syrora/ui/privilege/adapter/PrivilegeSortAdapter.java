/*
 * Shows malls grouped by first pinyin letter. Each row has a letter header and a nested
 * RecyclerView, which gets a new PrivilegeMallAdapter on every bind carrying the group index and
 * the shared click listener. updateSortList replaces the contents in place and refreshes all rows.
 * collectExposure reads which nested rows are on screen and turns them into exposure records. The
 * listener must be set before rows bind, because each nested adapter copies the reference when it
 * is created.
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
import com.syrora.entity.MallSortEntity;
import com.syrora.ui.privilege.interfaces.OnMallItemClickListener;
import com.syrora.ui.privilege.viewholder.MallSortViewHolder;
import com.syrora.ui.privilege.viewholder.MallViewHolder;
import com.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的商家列表适配器，每个分组内再嵌套商家列表
 */
public class PrivilegeSortAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be the list passed to the constructor. updateSortList clears and refills this same
     * instance, so the caller's list changes too.
     */
    private List<MallSortEntity> sortList;
    private OnMallItemClickListener onItemClickListener;

    public PrivilegeSortAdapter(Context context, List<MallSortEntity> sortList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.sortList = sortList;
    }

    @Override
    public int getItemCount() {
        return sortList != null ? sortList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MallSortViewHolder) {
            bindSortItem((MallSortViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MallSortViewHolder(inflater.inflate(R.layout.fh_main_privilege_sort_item, parent, false));
    }

    /**
     * 更新分组数据
     *
     * @param dataList 分组数据
     */
    public void updateSortList(List<MallSortEntity> dataList) {
        // clear() runs before addAll, so passing the list this adapter already holds leaves it
        // empty.
        if (this.sortList == null) {
            this.sortList = new ArrayList<>();
        } else {
            this.sortList.clear();
        }
        // A null or empty dataList leaves the adapter with no groups, and the refresh is still
        // sent.
        if (CollectionUtil.isNotEmpty(dataList)) {
            this.sortList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    private void bindSortItem(final MallSortViewHolder holder, final int position) {
        if (sortList == null) {
            return;
        }
        int dataCount = sortList.size();
        if (dataCount == 0) {
            return;
        }
        // An out-of-range position or a null group returns before any view is set.
        final MallSortEntity mallSortEntity = position < dataCount ? sortList.get(position) : null;
        if (mallSortEntity == null) {
            return;
        }
        // 首字母
        holder.tvLetter.setText(mallSortEntity.getMallNamePinyinFirstLetter());
        // mall列表
        bindMallList(holder.rvSortGroupList, mallSortEntity.getMallList(), position);
        // 位置标记
        holder.itemView.setTag(R.id.fh_main_privilege_list_group_item_pos, position);
    }

    /**
     * 绑定分组内的商家列表
     *
     * @param rvMallList 列表容器
     * @param mallList   列表数据
     * @param position   分组位置
     */
    private void bindMallList(RecyclerView rvMallList, List<MallEntity> mallList, int position) {
        // Nested rows are rebuilt each time a group row is rebound. The listener captured here
        // means a later setOnItemClickListener reaches only groups bound after that call.
        PrivilegeMallAdapter mallAdapter = new PrivilegeMallAdapter(context, mallList);
        mallAdapter.setGroupPosition(position);
        mallAdapter.setOnItemClickListener(onItemClickListener);
        rvMallList.setAdapter(mallAdapter);
    }

    public void setOnItemClickListener(OnMallItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 收集分组内可见商家的曝光数据
     *
     * @param vh        ViewHolder
     * @param mallList  列表
     * @param groupName 分组名
     * @return List<ExposureEntity>
     */
    public List<ExposureEntity> collectExposure(MallSortViewHolder vh, List<MallEntity> mallList, String groupName) {
        // Returns null, not an empty list, when the holder, the nested list or mallList is missing
        // or empty. A non-null result can still be empty if no child passes the visibility check.
        if (vh != null
                && vh.rvSortGroupList != null
                && CollectionUtil.isNotEmpty(mallList)) {
            List<ExposureEntity> listExp = new ArrayList<>();
            // Only children currently laid out in the nested list are examined, not the whole data
            // set.
            int childCount = vh.rvSortGroupList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vh.rvSortGroupList.getChildAt(i);
                if (child != null && ViewUtil.isVisible(child, 20)) {
                    // 取ViewHolder获取位置
                    RecyclerView.ViewHolder vhChild = vh.rvSortGroupList.getChildViewHolder(child);
                    if (vhChild != null && vhChild instanceof MallViewHolder) {
                        // The index comes from the tag set in bindMallItem. mallList must be the
                        // same list the nested adapter was bound with, or the index maps to a
                        // different mall.
                        Object tag = vhChild.itemView.getTag(R.id.fh_main_privilege_list_item_pos);
                        if (tag != null && tag instanceof Integer) {
                            int childPos = (int) tag;
                            // The bounds check skips a tag left over from a longer list.
                            if (childPos >= 0 && childPos < mallList.size()) {
                                // 开始收集
                                MallEntity mall = mallList.get(childPos);
                                if (mall != null) {
                                    ExposureEntity defIM = new ExposureEntity();
                                    // The index is 1-based: a row tagged 0 is reported as "1".
                                    defIM.setIndex(String.valueOf(childPos + 1));
                                    defIM.setItemid(mall.getMallId());
                                    // Every record from this group gets the same label, the
                                    // groupName passed in.
                                    defIM.setLabel(groupName);
                                    listExp.add(defIM);
                                }
                            }
                        }
                    }
                }
            }
            return listExp;
        }
        return null;
    }
}
