/*
 * Binds the list of replies to the user's comments on news and short videos, one row per
 * ReplyNewsDetailsDo held in the inherited datas list. onPtrCreateViewHolder inflates a row and
 * wires a whole-row tap that opens the item's uri. onPtrBindViewHolder fills the row's views and
 * sets the reply, avatar and "see more" click handlers for that row's data and position. Actions
 * the screen must handle itself go through OnReplyNewsClickListener, which stays null until
 * setOnReplyNewsClickListener is called, so every callback is guarded. Sizes and avatar options
 * are computed once in the constructor and reused on every bind.
 */
package com.oblatia.message.ui.news;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.pullrefresh.BasePtrAdapter;
import com.quavolix.pullrefresh.BasePtrViewHold;
import com.velnenex.calendar.view.OnRecyclerViewItemClickListener;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.text.TextStyler;
import com.oblatia.framework.ui.widgets.expression.ExpressionHelper;
import com.oblatia.message.R;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.db.ReplyNewsDetailsDo;
import com.oblatia.message.util.GaHelper;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.toast.UrlUtils;

import java.util.List;

/**
 * 消息中-回复我的-新闻/视频详情列表
 */
public class ReplyNewsDetailsAdapter extends BasePtrAdapter<ReplyNewsDetailsDo, ReplyNewsDetailsAdapter.ReplyMsgDetailsViewHold> {

    /**
     * Receiver of reply and jump events. When it is null, taps still route their uris but nobody
     * is notified.
     */
    private OnReplyNewsClickListener onReplyNewsClickListener;

    private Activity mActivity;
    private ImageOptions imageLoadParams;

    /**
     * Pixel width allowed for the quoted text when it is ellipsized to two lines. It is fixed at
     * construction, so it does not follow later screen size changes.
     */
    private int replyTextWidth;

    /**
     * These paddings are applied to the quoted text view on every bind, after its background is
     * set, so each row keeps the same inner spacing whichever background was chosen.
     */
    private int paddingLeft, paddingRight, paddingBottom, paddingTop;

    /**
     * onReplyClick receives the row's data and adapter position when its reply button is tapped.
     * onJumpClick is called with false when a row or its "see more" link is tapped.
     */
    public interface OnReplyNewsClickListener {
        void onReplyClick(ReplyNewsDetailsDo data, int position);

        void onJumpClick(boolean isKeyBack);
    }

    /**
     * Needs a live activity, because the display width and the dp conversions read its metrics.
     */
    public ReplyNewsDetailsAdapter(Activity activity) {
        this.mActivity = activity;
        // Avatar options shared by all rows: an 80 by 80 circle that shows the default photo
        // drawable both as a placeholder and on failure.
        imageLoadParams = new ImageOptions();
        imageLoadParams.failedHolder = imageLoadParams.defaultHolder = R.drawable.apk_mine_photo;
        imageLoadParams.height = 80;
        imageLoadParams.width = 80;
        imageLoadParams.isCircle = true;
        // 屏幕宽度减去左右各 10dp
        replyTextWidth = DensityUtils.getDisplayWidth(mActivity) - DensityUtils.dpToPx(mActivity, 10) * 2;

        // On a screen where 10dp is 30px, the left, right and bottom padding are 30px and the top
        // padding is 60px.
        paddingRight = DensityUtils.dpToPx(mActivity, 10);
        paddingLeft = paddingRight;
        paddingBottom = paddingLeft;
        paddingTop = DensityUtils.dpToPx(mActivity, 20);
    }

