/*
 * Renders community messages in a pull-to-refresh list. Each row shows the main item's title, a
 * full-width image sized to its aspect ratio, a nested LinearGrid of the remaining items and a
 * formatted update time. Tapping a row or a grid child passes that item's uri to
 * QuavolixDilutions.handleUrl and reports its sn and uri through GaHelper. One ImageOptions object
 * is shared by all rows, and its height is rewritten on each bind just before the image loads.
 */
package com.oblatia.message.ui.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavolix.pullrefresh.BasePtrAdapter;
import com.quavolix.pullrefresh.BasePtrViewHold;
import com.velnenex.calendar.view.OnRecyclerViewItemClickListener;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LinearGrid;
import com.oblatia.message.R;
import com.oblatia.message.util.GaHelper;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;

public class MsgCommunityDetailAdapter extends BasePtrAdapter<MsgCommunityDetailModel, MsgCommunityDetailAdapter.ViewHold> {
    private Context mContext;
    private int picWidth;
    private ImageOptions imageLoadParams;

    public MsgCommunityDetailAdapter(Context context) {
        mContext = context;
        // picWidth is the display width minus 50dp. For example, a 1080px-wide screen at density 3
        // gives 1080 - 150 = 930px.
        picWidth = DensityUtils.getDisplayWidth(context.getApplicationContext()) - DensityUtils.dpToPx(context.getApplicationContext(), 50.0F);
        // This single options object serves every row. Its width is fixed here, and handleImage
        // sets its height on each bind.
        imageLoadParams = new ImageOptions();
        imageLoadParams.width = picWidth;
        imageLoadParams.placeholderResId = R.color.black_f;
    }

    @Override
    protected BasePtrViewHold onPtrCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = ViewFactory.from(parent.getContext()).getLayoutInflater().inflate(R.layout.layout_msg_community_item, parent, false);
        return new ViewHold(view, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {}

            @Override
            public void onItemClick(View view, int position) {
                // The model is looked up by position when the click happens, so the click always
                // acts on whatever data is bound at that moment.
                MsgCommunityDetailModel model = getData(position);
                QuavolixDilutions.getInstance().handleUrl(model.getUri());
                GaHelper.getInstance().sendTopicOrNewsMsgClick(model.getSn(),model.getUri());
            }
        });
    }

    @Override
    protected void onPtrBindViewHolder(ViewHold holder, final MsgCommunityDetailModel model, int position) {
        handleSetTitle(model, holder);
        handleImage(model, holder.imageIV);
        handleSubAdapter(model, holder);
        // The stored date string is parsed, turned into milliseconds and then formatted for
        // display.
        holder.tvTime.setText(DateUtils.formatDate(DateUtils.toMillis(DateUtils.parseDate(model.getUpdated_date()))));
    }

    private void handleSetTitle(final MsgCommunityDetailModel model, ViewHold holder) {
        holder.titleTV.setText(model.getTitle());
    }

    /**
     * Sizes the image view to picWidth wide and sets its height from the icon's aspect ratio. If
     * no two-value size is available, the height falls back to half the width. Any exception, such
     * as a failed layout-params cast or a null icon, is caught, so the row is left without its
     * image.
     */
    private void handleImage(MsgCommunityDetailModel model, LoaderImageView imageView) {
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();

            int[] imageSize = ImageSizeUtils.getImageSize(model.getIcon());
            if (imageSize != null && imageSize.length == 2) {
                params.width = picWidth;
                // Integer arithmetic: with picWidth 930 and size {600, 400}, the height is 930 *
                // 400 / 600 = 620. If imageSize[0] is 0, this throws ArithmeticException, which
                // the catch absorbs.
                int imageHeight = picWidth * imageSize[1] / imageSize[0];
                params.height = imageHeight;
            } else {
                params.width = picWidth;
                // The fallback is a 2:1 box, so 930 wide gives 465 high.
                params.height = (int) (picWidth / 2.0);
            }
            imageView.requestLayout();

            // This assignment must come after the height is computed, because the options object
            // is shared and the loader reads this row's height from it.
            imageLoadParams.height = params.height;
            String url = model.getIcon();
            // A plain substring test on the whole URL. A null icon throws NullPointerException
            // here, which the catch handles.
            imageLoadParams.gif = model.getIcon().contains(".gif");
            ImageLoader.getInstance().displayImage(mContext, imageView, url, imageLoadParams, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sub-adapter is cached in the grid's tag so a recycled row reuses it. setDatas then
     * replaces its list and refreshes the grid.
     */
    private void handleSubAdapter(final MsgCommunityDetailModel model, ViewHold holder) {
        MsgSubAdapter adapter = (MsgSubAdapter) holder.linearGrid.getTag();
        if (adapter == null) {
            adapter = new MsgSubAdapter(holder.linearGrid);
            holder.linearGrid.setAdapter(adapter);
            holder.linearGrid.setTag(adapter);
        }
        adapter.setDatas(model.getSubModels());

        // The listener is replaced on every bind so it captures the model currently shown. onItem
        // indexes getSubModels() directly, which lines up because setDatas copied that same list
        // in order.
        holder.linearGrid.setOnLinearGridItemClickListener(new LinearGrid.OnLinearGridItemClickListener_L() {
            @Override
            public void onLinearGridClickListener(View childView, int onItem) {
                MsgCommunityDetailSubModel subModel = model.getSubModels().get(onItem);
                QuavolixDilutions.getInstance().handleUrl(subModel.getMsg_uri());
                GaHelper.getInstance().sendTopicOrNewsMsgClick(subModel.getSn(), subModel.getMsg_uri());
            }
        });
    }

    /**
     * Holds the four child views, looked up once per inflated row.
     */
    class ViewHold extends BasePtrViewHold {
        private TextView titleTV;
        private LoaderImageView imageIV;
        private LinearGrid linearGrid;
        private TextView tvTime;

        public ViewHold(View itemView, OnRecyclerViewItemClickListener clickListener) {
            super(itemView, clickListener);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            imageIV = (LoaderImageView) itemView.findViewById(R.id.msg_community_item_imageIV);
            titleTV = (TextView) itemView.findViewById(R.id.msg_community_item_titleTV);
            linearGrid = (LinearGrid) itemView.findViewById(R.id.msg_community_item_LG);
        }
    }
}
