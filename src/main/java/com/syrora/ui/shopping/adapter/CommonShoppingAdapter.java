package com.syrora.ui.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.entity.MallShoppingItem;
import com.talvotix.interfaces.OnItemClickListener;
import com.library.util.glide.BaseGlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods rows of the shopping and search pages: picture, title, price, coupon and rebate. A tap
 * is handed to the OnItemClickListener with the good and its position.
 */
public class CommonShoppingAdapter extends RecyclerView.Adapter<CommonShoppingAdapter.GoodsViewHolder> {

    private final Context context;
    private final List<MallShoppingItem> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean fromSearch;

    public CommonShoppingAdapter(Context context) {
        this.context = context;
    }

    /**
     * refresh true replaces the goods (first page), else the page is added.
     */
    public void setData(List<MallShoppingItem> items, boolean refresh) {
        if (refresh) {
            dataList.clear();
        }
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<MallShoppingItem> getDataList() {
        return dataList;
    }

    public MallShoppingItem getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /**
     * Rows of the search result page also show the shop.
     */
    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.fh_main_item_shopping_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, final int position) {
        final MallShoppingItem item = dataList.get(position);
        BaseGlideUtil.loadImage(context, item.getItemImg(), holder.ivImg, R.drawable.fh_main_defalut_cicrle_bg);
        holder.tvTitle.setText(item.getItemTitle());
        holder.tvPrice.setText(item.getFinalPriceText());
        holder.tvCoupon.setText(item.getCouponText());
        holder.tvCoupon.setVisibility(TextUtils.isEmpty(item.getCouponText()) ? View.GONE : View.VISIBLE);
        holder.tvCommission.setText(item.getCommissionText());
        holder.tvShop.setText(item.getShopNick());
        holder.tvShop.setVisibility(fromSearch && !TextUtils.isEmpty(item.getShopNick()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvCoupon;
        final TextView tvCommission;
        final TextView tvShop;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivGoodsImg);
            tvTitle = itemView.findViewById(R.id.tvGoodsTitle);
            tvPrice = itemView.findViewById(R.id.tvGoodsPrice);
            tvCoupon = itemView.findViewById(R.id.tvGoodsCoupon);
            tvCommission = itemView.findViewById(R.id.tvGoodsCommission);
            tvShop = itemView.findViewById(R.id.tvGoodsShop);
        }
    }
}
