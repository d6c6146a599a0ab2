/*
 * Binds each ChatModel of one session to a row that shows one of three things: a centred hint, a
 * message from the other user on the left, or one from the logged-in user on the right. The side
 * is chosen by comparing msg_from with the current user id. Every row uses one layout, and binding
 * switches its parts between visible and gone, so each branch resets what a recycled row may still
 * show. Right-side rows show sending progress or a failed mark, tapping the mark resends through
 * ChatController, and updateSendMsg applies server results matched by sn.
 */
package com.oblatia.message.ui.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavolix.pullrefresh.BasePtrAdapter;
import com.quavolix.pullrefresh.BasePtrViewHold;
import com.velnenex.calendar.view.OnRecyclerViewItemClickListener;
import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.ui.msg.youma.YoumaController;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;

import org.json.JSONObject;

/**
 * 类描述：普通聊天列表
 * <p>
 */
public class AccountsChatAdapter extends BasePtrAdapter<ChatModel, AccountsChatAdapter.AccountsChatViewHold> {
    private Activity mActivity;
    private ImageOptions headImageLoadParams;
    /**
     * Widest a picture in a left-side row may be: the screen width minus 98dp, passed to the image
     * handler for each bind.
     */
    private int width;
    /**
     * chatUserPhotoUrl is filled on the first left-side bind and reused for every later row.
     * myUserPhotoUrl is read once, in the constructor.
     */
    private String sessionId, chatUserPhotoUrl, myUserPhotoUrl;
    private ChatController mController;
    private View.OnTouchListener closeKeyboardTouch;
    private int from = 0;//从哪进入的聊天界面，见 AccountsChatActivity.FROM_ACCOUNTSLIST / FROM_PERSONALACTIVITY

    public AccountsChatAdapter(Activity context, String sessionId, ChatController controller, View.OnTouchListener closeKeyboardTouch, int from) {
        this.mActivity = context;
        headImageLoadParams = new ImageOptions();
        // Avatars load at 80x80 and are cut to circles, showing the default photo both while
        // loading and on failure.
        headImageLoadParams.loadingResId = headImageLoadParams.failureResId = R.drawable.apk_mine_photo;
        headImageLoadParams.width = headImageLoadParams.height = 80;
        headImageLoadParams.circle = true;
        width = DensityUtils.getDisplayWidth(mActivity.getApplicationContext()) - DensityUtils.dpToPx(context.getApplicationContext(), 98.0F);
        myUserPhotoUrl = MessageController.getInstance().getUserPhotoNetUrl();
        this.sessionId = sessionId;
        this.mController = controller;
        this.closeKeyboardTouch = closeKeyboardTouch;
        this.from = from;
    }

    @Override
    protected void onPtrBindViewHolder(final AccountsChatViewHold chatViewHold, final ChatModel chat, final int position) {
        int currentUserId = MessageController.getInstance().getUserId();

        if (position == getCount() - 1) {
            //加个空的margin 让最后一个item撑开，不和输入框紧挨着
            chatViewHold.bottomView.setVisibility(View.VISIBLE);
        } else {
            chatViewHold.bottomView.setVisibility(View.GONE);
        }

        // Hint rows stop here, so they get no side view, tip or time; msgHintItem hides all of
        // those itself.
        if (chat.isOnlyShowHint) {
            msgHintItem(chatViewHold, chat, position);
            return;
        } else {
            chatViewHold.msgHintTV.setVisibility(View.GONE);
        }

        // msg_from is a string, so the numeric current user id is turned into text first. For
        // example, user 42 matches "42" and gets the right side.
        if (chat.msg_from.equals(currentUserId + "")) {
            rightItem(chatViewHold, chat, position);
        } else {
            leftItem(chatViewHold, chat, position);
        }

        // Tip and time are applied after the side is chosen, and only for non-hint rows.
        msgTip(chatViewHold, chat, position);

        setTime(chatViewHold.timeTV, chat);
    }

    /**
     * 设置是否显示时间
     *
     * @param timeTV
     * @param chat
     */
    private void setTime(TextView timeTV, ChatModel chat) {
        if (chat.isShowTime) {
            timeTV.setVisibility(View.VISIBLE);
            // msg_time is stored as text and parsed to a long before DateUtils formats it; rows
            // whose isShowTime is false hide the label.
            long msgTime = StringUtils.toLongValue(chat.msg_time);
            timeTV.setText(DateUtils.formatTime(msgTime));
        } else {
            timeTV.setVisibility(View.GONE);
        }
    }

