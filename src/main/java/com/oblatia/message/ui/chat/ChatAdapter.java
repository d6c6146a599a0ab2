/*
 * Binds a list of ChatModel messages to chat rows in a BaseAdapter, using one of three layouts per
 * row: an incoming bubble, an outgoing bubble or a single hint line. getView inflates or recycles
 * a row, caches its child views in a ViewHolder, then fills the time, tip, avatar and send state,
 * and a body that is text, an image or a product card depending on media_type. Image rows share
 * two maps: imageSends links a local image path to the holder now showing its upload, so
 * doImageSendChange can redraw progress from upload callbacks, and imgLoadEnd records per URL
 * whether a load ended in success. Click handlers open a picture preview, a resend dialog that
 * drives ChatController's send and upload callbacks, a copy menu, profile or hospital pages and
 * product links; chatType and hospitalId from setYmData are read when rows are drawn and clicked.
 */
package com.oblatia.message.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.app.common.util.DisplayUtils;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.model.PreviewImage;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.ui.dialog.XiuActionDialog;
import com.oblatia.message.util.MsgOtherUtil;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.ProductModel;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {
    private final static String TAG = "ChatAdapter";
    private static final int LAYOUT_TYPE_RIGHT = 0; // 自己发的
    private static final int LAYOUT_TYPE_LEFT = 1; // 别人发的
    private static final int LAYOUT_TYPE_HINT = 2; // 提示条

    /**
     * Android requires getItemViewType to return values from 0 to this count minus one, so this
     * must stay equal to the number of LAYOUT_TYPE constants, which run 0, 1 and 2.
     */
    private static final int TYPE_COUNT = 3;
    private List<ChatModel> chatModelList;
    private String myId, myUserPhotoUrl;
    private Activity mContext;
    private ChatController mController;
    private String sessionId;

    /**
     * Keyed by a message's image_local_url, holding the holder whose row showed that image while
     * it was still sending; upload progress is routed through this map, and an entry is dropped
     * once the upload ends or the row is drawn as sent, failed or incoming.
     */
    private HashMap<String, ViewHolder> imageSends = new HashMap<String, ViewHolder>();
    /**
     * Keyed by image URL: true after a load succeeded, false after it failed; getView uses it to
     * show a finished image at 100 percent instead of restarting the overlay at 0.
     */
    private HashMap<String, Boolean> imgLoadEnd = new HashMap<String, Boolean>();


    /**
     * Pixel edge length of the round avatar, used for both width and height in loadUserImage.
     */
    private int mChatImageWH;

    /**
     * A value of 2 here, or in a message's own chat_type, shows the badge on incoming rows and
     * sends avatar taps to the hospital page instead of the user homepage.
     */
    private int chatType;
    /**
     * Only used when positive: it then becomes the hospital id in the avatar link with idType 0;
     * otherwise the sender id is used with idType 1.
     */
    private int hospitalId;

    /**
     * The list is kept by reference, not copied, so callers that change it must call
     * notifyDataSetChanged for the rows to follow.
     */
    public ChatAdapter(Activity context, ChatController controller,
                       String session_id, List<ChatModel> list) {
        mContext = context;
        chatModelList = list;
        mController = controller;
        sessionId = session_id;
        myId = MessageController.getInstance().getUserId() + "";
        // Field initializers run before this body, so strUserSuffix is already "" and becomes the
        // creation time in milliseconds; it is appended to incoming avatar URLs, so each adapter
        // instance requests its own distinct URL string.
        strUserSuffix += System.currentTimeMillis();
        // Chat images are drawn one third of the screen wide; a 1080 pixel wide display gives 360
        // pixels.
        bigImageWidth = DensityUtils.getDisplayWidth(mContext.getApplicationContext()) / 3;
        myUserPhotoUrl = MessageController.getInstance().getUserPhotoNetUrl();
        mChatImageWH = DisplayUtils.getChatAvatarSize(context);
    }

    @Override
    public int getCount() {
        return chatModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across inserts or removals in the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * A hint-only model always gets the hint layout; otherwise a message addressed to the current
     * user is shown on the left and everything else, including messages the user sent, on the
     * right.
     */
    @Override
    public int getItemViewType(int position) {
        ChatModel chatModel = chatModelList.get(position);
        if (!chatModel.isOnlyShowHint) {
            if (myId.equals(chatModel.msg_to)) {
                return LAYOUT_TYPE_LEFT;
            } else {
                return LAYOUT_TYPE_RIGHT;
            }
        }
        return LAYOUT_TYPE_HINT;
    }

    /**
     * Declared after the constructor but initialised first, because Java runs field initializers
     * before any constructor body.
     */
    private String strUserSuffix = "";
    private int bigImageWidth;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final ViewHolder holder;
        // Rows of different types never share a convertView, because the list recycles views per
        // view type, so a holder built for one layout is only reused for that same layout.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case LAYOUT_TYPE_LEFT: {
                    convertView = ViewFactory
                            .from(mContext)
                            .getLayoutInflater()
                            .inflate(R.layout.layout_chat_item_left, parent, false);
                    break;
                }
                case LAYOUT_TYPE_RIGHT: {
                    convertView = ViewFactory
                            .from(mContext)
                            .getLayoutInflater()
                            .inflate(R.layout.layout_chat_item_right, parent, false);
                    break;
                }
                case LAYOUT_TYPE_HINT: {
                    convertView = ViewFactory
                            .from(mContext)
                            .getLayoutInflater()
                            .inflate(R.layout.layout_chat_item_hint, parent, false);
                    break;
                }
                default:
                    convertView = ViewFactory
                            .from(mContext)
                            .getLayoutInflater()
                            .inflate(R.layout.layout_chat_item_left, parent, false);
                    break;
            }
            // The holder only finds views that exist in the chosen layout: a hint holder has only
            // tvMsgHint, and pbSend and tvError are only found for right rows.
            holder.initView(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bubble background is set on every bind, because a recycled right row may have shown
        // a product bubble for an earlier message.
        final ChatModel chatModel = chatModelList.get(position);
        setChatBgPop(holder, type, chatModel.media_type);
        // A model whose session_id is the literal text "session_id" is given this adapter's
        // session id, so later resend calls carry the real session.
        if (chatModel.session_id.equals("session_id")) {
            chatModel.session_id = sessionId;
        }
        // Hint rows show only the promotion text; none of the other holder fields exist for them,
        // so nothing else may be touched in this branch.
        if (getItemViewType(position) == LAYOUT_TYPE_HINT) {
            holder.tvMsgHint.setText(chatModel.promotion);
        } else {
            // The time line is shown only for models flagged isShowTime, with msg_time parsed to a
            // long and formatted by DateUtils.
            if (chatModel.isShowTime) {
                holder.tvMsgTime.setText(DateUtils.formatChatTime(StringUtils
                        .toLong(chatModel.msg_time)));
                holder.tvMsgTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvMsgTime.setVisibility(View.GONE);
            }
            // The tip above a bubble reuses the promotion field and is rendered as HTML; rows
            // without it hide the tip so a recycled row does not keep an older one.
            if (!StringUtils.isEmpty(chatModel.promotion)) {
                holder.tvMsgTip.setVisibility(View.VISIBLE);
                holder.tvMsgTip.setHtmlText(chatModel.promotion);
            } else {
                holder.tvMsgTip.setVisibility(View.GONE);
            }
            // Outgoing rows always use the current user's photo URL and never show the badge,
            // which only incoming rows in hospital chats get.
            if (getItemViewType(position) == LAYOUT_TYPE_RIGHT) {
                loadUserImage(myUserPhotoUrl, holder);
                holder.ivYimeiTag.setVisibility(View.GONE);
                // Text and product messages show the spinner while sending and the error view
                // after a failure; in every other case the error view is INVISIBLE, not GONE, so
                // the bubble keeps its place.
                if (chatModel.media_type == 1 || chatModel.media_type == 8) {
                    if (chatModel.isSend == ChatModelStatus.SENDING) {
                        holder.pbSend.setVisibility(View.VISIBLE);
                        holder.tvError.setVisibility(View.GONE);
                    } else {
                        if (chatModel.isSend == ChatModelStatus.SEND_FAIL) {
                            holder.pbSend.setVisibility(View.GONE);
                            holder.tvError.setVisibility(View.VISIBLE);
                        } else {
                            holder.pbSend.setVisibility(View.GONE);
                            holder.tvError.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Other media types, such as images, never show pbSend, since their sending
                    // progress is drawn on the image overlay by loadImageProgress.
                    if (chatModel.isSend == ChatModelStatus.SEND_FAIL) {
                        holder.pbSend.setVisibility(View.GONE);
                        holder.tvError.setVisibility(View.VISIBLE);
                    } else {
                        holder.pbSend.setVisibility(View.GONE);
                        holder.tvError.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                // An avatar value without "http" is turned into a full URL by ImageCacheFiles,
                // then "?" and the per-adapter suffix are appended, for example a.jpg becoming the
                // full URL of a.jpg followed by "?1700000000000" style digits.
                String avatar = (chatModel.from_avatar.contains("http") ? chatModel.from_avatar
                        : ImageCacheFiles.toFullUrl(chatModel.from_avatar))
                        + "?"
                        + strUserSuffix;
                loadUserImage(avatar, holder);

                // The badge shows when either the adapter-wide chatType or the message's own
                // chat_type is 2.
                if (getItemViewType(position) == LAYOUT_TYPE_LEFT) {
                    if (chatType == 2 || chatModel.chat_type == 2) {
                        holder.ivYimeiTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivYimeiTag.setVisibility(View.GONE);
                    }
                }
            }
            // media_type 1 is drawn as text, 2 as an image, 8 as a product card; any other value
            // shows a fixed notice in place of its content.
            switch (chatModel.media_type) {
                case 1:
                    holder.rlImageContainer.setVisibility(View.GONE);
                    holder.rlYmProductView.setVisibility(View.GONE);
                    holder.tvMsgContent.setVisibility(View.VISIBLE);
                    // Only messages whose sender id is "10000" skip the isParseChatShuoshuoUrl
                    // flag from MessageController when links in the content are rendered.
                    if (chatModel.msg_from.equals("10000")) {
                        holder.tvMsgContent.setHtmlUrlText(chatModel.content);
                    } else {
                        holder.tvMsgContent.setHtmlUrlText(chatModel.content,
                                MessageController.getInstance().isParseChatShuoshuoUrl());
                    }
                    break;
                // The image container and the hiding of the text view are handled in showImage,
                // which this branch always calls after setting the progress state.
                case 2:
                    holder.rlYmProductView.setVisibility(View.GONE);
                    holder.pbImageSend.setVisibility(View.VISIBLE);
                    // The current user's own images are shown from image_local_url and others'
                    // from url, the same choice handlePicPreview makes, so both see matching
                    // addresses.
                    String picUrl = chatModel.msg_from.equals(myId) ? chatModel.image_local_url
                            : chatModel.url;
                    LogUtils.logInfoFormatted(TAG, "child count:" + holder.llImageContainer.getChildCount());
                    LogUtils.logInfoFormatted(TAG, "isSend: " + chatModel.isSend);
                    try {
                        String local_url = chatModel.image_local_url;
                        // Incoming images and outgoing ones that are already sent or failed are
                        // only loading, not uploading: their overlay starts at 100 if imgLoadEnd
                        // says a load already succeeded, otherwise at 0, and any stale imageSends
                        // entry is removed.
                        if (getItemViewType(position) == LAYOUT_TYPE_LEFT
                                || chatModel.isSend == ChatModelStatus.SENDED
                                || chatModel.isSend == ChatModelStatus.SEND_FAIL) {
                            if (imgLoadEnd.containsKey(picUrl) && imgLoadEnd.get(picUrl)) {
                                loadImageProgress(holder, picUrl, 100);
                            } else {
                                loadImageProgress(holder, picUrl, 0);
                            }

                            // Removing here stops doImageSendChange from writing upload progress
                            // into a holder that may now belong to another row.
                            if (StringUtils.isNotEmpty(local_url)
                                    && imageSends.containsKey(chatModel.image_local_url)) {
                                imageSends.remove(chatModel.image_local_url);
                            }
                        } else {
                            // An outgoing image still sending registers this holder under its
                            // local path, so upload progress from doImageSendChange lands on the
                            // row that shows it.
                            if (StringUtils.isNotEmpty(local_url)) {
                                imageSends.put(chatModel.image_local_url, holder);
                            }
                            loadImageProgress(holder, picUrl, 0);
                        }

                        // Thrown exceptions from the steps above are caught and printed, so one
                        // bad image row does not break the list.
                        showImage(holder, chatModel, picUrl, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    holder.rlImageContainer.setVisibility(View.GONE);
                    holder.tvMsgContent.setVisibility(View.GONE);
                    holder.rlYmProductView.setVisibility(View.VISIBLE);
                    showYmProductView(holder, chatModel);
                    break;
                // The right-side send state above has already been set, so unknown types still
                // show their spinner or error view.
                default:
                    holder.rlImageContainer.setVisibility(View.GONE);
                    holder.rlYmProductView.setVisibility(View.GONE);
                    holder.tvMsgContent.setVisibility(View.VISIBLE);
                    holder.tvMsgContent.setText("【当前版本过低，无法浏览对方发送的消息类型】");
                    break;
            }

            // The tag records which local path this holder now shows; doImageSendChange compares
            // against it so a holder recycled for another message is not updated with the wrong
            // progress; null becomes "" so that comparison never meets a null tag.
            holder.tvImageSendProgress.setTag(chatModel.image_local_url == null ? "" : chatModel.image_local_url);
            // Listeners are attached on every bind because the holder may be recycled, and each
            // anonymous listener captures this row's model and position.
            setListener(holder, chatModel, position);
        }
        return convertView;
    }

    /**
     * Loads picUrl into the image container and wires tap-to-preview and load callbacks; on
     * failure of the current user's own image it calls itself again with another network address
     * built from the file name.
     */
    private void showImage(final ViewHolder viewHolder, final ChatModel chatModel,
                           String picUrl, final int position) {
        // Done before loading, replacing the bubble drawable set by setChatBgPop with a plain
        // colour behind the picture.
        viewHolder.rlMsgContent.setBackgroundResource(R.color.black_f);
        viewHolder.tvMsgContent.setVisibility(View.GONE);
        viewHolder.rlImageContainer.setVisibility(View.VISIBLE);
        LogUtils.logInfoFormatted(TAG, "图片地址为：" + picUrl);
        LinearLayout viewImage = viewHolder.llImageContainer;
        int imageWidth = bigImageWidth;
        // The width passed is bigImageWidth, one third of the screen; the callbacks below run when
        // the loader reports success, progress or failure for this request.
        ViewUtilController
                .getInstance()
                .showImageWithCallback(
                        mContext,// 上下文
                        viewImage,// 要显示的视图
                        picUrl,// 图片地址
                        imageWidth,// 图片显示宽度
                        false,
                        new View.OnClickListener() {
                            // 点击显示大图的点击事件

                            @Override
                            public void onClick(View v) {
                                // The preview opens on every image message in the list, starting
                                // at the one tapped at this row's position.
                                handlePicPreview(chatModelList, position);
                            }
                        },
                        null,
                        new AbstractImageLoader.onCallBack() { // 图片加载状态回调
                            // On success the URL is recorded as loaded so a later rebind of the
                            // row starts at 100, and the overlay is updated; with a URL not held
                            // in imageSends that hides llProgress.
                            @Override
                            public void onSuccess(ImageView iv, Bitmap loadedImage,
                                                  String url, Object... args) {
                                // 图片加载完成
                                imgLoadEnd.put(url, true);
                                loadImageProgress(viewHolder, url, 100);
                            }

                            @Override
                            public void onProgress(int current, int count) {
                                // 进度变化
                            }

                            // Failures of others' images are final; for the current user's own
                            // image the file name from image_local_url is used to try another
                            // address before giving up.
                            @Override
                            public void onFail(String url, Object... args) {
                                // 图片加载失败
                                if (chatModel.msg_from.equals(myId)) {
                                    // 文件名字
                                    String name = getFileName(chatModel.image_local_url);
                                    // A failed URL containing the getALiYunHost host is retried
                                    // with getPicNetUrl(name, false); a URL on neither host is
                                    // retried with getPicNetUrl(name, true).
                                    if (url.contains(MsgOtherUtil.getALiYunHost())) {
                                        showImage(viewHolder, chatModel, MsgOtherUtil.getPicNetUrl(name, false), position);
                                        return;
                                    }
                                    if (!url.contains(MsgOtherUtil.getQiNiuHost())) {
                                        showImage(viewHolder, chatModel, MsgOtherUtil.getPicNetUrl(name, true), position);
                                        return;
                                    } else {
                                        // When the failed URL already contains the getQiNiuHost
                                        // host, no more addresses are tried; failure is recorded
                                        // under the local path, which is the key getView checks
                                        // for the user's own images.
                                        imgLoadEnd.put(chatModel.image_local_url, false);
                                        loadImageProgress(viewHolder, "", -404);
                                        return;
                                    }
                                }
                                // The "" URL makes loadImageProgress skip the imageSends lookup
                                // and just show the failure text.
                                imgLoadEnd.put(url, false);
                                loadImageProgress(viewHolder, "", -404);
                            }

                            @Override
                            public void onExtend(Object... args) {
                                // 扩展回调
                            }
                        });
    }

    /**
     * Returns the part after the last "/", for example "dir/sub/photo.jpg" gives "photo.jpg"; null
     * or empty input gives "", and since split drops trailing empty parts, "dir/sub/" gives "sub".
     */
    private String getFileName(String urlPic) {
        if (StringUtils.isNotEmpty(urlPic)) {
            String[] array = urlPic.split("/");
            return array[array.length - 1];
        }
        return "";
    }

    /**
     * Progress -404 means a failed load; 0 to 99 keeps the overlay up, with a percentage only for
     * URLs in imageSends; any other value, such as 100, hides the overlay unless the URL is still
     * an upload in imageSends.
     */
    private void loadImageProgress(ViewHolder holder, String url, int progress) {
        // The spinner is hidden and the text view shows the failure message instead of a
        // percentage.
        if (progress == -404) { // 加载失败
            holder.llProgress.setVisibility(View.VISIBLE);
            holder.pbImageSend.setVisibility(View.GONE);
            holder.tvImageSendProgress.setVisibility(View.VISIBLE);
            holder.tvImageSendProgress.setText(" 加载失败 ");
        } else if (progress >= 0 && progress < 100) {
            // Example: an upload of path p registered in imageSends at 40 shows "40%"; the same
            // call for a URL not in the map only shows the spinner overlay, without text.
            if (StringUtils.isNotEmpty(url) && imageSends.containsKey(url)) {
                holder.llProgress.setVisibility(View.VISIBLE);
                holder.tvImageSendProgress.setVisibility(View.VISIBLE);
                holder.tvImageSendProgress.setText(progress + "%");
            } else { // 可能正在加载其它图片
                holder.llProgress.setVisibility(View.VISIBLE);
                holder.tvImageSendProgress.setVisibility(View.GONE);
            }
        } else {
            // A finished URL still in imageSends is left alone, because doImageSendChange hides
            // the overlay when the upload itself ends.
            if (!StringUtils.isNotEmpty(url) || !imageSends.containsKey(url)) {
                holder.llProgress.setVisibility(View.GONE);
                holder.tvImageSendProgress.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Called on the UI thread from upload callbacks with a percentage, or -1 for failure; only
     * paths registered by getView are handled, and any exception is caught and printed.
     */
    public void doImageSendChange(String path, int send) {
        try {
            if (StringUtils.isNotEmpty(path) && imageSends.containsKey(path)) {
                ViewHolder holder = imageSends.get(path);
                // The tag is set in getView, so it holds the local path the holder was last bound
                // to, never null.
                String tag = (String) holder.tvImageSendProgress.getTag();
                // Both -1 and 100 or more end the upload: the overlay is hidden if the holder
                // still shows this path, the error view is shown for -1, and the entry is always
                // removed so later calls for the path are ignored.
                if (send == -1 || send >= 100) {
                    // When the holder was recycled for another message, the tag differs and its
                    // views are left as they are.
                    if (tag.equals(path)) {
                        holder.llProgress.setVisibility(View.GONE);
                        if (send == -1) {
                            holder.tvError.setVisibility(View.VISIBLE);
                        }
                    }
                    // Removal happens whether or not the views were touched, so the map never
                    // holds a finished upload.
                    imageSends.remove(path);
                } else {
                    if (tag.equals(path)) {
                        holder.llProgress.setVisibility(View.VISIBLE);
                        holder.tvImageSendProgress.setText(send + "%");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one preview list of every image message and opens it at the tapped image; each URL
     * follows the same own-local or network rule as getView.
     */
    private void handlePicPreview(List<ChatModel> dataList, int position) {
        // 判断是否是图片，再判断在哪一张图片
        List<String> urls = new ArrayList<String>();
        List<PreviewImage> previewImages = new ArrayList<PreviewImage>();
        // 往前找URL
        for (int i = 0; i <= position; i++) {

            ChatModel model = dataList.get(i);
            if (model.media_type == 2) {
                String url = model.msg_from.equals(myId) ? model.image_local_url : model.url;
                urls.add(url);
            }
        }
        // The index is the count of images up to and including position, minus one; with images at
        // positions 1, 3 and 6 and a tap at 3, two URLs are collected first, so index is 1.
        int index = urls.size() - 1;

        // The images after the tapped row are appended so the preview can move forward through the
        // rest of the chat too.
        for (int i = position + 1; i < dataList.size(); i++) {
            ChatModel model = dataList.get(i);
            if (model.media_type == 2) {
                String url = model.msg_from.equals(myId) ? model.image_local_url : model.url;
                urls.add(url);
            }
        }

        for (String str : urls) {
            PreviewImage previewImage = new PreviewImage();
            previewImage.selected = false;
            previewImage.path = str;
            previewImages.add(previewImage);
        }
        // The flags and the 1 are passed to PreviewImageActivity as they stand; the start index
        // picks the tapped picture.
        PreviewImageActivity.enterActivity(mContext, true, true, 1, previewImages, index, null);

    }

    /**
     * Outgoing product cards get their own right bubble, other outgoing rows the normal right
     * bubble, and all incoming rows the left one.
     */
    private void setChatBgPop(ViewHolder holder, int layoutType, int mediaType) {
        if (layoutType == LAYOUT_TYPE_RIGHT) {
            if (mediaType == 8) {
                SkinManager.getInstance().setDrawableBackground(holder.rlMsgContent, R.drawable.tata_message_bg_bubble_product_right);
            } else {
                SkinManager.getInstance().setDrawableBackground(holder.rlMsgContent, R.drawable.tata_message_bg_bubble_right);
            }
        } else {
            SkinManager.getInstance().setDrawableBackground(holder.rlMsgContent, R.drawable.tata_message_bg_bubble_left);
        }
    }

    /**
     * Sets the resend, long-press, avatar and product click handlers for one row, each bound to
     * the model shown at this position.
     */
    private void setListener(final ViewHolder holder, final ChatModel chatModel,
                             final int position) {
        // tvError is only looked up for right layouts, so the resend listener can only be set
        // there.
        if (getItemViewType(position) == LAYOUT_TYPE_RIGHT) {
            holder.tvError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 再次发送
                    StatisticsHelper.onEvent(mContext.getApplicationContext(), "sl-cxfs");
                    showResendDialog(mContext, chatModel);
                }
            });
        }

        // Returning false lets other long-click handling of the text view go on after the action
        // dialog opens.
        holder.tvMsgContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View targetView) {
                handleContentLongClick(chatModel, targetView, false);
                return false;
            }
        });

        // The target is chosen at tap time, so a later setYmData call changes where the avatar
        // leads.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 是别人并且是医院聊天跳医院主页其它跳用户主页
                    if (getItemViewType(position) == LAYOUT_TYPE_LEFT && (chatType == 2 || chatModel.chat_type == 2)) {
                        // The JSON parameters are encoded with Base64Str and appended to an app
                        // scheme URL that QuavolixDilutions then handles.
                        JSONObject object = new JSONObject();
                        // With a hospital id set, for example 12, the params become
                        // {"id":12,"idType":0}; without one, the sender id is used with idType 1.
                        if (hospitalId > 0) {
                            object.put("id", hospitalId);
                            object.put("idType", 0);
                        } else {
                            object.put("id", StringUtils.toInt(chatModel.msg_from));
                            object.put("idType", 1);
                        }
                        String redirectUrl = "oblatia:///cosmetology/hospital?params=" + new String(Base64Str.encode(object.toString().getBytes()));
                        QuavolixDilutions.getInstance().handleUrl(redirectUrl);
                    } else {
                        // Outgoing rows and incoming rows outside hospital chats all go to the
                        // sender's homepage, with msg_from parsed to an int.
                        JSONObject object = new JSONObject();
                        object.put("userId", StringUtils.toInt(chatModel.msg_from));
                        String redirectUrl = "oblatia:///personal/homepage?params=" + new String(Base64Str.encode(object.toString().getBytes()));
                        QuavolixDilutions.getInstance().handleUrl(redirectUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the product card follows the product's redirect_url; a model without a product
        // does nothing.
        holder.rlYmProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatModel != null && chatModel.productModel != null) {
                    QuavolixDilutions.getInstance().handleUrl(chatModel.productModel.redirect_url);
                }
            }
        });

    }

    /**
     * Delete, copy and transfer are always offered, and resend only when isResend is true, which
     * the shown caller never passes.
     */
    private void handleContentLongClick(final ChatModel model, View targetView, boolean isResend) {
        try {
            boolean isCopy = true;
            boolean isTransfer = true;
            boolean isDelete = true;
            new XiuActionDialog(mContext, targetView, isDelete, isCopy, isTransfer, isResend, new XiuActionDialog.OnResultListener() {
                @Override
                public void onResult(int result) {
                    // Only result 1 is handled here, copying the message content to the clipboard;
                    // other results close the dialog with no effect in this adapter.
                    if (result == 1) {
                        try {
                            StringUtils.copyToClipboard(mContext.getApplicationContext(), model.content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the product card from chatModel.productModel; a missing product leaves the card views
     * untouched.
     */
    private void showYmProductView(ViewHolder holder, ChatModel chatModel) {
        if (holder != null && chatModel != null) {
            ProductModel pm = chatModel.productModel;
            if (pm != null) {
                ImageOptions imageOptions;
                // The image is only loaded when pm.img is set, with a background colour and
                // center-crop scaling.
                if (!TextUtils.isEmpty(pm.img)) {
                    imageOptions = new ImageOptions();
                    imageOptions.backgroundColor = R.color.oblatia_black_f;
                    imageOptions.scaleType = ImageView.ScaleType.CENTER_CROP;
                    ImageLoader.getInstance().displayImage(mContext, holder.ivYmProductIcon, chatModel.productModel.img, imageOptions, null);
                }
                if (!TextUtils.isEmpty(chatModel.productModel.title)) {
                    holder.tvYmProductDesc.setText(chatModel.productModel.title);
                }
                // Prices are shown with a "¥ " prefix, for example "199" becomes "¥ 199"; an empty
                // price hides the price view.
                if (!TextUtils.isEmpty(chatModel.productModel.price)) {
                    holder.tvYmProductPrise.setVisibility(View.VISIBLE);
                    holder.tvYmProductPrise.setText(String.format("¥ %s", chatModel.productModel.price));
                } else {
                    holder.tvYmProductPrise.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The context is cast to Activity, so the caller must pass an Activity; mContext, the only
     * shown caller's value, always is one.
     */
    private void showResendDialog(Context context, final ChatModel chatModel) {
        XiuAlertDialog dialog = new XiuAlertDialog((Activity) context,
                R.string.prompt, R.string.resend_tip);
        dialog.setButtonOkText(R.string.resend);
        dialog.setButtonCancleText("    取消    ");
        dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                // The status is set to SENDING first, and the list redrawn once the controller
                // reports, so the row shows its spinner while the resend runs.
                mController.updateSendStatus(sessionId, chatModel,
                        ChatModelStatus.SENDING, new OnNotifationListener() {

                            @Override
                            public void onNitifation(Object obj) {
                                notifyDataSetChanged();
                            }
                        });
                // The first listener reports the outcome of the message send; the second receives
                // image upload results for image messages.
                mController.send(sessionId, chatModel,
                        new OnNotifationListener() {

                            @Override
                            public void onNitifation(Object obj) {
                                // Only failure is handled here: the model on screen is marked
                                // SEND_FAIL and the list redrawn so its error view comes back.
                                ChatModel model = (ChatModel) obj;
                                if (null != model && model.isSend == ChatModelStatus.SEND_FAIL) {
                                    chatModel.isSend = ChatModelStatus.SEND_FAIL;
                                    notifyDataSetChanged();
                                }
                            }

                        }, new ImageUploaderResultListener() {
                            // After a successful upload of a file still tracked as uploading, the
                            // message takes the object key as its url, is handed to
                            // handleSendChatData, and the file is no longer tracked.
                            @Override
                            public void onSuccess(PartInfo value) {
                                String filePath = value.getLegacyUrl();
                                LogUtils.logInfoFormatted(TAG, "chat sn send upLoadSuccess:" + chatModel.sn
                                        + ":path:" + filePath);
                                if (ChatController.getInstance().isImageUploading(filePath)) {
                                    chatModel.url = value.getObjectKey();
                                    ChatController.getInstance()
                                            .handleSendChatData(chatModel, null);
                                    ChatController.getInstance().removeUpLoadImageModel(
                                            filePath);
                                }
                            }

                            // Progress arrives with the file path; the controller updates the list
                            // models, and the holder update is posted to the UI thread because
                            // view changes must run there.
                            @Override
                            public void onProcess(final String filePath, final int process) {
                                // 进度监听

                                LogUtils.logInfoFormatted(TAG, "file upload progress:" + process + ";filePath:" + filePath);
                                mController.handleImageProgress(chatModelList, filePath,
                                        process, new OnNotifationListener() {
                                            @Override
                                            public void onNitifation(Object obj) {
                                                mContext.runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        doImageSendChange(filePath, process);
                                                    }
                                                });
                                            }
                                        });
                            }

                            // On failure the uploading model is looked up by path, marked
                            // SEND_FAIL, and its row told with -1 on the UI thread, after which
                            // tracking of the path ends.
                            @Override
                            public void onFail(PartInfo value) {
                                // 失败
                                final String finalStrFilePathName = value.getLegacyUrl();
                                // The check keeps a failure for a path no longer tracked from
                                // being applied a second time.
                                if (ChatController.getInstance().isImageUploading(finalStrFilePathName)) {
                                    ChatModel uploadModel = ChatController.getInstance().getUploadingImageMode(finalStrFilePathName);
                                    LogUtils.logInfoFormatted(TAG, "chat sn send upLoadFail:" + uploadModel.sn + ";path:" + finalStrFilePathName);
                                    mController.updateSendStatus(sessionId, uploadModel, ChatModelStatus.SEND_FAIL, null);
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            doImageSendChange(finalStrFilePathName, -1);
                                        }
                                    });
                                    ChatController.getInstance().removeUpLoadImageModel(finalStrFilePathName);
                                }
                            }
                        });
            }

            @Override
            public void onCancle() {
            }
        });
        dialog.show();
    }

    /**
     * Caches the child views of one row so getView does not call findViewById on every bind;
     * fields that are absent from the row's layout stay null.
     */
    @SuppressLint("ResourceAsColor")
    class ViewHolder {
        RelativeLayout rlMsgContent;
        CustomUrlTextView tvMsgTip;

        CustomUrlTextView tvMsgContent;
        TextView tvMsgTime, tvError, tvImageSendProgress;
        LoaderImageView ivAvatar;
        ProgressBar pbSend;
        LinearLayout llImageContainer, llProgress;
        RelativeLayout rlImageContainer;
        ImageView ivYimeiTag;
        ProgressBar pbImageSend;
        private TextView tvMsgHint;

        //药美产品
        RelativeLayout rlYmProductView;
        LoaderImageView ivYmProductIcon;
        CustomUrlTextView tvYmProductDesc;
        TextView tvYmProductPrise;
        TextView tvYmProductOriginPrise;



        /**
         * Must be called once with the same type that chose the layout, since it decides which
         * views are looked up.
         */
        public void initView(View void_view, int type) {
            // Hint layouts have only the hint text, so nothing else is searched for or styled.
            if (type == LAYOUT_TYPE_HINT) {
                tvMsgHint = (TextView) void_view.findViewById(R.id.tvMsgHint);
                return;
            }
            ivAvatar = (LoaderImageView) void_view.findViewById(R.id.ivAvatar);
            tvMsgContent = (CustomUrlTextView) void_view
                    .findViewById(R.id.tvMsgContent);
            rlMsgContent = (RelativeLayout) void_view
                    .findViewById(R.id.rlMsgContent);
            ivYimeiTag = (ImageView) void_view.findViewById(R.id.iv_msg_yimei_renzheng);
            rlImageContainer = (RelativeLayout) void_view
                    .findViewById(R.id.rlImageContainer);
            llImageContainer = (LinearLayout) void_view
                    .findViewById(R.id.llImageContainer);
            tvImageSendProgress = (TextView) void_view
                    .findViewById(R.id.tvImageSendProgress);
            pbImageSend = (ProgressBar) void_view
                    .findViewById(R.id.pbImageSend);

            llProgress = (LinearLayout) void_view
                    .findViewById(R.id.llProgress);
            tvMsgTime = (TextView) void_view.findViewById(R.id.tvMsgTime);
            tvMsgTip = (CustomUrlTextView) void_view
                    .findViewById(R.id.tvMsgTips);

            rlYmProductView = (RelativeLayout) void_view.findViewById(R.id.layout_chat_item_ym_product_view);
            ivYmProductIcon = (LoaderImageView) void_view.findViewById(R.id.layout_chat_item_ym_product_icon);
            tvYmProductDesc = (CustomUrlTextView) void_view.findViewById(R.id.layout_chat_item_ym_product_desc);
            tvYmProductPrise = (TextView) void_view.findViewById(R.id.layout_chat_item_ym_product_price);
            tvYmProductOriginPrise = (TextView) void_view.findViewById(R.id.layout_chat_item_ym_product_origin_price);

            // Only outgoing rows look up pbSend and tvError, and get the right bubble with white
            // text and red link colour; incoming rows get the left bubble with dark text.
            if (type == LAYOUT_TYPE_RIGHT) {
                pbSend = (ProgressBar) void_view.findViewById(R.id.pbSend);
                tvError = (TextView) void_view.findViewById(R.id.tvError);
                SkinManager.getInstance().setDrawableBackground(rlMsgContent, R.drawable.tata_message_bg_bubble_right);
                SkinManager.getInstance().setTextColor(tvMsgContent, R.color.white_a);
                tvMsgContent.setUrlColorId(R.color.red_b);

            } else {
                SkinManager.getInstance().setDrawableBackground(rlMsgContent, R.drawable.tata_message_bg_bubble_left);
                SkinManager.getInstance().setTextColor(tvMsgContent, R.color.black_a);
            }
            // The progress text, time and tip share the same background drawable and white text.
            SkinManager.getInstance().setDrawableBackground((View) tvImageSendProgress, R.drawable.apk_chat_timebg);
            SkinManager.getInstance().setTextColor(tvImageSendProgress, R.color.white_a);
            SkinManager.getInstance().setTextColor(tvMsgTime, R.color.white_a);
            SkinManager.getInstance().setTextColor(tvMsgTip, R.color.white_a);
            SkinManager.getInstance().setDrawableBackground((View) tvMsgTime, R.drawable.apk_chat_timebg);
            SkinManager.getInstance().setDrawableBackground((View) tvMsgTip, R.drawable.apk_chat_timebg);
        }
    }

    /**
     * Loads a round avatar sized mChatImageWH by mChatImageWH, with a placeholder drawable shown
     * while loading and after failure.
     */
    private void loadUserImage(String url, ViewHolder mHolder) {
        ImageOptions options = new ImageOptions();
        // A retry drawable of 0 and a background of 0 are passed as they stand.
        options.placeholderRes = options.failRes = R.drawable.apk_mine_photo;
        options.retryRes = 0;
        options.backgroundColor = 0;
        options.isCircle = true; // 居中圆形
        options.height = options.width = mChatImageWH;
        ImageLoader.getInstance().displayImage(mContext, mHolder.ivAvatar,
                url, options, null);
    }

    /**
     * Clears both image maps, dropping any held ViewHolders; later progress calls for earlier
     * paths are then ignored by doImageSendChange.
     */
    public void onDestory() {
        imageSends.clear();
        imgLoadEnd.clear();
    }

    /**
     * Stores the chat kind and hospital id read by getView and the avatar click handler; rows
     * already drawn only change after the next redraw.
     */
    public void setYmData(int chatType, int hospitalId) {
        this.chatType = chatType;
        this.hospitalId = hospitalId;
    }
}
