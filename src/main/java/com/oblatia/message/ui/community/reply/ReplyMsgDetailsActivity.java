/*
 * Shows the reply thread for one topic and lets the user reply to a chosen entry. initLogic reads
 * the topic id from the intent and asks ReplyMsgDetailsController to load. Results arrive as
 * ReplyMsgDetailsEvent on the main thread and fill ReplyMsgDetailsAdapter. Tapping an entry stores
 * its review_id and parent_referenced_id, which sendReply passes to fastReply2Comment. Post
 * results and deletions come back through the OnReplyMsgListener callbacks registered with
 * ReplyMsgEventDispatchUtil. Removing the last entry deletes the whole topic, broadcasts its
 * removal and finishes the activity.
 */
package com.oblatia.message.ui.community.reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lingan.seeyou.ui.activity.community.model.ReplyMsgDetailsModel;
import com.quavolix.pullrefresh.PtrRecyclerView;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.views.ReplyEditView;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.message.R;
import com.oblatia.message.summer.ICommunityMessage;
import com.oblatia.message.ui.community.reply.util.ReplyMsgEventDispatchUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.model.MessageType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyMsgDetailsActivity extends MenstrualBaseActivity implements ReplyMsgEventDispatchUtil.OnReplyMsgListener {
    private static final String topicIDKey = "topicid";
    /**
     * initLogic also reads this key from the intent directly and overwrites the injected value.
     */
    @ActivityProtocolExtra(topicIDKey)
    private int topic_id;
    private ReplyMsgDetailsController mReplyMsgDetailsController;
    private PtrRecyclerViewFrameLayout mPtrRecyclerViewFrameLayout;
    private PtrRecyclerView mPtrRecyclerView;
    private ReplyEditView mReplyEditView;
    private LoadingView mLoadingView;
    private ReplyMsgDetailsAdapter mReplyMsgDetailsAdapter;
    private int review_id;
    private int parent_referenced_id;
    /**
     * Starts at 0. A first tap on position 0 therefore keeps any draft, while a tap on any other
     * position clears it.
     */
    private int lastReplyPosition;
    //回复类型type
    private int type;
    /**
     * Counted with Helper.countChars, both while typing and on send.
     */
    private static final int max_content_count = 300;

    /**
     * Runs on every text change. Over the limit, it warns, truncates, then drops a trailing "["
     * fragment that has no "]". For example, text cut to end in "abc[sm" becomes "abc", while an
     * ending of "[smile]" is kept. Its setText call fires the watcher again, re-entering this
     * method.
     */
    private void handleContentCount() {
        try {
            String content = mReplyEditView.getEditText().getText().toString();
            if (Helper.countChars(content) > max_content_count) {
                ToastUtils.showToast(getApplicationContext(), "最多回复" + max_content_count + "个字哦~");
                content = ListUtils.truncate(content, max_content_count);
                int index = content.lastIndexOf("[");
                if (index != -1) {
                    String emoj = content.substring(index, content.length());
                    if (!emoj.contains("]")) {
                        content = content.substring(0, index);
                    }
                }
                mReplyEditView.getEditText().setText(content);
                // setText resets the cursor, so it is moved back to the end.
                mReplyEditView.getEditText().setSelection(content.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reply_msg_details;
    }

    public static void enterActivity(Context context, int replyTopicID) {
        context.startActivity(getIntent(context, replyTopicID));
    }

    public static Intent getIntent(Context context, int topicID) {
        Intent intent = new Intent(context, ReplyMsgDetailsActivity.class);
        // NEW_TASK lets a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(topicIDKey, topicID);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so dispatch callbacks stop reaching this activity.
        ReplyMsgEventDispatchUtil.getInstance().removeOnReplyMsgListener(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initView finds the views initLogic uses, and initLogic creates the
        // adapter that setListener attaches its listener to. Reordering these would dereference
        // null fields.
        initView();
        initLogic();
        setListener();
    }

    private void initLogic() {
        LogUtils.logErrorFormatted("ReplyMsgDetailsActivity", "initLogic");
        // Falls back to "video_id" when "topicid" is missing or non-positive. If both are absent,
        // topic_id is 0.
        topic_id = this.getIntent().getIntExtra(topicIDKey, 0);
        if (topic_id <= 0) {
            topic_id = this.getIntent().getIntExtra("video_id", 0);
        }
        mReplyMsgDetailsController = ReplyMsgDetailsController.getInstance();
        // Pull-to-refresh and load-more are both disabled, so reloading happens only through
        // loadData.
        mPtrRecyclerViewFrameLayout.setCloseLoadMore(true);
        mPtrRecyclerViewFrameLayout.setCloseRefresh(true);
        mReplyMsgDetailsAdapter = new ReplyMsgDetailsAdapter(this);
        mPtrRecyclerView.setAdapter(mReplyMsgDetailsAdapter);
        mPtrRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadData(true);
    }

    private void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            mLoadingView.setStatus(LoadingView.STATUS_LOADING);
        }
        // The list is filled in onReplyMsgDetailsEvent, not from any return value here.
        mReplyMsgDetailsController.selectDatas(topic_id);
    }

    private void initView() {
        titleBarCommon.setTitle("消息详情");

        mPtrRecyclerViewFrameLayout = (PtrRecyclerViewFrameLayout) findViewById(R.id.replymsgdetails_ptrV);
        mPtrRecyclerView = mPtrRecyclerViewFrameLayout.getRecyclerView();
        mReplyEditView = (ReplyEditView) findViewById(R.id.replymsgdetails_EV);
        mLoadingView = (LoadingView) findViewById(R.id.replymsgdetails_loadV);
    }

    private void setListener() {
        mReplyEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                handleContentCount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mReplyEditView.setOnReplyEditViewListener(new ReplyEditView.OnReplyEditViewListener() {

            @Override
            public void onSendClickListener(Editable content) {
                String reply = content.toString();
                // If this check fails, nothing is sent, but the editor is still dismissed below.
                // The early returns inside the try skip that dismiss, leaving the editor open so
                // the user can correct the text.
                if (!ReplyMsgDetailsController.getInstance().checkLoginAndNickname(null,
                        context.getString(R.string.set_nickname_before_reply))) {
                    // 检测未登录或未设置昵称
                } else {
                    try {
                        if (TextUtils.isEmpty(reply.trim())) {
                            ToastUtils.showToast(ReplyMsgDetailsActivity.this, "回复内容不能为空~");
                            return;
                        }
                        if (Helper.countChars(reply.trim()) > max_content_count) {
                            ToastUtils.showToast(ReplyMsgDetailsActivity.this, "最多回复1000字哦~");
                            return;
                        }
                        if (ReplyMsgDetailsController.getInstance().isNeedGotoBindPhone(ReplyMsgDetailsActivity.this)) {
                            return;
                        }
                        if (!NetworkUtils.isNetworkAvailable(ReplyMsgDetailsActivity.this)) {
                            ToastUtils.showToastById(ReplyMsgDetailsActivity.this, R.string.network_broken);
                            return;
                        }
                        // Sends the untrimmed text, even though the checks above used the trimmed
                        // text.
                        sendReply(content.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mReplyEditView.dismiss();
            }
        });
        mReplyMsgDetailsAdapter.setOnReplyMsgClickListener(new ReplyMsgDetailsAdapter.OnReplyMsgClickListener() {
            @Override
            public void onJumpClick(boolean isSuccess) {
                // A successful jump reloads the list without the loading spinner.
                if (isSuccess) loadData(false);
            }

            @Override
            public void onReplyClick(ReplyMsgDetailsModel model, int position) {
                // Switching to a different entry clears the draft; tapping the same entry again
                // keeps it.
                if (lastReplyPosition != position) {
                    lastReplyPosition = position;
                    mReplyEditView.getEditText().setText("");
                }
                review_id = model.getReview_id();
                parent_referenced_id = model.getParent_referenced_id();
                // The hint shows whose entry is being answered.
                mReplyEditView.getEditText().setHint("@" + model.getScreen_name() + ":");
                mReplyEditView.show();
            }
        });
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view retries only from the no-data state.
                if (mLoadingView.getStatus() == LoadingView.STATUS_NODATA) {
                    loadData(true);
                }
            }
        });
        // Registered last, after the adapter exists; it is removed in onDestroy.
        ReplyMsgEventDispatchUtil.getInstance().addOnReplyMsgListener(this);
    }

    /**
     * 发送回复
     */
    private void sendReply(String replyMsg) {
        // This progress dialog is dismissed in onPostTopicCommentEvent.
        DialogUtils.showDialog(this, getString(R.string.posting_topic_comment), null);
        // parent_referenced_id and review_id come from the latest onReplyClick. Both are 0 until
        // an entry has been tapped.
        ProtocolInterpreter.getDefault().create(ICommunityMessage.class).fastReply2Comment(this, topic_id, parent_referenced_id, replyMsg, review_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyMsgDetailsEvent(ReplyMsgDetailsEvent event) {
        // An empty list shows the no-data view; a non-empty one hides the loader and fills the
        // adapter.
        if (event.datas.size() > 0) {
            mLoadingView.setStatus(LoadingView.STATUS_HIDDEN);
            type = event.datas.get(0).getType();
            mReplyMsgDetailsAdapter.setDatas(event.datas);
            // Marks the loaded entries as read.
            mReplyMsgDetailsController.updateIsRead(event.datas);
        } else {
            mLoadingView.setStatus(LoadingView.STATUS_NODATA);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyMsgDetailsModelAddEvent(ReplyMsgDetailsModelAddEvent event) {
    }

    /**
     * Removes the entry at index, deleting the whole topic if none remain. Otherwise it deletes
     * the stored record. When the first entry was removed, it broadcasts the new first entry's
     * type, topic, content and time. The adapter row is removed even when no model was found at
     * index.
     */
    private void deleteData(int index) {
        ReplyMsgDetailsModel temp = mReplyMsgDetailsAdapter.getData(index);
        mReplyMsgDetailsAdapter.removeData(index);
        if (mReplyMsgDetailsAdapter.getCount() <= 0) {
            deleteTopic();
            return;
        }
        if (temp == null) {
            return;
        }
        mReplyMsgDetailsController.deleteData(temp);
        if (index == 0) {
            ReplyMsgDetailsModel model = mReplyMsgDetailsAdapter.getData(index);
            ReplyMsgEventDispatchUtil.getInstance().sendReplyMsgUpdate(model.getType(), model.getTopic_id(), model.getContent(), DateUtils.parseDateToMillis(model.getUpdated_date()));
        }
    }

    /**
     * 删除帖子及所有数据
     */
    private void deleteTopic() {
        // Deletes all stored data for the topic, broadcasts its removal, then closes the screen.
        mReplyMsgDetailsController.deleteData(topic_id);
        ReplyMsgEventDispatchUtil.getInstance().sendReplyMsgRemove(topic_id);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the reply editor first; only a second press leaves the screen.
        if (mReplyEditView != null && mReplyEditView.isShow()) {
            mReplyEditView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPostTopicCommentEvent(boolean success) {
        DialogUtils.dismissDialog(this);
        if (success) {
            mReplyEditView.getEditText().setText("");
            // The statistics event is sent only when the thread type is not REPLY.
            if (type != MessageType.REPLY) {
                StatisticsHelper.sendEvent(ReplyMsgDetailsActivity.this, "hftz-hf");
            }
        }
    }

    @Override
    public void onPostTopicCommentDeleteEvent(int review_id) {
        // -1 means the deleted review is not in this list, so nothing changes.
        int index = mReplyMsgDetailsAdapter.getPosition(review_id);
        if (index != -1) {
            deleteData(index);
        }
    }

    @Override
    public void onPostTopicDeletedEvent(int topic_id) {
        // Deletions of other topics are ignored.
        if (topic_id == this.topic_id) {
            deleteTopic();
        }
    }

    @Override
    public void onReplyMsgRead(int msgID) {

    }

    @Override
    public void onReplyMsgUpdate(int type, String msgID, int topic_id, String content) {

    }

    @Override
    public void onReplyMsgRemove(int msgID) {

    }
}
