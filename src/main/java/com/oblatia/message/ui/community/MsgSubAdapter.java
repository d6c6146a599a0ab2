/*
 * Supplies the child views for the LinearGrid inside each community message row, one per sub
 * model. The grid calls getCount and getView. setDatas copies the given list into this adapter's
 * own list and asks the grid to redraw. Every image uses one fixed 40dp-square ImageOptions.
 */
package com.oblatia.message.ui.community;

import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LinearGrid;
import com.oblatia.message.R;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgSubAdapter implements LinearGrid.GridAdapter {

    /**
     * Owned list: setDatas copies references into it. Structural changes to the caller's list
     * afterwards do not change what the grid shows until setDatas is called again.
     */
    private List<MsgCommunityDetailSubModel> datas = new ArrayList<>();
    private LinearGrid linearGrid;
    private ImageOptions imageLoadParams;

    public MsgSubAdapter(LinearGrid parent) {
        linearGrid = parent;
        final int imageWidth = DensityUtils.dpToPx(parent.getContext().getApplicationContext(), 40.0F);
        imageLoadParams = new ImageOptions();
        imageLoadParams.width = imageWidth;
        imageLoadParams.height = imageWidth;
        imageLoadParams.placeholderResId = R.color.black_f;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public View getView(int position, View convertView) {
        // convertView is used only for its context, so it must be non-null. A fresh view is
        // inflated on each call rather than reusing convertView.
        View view = ViewFactory.from(convertView.getContext()).getLayoutInflater().inflate(R.layout.layout_msg_community_item_sub, null);
        TextView titleTV = (TextView) view.findViewById(R.id.msg_community_item_sub_TV);
        LoaderImageView imageIV = (LoaderImageView) view.findViewById(R.id.msg_community_item_sub_IV);
        View lineV = view.findViewById(R.id.msg_community_item_sub_line_v);
        // The last row gets the bottom-rounded background and no divider. With two items, position
        // 1 is last, and position 0 keeps its divider.
        if (position == getCount() - 1) {
            SkinManager.getInstance().setViewBackground(view, R.drawable.apk_bottom_white_round_selector);
            lineV.setVisibility(View.GONE);
        } else {
            SkinManager.getInstance().setViewBackground(view, R.drawable.apk_white_selector);
            lineV.setVisibility(View.VISIBLE);
        }
        MsgCommunityDetailSubModel model = datas.get(position);
        titleTV.setText(model.getMsg_title());
        ImageLoader.getInstance().displayImage(convertView.getContext(), imageIV, model.getMsg_image(), imageLoadParams, null);

        return view;
    }

    public void setDatas(List<MsgCommunityDetailSubModel> datas) {
        this.datas.clear();
        // Passing null simply empties the grid.
        if (datas != null) this.datas.addAll(datas);
        // Notifies the grid after every replacement so it re-reads getCount and getView.
        linearGrid.notifyDataSetChanged();
    }
}
