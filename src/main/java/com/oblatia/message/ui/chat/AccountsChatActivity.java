/*
 * Shows a one-to-one chat. The screen reads the friend's id, name and flags from its Intent and
 * builds a session id from the friend and the logged-in user. It then asks ChatController to load
 * that session's messages, which arrive later through onChatMsgEvent and fill AccountsChatAdapter.
 * A sent message goes into the adapter's list straight away, while EventBus handlers on the main
 * thread apply incoming messages, send results, blacklisting and clearing. onResume and onDestroy
 * tell ChatController whether this session is on screen.
 */
package com.oblatia.message.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quavolix.pullrefresh.PtrRecyclerView;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.views.ReplyEditView;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.AddBlackEvent;
import com.oblatia.message.event.ChatMsgEvent;
import com.oblatia.message.event.ClearChatEvent;
import com.oblatia.message.event.ReceiveChatEvent;
import com.oblatia.message.util.MsgOtherUtil;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.StatusBarUtils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：二人对话界面
 * <p>
 */
public class AccountsChatActivity extends MenstrualBaseActivity {
    // 从列表过来的
    public static final int FROM_ACCOUNTSLIST = 1;
    //从个人主界面过来的，比如点击了私信
    public static final int FROM_PERSONALACTIVITY = 2;
    /**
     * friendId is left empty when the Intent carries neither a string id nor a non-zero int id.
     * sessionId is derived from it in initData and is what every event handler compares against.
     */
    private String friendId, sessionId, friendName;
    private ReplyEditView mReplyEditView;
    private AccountsChatAdapter mAccountsChatAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ChatController mChatController;
    private PtrRecyclerView mPtrRecyclerView;
    private PtrRecyclerViewFrameLayout mPtrRecyclerViewFrameLayout;
    private int isfake = 0;//是否是小黄花
    private int from ; //从哪进入该聊天页面，FROM_ACCOUNTSLIST 或 FROM_PERSONALACTIVITY

    public static void enterActivity(Activity context, String friendId, String friendName, int isfake, int from) {
        // The extra keys written here must match the ones initData reads. This entry point is the
        // only one that also passes "from".
        Intent intent = new Intent(context, AccountsChatActivity.class);
        intent.putExtra("userId", friendId);
        intent.putExtra("userName", friendName);
        intent.putExtra("isfake", isfake);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param friendId
     * @param friendName
     * @param isFake     ,控制是否为小黄花，1 是  0 否
     * @return
     */
    public static Intent getIntent(Context context, String friendId, String friendName, int isFake) {
        // Unlike enterActivity, this puts no "from" extra, so initData reads 0 and the adapter
        // falls back to its default statistics event id.
        Intent intent = new Intent(context, AccountsChatActivity.class);
        intent.putExtra("userId", friendId);
        intent.putExtra("userName", friendName);
        intent.putExtra("isfake", isFake);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Attached to the list and to every row. On finger down it closes the soft keyboard if open,
     * otherwise the emoji panel if showing, so one tap closes one layer. Returning false leaves
     * the touch unconsumed, so scrolling and row clicks still work.
     */
    private View.OnTouchListener closeKeyboardTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (KeyboardVisibilityEvent.isKeyboardVisible(AccountsChatActivity.this)) {
                        DensityUtils.hideSoftKeyboardQuietly(AccountsChatActivity.this);
                    } else {
                        if (mReplyEditView.getEmojiLayout().isEmojiViewShowing()) {
                            mReplyEditView.getEmojiLayout().hideEmojiView();
                        }
                    }
            }
            return false;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.layout_accountschat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first: initData sets an adapter on the list view found there, and
        // setListener attaches to views it finds.
        initUI();
        initData();
        setListener();
    }

    private void initUI() {
        titleBarCommon.setRightButtonRes(R.drawable.apk_all_topdata);

        mPtrRecyclerViewFrameLayout = (PtrRecyclerViewFrameLayout) findViewById(R.id.accountschat_ptr);
        mPtrRecyclerView = mPtrRecyclerViewFrameLayout.getRecyclerView();
        mReplyEditView = (ReplyEditView) findViewById(R.id.accountschat_EV);
        // The emoji button is hidden, and the input bar is kept visible at all times.
        mReplyEditView.getIvEmoji().setVisibility(View.GONE);
        mReplyEditView.setEnableAlwayVisibility(true);
        mReplyEditView.getEditText().setHint("");
        StatusBarUtils.setStatusBarColor(this, R.color.white_an);

    }

    private void initData() {
        friendId = getIntent().getStringExtra("userId");
        // The id may arrive as a string or as an int extra. An int 123 becomes "123", while a
        // missing or zero id leaves friendId empty.
        if (TextUtils.isEmpty(friendId)) {
            int id = getIntent().getIntExtra("userId", 0);
            friendId = id == 0 ? "" : id + "";
        }
        friendName = getIntent().getStringExtra("userName");
        isfake = getIntent().getIntExtra("isfake", 0);
        from = getIntent().getIntExtra("from", 0);

        getTitleBar().setTitle(friendName);
        // Combines the friend's id with the logged-in user's id as a string. Events that carry a
        // session id are matched against this value.
        sessionId = SDKUtils.buildSessionId(friendId, StringUtils.toStr(MessageController.getInstance().getUserId()));
        LogUtils.logDebugFormatted("LgActivity", "会话ID为:" + sessionId);

        mChatController = ChatController.getInstance();

        mAccountsChatAdapter = new AccountsChatAdapter(this, sessionId, mChatController, closeKeyboardTouch, from);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPtrRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPtrRecyclerView.setAdapter(mAccountsChatAdapter);
        // Pull-to-refresh and load-more are both switched off, so the list changes only through
        // loadData, sending and the event handlers below.
        mPtrRecyclerViewFrameLayout.setCloseLoadMore(true);
        mPtrRecyclerViewFrameLayout.setCloseRefresh(true);
        loadData();
    }

