/*
 * Renders the items of one detail group in order, choosing a title, image or text row from each
 * item's content type and filling it from the item's content string. A title is set as text, an
 * image is loaded at nearly the screen width, and text is parsed as HTML with clickable links.
 * After each bind the row's top margin is set from its type, the previous row in the group and,
 * for a leading row, the type handed over from the previous group.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.utils.Session;
import com.syrora.R;
import com.syrora.entity.MallDetailModelEntity;
import com.syrora.ui.privilege.viewholder.MallDetailViewHolder;
import com.syrora.utils.htmltext.HtmlLinkParser;
import com.syrora.utils.html.listener.OnClickLinkSpanListener;
import com.library.util.CollectionUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.List;

/**
 * 特权-详情页面-具体介绍适配器
 */
public class PrivilegeDetailInfoAdapter extends RecyclerView.Adapter {
    /**
     * These codes match the content types stored in MallDetailModelEntity, because getItemViewType
     * returns the entity's type directly.
     */
    private final int typeTitle = 1, typeImg = 2, typeText = 3;
    private List<MallDetailModelEntity> items;
    private Context context;
    private LayoutInflater inflater;
    private int groupType;//上一组最后一项的类型，用于判断标题的上边距
    private OnClickLinkSpanListener clickListener;


    public PrivilegeDetailInfoAdapter(Context context, List<MallDetailModelEntity> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        MallDetailModelEntity item = null;
        if (items != null && position < items.size()) {
            item = items.get(position);
        }
        if (item != null) {
            return item.getContentType();
        }
        // A missing or null item falls back to the default type 0, which onCreateViewHolder turns
        // into an empty placeholder row. Any content type other than 1 to 3 also ends up there.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        int itemSize = items.size();
        if (itemSize == 0) {
            return;
        }

        MallDetailModelEntity item = null;
        if (position < itemSize) {
            item = items.get(position);
        }

        if (item == null) {
            return;
        }

        // A placeholder row matches none of these holder classes and is left unbound.
        if (holder instanceof MallDetailViewHolder.TitleViewHolder) {
            bindTitle((MallDetailViewHolder.TitleViewHolder) holder, item.getContent(), position);
        } else if (holder instanceof MallDetailViewHolder.ImgViewHolder) {
            bindImg((MallDetailViewHolder.ImgViewHolder) holder, item.getContent(), position);
        } else if (holder instanceof MallDetailViewHolder.TextViewHolder) {
            bindText((MallDetailViewHolder.TextViewHolder) holder, item.getContent(), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeTitle:
                holder = new MallDetailViewHolder.TitleViewHolder(inflater.inflate(R.layout.fh_main_privilege_detail_title, parent, false));
                break;
            case typeImg:
                holder = new MallDetailViewHolder.ImgViewHolder(inflater.inflate(R.layout.fh_main_privilege_detail_img, parent, false));
                break;
            case typeText:
                holder = new MallDetailViewHolder.TextViewHolder(inflater.inflate(R.layout.fh_main_privilege_detail_text, parent, false));
                break;
            default:
                // An anonymous subclass is needed because ViewHolder is abstract; it gives unknown
                // types a blank View.
                holder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }
        return holder;
    }

    private void bindTitle(MallDetailViewHolder.TitleViewHolder holder, String content, int position) {
        holder.tvMallDetailTitle.setText(content);
        // Empty or null content hides the title, and applyTopMargin then sets its margin to 0.
        holder.tvMallDetailTitle.setVisibility(CollectionUtil.hasText(content) ? View.VISIBLE : View.GONE);
        applyTopMargin(holder, position);
    }

    private void bindImg(MallDetailViewHolder.ImgViewHolder holder, String content, int position) {
        if (CollectionUtil.hasText(content)) {
            // The target width is the device width minus 20dp on each side. For example, where
            // 20dp is 60 px, 1080 px minus 2 × 60 px gives 960 px. It is passed to the loader with
            // a height of 0.
            int imgWidth = Session.getInstance().getDevWidth() - DensityUtil.dp2px(context, 20f) * 2;
            BaseGlideUtil.loadImageWithSize(context, content, holder.ivMallDetailImg, imgWidth, 0);
            holder.ivMallDetailImg.setVisibility(View.VISIBLE);
        } else {
            holder.ivMallDetailImg.setVisibility(View.GONE);
        }
        applyTopMargin(holder, position);
    }

    private void bindText(MallDetailViewHolder.TextViewHolder holder, String content, int position) {
        if (CollectionUtil.hasText(content)) {
            HtmlLinkParser parser = new HtmlLinkParser();
            // A new parser per bind turns the HTML content into text whose links call
            // clickListener. LinkMovementMethod is what lets those links receive taps.
            holder.tvMallDetailText.setText(parser.parse(content, clickListener));
            holder.tvMallDetailText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvMallDetailText.setVisibility(View.VISIBLE);
        } else {
            holder.tvMallDetailText.setVisibility(View.GONE);
        }
        applyTopMargin(holder, position);
    }

    /**
     * Sets the row's top margin from the current and previous items in this group, counting only
     * items whose content has text. An image or text after a title gets 13dp, an image or text
     * after an image or text gets 8dp, and a title after anything with text gets 16dp. A row
     * without text gets 0.
     */
    private void applyTopMargin(RecyclerView.ViewHolder holder, int position) {
        int type = 0;
        int topMargin = 0;
        MallDetailModelEntity item = items.get(position);
        MallDetailModelEntity preItem = null;
        int prePos = position - 1;
        if (prePos >= 0) {
            preItem = items.get(prePos);
        }
        if (item != null && CollectionUtil.hasText(item.getContent())) {
            type = item.getContentType();
            if (preItem != null && CollectionUtil.hasText(preItem.getContent())) {
                switch (type) {
                    case typeImg:
                    case typeText:
                        switch (preItem.getContentType()) {
                            case typeTitle:
                                topMargin = DensityUtil.dp2px(context, 13f);
                                break;
                            case typeImg:
                            case typeText:
                                topMargin = DensityUtil.dp2px(context, 8f);
                                break;
                        }
                        break;
                    case typeTitle:
                        topMargin = DensityUtil.dp2px(context, 16f);
                        break;
                }
            } else {
                // With no previous text item in the group, only a title gets space, 16dp, and only
                // when the previous group ended with an image (type 2), such as a group that opens
                // with a title right after an image group.
                if (type == typeTitle && groupType == 2) {
                    topMargin = DensityUtil.dp2px(context, 16f);
                }
            }
        }
        // The margin is written on every bind, including 0, so a recycled row never keeps the
        // margin of its previous item.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = topMargin;
    }

    /**
     * 超链接点击监听
     */
    public void setClickListener(OnClickLinkSpanListener clickListener) {
        // Set this before rows are bound, since bindText reads it when it parses each text row.
        this.clickListener = clickListener;
    }
}
