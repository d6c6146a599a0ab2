/*
 * Groups the row holders for a mall detail list: image, description title, description text, top
 * divider, nested detail list, and footer. Each is a static nested class, so it can be built
 * without an outer instance. The holders with @BindView fields get them filled by ButterKnife in
 * the constructor. The divider and footer holders instead style their root view directly.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;
import com.library.util.DensityUtil;

public class MallDetailViewHolder {

    //商品图片
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMallDetailImg) public ImageView ivMallDetailImg;

        public ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //商品描述标题
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMallDetailTitle) public TextView tvMallDetailTitle;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //商品描述细节
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMallDetailText) public TextView tvMallDetailText;

        public TextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //顶部分割线
    public static class TopDivideViewHolder extends RecyclerView.ViewHolder {
        public TopDivideViewHolder(View view) {
            super(view);
            // The null check lets a null view through without styling. Any other holder would
            // reach its bind or setter calls with that null.
            if(view != null){
                // The width fills the parent, and the height is 8dp turned into pixels by
                // DensityUtil for the current screen, giving a fixed-height strip. The layout
                // params are replaced wholesale, so any params the view already had are discarded.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(view.getContext(), 8.0F)));
                view.setBackgroundResource(R.color.fh_main_F5F5F5);
            }
        }
    }


    //商品描述细节
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rvDetailItem) public RecyclerView rvDetailItem;

        public DetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The layout manager has to be set after binding, because rvDetailItem is null until
            // ButterKnife fills it.
            rvDetailItem.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // Turning off nested scrolling leaves scrolling to the enclosing list, so the inner
            // list moves with it instead of scrolling on its own.
            rvDetailItem.setNestedScrollingEnabled(false);
        }
    }
    //底部
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The view is dereferenced here without a null check, unlike in TopDivideViewHolder.
            view.setBackgroundResource(R.color.white);
        }
    }
}
