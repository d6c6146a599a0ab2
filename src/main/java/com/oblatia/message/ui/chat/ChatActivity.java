/*
 * Runs a one-to-one chat screen: it reads the friend id, name and chat type from the launching
 * Intent, derives a session id from the friend id and the current user id, and shows that
 * session's messages from ChatController in a list backed by chatModelList. Outgoing text, product
 * and image messages are built as ChatModel objects marked SENDING and handed to ChatController.
 * Images are added to the list at once and then uploaded one file at a time. EventBus events on
 * the main thread update send status, pull in newly received messages, clear the list or close the
 * screen when the session is blacklisted. onCreate must run getIntentData, initUI and initLogic in
 * that order, because the later steps use the ids and views set by the earlier ones.
 */
package com.oblatia.message.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.app.common.event.EventTracker;
import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.ResizeLayout;
import com.velnenex.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.framework.ui.widgets.expression.helper.GifExpressionDetector;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionSubModel;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.AddBlackEvent;
import com.oblatia.message.event.ClearChatEvent;
import com.oblatia.message.event.ReceiveChatEvent;
import com.oblatia.message.summer.ICommunityMessage;
import com.oblatia.message.util.MsgOtherUtil;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.ProductModel;
import com.oblatia.pushsdk.model.SocketOperationKey;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends MenstrualBaseActivity implements View.OnClickListener {
    private final static String TAG = "ChatActivityxxxx";
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Backing list shared with chatAdapter; it is changed in place by this class and by
     * ChatController helpers, so each change must be followed by notifyDataSetChanged for the list
     * view to show it.
     */
    private List<ChatModel> chatModelList;// 聊天数据
    private EditText editReply;// 输入框
    private ImageView ibEmoji;// 表情按钮
    private ImageView ibAddPhoto;// 拍照按钮
    private EmojiLayout emojiLayout;// emoji表情布局
    private TextView tvSend;// 发送按钮
    private ChatAdapter chatAdapter;// 聊天界面适配器
    private ChatController mController;// 控制器
    /**
     * Static because an Intent cannot carry a callback: enterActivity and enterDetail store it,
     * onAddBlackEvent calls it with true, and onDestroy sets it back to null.
     */
    private static OnCallBackListener mListener;// 回调函数
    private ResizeLayout rootContainer;// 根布局，用户键盘显隐监听
    /**
     * Set by the ResizeLayout keyboard listener; the photo button reads it to decide whether to
     * close the keyboard and wait before opening the picker.
     */
    private boolean isKeyboardShow = false;//软键盘是否显示

    /**
     * Read from the "isfake" extra (0 or 1 per the launcher docs), copied into every outgoing
     * ChatModel and passed to the welcome-message call.
     */
    private int isfake = 0; //是否假数据
    private String friendId;// 好友id
    private String friendName;// 好友名称
    /**
     * Built once in getIntentData and used to load history, to match incoming blacklist and clear
     * events, and to mark the page as current in onResume.
     */
    private String sessionId;// session id
    private int chatType;// 聊天类型
    /**
     * Optional JSON from the "product" extra; when it is non-empty, handleSendYMMsg sends it as a
     * product message once the first load finishes.
     */
    private String product;
    /**
     * Read only when the extra is present, otherwise 0; it is passed to the adapter and the
     * settings screen only when chatType is 2.
     */
    private int hospitalId;
    /**
     * Optional text from the "message" extra, sent automatically after the first load, after any
     * product.
     */
    private String message;

    /**
     * The null check on the adapter guards the list too, since initLogic creates both together;
     * the list is cleared in place so the adapter keeps the same reference.
     */
    private void clearList() {
        if (chatAdapter != null) {
            chatModelList.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 启动聊天
     *
     * @param userId       用户id
     * @param userName     用户名
     * @param chaytType    聊天类型
     * @param isfake       是否假数据（0：否，1：是）
     * @param mListener    回调函数
     */
    public static void enterActivity(String userId, String userName, int chaytType, int isfake,
                                     OnCallBackListener mListener) {
        // Stored before launch so the new instance can find it; a later launch overwrites any
        // earlier listener.
        ChatActivity.mListener = mListener;
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("isfake", isfake);
        intent.putExtra("chat_type", chaytType);
        // Required because the Intent is started from the application context, which is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tracking differs only by the name shown; the user id plays no part in picking the event.
        if ("柚柚".equals(userName)) {
            StatisticsHelper.onEvent(context, "xx-yy");
            EventTracker.getInstance().trackEvent(context, "xx-ckxx", -323, "柚柚");
        } else {
            EventTracker.getInstance().trackEvent(context, "xx-ckxx", -323, "IM");
        }
        context.startActivity(intent);
    }

    /**
     * Same as enterActivity but starts from the caller's context and sets no "chat_type" extra, so
     * getIntentData reads chatType as 0.
     */
    public static void enterDetail(Context context, String userId, String userName, int isfake,
                                   OnCallBackListener mListener) {
        ChatActivity.mListener = mListener;
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("isfake", isfake);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("柚柚".equals(userName)) {
            StatisticsHelper.onEvent(context, "xx-yy");
            EventTracker.getInstance().trackEvent(context, "xx-ckxx", -323, "柚柚");
        } else {
            EventTracker.getInstance().trackEvent(context, "xx-ckxx", -323, "IM");
        }
        context.startActivity(intent);
    }

    /**
     * Builds the launch Intent without storing a listener or sending any tracking event; chatType
     * again defaults to 0.
     */
    public static Intent getIntent(Context context, String userId, String userName, int isfake) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("isfake", isfake);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 获取intent参数
     */
    private void getIntentData() {
        // A string extra is tried first; if it is missing or empty, an int extra is used, and 0
        // gives an empty id, e.g. int 1234 gives "1234" while 0 gives "".
        friendId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(friendId)) {
            int intUserId = getIntent().getIntExtra("userId", 0);
            friendId = String.valueOf(intUserId == 0 ? "" : intUserId);
        }
        friendName = getIntent().getStringExtra("userName");
        isfake = getIntent().getIntExtra("isfake", 0);
        chatType = getIntent().getIntExtra("chat_type", 0);
        // Every lookup in this screen depends on this id, so it must be built after friendId is
        // settled above.
        sessionId = SDKUtils.buildSessionId(friendId, StringUtils.valueOf(MessageController.getInstance().getUserId()));

        // hasExtra guards keep the earlier field values when an extra is absent.
        if (getIntent().hasExtra("product")) {
            product = getIntent().getStringExtra("product");
        }
        if (getIntent().hasExtra("hospitalId")) {
            hospitalId = getIntent().getIntExtra("hospitalId", 0);
        }
        if (getIntent().hasExtra("message")) {
            message = getIntent().getStringExtra("message");
        }

        // Runs in onCreate before initLogic, so the welcome message is in place before
        // loadFirstData reads the session.
        if (chatType != 2) { // chatType为2时不添加欢迎语
            ChatController.getInstance().addFirstChatMsg(friendId, friendName, isfake); // 添加first欢迎语
        }
    }

    private String getSeesionId() {
        return SDKUtils.buildSessionId("" + friendId, "" + MessageController.getInstance().getUserId());
    }

    /**
     * Hides the keyboard first when it is visible, then finishes; used by both title bars and the
     * back key.
     */
    private void handleFinish() {
        if (net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            // 如果键盘开启，则优先关闭键盘
            DensityUtils.hideSoftKeyboardQuietly(this);
        }
        finish();
    }

    /**
     * 处理滚动到底部
     */
    private void handleScrollToBottom() {
        // Guards the empty list, where count - 1 would be -1 and is not a valid position for
        // setSelection.
        if (pullToRefreshListView.getRefreshableView().getCount() > 0) {
            pullToRefreshListView.getRefreshableView().setSelection(
                    pullToRefreshListView.getRefreshableView().getCount() - 1);
        }
    }

    private void hidePromoteDialog() {
        findViewById(R.id.dialog_ucp_record_ll).setVisibility(View.GONE);
    }

    /**
     * Needs pullToRefreshListView from initUI; the adapter gets the same list instance, so later
     * in-place changes reach it.
     */
    private void initLogic() {
        chatModelList = new ArrayList<ChatModel>();
        chatAdapter = new ChatAdapter(this, mController, sessionId, chatModelList);
        pullToRefreshListView.getRefreshableView().setAdapter(chatAdapter);
        // Only type 2 sends the hospital id to the adapter.
        if (chatType == 2) {
            chatAdapter.setYmData(chatType, hospitalId);
        }
        loadFirstData();
    }

    /**
     * Sets up the default title bar first, then swaps in the custom one for type 2, then finds the
     * views, wires the listeners and shows the one-time tip.
     */
    private void initUI() {
        titleBarCommon.setTitle(friendName);
        titleBarCommon.setRightButtonRes(R.drawable.apk_all_topdata);
        titleBarCommon.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.onEvent(getApplicationContext(), "sl-sz");
                hidePromoteDialog();
                if (chatType == 2) {
                    ChatSetActivity.enterDetail(ChatActivity.this, friendId, friendName, true, hospitalId);
                } else {
                    ChatSetActivity.enterDetail(ChatActivity.this, friendId, friendName);
                }
            }
        });
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFinish();
            }
        });
        if (chatType == 2) { // chatType为2时使用自定义标题栏
            initYMTitleBar();
        }

        rootContainer = (ResizeLayout) findViewById(R.id.rootContainer);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        // Pull-to-refresh is turned off; the list is filled by loadFirstData and by incoming
        // events.
        pullToRefreshListView.setPullToRefreshEnabled(false);
        editReply = (EditText) findViewById(R.id.editReply);
        tvSend = (TextView) findViewById(R.id.tvSend);
        ibEmoji = (ImageView) findViewById(R.id.ivEmoji);
        ibAddPhoto = (ImageView) findViewById(R.id.ivPhoto);
        emojiLayout = (EmojiLayout) findViewById(R.id.emojiLayout);
        emojiLayout.setEtContent(editReply);
        emojiLayout.setIbEmojiKeyboard(ibEmoji);
        emojiLayout.setEtContent(editReply);
        emojiLayout.setActivity(this);
        emojiLayout.setShowCustomExpressionInEdit(false);// 设置在编辑文本上方是否显示自定义表情
        // Removes focus from the input when the screen is built.
        editReply.clearFocus();
        // emojiLayout was already dereferenced above, so this check only guards the skin call.
        if (emojiLayout != null) {
            SkinManager.getInstance().setDrawableBackground(emojiLayout.getEmojiView(), R.drawable.apk_all_white);
        }

        editReply.setVisibility(View.VISIBLE);
        editReply.setHint("发送新消息");
        editReply.setText("");
        SkinManager.getInstance().setImageDrawable(ibAddPhoto, R.drawable.btn_camera_selector);
        setListener();
        // The tip is shown at most once per the chat manager's stored flag, which is set right
        // after showing, and never for type 2.
        if (!ChatController.getInstance().getChatManager().isShowChatTip() && chatType != 2) { // chatType为2时不显示tip
            showPromoteDialog("点击这里可以加入黑名单哦！");
            ChatController.getInstance().getChatManager().setShowChatTip();
        }
        StatusBarUtils.setStatusBarColor(this, R.color.white_an);
    }

    /**
     * Replaces the title bar layout, so the back and profile buttons must be wired here again;
     * they repeat the default title bar's handlers.
     */
    private void initYMTitleBar() {
        getTitleBar().setCustomTitleBar(R.layout.layout_chat_new_title_bar);
        ImageView vBack = (ImageView) findViewById(R.id.chat_title_back_iv);
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFinish();
            }
        });

        ImageView vProfile = (ImageView) findViewById(R.id.chat_title_profile_iv);
        vProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.onEvent(getApplicationContext(), "sl-sz");
                hidePromoteDialog();
                if (chatType == 2) {
                    ChatSetActivity.enterDetail(ChatActivity.this, friendId, friendName, true, hospitalId);
                } else {
                    ChatSetActivity.enterDetail(ChatActivity.this, friendId, friendName);
                }
            }
        });

        TextView vName = (TextView) findViewById(R.id.chat_title_tv);
        vName.setText(friendName);
    }

    /**
     * 加载数据
     */
    private void loadFirstData() {
        // Starts the history load from 0L; the callback gets an untyped Object that is cast to a
        // list of ChatModel.
        mController.getChatModelList(this, sessionId, friendId, 0L, new OnNotifationListener() {
            @Override
            public void onNitifation(Object object) {
                List<ChatModel> chatModelLists = (List<ChatModel>) object;
                if (chatModelLists != null && chatModelLists.size() > 0) {
                    LogUtils.logInfoFormatted(TAG, "chatModelList Size" + chatModelLists.size());
                    // Records are added through the controller helper, not addAll, so the
                    // controller decides how each one goes into the list.
                    mController.addAllMsg2List(chatModelLists, chatModelList);
                    chatAdapter.notifyDataSetChanged();
                    handleScrollToBottom();
                }
                // Called even when history is empty, so extras from the Intent are sent after any
                // history is shown.
                handleSendYMMsg();
            }
        });
    }

    private void setListener() {
        tvSend.setOnClickListener(this);
        findViewById(R.id.rlPhoto).setOnClickListener(this);
        setSoftKeyboardListener();
        // The emoji button icon switches between the emoji and keyboard images to match the
        // panel's state.
        emojiLayout.setOnEmojiViewShowListener(new EmojiLayout.OnEmojiViewShowListener() {
            @Override
            public void onHide() {
                ibEmoji.setImageResource(R.drawable.btn_emoji_selector);
            }

            @Override
            public void onShow() {
                StatisticsHelper.onEvent(getApplicationContext(), "sl-bq");
                ibEmoji.setImageResource(R.drawable.keyboard_button_selector);
                // The 100 ms delay lets the panel open and the layout resize before the list
                // scrolls, so the last message stays visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleScrollToBottom();
                    }
                }, 100);// 延时100ms再滚动到底部
            }
        });

        emojiLayout.setOnItemCustomExpressionClickListener(new EmojiLayout.OnItemCustomExpressionClickListener() {
            @Override
            public void OnItemClic(ExpressionSubModel expressionSubModel) {
                // Custom expressions are sent as text by their name, which handleSend can then
                // flag as a gif.
                handleSend(expressionSubModel.name, true);
            }
        });

        editReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A touch down on the list closes the keyboard, or the emoji panel if no keyboard is open;
        // returning false lets the list still scroll.
        pullToRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
                            .isKeyboardVisible(ChatActivity.this)) {
                        // 如果键盘开启，则优先关闭键盘
                        DensityUtils.hideSoftKeyboardQuietly(ChatActivity.this);
                    } else {
                        if (emojiLayout.isEmojiViewShowing()) {
                            emojiLayout.hideEmojiView();
                        }
                    }
                }
                return false;
            }
        });
    }

    private void setSoftKeyboardListener() {
        // Keeps isKeyboardShow in step with the real keyboard; onKeyboardShow also closes the
        // emoji panel so both never show at once.
        rootContainer.setOnKeyboardListener(new ResizeLayout.OnKeyboardListener() {
            @Override
            public void onKeyboardHide() {
                isKeyboardShow = false;
            }

            @Override
            public void onKeyboardShow() {
                if (emojiLayout != null) {
                    emojiLayout.hideEmojiView();
                }
                isKeyboardShow = true;
                // Same 100 ms wait as for the emoji panel, so the scroll runs after the list has
                // shrunk.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleScrollToBottom();
                    }
                }, 100);
            }
        });
    }

    /**
     * Shows the tip layout with the given text; tapping the tip hides it again.
     */
    private void showPromoteDialog(String content) {
        View rlDialog = findViewById(R.id.dialog_ucp_record_ll);
        TextView tvContent = (TextView) rlDialog.findViewById(R.id.dialog_ucp_record_tv);
        tvContent.setText(content);
        rlDialog.setVisibility(View.VISIBLE);
        rlDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePromoteDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat;
    }

    /**
     * 加入黑名单事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBlackEvent(AddBlackEvent addBlackEvent) {
        try {
            if (StringUtils.isEqual(sessionId, addBlackEvent.getSeesionId())) {
                if (mListener != null) {
                    mListener.OnCallBack(true);
                }
                finish();
            }
        } catch (Exception d) {
            d.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open emoji panel; the next one leaves the screen.
        if (emojiLayout != null && emojiLayout.isEmojiViewShowing()) {
            emojiLayout.hide(false);
        } else {
            handleFinish();
        }
    }

    /**
     * 清空会话事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearChatEvent(ClearChatEvent clearChatEvent) {
        try {
            // Clears the list only for this screen's own session.
            if (StringUtils.isEqual(sessionId, clearChatEvent.getSessionId())) {
                clearList();
            }
        } catch (Exception d) {
            d.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSend) {
            // Sends the current input and asks for it to be cleared once the send callback returns
            // a model.
            handleSend(editReply.getText().toString(), true);
        } else if (id == R.id.rlPhoto) {
            StatisticsHelper.onEvent(getApplicationContext(), "sl-zp");
            // When the phone-binding check says it is needed, nothing more happens here.
            boolean isNeed = MsgOtherUtil.isNeedGotoBindPhoneByMsg();
            if (isNeed)
                return;
            // With the keyboard open it is closed first and the picker opens 25 ms later;
            // otherwise the picker opens at once.
            if (isKeyboardShow) {
                DensityUtils.hideSoftKeyboardQuietly(ChatActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPhoto();
                    }
                }, 25);
            } else {
                getPhoto();
            }
        }
    }

    private void getPhoto() {
        // The picture limit and user id come from MessageController; "chat" is passed as the
        // source tag.
        PhotoPageConfig config = new PhotoPageConfig(MessageController.getInstance().getPublishShuoshuoLimitImageCount(), false, MessageController.getInstance().getUserId(), "chat");
        config.setTitle("消息");
        ICommunityMessage iCommunityMessage = ProtocolInterpreter.getDefault().create(ICommunityMessage.class);
        // Falls back to true when no ICommunityMessage is found.
        config.setSelectPictureWithMenu(iCommunityMessage == null ? true : iCommunityMessage.isSelectPictureWithMenu());
        PhotoActivity.enterActivity(getApplicationContext(), new ArrayList<String>(), config, new OnSelectPhotoListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResultSelectCompressPath(List<String> compressPathList) {
                if (compressPathList == null)
                    return;
                LogUtils.logInfoFormatted(TAG, "------>onResultSelectCompressPath:" + compressPathList.size());
                handleSendImages(compressPathList);
            }

            @Override
            public void onResultSelect(List<PhotoModel> pictures) {

            }
        });
    }

    /**
     * 获取新收到的消息
     */
    private synchronized void getReceiveMsg() {
        try {
            LogUtils.logInfoFormatted(TAG, "getReceiveMsg:");
            int lastRowId = 0;
            int size = chatModelList.size();
            if (size > 0) {
                // Scans from the end, so the first match is the latest message from the friend.
                for (int i = size - 1; i >= 0; i--) {
                    ChatModel chatModel = chatModelList.get(i);
                    if (chatModel.msg_from.equals(friendId)) {
                        lastRowId = chatModel.rowid;
                        break;
                    }
                }
            }
            LogUtils.logInfoFormatted(TAG, "chatModelList lastRowId:" + lastRowId);
            mController.getReceiveList(sessionId, friendId, lastRowId, new OnNotifationListener() {
                @Override
                public void onNitifation(Object obj) {
                    List<ChatModel> cModelList = (List<ChatModel>) obj;
                    if (cModelList != null && cModelList.size() > 0) {
                        for (ChatModel cm : cModelList) {
                            // Only the text type set by handleSend (1) is checked for a gif
                            // expression before the rows are shown.
                            if (cm.media_type == 1) {// 判断是否是gif表情匹配
                                if (GifExpressionDetector.getInstance().isGifExpression(cm.content)) {// 是gif
                                    LogUtils.logInfoFormatted(TAG, "i am gif");
                                    cm.isGif = true;
                                }
                            }
                        }
                        mController.addAllMsg2List(cModelList, chatModelList);
                        chatAdapter.notifyDataSetChanged();
                        handleScrollToBottom();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送传入的商品和消息
     */
    private void handleSendYMMsg() {
        if (!TextUtils.isEmpty(product)) {
            handleSendProduct(product);
        }
        if (!TextUtils.isEmpty(message)) {
            handleSend(message, true);
        }
    }

    /**
     * 发送消息
     *
     * @param bClearEdit 是否清空输入框
     */
    private void handleSend(final String editMsg, final boolean bClearEdit) {
        if (!StringUtils.isNull(editMsg)) {
            if (!MsgOtherUtil.isNeedGotoBindPhoneByMsg()) {
                final ChatModel chatModel = new ChatModel();
                chatModel.content = editMsg;
                chatModel.msg_from = "" + MessageController.getInstance().getUserId();
                chatModel.msg_to = friendId;
                // Session id built with own id first and the friend second, from the message's own
                // from and to fields.
                chatModel.session_id = SDKUtils.buildSessionId(chatModel.msg_from, chatModel.msg_to);
                chatModel.to_name = friendName;
                chatModel.from_name = MessageController.getInstance().getUserNickName();
                chatModel.msg_time = String.valueOf(System.currentTimeMillis());
                chatModel.media_type = 1;
                chatModel.isSend = ChatModelStatus.SENDING;
                chatModel.isfake = isfake;
                chatModel.from_avatar = MessageController.getInstance().getUserPhotoNetUrl();
                chatModel.chat_type = chatType; // 聊天类型
                LogUtils.logInfoFormatted(TAG, "chat sn send:" + chatModel.toString()
                        + " chatModel.sn :" + chatModel.sn);
                // 判断是否是gif表情匹配
                if (GifExpressionDetector.getInstance().isGifExpression(editMsg)) {
                    LogUtils.logInfoFormatted(TAG, "i am gif");
                    chatModel.isGif = true;
                }
                // The message only reaches the list when the controller calls back with a non-null
                // model, and only then is the input cleared.
                mController.send(sessionId, chatModel, new OnNotifationListener() {
                    @Override
                    public void onNitifation(Object obj) {
                        ChatModel sentModel = (ChatModel) obj;
                        if (sentModel != null) {
                            mController.addMsg2List(sentModel, chatModelList);
                            chatAdapter.notifyDataSetChanged();
                            handleScrollToBottom();
                            if (bClearEdit) {
                                editReply.setText("");
                            }
                        }
                    }
                }, null);
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.input_new_msg_tip);
        }
    }

    /**
     * 处理图片发送
     */
    private void handleSendImages(List<String> pictures) {
        if (pictures == null || pictures.size() == 0)
            return;
        List<ChatModel> cModelList = new ArrayList<ChatModel>();
        List<UnUploadPicModel> upLoadPicPathList = new ArrayList<UnUploadPicModel>();
        for (String path : pictures) {
            File file = new File(path);
            String name = file.getName();
            ChatModel chatModel = new ChatModel();
            chatModel.msg_from = "" + MessageController.getInstance().getUserId();
            chatModel.msg_to = friendId;
            chatModel.to_name = friendName;
            chatModel.session_id = SDKUtils.buildSessionId(chatModel.msg_from, chatModel.msg_to);
            chatModel.isfake = isfake;
            chatModel.chat_type = chatType; // 聊天类型
            chatModel.from_name = MessageController.getInstance().getUserNickName();
            chatModel.from_avatar = MessageController.getInstance().getUserPhotoNetUrl();
            // url first points to the cache file for this name; a successful upload replaces it
            // with the server object key.
            chatModel.url = ImageCacheFiles.getCacheFilePath(name);
            chatModel.image_local_url = path;
            chatModel.image_file_name = name;
            chatModel.isSend = ChatModelStatus.SENDING;
            // Width and height are set only when a two-element result comes back, otherwise they
            // keep their default values.
            int[] size = ImageSizeUtils.getImageWidthHeight(chatModel.url);// 获取图片宽高
            if (size != null && size.length == 2) {
                chatModel.width = size[0];
                chatModel.height = size[1];
            }
            chatModel.msg_time = String.valueOf(System.currentTimeMillis());
            chatModel.media_type = 2;
            LogUtils.logInfoFormatted(TAG, "chat sn send:" + chatModel.sn);
            // Registered by local path so the upload callbacks can find this model again and
            // update it.
            ChatController.getInstance().saveUpLoadImageModel(path, chatModel);
            cModelList.add(chatModel);

            // 准备上传数据对象
            UnUploadPicModel unUpLoadPic = new UnUploadPicModel();
            unUpLoadPic.strFilePathName = path;
            unUpLoadPic.strFileName = name;
            upLoadPicPathList.add(unUpLoadPic);
        }
        // Unlike text, images are shown before any send step, so the list holds them during
        // upload.
        chatModelList.addAll(cModelList);
        chatAdapter.notifyDataSetChanged();
        handleScrollToBottom();
        // 添加信息会话到数据库
        mController.getChatManager().addChatModelListToDB(cModelList);
        if (cModelList.size() > 0) {
            // 更新session到数据库
            MessageController.getInstance().handleUpdateOrInsertChatData(cModelList.get(cModelList.size() - 1), true,
                    null);
        }
        // Only the first file is uploaded here; each callback starts the next.
        handleUploadImage(upLoadPicPathList);
    }

    /**
     * 处理商品发送
     */
    private void handleSendProduct(String productJson) {
        if (!TextUtils.isEmpty(productJson) && mController != null) {
            boolean isNeed = MsgOtherUtil.isNeedGotoBindPhoneByMsg();
            if (isNeed) {
                return;
            }
            final ChatModel chatModel = new ChatModel();
            chatModel.msg_from = "" + MessageController.getInstance().getUserId();
            chatModel.msg_to = friendId;
            chatModel.to_name = friendName;
            chatModel.session_id = SDKUtils.buildSessionId(chatModel.msg_from, chatModel.msg_to);
            chatModel.isfake = isfake;
            chatModel.from_name = MessageController.getInstance().getUserNickName();
            chatModel.from_avatar = MessageController.getInstance().getUserPhotoNetUrl();
            chatModel.isSend = ChatModelStatus.SENDING;
            chatModel.msg_time = String.valueOf(System.currentTimeMillis());
            chatModel.media_type = 8;
            chatModel.productModel = new ProductModel(productJson);
            chatModel.chat_type = chatType; // 聊天类型
            handleScrollToBottom();
            mController.send(sessionId, chatModel, new OnNotifationListener() {
                @Override
                public void onNitifation(Object obj) {
                    ChatModel sentModel = (ChatModel) obj;
                    if (sentModel != null) {
                        mController.addMsg2List(sentModel, chatModelList);
                        chatAdapter.notifyDataSetChanged();
                        handleScrollToBottom();
                    }
                }
            }, null);
        }
    }

    /**
     * 处理更新消息状态
     */
    private void handleUpdateMsgStatus(final ChatModel receiveChatModel) {
        // Finds the sent message by sn from newest to oldest and updates only the first match.
        if (receiveChatModel == null)
            return;
        try {
            for (int i = chatModelList.size() - 1; i >= 0; i--) {
                ChatModel chatModel = chatModelList.get(i);
                LogUtils.logInfoFormatted(TAG, "chat model update:" + i);
                if (chatModel.sn.equals(receiveChatModel.sn)) {
                    LogUtils.logInfoFormatted(TAG, "chat model sn:" + i);
                    // 错误码发送失败
                    if (receiveChatModel.msg_status < 0) {
                        if (receiveChatModel.msg_status >= -999 && receiveChatModel.msg_status <= -400) {
                            chatModel.isSend = ChatModelStatus.SENDED;
                        } else {
                            chatModel.isSend = ChatModelStatus.SEND_FAIL;
                        }
                    } else {
                        chatModel.isSend = ChatModelStatus.SENDED;
                    }
                    chatModel.msg_status = receiveChatModel.msg_status;
                    chatModel.promotion = receiveChatModel.promotion;
                    // 发送成功，同步会话id、时间和消息id
                    if (receiveChatModel.msg_status >= 0) {
                        chatModel.session_id = receiveChatModel.session_id;
                        chatModel.msg_time = receiveChatModel.msg_time;
                        chatModel.msg_id = receiveChatModel.msg_id;
                    }
                    break;
                }
            }
            chatAdapter.notifyDataSetChanged();
            handleScrollToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the head of the list only; when a callback finds the file among the uploading models
     * it removes the head and calls this again, so files upload one at a time in order.
     */
    private void handleUploadImage(final List<UnUploadPicModel> upLoadPicPathList) {
        if (upLoadPicPathList == null || upLoadPicPathList.size() == 0)
            return;
        LogUtils.logInfoFormatted(TAG, "handleUploadImage:" + upLoadPicPathList.size());
        UnUploadPicModel unUpLoadPic = upLoadPicPathList.get(0);
        ImageUploader.getInstance().uploadFileByPath(unUpLoadPic.getStrFilePathName(), UploadParams.builder().withCompress(true)
                .withWatermark(false)
                .withUploaderType(10)
                .build(), new ImageUploaderResultListener() {
            @Override
            public void onFail(PartInfo partInfo) {
                try {
                    // The uploading model is looked up by the part's legacy URL, and only when
                    // ChatController knows that key is the status changed and the chain moved on.
                    final String finalFilePath = partInfo.getLegacyUrl();
                    LogUtils.logInfoFormatted(TAG, "chat sn send upLoadFail:" + "path:"
                            + finalFilePath);
                    if (ChatController.getInstance().isImageUploading(finalFilePath)) {
                        ChatModel chatModel = ChatController.getInstance().getUploadingImageMode(finalFilePath);
                        LogUtils.logInfoFormatted(TAG, "chat sn send upLoadFail:" + chatModel.sn
                                + ";" + "path:" + finalFilePath);
                        // 发送状态更新为失败
                        mController.updateSendStatus(sessionId, chatModel,
                                ChatModelStatus.SEND_FAIL, null);
                        // The adapter update is posted to the UI thread, since the uploader
                        // callback may run elsewhere; -1 is the progress value passed for a
                        // failure.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                chatAdapter.doImageSendChange(finalFilePath, -1);
                            }
                        });
                        handleScrollToBottom();
                        ChatController.getInstance().removeUpLoadImageModel(finalFilePath);
                        upLoadPicPathList.remove(0);
                        if (upLoadPicPathList.size() > 0) {
                            handleUploadImage(upLoadPicPathList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(PartInfo partInfo) {
                try {
                    final String finalFilePath = partInfo.getLegacyUrl();
                    if (ChatController.getInstance().isImageUploading(finalFilePath)) {
                        ChatModel chatModel = ChatController.getInstance().getUploadingImageMode(finalFilePath);
                        LogUtils.logInfoFormatted(TAG, "chat sn send upLoadSuccess:" + chatModel.sn
                                + ";" + "path:" + finalFilePath);
                        // The uploaded object key becomes the message url before the model is sent
                        // as a chat message.
                        chatModel.url = (partInfo.getObjectKey());
                        ChatController.getInstance().handleSendChatData(chatModel, null);
                        ChatController.getInstance().removeUpLoadImageModel(finalFilePath);
                        upLoadPicPathList.remove(0);
                        if (upLoadPicPathList.size() > 0) {
                            handleUploadImage(upLoadPicPathList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProcess(final String filePath, final int process) {
                LogUtils.logInfoFormatted(TAG, "file upload progress:" + process + ";filePath:" + filePath);
                // Progress goes through the controller with the shared list, and the adapter is
                // updated on the UI thread with the same file path and percent.
                mController.handleImageProgress(chatModelList, filePath, process, new OnNotifationListener() {
                    @Override
                    public void onNitifation(Object obj) {
                        LogUtils.logInfoFormatted(TAG, "file upload notifyDataSetChanged:" + obj);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                chatAdapter.doImageSendChange(filePath, process);
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is set before getIntentData, and initUI must come before initLogic
        // because initLogic uses the list view it finds.
        super.onCreate(savedInstanceState);
        mController = ChatController.getInstance();
        getIntentData();
        initUI();
        initLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logInfoFormatted(TAG, "onDestory");
        // Clears the in-chat-page marker set in onResume, marks this session read, releases the
        // adapter, and drops the static listener.
        ChatController.getInstance().setInChatPage("");
        MessageController.getInstance().updateChatMessageReadedBySessionInThread(sessionId);
        if (chatAdapter != null)
            chatAdapter.onDestory();
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * 接收私信和消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatEvent(ReceiveChatEvent receiveChatEvent) {
        // A status of 405 on any event triggers a user status check before the type is handled.
        if (receiveChatEvent != null && receiveChatEvent.getChatModel() != null
                && receiveChatEvent.getChatModel().msg_status == 405) {
            MessageController.getInstance().checkUserStatus();
        }
        // The public-response type updates the send status when an sn is present, then always
        // fetches new messages.
        if (receiveChatEvent.getType() == SocketOperationKey.MSG_CHAT_PUBLIC_RESP) {
            final ChatModel receiveChatModel = receiveChatEvent.getChatModel();
            if (receiveChatModel != null && !StringUtils.isNull(receiveChatModel.sn)) {
                LogUtils.logInfoFormatted(TAG, "chat sn recive:" + receiveChatModel.toString());
                // 更新发送消息状态
                handleUpdateMsgStatus(receiveChatModel);
            }
            // 收到新信息
            getReceiveMsg();
        } else if (receiveChatEvent.getType() == SocketOperationKey.RECEIVE_CHAT_RESPONE_MSG) {
            // The response type flags gif content and updates the status of the matching sent
            // message but fetches nothing.
            final ChatModel receiveChatModel = receiveChatEvent.getChatModel();
            if (receiveChatModel != null && GifExpressionDetector.getInstance().isGifExpression(receiveChatModel.content)) {// 是gif
                LogUtils.logInfoFormatted(TAG, "i am gif");
                receiveChatModel.isGif = true;
            }
            if (receiveChatModel != null && !StringUtils.isNull(receiveChatModel.sn)) {
                LogUtils.logInfoFormatted(TAG, "chat sn recive:" + receiveChatModel.toString());
                // 更新发送消息状态
                handleUpdateMsgStatus(receiveChatModel);
            }
        } else if (receiveChatEvent.getType() == SocketOperationKey.RECEIVE_CHAT_MSG
                || receiveChatEvent.getType() == SocketOperationKey.RECEIVE_CHAT_OFFLINE_MSG) {
            // 收到新信息
            getReceiveMsg();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this session as the open chat and saves its id while the screen is in front.
        ChatController.getInstance().setInChatPage(sessionId);
        ChatController.getInstance().getChatManager().saveSessionId(sessionId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The saved session id is cleared on stop, but the in-chat-page marker stays until
        // onDestroy.
        ChatController.getInstance().getChatManager().saveSessionId("");
    }
}
