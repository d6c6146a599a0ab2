/*
 * Renders the flattened community message rows built by the controller in a ListView, choosing
 * each row's layout from its uitype. getView recycles rows through a ViewHolder kept in the view
 * tag, then in order loads the left avatar, shows the section that matches the uitype, toggles the
 * bottom spacer on the final row and wires click handling. All big pictures share one picWidth
 * computed at construction. A click opens the row's uri through QuavolixDilutions and then records
 * an analytics event built from that same uri. The list is held by reference, so the owner calls
 * notifyDataSetChanged after changing it.
 */
package com.oblatia.message.ui.msg.community;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.DisplayUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageYouzijieItem;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.widget.TextViewFixTouchConsume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommuntiyNewAdapter extends BaseAdapter {

    /**
     * Used for inflation, dp conversion and skin lookups; image loads use its application context
     * instead.
     */
    private Context mContext;
    /**
     * Backing rows, held by reference; count, item lookup and binding all read this same list
     * directly.
     */
    private List<MessageYouzijieItem> streetMsgModels;
    /**
     * Pixel width shared by every big picture.
     */
    private int picWidth;

    public CommuntiyNewAdapter(Context context, List<MessageYouzijieItem> streetMsgModels) {
        mContext = context;
        this.streetMsgModels = streetMsgModels;
        // Screen width minus 96dp of side space; for example a 1080px wide screen at density 3,
        // where 96dp is 288px, gives 792px.
        picWidth = DensityUtils.getDisplayWidth(mContext) - DensityUtils.dpToPx(mContext, 96);
    }

    @Override
    public int getCount() {
        return streetMsgModels.size();
    }

    @Override
    public Object getItem(int position) {
        return streetMsgModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per newly inflated row; recycled rows reuse the cached
        // holder, so each binding step below must reset whatever an earlier row on this view
        // changed.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ViewFactory.from(mContext).getLayoutInflater().inflate(R.layout.adapter_communtiy_new_message_item, parent, false);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageYouzijieItem youzijieItem = streetMsgModels.get(position);
        // Avatar loading comes first, and the content step then decides whether the avatar view is
        // shown, hidden, or only keeps its space.
        hanldeHeadPic(youzijieItem, holder);
        handleTypeSetContent(holder, youzijieItem);
        // Only the final row shows the spacer; other rows hide it explicitly because a recycled
        // view may have been the last row before.
        if (position == getCount() - 1) {
            holder.view_space.setVisibility(View.VISIBLE);
        } else {
            holder.view_space.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so a recycled row never opens the uri of the item it
        // showed earlier.
        setLisenner(holder, youzijieItem);
        return convertView;
    }

    /**
     * 通过type设置item界面内容
     *
     * @param holder
     * @param youzijieItem
     */
    private void handleTypeSetContent(ViewHolder holder, MessageYouzijieItem youzijieItem) {
        // llOne is hidden up front because only TYPE_BING_ONE shows it; a uitype missing from the
        // switch leaves the other views in their recycled state. An exception is logged and leaves
        // that row partly bound.
        try {
            holder.llOne.setVisibility(View.GONE);
            switch (youzijieItem.getUitype()) {
                // Closing row of a multi-item message: the avatar is INVISIBLE rather than GONE so
                // the row keeps the avatar's space, and the background is the bottom frame
                // drawable.
                case CommuntiyNewType.TYPE_LAST:
                    holder.tvTime.setVisibility(View.GONE);
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ivLeftHeadPic.setVisibility(View.INVISIBLE);
                    holder.rlBigImage.setVisibility(View.GONE);
                    holder.rlNomal.setVisibility(View.VISIBLE);
                    // A 50dp square icon with no loading, failure or retry placeholder.
                    ImageOptions options = new ImageOptions();
                    options.loadingHolder = 0;
                    options.failedHolder = 0;
                    options.retryHolder = 0;
                    options.backgroundColor = R.color.black_f;
                    options.isCircle = false;
                    options.width = DensityUtils.dpToPx(mContext, 50);
                    options.height = DensityUtils.dpToPx(mContext, 50);
                    ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), holder.ivNomalPic, youzijieItem.getIcon(), options, null);
                    holder.tvNomalTitle.setText(youzijieItem.getTitle());
                    holder.view_nomal.setVisibility(View.VISIBLE);
                    SkinManager.getInstance().setDrawable(holder.rlNomal, R.drawable.apk_all_kuang_down_selector);
                    break;
                // First row of a multi-item message: the avatar is shown beside it and the picture
                // is sized by the RelativeLayout overload of handleImage.
                case CommuntiyNewType.TYPE_BIG_IMAGE:
                    holder.tvTime.setVisibility(View.GONE);
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.rlBigImage.setVisibility(View.VISIBLE);
                    holder.ivLeftHeadPic.setVisibility(View.VISIBLE);
                    holder.rlNomal.setVisibility(View.GONE);
                    SkinManager.getInstance().setDrawable(holder.rlBigImage, R.drawable.apk_all_kuang_top_selector);
                    handleImage(holder.ivBigPic, youzijieItem);
                    holder.tvBigTitle.setText(youzijieItem.getTitle());
                    break;
                // Middle rows are bound like TYPE_LAST except for the background drawable.
                case CommuntiyNewType.TYPE_NOMAL:
                    holder.tvTime.setVisibility(View.GONE);
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ivLeftHeadPic.setVisibility(View.INVISIBLE);
                    holder.rlBigImage.setVisibility(View.GONE);
                    holder.rlNomal.setVisibility(View.VISIBLE);
                    ImageOptions options1 = new ImageOptions();
                    options1.loadingHolder = 0;
                    options1.failedHolder = 0;
                    options1.retryHolder = 0;
                    options1.backgroundColor = R.color.black_f;
                    options1.isCircle = false;
                    options1.width = DensityUtils.dpToPx(mContext, 50);
                    options1.height = DensityUtils.dpToPx(mContext, 50);
                    ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), holder.ivNomalPic, youzijieItem.getIcon(), options1, null);
                    holder.tvNomalTitle.setText(youzijieItem.getTitle());
                    if (youzijieItem.getUitype() == CommuntiyNewType.TYPE_NOMAL) {
                        holder.view_nomal.setVisibility(View.VISIBLE);
                        SkinManager.getInstance().setDrawable(holder.rlNomal, R.drawable.apk_all_white_middle_space_selector);
                    } else {
                        holder.view_nomal.setVisibility(View.VISIBLE);
                        SkinManager.getInstance().setDrawable(holder.rlNomal, R.drawable.apk_all_kuang_down_selector);
                    }
                    break;
                // Header row: only the time text is visible, and the avatar is GONE so it takes no
                // space.
                case CommuntiyNewType.TYPE_TIME:
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.ll_content.setVisibility(View.GONE);
                    holder.ivLeftHeadPic.setVisibility(View.GONE);
                    holder.tvTime.setText(CalendarDateUtil.formatMessageTime(CalendarDateUtil.toCalendar(CalendarDateUtil.parseDate(youzijieItem.getUpdated_date()))));
                    break;
                // A message with a single item: the llOne card shows the title, the HTML content
                // and an optional picture with its action bar.
                case CommuntiyNewType.TYPE_BING_ONE:
                    holder.tvTime.setVisibility(View.GONE);
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ivLeftHeadPic.setVisibility(View.VISIBLE);
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.rlBigImage.setVisibility(View.GONE);
                    holder.rlNomal.setVisibility(View.GONE);
                    handleImage(holder.ivOnePic, youzijieItem, holder.linearAction);
                    holder.tvOneTitle.setText(youzijieItem.getTitle());
                    holder.tvContent.setTextViewHTML(youzijieItem.getContent());
                    SkinManager.getInstance().setDrawable(holder.llOne, R.drawable.apk_msg_kuang_selector);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片控件不同，处理不同
     *
     * @param ivOne
     * @param youzijieItem
     */
    private void handleImage(LoaderImageView ivOne, MessageYouzijieItem youzijieItem, LinearLayout linearAction) {
        // An empty or null icon hides both the picture and linearAction; otherwise both are shown
        // and the picture gets the fixed size below.
        try {
            if (TextUtils.isEmpty(youzijieItem.getIcon())) {
                ivOne.setVisibility(View.GONE);
                linearAction.setVisibility(View.GONE);
            } else {
                ivOne.setVisibility(View.VISIBLE);
                linearAction.setVisibility(View.VISIBLE);
                // The cast requires ivOnePic's parent to be a LinearLayout, while the overload
                // below expects a RelativeLayout; moving either view to another parent type makes
                // the cast throw, which the catch only logs.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivOne.getLayoutParams();
                params.width = picWidth;
                // Height is the width divided by 2.2 and truncated, e.g. 792 / 2.2 gives 360px.
                params.height = (int) (picWidth / 2.2);
                ivOne.requestLayout();
                ImageOptions options = new ImageOptions();
                options.loadingHolder = 0;
                options.failedHolder = 0;
                options.retryHolder = 0;
                options.backgroundColor = R.color.black_f;
                options.imageQuality = 4;
                options.width = params.width;
                options.height = params.height;
                // GIF mode is chosen only when ".gif" appears anywhere in the URL.
                if (youzijieItem.getIcon().contains(".gif")) {
                    options.isGif = true;
                }
                ImageLoader.getInstance().displayBigImage(mContext.getApplicationContext(), ivOne, youzijieItem.getIcon(), options, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the TYPE_BIG_IMAGE picture the same way as the overload above but never hides it; a
     * null icon throws at the contains call and is only logged.
     */
    private void handleImage(LoaderImageView ivOne, MessageYouzijieItem youzijieItem) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivOne.getLayoutParams();
            params.width = picWidth;
            params.height = (int) (picWidth / 2.2);
            ivOne.requestLayout();
            ImageOptions options = new ImageOptions();
            options.loadingHolder = 0;
            options.failedHolder = 0;
            options.retryHolder = 0;
            options.backgroundColor = R.color.black_f;
            options.imageQuality = 4;
            options.width = params.width;
            options.height = params.height;
            if (youzijieItem.getIcon().contains(".gif")) {
                options.isGif = true;
            }
            ImageLoader.getInstance().displayBigImage(mContext.getApplicationContext(), ivOne, youzijieItem.getIcon(), options, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理左边头像
     *
     * @param youzijieItem
     * @param holder
     */
    private void hanldeHeadPic(final MessageYouzijieItem youzijieItem, ViewHolder holder) {
        try {
            // An empty avatar is replaced on the item itself by a single no-break space, so the
            // item's avatar is non-empty on every later bind.
            if (StringUtils.isEmpty(youzijieItem.getAvatar())) {
                youzijieItem.setAvatar("\u00A0");
            }
            final ImageOptions options = new ImageOptions();
            // The default profile drawable shows while loading and on failure, cropped to a circle
            // at the app's avatar size.
            options.loadingHolder = R.drawable.apk_mine_photo;
            options.failedHolder = R.drawable.apk_mine_photo;
            options.retryHolder = 0;
            options.backgroundColor = 0;
            options.isCircle = true;
            options.width = DisplayUtils.getAvatarSize(mContext.getApplicationContext());
            options.height = DisplayUtils.getAvatarSize(mContext.getApplicationContext());
            ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), holder.ivLeftHeadPic,
                    youzijieItem.getAvatar(), options, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the child views of one inflated row so binding does not repeat findViewById.
     */
    private static class ViewHolder {
        TextView tvTime;
        RelativeLayout rlBigImage;
        RelativeLayout rlNomal;
        TextView tvBigTitle;
        LoaderImageView ivBigPic;
        LoaderImageView ivNomalPic;
        TextView tvNomalTitle;
        LinearLayout ll_content;
        public LoaderImageView ivLeftHeadPic;
        View view_nomal;
        View view_space;
        LoaderImageView ivOnePic;
        TextView tvOneTitle;
        LinearLayout llOne;
        TextViewFixTouchConsume tvContent;
        LinearLayout linearAction;

        /**
         * Called once right after inflation; an id absent from the layout leaves its field null.
         */
        public void initView(View convertView) {
            ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            ivLeftHeadPic = (LoaderImageView) convertView.findViewById(R.id.ivLeftHeadPic);
            view_nomal = convertView.findViewById(R.id.view_nomal);
            tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            rlBigImage = (RelativeLayout) convertView.findViewById(R.id.rlBigImage);
            rlNomal = (RelativeLayout) convertView.findViewById(R.id.rlNomal);
            ivBigPic = (LoaderImageView) convertView.findViewById(R.id.ivBigPic);
            ivNomalPic = (LoaderImageView) convertView.findViewById(R.id.ivNomalPic);

            tvBigTitle = (TextView) convertView.findViewById(R.id.tvBigTitle);
            tvNomalTitle = (TextView) convertView.findViewById(R.id.tvNomalTitle);
            view_space = convertView.findViewById(R.id.view_space);
            ivOnePic = (LoaderImageView) convertView.findViewById(R.id.ivOnePic);
            tvOneTitle = (TextView) convertView.findViewById(R.id.tvOneTitle);
            llOne = (LinearLayout) convertView.findViewById(R.id.llOne);
            linearAction = (LinearLayout) convertView.findViewById(R.id.linearAction);
            tvContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.tvContent);
        }
    }


    private void setLisenner(ViewHolder holder, final MessageYouzijieItem model) {
        // One listener serves all four clickable areas of the row.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before analytics, so an exception from gaHelp, which is
                // swallowed silently, never blocks opening the uri.
                QuavolixDilutions.getInstance().handleUri(model.getUri());
                try {
                    gaHelp(model);
                } catch (Exception e) {
                }
            }
        };

        holder.rlBigImage.setOnClickListener(listener);
        holder.rlNomal.setOnClickListener(listener);
        holder.llOne.setOnClickListener(listener);
        holder.ivLeftHeadPic.setOnClickListener(listener);
    }


    /**
     * 记录ga数据
     *
     * @param model
     */
    private void gaHelp(MessageYouzijieItem model) {
        // The uri's "params" query value is decoded by DilutionsUtil and parsed as JSON; any
        // exception here reaches the click listener, which ignores it, so no event is sent.
        JSONObject jsonObject = JSON.parseObject(DilutionsUtil.decodeParams(Uri.parse(model.getUri()).getQueryParameter("params")));
        // Either key spelling is accepted, with topicID taking precedence; if both are absent,
        // dataId is null.
        String curId = jsonObject.getString("topicID");
        if (curId == null) {
            curId = jsonObject.getString("topicId");
        }
        // The event name embeds the title, e.g. a row titled "Tips" gives "msg_list_2_Tips".
        String eventName = "msg_list_2_" + model.getTitle();
        HashMap<String, Object> info = new HashMap<String, Object>(5);
        String pageName = ActivityWatcherManager.getInstance().getActivityWatcher().getCurrentPageName();
        Map<String, Object> detailInfo = new HashMap<String, Object>();
        detailInfo.put("dataId", curId);
        // Rows with a big picture, TYPE_BING_ONE (5) and TYPE_BIG_IMAGE (2), report con_type 1;
        // every other uitype, such as TYPE_NOMAL (3), reports 2.
        detailInfo.put("con_type", model.getUitype() == 5 ? 1 : model.getUitype() == 2 ? 1 : 2);
        detailInfo.put("type", 51);
        detailInfo.put("url", model.getUri());
        detailInfo.put("text", model.getTitle());
        info.put("pageName", pageName);
        info.put("eventName", eventName);
        info.put("eventType", "1");
        info.put("detailInfo", detailInfo);
        // Sent to the "/whmd" path together with the page name of the currently watched activity.
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/whmd", info);
    }
}