    private void loadData() {
        //获取数据，结果通过onChatMsgEvent()回调
        mChatController.loadChatMsgs(sessionId, friendId);
    }

    private void setListener() {
        mReplyEditView.setOnReplyEditViewListener(new ReplyEditView.OnReplyEditViewListener() {
            @Override
            public void onSendClickListener(Editable editable) {
                String msg = editable.toString();
                // Only an empty field is skipped; whatever text is present is passed on as typed.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                sendMsg(msg);
            }
        });

        titleBarCommon.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getApplicationContext(), "sl-sz");
                ChatSetActivity.enterDetail(AccountsChatActivity.this, friendId, friendName);
            }
        });
        mPtrRecyclerView.setOnTouchListener(closeKeyboardTouch);
    }

    private void sendMsg(String msg) {
        // When the user must bind a phone first, nothing is sent and the typed text stays in the
        // box.
        if (MsgOtherUtil.isNeedGotoBindPhoneByMsg()) {
            return;
        }
        // The returned model is added to the list at once, so the message appears before any
        // server reply. Its status is updated later through updateSendMsgStatus.
        ChatModel chat = mChatController.sendTextChatMsg(msg,
                friendId, friendName, isfake, 1, 0);
        mChatController.addMsg2List(chat, mAccountsChatAdapter.getDatas());
        mAccountsChatAdapter.notifyDataSetChanged();
        // Scrolls the new last row to the top edge of the view, then empties the input only after
        // the message has been queued.
        mLinearLayoutManager.scrollToPositionWithOffset(mAccountsChatAdapter.getCount() - 1, 0);
        mReplyEditView.getEditText().setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgEvent(ChatMsgEvent countEvent) {
        // 受到私信消息
        if (countEvent.isAddMsg) {
            // Counts are taken before and after the controller appends, so the inserted range
            // matches what was actually added. For example, with 5 rows and 3 added, start is 5,
            // end is 8, rows 5 to 7 are inserted, and row 4 is rebound.
            int start = mAccountsChatAdapter.getCount();
            mChatController.addAllMsg2List(countEvent.chatModels, mAccountsChatAdapter.getDatas());
            int end = mAccountsChatAdapter.getCount();
            mAccountsChatAdapter.notifyItemRangeInserted(start, end - start);
            if (start > 0) {
                // The row that was last shows the bottom spacer, which only the last row keeps.
                mAccountsChatAdapter.notifyItemChanged(start - 1);
            }
        } else {
            // A non-append event replaces the whole list, as when the initial load from loadData
            // returns.
            mAccountsChatAdapter.getDatas().clear();
            mChatController.addAllMsg2List(countEvent.chatModels, mAccountsChatAdapter.getDatas());
            mAccountsChatAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so the newest message is always brought into view; with an empty
        // list this asks for position -1.
        mLinearLayoutManager.scrollToPositionWithOffset(mAccountsChatAdapter.getCount() - 1, 0);

    }

    /**
     * 回复的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatEvent(ReceiveChatEvent event) {
        // New and offline messages take the same path and query the store again. Send responses
        // only change status, and other event types are ignored.
        switch (event.getType()) {
            case RECEIVE_CHAT_MSG:
                getReceiveMsg();
                break;
            case RECEIVE_CHAT_RESPONE_MSG:
                updateSendMsgStatus(event.getChatModel());
                break;
            case RECEIVE_CHAT_OFFLINE_MSG:
                getReceiveMsg();
                break;
        }

    }

    /**
     * Synchronized so that overlapping receive events build their queries one at a time. The rowid
     * comes from the first row in list order sent by the friend, or 0 when the list is empty or
     * holds none of theirs, and it is passed to selectReceiveList with the session.
     */
    private synchronized void getReceiveMsg() {
        if (!MessageController.getInstance().isLogin()) return;
        int count = mAccountsChatAdapter.getCount();
        int rowid = 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ChatModel chatModel = mAccountsChatAdapter.getData(i);
                if (chatModel.msg_from.equals(friendId)) {
                    rowid = chatModel.rowid;
                    break;
                }
            }
        }
        mChatController.selectReceiveList(sessionId, friendId, rowid);
    }

    /**
     * 刷新发送消息的最新状态
     *
     * @param chatModel
     */
    private void updateSendMsgStatus(ChatModel chatModel) {
        mAccountsChatAdapter.updateSendMsg(chatModel);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks this session as the one on screen and saves its id each time the page returns to
        // the foreground.
        ChatController.getInstance().setInChatPage(sessionId);
        ChatController.getInstance().getChatManager().saveSessionId(sessionId);
    }

    @Override
    protected void onDestroy() {
        //更新该页面的消息已读
        MessageController.getInstance().updateChatMessageReadedBySessionInThread(sessionId);
        // The empty string undoes the onResume marker. This runs after the read-status update and
        // before super.onDestroy.
        ChatController.getInstance().setInChatPage("");

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBlackEvent(AddBlackEvent event) {
        //加入黑名单后退出当前聊天页面
        if (StringUtils.isEqual(sessionId, event.getSeesionId())) {
            // Only the chat whose session was blacklisted closes; events for other sessions are
            // ignored.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearChatEvent(ClearChatEvent event) {
        //清空聊天后需要刷新当前聊天记录
        if (sessionId.equals(event.getSessionId())) {
            // Clears only the local list for the matching session, without reloading.
            mAccountsChatAdapter.getDatas().clear();
            mAccountsChatAdapter.notifyDataSetChanged();
        }
    }

}