    /**
     * 未读状态的背景色 = red_a 加上 #1A 透明度，聚焦或按下时为 black_i
     */
    private StateListDrawable createSelectDrawable() {
        int color = SkinManager.getInstance().getColor(R.color.red_a);
        // The hex string starts with the alpha byte, so replacing the first "ff" with "#1A" keeps
        // the RGB and sets about 10% opacity. For example "ffff4060" becomes "#1Aff4060".
        String str_color = Integer.toHexString(color);
        int press_color = Color.parseColor(str_color.replaceFirst("ff", "#1A"));
        StateListDrawable bg = new StateListDrawable();
        // A state list uses the first entry that matches. This idle entry requires that the view
        // is not focused, selected or pressed, which leaves focus and press to the black_i entries
        // below.
        bg.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected,
                -android.R.attr.state_pressed}, new ColorDrawable(press_color));
        bg.addState(new int[]{android.R.attr.state_focused}, SkinManager.getInstance().getDrawable(R.color.black_i));
        bg.addState(new int[]{android.R.attr.state_pressed}, SkinManager.getInstance().getDrawable(R.color.black_i));
        return bg;
    }

    /**
     * Replaces expression codes in the text with inline images, using the list_icon_height_22
     * dimension for both width and height.
     */
    private SpannableString formatSpannableString(String text) {
        return ExpressionHelper.getInstance().parseExpression(mActivity.getApplicationContext(), text,
                (int) mActivity.getResources().getDimension(R.dimen.list_icon_height_22),
                (int) mActivity.getResources().getDimension(R.dimen.list_icon_height_22));
    }

    /**
     * Parses the given message JSON into a MessageDO only to read its sn for click statistics.
     */
    private String getSn(String jsonStr) {
        MessageDO messageDO = new MessageDO(jsonStr);
        return messageDO.getSn();
    }

    @Override
    protected void onPtrBindViewHolder(final ReplyMsgDetailsViewHold item,
                                       final ReplyNewsDetailsDo replyNewsDetailsDo, final int position) {
        // Only the last row, at position count minus 1, shows the "see more" link. Views are
        // recycled, so the link must be hidden explicitly on every other row.
        if (position >= getCount() - 1) {
            item.moareTV.setVisibility(View.VISIBLE);
        } else {
            item.moareTV.setVisibility(View.GONE);
        }

        SkinManager mSkinManager = SkinManager.getInstance();
        // 已读颜色和未读颜色
        if (replyNewsDetailsDo.isRead()) {
            mSkinManager.setBackground(item.rootV, R.drawable.apk_all_white_selector);
            mSkinManager.setBackground((View) item.replyTV, R.drawable.apk_tata_floor2_bg);
        } else {
            // Unread rows get a new state drawable on each bind, so the tint is read from the
            // current skin.
            item.rootV.setBackgroundDrawable(createSelectDrawable());
            mSkinManager.setBackground((View) item.replyTV, R.drawable.apk_tata_floor2_bg_new);
        }

        item.replyTV.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // 名称&发表时间
        item.nameTV.setText(replyNewsDetailsDo.getNickname());
        item.timeTV.setText(DateUtils.formatTime(replyNewsDetailsDo.getUpdated_date()));

        // 用户头像
        String avatar = replyNewsDetailsDo.getAvatar();
        // Falls back to the top review avatar when the replier's own avatar is empty.
        if (TextUtils.isEmpty(avatar)) {
            avatar = replyNewsDetailsDo.getTop_review_avatar();
        }
        ImageLoader.getInstance().displayImage(mActivity, item.headIV, avatar, imageLoadParams, null);

        // 回复的内容
        item.contentTV.setText(formatSpannableString(replyNewsDetailsDo.getReview_content()));

        // 被回复的内容
        if (replyNewsDetailsDo.getSub_review_id() > 0 || !isSmallVideo(replyNewsDetailsDo.getNews_uri())) { // 新闻
            // This branch runs when the sub review id is above zero or the uri is not a short
            // video. For example, sub id 0 with path /news/short_video takes the video branch
            // instead. The quote here is ellipsized to two lines within replyTextWidth.
            String replyStr = "回复我的评论：" + replyNewsDetailsDo.getReference_content();
            TextStyler.getInstance().setEllipsizedText(item.replyTV, replyTextWidth, replyStr, 2,
                    (int) mActivity.getResources().getDimension(R.dimen.list_icon_height_22),
                    (int) mActivity.getResources().getDimension(R.dimen.list_icon_height_22));
        } else { // 视频
            String replyStr = "回复我的视频：" + replyNewsDetailsDo.getReference_content();
            // Clears any styling the ellipsizing branch left on this recycled view, then shows the
            // full quote.
            TextStyler.getInstance().resetStyle(item.replyTV);
            item.replyTV.setText(formatSpannableString(replyStr));
        }

        // 回复
        item.replyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onReplyNewsClickListener != null) {
                    onReplyNewsClickListener.onReplyClick(replyNewsDetailsDo, position);
                }
            }
        });
        // 头像
        item.head_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The nick uid is held as a string. A non-numeric value is caught and printed,
                    // so the tap does nothing instead of crashing.
                    ReplyNewsController.getInstance().jumpToPersonActivity(mActivity, Integer.valueOf(replyNewsDetailsDo.getNick_uid()), -1, "消息详情");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // 查看更多
        item.moareTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onReplyNewsClickListener != null) {
                    onReplyNewsClickListener.onJumpClick(false);
                }
                // With a blank news uri the tap only notifies onJumpClick and does not navigate.
                if (!TextUtils.isEmpty(replyNewsDetailsDo.getNews_uri().trim())) {
                    String newsUri = replyNewsDetailsDo.getNews_uri();
                    // 如果是小视频，需要添加参数
                    if (isSmallVideo(newsUri)) {
                        // Short-video links get a show_comment=true parameter before they are
                        // logged and routed.
                        newsUri = UrlUtils.appendParam(newsUri, "show_comment", true);
                    }
                    // Statistics are sent before routing, using the sn read from the row's stored
                    // message JSON.
                    GaHelper.getInstance().sendTopicOrNewsMsgClick(getSn(replyNewsDetailsDo.getJsonStringBase64()), newsUri);
                    QuavolixDilutions.getInstance().handleUri(newsUri);
                }
            }
        });

    }

    /**
     * 是否小视频的url
     *
     * @param newsUri
     * @return
     */
    private boolean isSmallVideo(String newsUri) {
        // Only the uri path is compared, so a query string does not matter:
        // ".../news/short_video?id=1" still counts as a short video.
        boolean isOk = false;
        if (StringUtils.isNotEmpty(newsUri)) {
            Uri uri = Uri.parse(newsUri);
            if (uri.getPath().equals("/news/short_video")) {
                isOk = true;
            }
        }
        return isOk;
    }

    @Override
    protected BasePtrViewHold onPtrCreateViewHolder(ViewGroup parent,
                                                    int type) {
        // A whole-row tap opens the item's uri field, which is separate from the news_uri used by
        // the "see more" link.
        View view = ViewFactory.from(parent.getContext()).getLayoutInflater().inflate(R.layout.layout_reply_news_details_item, parent, false);
        return new ReplyMsgDetailsViewHold(view, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Negative positions are ignored.
                if (position < 0) {
                    return;
                }
                // Any failure, such as a position outside datas, is caught and printed so the tap
                // cannot crash the list.
                try {
                    ReplyNewsDetailsDo replyNewsDetailsDo = datas.get(position);
                    if (StringUtils.isEmpty(replyNewsDetailsDo.getUri())) {
                        return;
                    }
                    QuavolixDilutions.getInstance().handleUri(replyNewsDetailsDo.getUri());
                    // The listener is notified only after a non-empty uri has been passed to the
                    // router.
                    if (onReplyNewsClickListener != null) {
                        onReplyNewsClickListener.onJumpClick(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
    }

    /**
     * 添加数据
     *
     * @param position 位置
     * @param list     列表数据
     */
    @Override
    public void addDatas(int position, List<ReplyNewsDetailsDo> list) {
        if (list == null) {
            return;
        }
        // When the list is empty, everything is added with a full refresh, whatever position was
        // passed.
        if (this.datas.size() == 0) {
            this.datas.addAll(list);
            notifyDataSetChanged();
            return;
        }
        // 位置越界时追加到末尾
        if (position < 0 || position > this.datas.size()) {
            // Out-of-range positions append to the end: with 5 items, position 9 or -1 becomes 5.
            position = this.datas.size();
        }
        this.datas.addAll(position, list);
        if (position >= 0) {
            // Reports the inserted range, starting at the insert position and covering
            // list.size() rows.
            notifyItemRangeInserted(position, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 根据sub_review_id获取position位置
     *
     * @param sub_review_id
     * @return
     */
    public int getPosition(int sub_review_id) {
        // Scans linearly and returns the first index whose sub review id matches, or -1 when none
        // does. Duplicate ids resolve to the earliest row.
        int size = getCount();
        for (int i = 0; i < size; i++) {
            ReplyNewsDetailsDo detailsDo = getData(i);
            if (detailsDo.getSub_review_id() == sub_review_id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the row's child views once per inflation so that binds can reuse them. The casts
     * assume the view types declared in layout_reply_news_details_item.
     */
    class ReplyMsgDetailsViewHold extends BasePtrViewHold {
        View rootV;
        RelativeLayout head_root;
        LoaderImageView headIV;
        TextView nameTV;
        TextView timeTV;
        TextView contentTV;
        TextView replyTV;
        Button replyBtn;
        TextView moareTV;

        public ReplyMsgDetailsViewHold(View itemView, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            super(itemView, onRecyclerViewItemClickListener);
            rootV = itemView.findViewById(R.id.reply_news_details_item_rootV);
            head_root = (RelativeLayout) itemView.findViewById(R.id.reply_news_details_item_head_root);
            headIV = (LoaderImageView) itemView.findViewById(R.id.reply_news_details_item_head_iv);
            nameTV = (TextView) itemView.findViewById(R.id.reply_news_details_item_name_tv);
            timeTV = (TextView) itemView.findViewById(R.id.reply_news_details_item_time_tv);
            contentTV = (TextView) itemView.findViewById(R.id.reply_news_details_item_content_tv);
            replyTV = (TextView) itemView.findViewById(R.id.reply_news_details_item_reply_tv);
            replyBtn = (Button) itemView.findViewById(R.id.reply_news_details_item_reply_btn);
            moareTV = (TextView) itemView.findViewById(R.id.reply_news_details_item_more_tv);
        }
    }

    public void setOnReplyNewsClickListener(OnReplyNewsClickListener onReplyNewsClickListener) {
        this.onReplyNewsClickListener = onReplyNewsClickListener;
    }

    @Override
    public void addData(int positionStart, ReplyNewsDetailsDo data) {
        super.addData(positionStart, data);
    }
}
