/*
 * Binds one group's malls into rows that show a logo, a name, an optional tag strip and a divider,
 * and passes row clicks to a shared listener along with the group index and the row index. The
 * parent group adapter creates one instance per group, sets the group position and the listener,
 * and then attaches it. Every row uses the same mall item layout, and onBindViewHolder fills it
 * through bindMallItem. The inflater is package-visible so that the tag adapter in the same
 * package can inflate tag views from it.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrora.R;
import com.syrora.entity.MallEntity;
import com.syrora.ui.privilege.interfaces.OnMallItemClickListener;
import com.syrora.ui.privilege.viewholder.MallViewHolder;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.CollectionUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 分组内的商家列表适配器，作为PrivilegeSortAdapter中每个分组的子列表
 */
public class PrivilegeMallAdapter extends RecyclerView.Adapter {
    /**
     * Package-private because PrivilegeMallTagAdapter reads it to inflate tag text views.
     */
    LayoutInflater inflater;
    private Context context;
    private List<MallEntity> mallList;
    private OnMallItemClickListener onItemClickListener;
    /**
     * Set by the owning group adapter and passed unchanged to every click callback; it stays 0 if
     * setGroupPosition is never called.
     */
    private int groupPosition;

    public PrivilegeMallAdapter(Context context, List<MallEntity> mallList) {
        this.context = context;
        this.mallList = mallList;
        inflater = LayoutInflater.from(context);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    @Override
    public int getItemCount() {
        return mallList != null ? mallList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MallViewHolder) {
            bindMallItem((MallViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MallViewHolder(inflater.inflate(R.layout.fh_main_privilege_mall_item, parent, false));
    }

    /**
     * Returns without touching the holder when the list is null or empty, the position is out of
     * range, or the element is null, so a recycled holder keeps whatever it showed before.
     */
    private void bindMallItem(final MallViewHolder holder, final int position) {
        if (mallList == null) {
            return;
        }
        int dataCount = mallList.size();
        if (dataCount == 0) {
            return;
        }
        // A position at or beyond the list size gives null, which leads to the early return below.
        final MallEntity mallEntity = position < dataCount ? mallList.get(position) : null;
        if (mallEntity == null) {
            return;
        }
        // icon
        BaseGlideUtil.loadImage(context,
                mallEntity.getLogoUrl(),
                holder.civMallIcon,
                R.drawable.fh_main_defalut_cicrle_bg);
        // 标题
        holder.tvTitleDesc.setText(mallEntity.getMallName());
        // 标签
        boolean hasTagVisible = CollectionUtil.isNotEmpty(mallEntity.getTagList());
        // When there are no tags the strip is GONE, and hasTagVisible also selects the divider's
        // top margin below.
        if (hasTagVisible) {
            bindTags(holder.tagFlow, mallEntity.getTagList());
        } else {
            holder.tagFlow.setVisibility(View.GONE);
        }
        // 分割线
        boolean showDivideLine = position != dataCount - 1;
        updateDivider(holder.vDivideLine, showDivideLine, hasTagVisible);
        // 点击事件
        holder.itemView.setTag(R.id.fh_main_privilege_list_item_pos, position);
        // throttleFirst passes the first click and drops any others for 500 ms, so a fast double
        // tap gives one callback. The listener is read at click time, so one set after binding is
        // still used. RxView.clicks installs the view's click listener on subscribe, so a rebind
        // replaces the handler of the row's previous content.
        RxView.clicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(holder.itemView, mallEntity, groupPosition, position);
            }
        });
    }

    /**
     * 绑定标签
     *
     * @param tagFlow 标签容器
     * @param tags    标签数据
     */
    private void bindTags(TagFlowLayout tagFlow, List<String> tags) {
        // A new tag adapter is built on every bind and shares this adapter's inflater.
        PrivilegeMallTagAdapter tagAdapter = new PrivilegeMallTagAdapter(this, tags, tagFlow);
        tagFlow.setAdapter(tagAdapter);
        tagFlow.setVisibility(View.VISIBLE);
        tagFlow.setClickable(false);
    }

    /**
     * 更新分割线
     *
     * @param vDivideLine  分割线
     * @param visible      是否显示
     * @param hasTagsShown 是否显示了标签（决定分割线的上边距）
     */
    private void updateDivider(View vDivideLine, boolean visible, boolean hasTagsShown) {
        // The cast requires the divider to sit in a LinearLayout. Any other parent throws
        // ClassCastException, which is logged, and then neither the margin nor the visibility
        // changes.
        try {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vDivideLine.getLayoutParams();
            // The margin is 12dp when tags are shown and 20dp when the tag strip is gone.
            if (hasTagsShown) {
                lp.topMargin = DensityUtil.dipToPx(context, 12.0F);
            } else {
                lp.topMargin = DensityUtil.dipToPx(context, 20.0F);
            }
            vDivideLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnMallItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
