/*
 * Renders a feedback chat list with three row kinds: sent messages (1), received messages (2) and
 * help prompts (3). Each ChatBean's item type picks a layout, and convert fills it in. Sent and
 * received rows rebuild their image strip on every bind, sizing each image from the width and
 * height encoded in its URL and capping it at a third of the screen width. Taps go to small
 * listener classes that call back into this adapter. Deletion, resend and question taps reach the
 * host only after setQuestionClickListener has been called. Image taps gather every image path in
 * the list, so the preview can page across all messages.
 */
package com.velnenex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.account.R;
import com.velnenex.ui.activity.my.feedback.FeedBackManager;
import com.velnenex.ui.activity.my.feedback.FeedBackType;
import com.velnenex.ui.activity.my.feedback.FeedBackHelpModel;
import com.velnenex.ui.widget.FeedbackProgressHorView;
import com.velnenex.ui.widget.HttpTextView;
import com.velnenex.ui.widget.RadiusLoaderImageView;

import java.util.ArrayList;
import java.util.List;

import feedback.chat.model.ChatBean;

/**
 * 反馈适配器
 */
public class FeedBackListAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {

    private int imageWidth;
    private int spacing;
    int maxImageSize;


    /**
     * BaseMultiItemQuickAdapter chooses the layout from each ChatBean's item type, and convert
     * branches on the same 1/2/3 values, so adding a type means changing both places.
     */
    public FeedBackListAdapter(List<ChatBean> data, Context context) {
        super(data);
        this.mContext = context;
        addItemType(1, R.layout.item_chat_send_out_image);
        addItemType(2, R.layout.item_chat_receive_image);
        addItemType(3, R.layout.item_chat_help);

        imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.feedback_image_width);
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Size limit for one image, e.g. a 1080 px wide display gives 360 px.
        maxImageSize = DensityUtils.getDisplayWidth(context) / 3;
    }

    /**
     * 得到所有的图片
     */
    private List<String> getAllImagePaths() {
        // Flattens the image paths of every message in list order and skips null entries.
        // Duplicates are kept, so preview positions follow this order.
        List<String> images = new ArrayList<>();
        try {
            for (int i = 0; i < getData().size(); i++) {
                // A message whose getImages() returns null throws on size(); the catch ends the
                // scan, so only paths gathered before that message are returned.
                List<String> lists = getData().get(i).getImages();
                for (int j = 0; j < lists.size(); j++) {
                    if (lists.get(j) != null) {
                        images.add(lists.get(j));
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return images;
    }


    /**
     * 得到所有的图片，没有图片时返回null
     */
    final List<PhotoModel> getPreviewImages() {
        // Wraps each path in an unselected PhotoModel, keeping the order from getAllImagePaths.
        List<PhotoModel> images = new ArrayList<>();
        try {
            List<String> lists = getAllImagePaths();
            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); i++) {
                    PhotoModel image = new PhotoModel();
                    image.isSelected = false;
                    image.url = lists.get(i);
                    images.add(image);
                }
            } else {
                // With no images at all the result is null rather than an empty list; indexOfImage
                // accepts null and yields 0.
                images = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return images;
    }


    /**
     * 获取item总数
     */
    @Override
    public int getItemCount() {
        // Counts only the entries of the data list, read live, so adds and removals show on the
        // next call.
        return getData().size();
    }

    /**
     * 显示时间
     */
    private void bindTime(BaseViewHolder hodler, ChatBean chatBean) {
        try {
            // The time text is always filled in, but setGone shows it only when the message's
            // isShowTime flag is true.
            hodler.setText(R.id.tv_Time, FeedBackManager.getInstance(mContext).formatDisplayTime(chatBean.getTime()));
            hodler.setGone(R.id.tv_Time, chatBean.isShowTime());

        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * 显示接收的图片
     */
    private void bindReceiveImages(BaseViewHolder helper, ChatBean chatBean) {
        try {
            // The container is cleared first because a recycled holder still carries the image
            // rows of the message it showed before; without this, images would pile up.
            LinearLayout imageLayout = (LinearLayout) helper.getView(R.id.iv_receive_image_ll);
            List<String> images = chatBean.getImages();
            imageLayout.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_receive_out, null);
                RadiusLoaderImageView imageView = (RadiusLoaderImageView) view
                        .findViewById(R.id.receive_img);
                ImageView shapeView = (ImageView) view.findViewById(R.id.receive_stroke_img);
                // Passes null for the progress bar: received images have none, and setImageSize
                // touches the bar only for sent rows.
                setImageSize(helper, url, imageView, shapeView, null);
                ImageOptions options = new ImageOptions();
                // The same drawable serves as placeholder while loading and as the image on load
                // failure.
                options.placeholder = R.drawable.pic_defeat;
                options.failureHolder = R.drawable.pic_defeat;//加载失败图
                ImageLoader.getInstance().displayImage(mContext, imageView, url, options, null);
                // Tapping opens the preview at this URL's place among all images in the list.
                imageView.setOnClickListener(new ReceiveImageClickListener(this, url));
                imageLayout.addView(view);

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * 发送状态
     */
    private void bindSendStatus(BaseViewHolder helper, ChatBean chatBean) {
        // The delete listener is attached in every state, but the icon is visible, and so
        // tappable, only for status 2 or any value other than 0 and 1.
        helper.setOnClickListener(R.id.iv_send_fail_img, new FailedMessageClickListener(this, helper, chatBean));

        // setGone shows a view when passed true. Status 0 shows only the spinner, 1 hides both
        // views, and 2 or any unlisted value shows only the failure icon.
        if (chatBean.getSendStatus() == 0) {
            helper.setGone(R.id.iv_sending_pb, true);
            helper.setGone(R.id.iv_send_fail_img, false);
        } else if (chatBean.getSendStatus() == 1) {
            helper.setGone(R.id.iv_sending_pb, false);
            helper.setGone(R.id.iv_send_fail_img, false);
        } else if (chatBean.getSendStatus() == 2) {
            helper.setGone(R.id.iv_sending_pb, false);
            helper.setGone(R.id.iv_send_fail_img, true);
        } else {
            helper.setGone(R.id.iv_sending_pb, false);
            helper.setGone(R.id.iv_send_fail_img, true);
        }
    }

    /**
     * 显示发送的图片
     */
    private void bindSendImages(BaseViewHolder helper, ChatBean chatBean) {
        try {
            LinearLayout imageLayout = (LinearLayout) helper.getView(R.id.iv_send_image_ll);
            List<String> images = chatBean.getImages();
            // Cleared for the same recycling reason as the received image strip.
            imageLayout.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_send_out, null);
                // Index i ties this image to the entry at the same position in getImageTypes(),
                // which sets its spinner, failure icon and bar.
                bindSendImageProgress(chatBean, i, view);
                RadiusLoaderImageView imageView = (RadiusLoaderImageView) view
                        .findViewById(R.id.send_img);
                ImageView shapeView = (ImageView) view.findViewById(R.id.send_stroke_img);
                FeedbackProgressHorView horView = (FeedbackProgressHorView) view.findViewById(R.id.send_hor_progress);
                // The bar is passed so its width follows the computed image width.
                setImageSize(helper, url, imageView, shapeView, horView);
                ImageOptions options = new ImageOptions();
                options.placeholder = R.drawable.pic_defeat;
                options.failureHolder = R.drawable.pic_defeat;//加载失败图
                ImageLoader.getInstance().displayImage(mContext, imageView, url, options, null);
                imageView.setOnClickListener(new SendImageClickListener(this, url));
                imageLayout.addView(view);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 添加一条消息
     */
    @Override
    public void addData(ChatBean message) {
        // Appends at the end (the index equals the current size) and notifies only that slot, so
        // existing rows are not rebound.
        getData().add(mData.size(), message);
        notifyItemInserted(getData().size() - 1);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatBean item) {
        // Type values match those registered in the constructor; any other value binds nothing.
        int type = helper.getItemViewType();
        try {
            if (type == 1) {
                HttpTextView sendTxt = (HttpTextView) helper.getView(R.id.iv_send_txt);
                // When the content is reported empty, the whole text container is hidden so an
                // image-only message shows no empty bubble.
                if (ListUtils.isEmpty(item.getContent())) {
                    helper.setGone(R.id.iv_send_txt_ll, false);
                } else {
                    sendTxt.setUrlText(item.getContent());
                    helper.setGone(R.id.iv_send_txt_ll, true);
                }
                bindSendStatus(helper, item);
                // 设置图片显示
                bindSendImages(helper, item);
                bindTime(helper, item);
            } else if (type == 2) {
                HttpTextView szktTxt = (HttpTextView) helper.getView(R.id.iv_from_txt);
                if (ListUtils.isEmpty(item.getContent())) {
                    // Here only the text view itself is hidden, not a wrapping container as in
                    // sent rows.
                    helper.setGone(R.id.iv_from_txt, false);
                } else {
                    szktTxt.setUrlText(item.getContent());
                    helper.setGone(R.id.iv_from_txt, true);
                }
                bindReceiveImages(helper, item);
                bindTime(helper, item);
            } else if (type == 3) {
                List<FeedBackHelpModel> list = item.getHelpList();
                // With no help entries the prompt block is hidden and the time is forced visible
                // regardless of isShowTime. The early return skips bindTime.
                if (list == null || list.size() <= 0) {
                    helper.setGone(R.id.feedback_help_parent_ll, false);
                    helper.setText(R.id.tv_Time, FeedBackManager.getInstance(mContext).formatDisplayTime(item.getTime()));
                    helper.setGone(R.id.tv_Time, true);
                    return;
                }
                helper.setGone(R.id.feedback_help_parent_ll, true);
                LinearLayout helpLL = (LinearLayout) helper.getView(R.id.feedback_help_ll);
                // Rebuilt on every bind because the holder may still show questions from another
                // message.
                helpLL.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    FeedBackHelpModel model = list.get(i);
                    TextView textView = new TextView(mContext);
                    // Each question becomes a 38 dp tall row. The text size comes from the dp_14
                    // dimension already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
                    // second time.
                    textView.setHeight(DensityUtils.dpToPx(mContext, 38.0F));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setText(list.get(i).question);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_14));
                    textView.setTextColor(Color.parseColor("#FF7C70"));
                    // A tap passes this model's question and content to onQuestionClicked.
                    textView.setOnClickListener(new HelpItemClickListener(this, model));
                    helpLL.addView(textView);
                }
                bindTime(helper, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据图片地址中的原始宽高设置显示尺寸
     *
     * @param shapeView 遮照引用
     * @param send_hor_progress 进度条引用
     */
    private void setImageSize(BaseViewHolder holder, String url,
            RadiusLoaderImageView imageView, ImageView shapeView,
            FeedbackProgressHorView send_hor_progress) {
        // Defaults form a square of maxImageSize; no size is applied to any view unless the URL
        // parsing below succeeds.
        int width = maxImageSize;
        int height = maxImageSize;
        try {
            // Expects the URL to end in _width_height.ext, e.g. photo_600_400.jpg gives 600 and
            // 400. A URL of another shape throws (non-numeric part, no dot in the last part, or
            // fewer than two underscores), and the catch leaves every view at its current layout
            // size.
            String[] sizes = url.split("_");
            String widthStr = sizes[sizes.length - 2];
            String lastSize = sizes[sizes.length - 1];
            String heightStr = lastSize.substring(0, lastSize.indexOf("."));
            int originalWidth = Integer.valueOf(widthStr);//图片原始宽度
            int originalHeight = Integer.valueOf(heightStr);//图片原始高度
            float rate = (float) originalWidth / (float) originalHeight;//宽高比例
            // Worked cases with maxImageSize 360 (casts truncate): 600x400 gives 360x240, 400x600
            // gives 240x360, 800x100 gives 360x45 and 100x800 gives 45x360. 200x100 gives 360x360,
            // because an image within the limit on both sides is shown as the default square.
            if (originalWidth > maxImageSize) {
                if (originalHeight > maxImageSize) {//WH都大于默认值
                    if (originalWidth <= originalHeight) {
                        //此时取原始高度作为原高，自适应宽
                        height = maxImageSize;
                        width = (int) (rate * height);
                    } else {//此时取原始宽度作为原宽，自适应高
                        width = maxImageSize;
                        height = (int) (width / rate);
                    }
                } else {//宽大高小
                    //此时已知宽和高比例评估高
                    width = maxImageSize;
                    height = (int) (width / rate);
                }
            } else {
                if (originalHeight > maxImageSize) {//宽小高大
                    height = maxImageSize;
                    width = (int) (rate * height);
                } else {//WH都可以以默认值为准
                    width = maxImageSize;
                    height = maxImageSize;
                }
            }
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.requestLayout();

            // The overlay view gets exactly the image's size so the two stay aligned.
            layoutParams = shapeView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            shapeView.requestLayout();

            // Only sent rows pass a bar. It takes the image width so it spans the image; its
            // height stays as laid out.
            if (holder.getItemViewType() == 1 && send_hor_progress != null) {
                layoutParams = send_hor_progress.getLayoutParams();
                layoutParams.width = width;
                send_hor_progress.requestLayout();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * 绑定发送图片的进度控制
     */
    private void bindSendImageProgress(ChatBean chatBean, int index, View view) {
        try {
            // Statuses are matched to images by position. When there are fewer entries than
            // images, the later images keep their inflated default visibility and progress.
            List<FeedBackType> types = chatBean.getImageTypes();
            if (index >= types.size()) {
                return;
            }
            FeedBackType type = types.get(index);
            View sendProgressImg = view.findViewById(R.id.iv_sending_image_pb);
            View sendFailureView = view.findViewById(R.id.iv_send_image_fail_img);
            FeedbackProgressHorView horView = (FeedbackProgressHorView) view.findViewById(R.id.send_hor_progress);
            // The entry's getType() value is used as the bar's progress.
            horView.setProgress(type.getType());
            // Status 0 shows spinner and bar, 1 hides all three views, 2 shows only the failure
            // icon, and any other value shows all three.
            switch (type.getStatus()) {
                case 0:
                    sendProgressImg.setVisibility(View.VISIBLE);
                    sendFailureView.setVisibility(View.GONE);
                    horView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    sendProgressImg.setVisibility(View.GONE);
                    sendFailureView.setVisibility(View.GONE);
                    horView.setVisibility(View.GONE);
                    break;
                case 2:
                    sendProgressImg.setVisibility(View.GONE);
                    sendFailureView.setVisibility(View.VISIBLE);
                    horView.setVisibility(View.GONE);
                    break;
                default:
                    sendProgressImg.setVisibility(View.VISIBLE);
                    sendFailureView.setVisibility(View.VISIBLE);
                    horView.setVisibility(View.VISIBLE);
                    break;
            }
            // The resend listener receives the whole message, not this image's index, so a tap on
            // any image's icon acts on the message's first image.
            sendFailureView
                    .setOnClickListener(new ImageResendClickListener(this, chatBean));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 取得对应图片在图片对象里的索引
     */
    int indexOfImage(String imageUrl, List<PhotoModel> images) {
        // Returns the first position whose url equals imageUrl, e.g. [a, b, c] with b gives 1. A
        // null or empty list, an absent URL or an error all give 0.
        try {
            if (null == images || images.size() <= 0) {
                return 0;
            }
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i).url;
                if (url == null) {
                    continue;
                }
                if (url.equals(imageUrl)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return 0;
    }

    /**
     * The single callback target shared by the delete, resend and help-question listeners. While
     * it is null those taps do nothing; image preview taps do not use it.
     */
    QuestionClickListener clickListener;


    public void setQuestionClickListener(QuestionClickListener listener) {
        clickListener = listener;
    }

    /**
     * Implemented by the host. onMessageDeleted gets the removed message's content,
     * onQuestionClicked gets a help item's question and content, and onImageResend gets a
     * message's first image path.
     */
    public static interface QuestionClickListener {
        public void onMessageDeleted(String content);

        public void onQuestionClicked(String question, String content);

        public void onImageResend(String urlPath);
    }

}
