/*
 * Lays out the privilege detail page as a vertical list. Row 0 is a blank spacer, each following
 * row holds one group of MallDetailModelEntity items shown by its own nested
 * PrivilegeDetailInfoAdapter, and a footer ends the list. When a group is bound, the content type
 * of the last item in the group before it is passed to the nested adapter to set the spacing above
 * a leading title.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrora.R;
import com.syrora.entity.MallDetailModelEntity;
import com.syrora.ui.privilege.viewholder.MallDetailViewHolder;
import com.syrora.utils.html.listener.OnClickLinkSpanListener;
import com.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权-详情页面-适配器
 */
public class PrivilegeDetailAdapter extends RecyclerView.Adapter {
    /**
     * These are view type codes for the spacer, group and footer rows; they belong to this adapter
     * and do not relate to the content types of the items.
     */
    private final int typeTop = 1, typeDetail = 2, typeFooter = 3;
    private List<List<MallDetailModelEntity>> groups;
    private Context context;
    private LayoutInflater inflater;
    private OnClickLinkSpanListener clickListener;


    public PrivilegeDetailAdapter(Context context, List<List<MallDetailModelEntity>> groups) {
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // With data, the count is the groups plus the spacer plus the footer, so 3 groups give 5
        // rows. With null or empty groups, only the spacer row remains and there is no footer.
        int size = groups != null ? groups.size() : 0;
        if (size > 0) {
            size += 2;
        } else {
            size = 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        // Rows map as follows: 0 is the spacer, 1 to n are groups 0 to n-1, and the next row is
        // the footer. A null list gives a count of 1, so only position 0 is requested and groups
        // is not touched.
        if (position == 0) {
            return typeTop;
        } else if ((position - 1) < groups.size()) {
            return typeDetail;
        } else {
            return typeFooter;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer and footer rows carry no data, so only group rows are bound.
        if (holder instanceof MallDetailViewHolder.DetailViewHolder) {
            if (groups == null) {
                return;
            }
            int groupSize = groups.size();
            if (groupSize == 0) {
                return;
            }
            // The group index is one less than the row index because of the spacer; for example,
            // row 2 shows group 1.
            int groupPos = position - 1;

            List<MallDetailModelEntity> group = null;
            if (groupPos < groupSize) {
                group = groups.get(groupPos);
            }
            if (group == null) {
                return;
            }

            int preGroupType = getPreviousGroupContentType(groupPos);

            bindDetailItems((MallDetailViewHolder.DetailViewHolder) holder, group, preGroupType);
        }
    }

    /**
     * 获取上一组最后一个的数据类型
     */
    private int getPreviousGroupContentType(int groupPos) {
        // Steps back to the previous group. The first group, a null or empty previous group, or a
        // null last item all give 0, and any exception is swallowed and also gives 0.
        groupPos -= 1;
        int preGroupType = 0;
        try {
            if (groupPos >= 0) {
                List<MallDetailModelEntity> lastGroup = groups.get(groupPos);
                if (lastGroup != null) {
                    int size = lastGroup.size();
                    if (size > 0) {
                        MallDetailModelEntity lastItem = lastGroup.get(size - 1);
                        if (lastItem != null) {
                            preGroupType = lastItem.getContentType();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return preGroupType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeTop:
                // The spacer is a bare View built in code, with no layout inflated.
                holder = new MallDetailViewHolder.TopDivideViewHolder(new View(context));
                break;
            case typeDetail:
                holder = new MallDetailViewHolder.DetailViewHolder(inflater.inflate(R.layout.fh_main_privilege_detail_item, parent, false));
                break;
            case typeFooter:
                holder = new MallDetailViewHolder.FooterViewHolder(inflater.inflate(R.layout.fh_main_common_empty_footer, parent, false));
                break;
        }
        return holder;
    }

    /**
     * A new nested adapter is built on every bind, so each row keeps the click listener and
     * previous type in effect at bind time; set the listener before the data is bound.
     */
    private void bindDetailItems(MallDetailViewHolder.DetailViewHolder holder, List<MallDetailModelEntity> group, int groupType) {
        PrivilegeDetailInfoAdapter adapter = new PrivilegeDetailInfoAdapter(context, group);
        adapter.setGroupType(groupType);
        adapter.setClickListener(clickListener);
        holder.rvDetailItem.setAdapter(adapter);
    }

    /**
     * 超链接点击监听
     */
    public void setClickListener(OnClickLinkSpanListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The stored list is cleared and refilled in place, so a list passed to the constructor is
     * changed too. A null or empty argument leaves only the spacer row.
     */
    public void setGroups(List<List<MallDetailModelEntity>> group) {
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
}