    private void leftItem(final AccountsChatViewHold chatViewHold, final ChatModel chat, final int position) {
        chatViewHold.leftView.setVisibility(View.VISIBLE);
        chatViewHold.rightView.setVisibility(View.GONE);
        chatViewHold.leftTitleTV.setText(chat.title);
        chatViewHold.leftContentTV.setText(chat.content);

        // Computed only once per adapter, from the sender of the first left-side row bound. In a
        // two-person chat every left row has the same sender.
        if (TextUtils.isEmpty(chatUserPhotoUrl)) {
            chatUserPhotoUrl = getChatHeadUrl(chat.msg_from);
        }

        ImageLoader.getInstance().displayImage(mActivity, chatViewHold.leftHeadIV, chatUserPhotoUrl, headImageLoadParams, null);
        // The available width lets the image handler size a GIF or picture; content_image may hold
        // either kind.
        YoumaController.getInstance().handleShowGifAndImage(mActivity.getApplicationContext(), chat.content_image, chatViewHold.leftPicIV, width);

        chatViewHold.leftConetntLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a content URI the tap does nothing and logs no statistics. Entry from
                // the personal page logs a different event id than the default.
                if (ListUtils.isEmpty(chat.content_uri)) return;
                String eventId = "myhxx-ckxq";
                if (from == AccountsChatActivity.FROM_PERSONALACTIVITY) {
                    eventId = "fxx-ckxq";
                }
                StatisticsHelper.recordEvent(mActivity, eventId);

                try {
                    // A failure to open the URI is only printed; the tap has no further effect.
                    QuavolixDilutions.getInstance().openUri(chat.content_uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chatViewHold.leftHeadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds the profile link from the sender's id. For example, msg_from "42"
                    // gives {"userId":42}, which is Base64-encoded into the params query value.
                    JSONObject params = new JSONObject();
                    params.put("userId", StringUtils.toLong(chat.msg_from));
                    String code = new String(Base64Str.encode(params.toString().getBytes()));
                    String url = "oblatia:///personal/homepage" + "?params=" + code;
                    QuavolixDilutions.getInstance().openUri(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void rightItem(final AccountsChatViewHold chatViewHold, final ChatModel chat, final int position) {
        chatViewHold.leftView.setVisibility(View.GONE);
        chatViewHold.rightView.setVisibility(View.VISIBLE);
        chatViewHold.rightContentTV.setText(chat.content);

        // The spinner shows only for media_type 1 while SENDING. A failed send shows the error
        // icon, and every other case, including SENDING with another media type, shows neither.
        if (chat.media_type == 1 && chat.isSend == ChatModelStatus.SENDING) {
            chatViewHold.rightSendPB.setVisibility(View.VISIBLE);
            chatViewHold.rightErrorIV.setVisibility(View.GONE);
        } else if (chat.isSend == ChatModelStatus.SEND_FAIL) {
            chatViewHold.rightSendPB.setVisibility(View.GONE);
            chatViewHold.rightErrorIV.setVisibility(View.VISIBLE);
        } else {
            chatViewHold.rightSendPB.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space, so a sent bubble stays where it
            // was when the status changed.
            chatViewHold.rightErrorIV.setVisibility(View.INVISIBLE);
        }

        ImageLoader.getInstance().displayImage(mActivity, chatViewHold.rightHeadIV, myUserPhotoUrl, headImageLoadParams, null);

        // Set on every bind, but the icon can be tapped only while a failed row shows it. The
        // model is read again by position when tapped.
        chatViewHold.rightErrorIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重发消息
                ChatModel failMsg = getData(position);
                showResendDialog(failMsg, position);
            }
        });


    }

    private String getChatHeadUrl(String msg_from) {
        // The query suffix differs on each call; because the result is kept in chatUserPhotoUrl,
        // this runs once per adapter.
        return ImageCacheFiles.getCachePath("avatar_" + msg_from) + "?" + System.currentTimeMillis();
    }

    /**
     * Hides both sides, the time and the tip, then shows promotion as the hint text.
     */
    private void msgHintItem(AccountsChatViewHold chatViewHold, ChatModel chat, int position) {
        chatViewHold.msgHintTV.setVisibility(View.VISIBLE);
        chatViewHold.leftView.setVisibility(View.GONE);
        chatViewHold.rightView.setVisibility(View.GONE);
        chatViewHold.timeTV.setVisibility(View.GONE);
        chatViewHold.msgTipsCTV.setVisibility(View.GONE);
        chatViewHold.msgHintTV.setText(chat.promotion);
    }

    private void msgTip(AccountsChatViewHold chatViewHold, ChatModel chat, int position) {
        // Any non-empty promotion is rendered as HTML under the message, which updateSendMsg can
        // set after a send response.
        if (!StringUtils.isEmpty(chat.promotion)) {
            chatViewHold.msgTipsCTV.setVisibility(View.VISIBLE);
            chatViewHold.msgTipsCTV.setHtmlText(chat.promotion);
        } else {
            chatViewHold.msgTipsCTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePtrViewHold onPtrCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored: every row inflates the same layout, and binding decides which of
        // its parts show.
        View lv = ViewFactory.getInstance(parent.getContext()).getLayoutInflater().inflate(R.layout.layout_accountschat_item, parent, false);
        // Every row gets the activity's keyboard-closing listener, so tapping any row dismisses
        // the keyboard or emoji panel.
        lv.setOnTouchListener(closeKeyboardTouch);

        // No item-click listener is passed; clicks are wired per view during binding.
        return new AccountsChatViewHold(lv, null);
    }

    protected class AccountsChatViewHold extends BasePtrViewHold {

        TextView timeTV, leftTitleTV, leftContentTV, rightContentTV, msgHintTV;
        LoaderImageView leftHeadIV, leftPicIV, rightHeadIV;
        View leftView, rightView, leftConetntLL;
        ImageView rightErrorIV;
        ProgressBar rightSendPB;
        CustomUrlTextView msgTipsCTV;
        View bottomView;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public AccountsChatViewHold(View itemView, OnRecyclerViewItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            msgHintTV = (TextView) getView(R.id.accountschat_item_msgHintTV);
            timeTV = (TextView) getView(R.id.accountschat_item_time);

            leftView = getView(R.id.accountschat_item_left_view);
            leftHeadIV = (LoaderImageView) getView(R.id.accountschat_item_left_headIV);
            leftConetntLL = getView(R.id.accountschat_item_left_contentLL);
            leftTitleTV = (TextView) getView(R.id.accountschat_item_left_titleTV);
            leftPicIV = (LoaderImageView) getView(R.id.accountschat_item_left_imageIV);
            leftContentTV = (TextView) getView(R.id.accountschat_item_left_contentTV);


            rightView = getView(R.id.accountschat_item_right_view);
            rightHeadIV = (LoaderImageView) getView(R.id.accountschat_item_right_headIV);
            rightContentTV = (TextView) getView(R.id.accountschat_item_right_contentTV);
            rightErrorIV = (ImageView) getView(R.id.accountschat_item_right_errorIV);
            rightSendPB = (ProgressBar) getView(R.id.accountschat_item_right_sendPB);
            msgTipsCTV = (CustomUrlTextView) getView(R.id.accountschat_item_msgTipsCTV);
            bottomView = getView(R.id.accountschat_item_bottom_view);
        }
    }

    private void showResendDialog(final ChatModel chatModel, final int position) {
        XiuAlertDialog dialog = new XiuAlertDialog(mActivity, R.string.prompt, R.string.resend_tip);
        dialog.setOkText(R.string.resend);
        dialog.setCancelText("    取消    ");
        dialog.setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                // The row is first flagged SENDING, and the callback rebinds it so the spinner
                // shows.
                mController.updateSendStatus(sessionId, chatModel, ChatModelStatus.SENDING, new OnNotifationListener() {

                    @Override
                    public void onNitifation(Object value) {
                        notifyItemChanged(position);
                    }
                });
                // Resends the same text to the same recipient. When the call returns a failed
                // model, the original row is marked failed again and rebound.
                ChatModel status = mController.sendTextChatMsg(chatModel.content,
                        chatModel.msg_to, chatModel.to_name, chatModel.isfake, 1, 1);
                if (status.isSend == ChatModelStatus.SEND_FAIL) {
                    chatModel.isSend = ChatModelStatus.SEND_FAIL;
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show();
    }

    /**
     * Finds the sent message whose sn matches the server response and applies the response's
     * status to it. A failed result turns the failure icon on; a success stores the server's
     * session id, time and message id. When no row matches, nothing changes.
     */
    public void updateSendMsg(ChatModel chatModel) {
        //遍历更新最新的发送状态
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            ChatModel model = datas.get(i);
            if (model.sn.equals(chatModel.sn)) {
                // Negative statuses below -999 or above -400 count as failures. For example, -1
                // and -1000 fail, while -500 and any non-negative value count as sent.
                if (chatModel.msg_status < 0 && (chatModel.msg_status < -999 || chatModel.msg_status > -400)) {
                    //发送失败
                    model.isSend = ChatModelStatus.SEND_FAIL;
                } else {
                    //发送成功
                    model.isSend = ChatModelStatus.SENDED;
                }
                // Status and promotion are copied whatever the outcome, so a tip can appear on a
                // failed message too.
                model.msg_status = chatModel.msg_status;
                model.promotion = chatModel.promotion;
                // Server ids and time are taken only for non-negative statuses, so a failed row
                // keeps its local values.
                if (chatModel.msg_status >= 0) {//发送成功
                    model.session_id = chatModel.session_id;
                    model.msg_time = chatModel.msg_time;//重新赋值
                    model.msg_id = chatModel.msg_id;
                }
                notifyItemChanged(i);
                // Stops at the first match, so only one row is updated per response.
                break;
            }
        }
    }
}
