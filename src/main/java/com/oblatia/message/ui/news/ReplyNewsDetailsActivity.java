/*
 * Shows the reply thread for one article, whose id arrives in the "newsId" extra, and lets the
 * user answer any entry in it. onCreate builds the views, reads the id, and asks
 * ReplyNewsController.selectDatas to query in the background. The result comes back as a
 * ReplyNewsDetailsEvent on the main thread, which fills the adapter and marks the rows read, or
 * shows the empty state. Tapping an entry stores its review and sub-review ids, and the send
 * button passes them with the text to MessageStub.postNewsReview. Some failure codes in the
 * response start local deletions that return through the same events, and ReplyNewsDeleteEvent
 * closes the screen.
 */
package com.oblatia.message.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quavolix.pullrefresh.PtrRecyclerView;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.dilutions.annotations.ActivityExtra;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.views.ReplyEditView;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.db.ReplyNewsDetailsDo;
import com.oblatia.message.event.ReplyNewsDeleteEvent;
import com.oblatia.message.event.ReplyNewsDetailsEvent;
import com.oblatia.message.summer.MessageStub;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ReplyNewsDetailsActivity extends MenstrualBaseActivity {

    /**
     * Limit applied while typing by handleContentCount, measured with Helper.getCharCount.
     */
    private static final int max_content_count = 300; // 最大回复内容数量
    private PtrRecyclerViewFrameLayout mPtrRecyclerViewFrameLayout;
    private PtrRecyclerView mPtrRecyclerView;
    private ReplyEditView mReplyEditView;
    private LoadingView mLoadingView;
    /**
     * Besides the annotation, initLogic reads the value straight from the intent.
     */
    @ActivityExtra("newsId")
    private int newsId;
    private static final String newsIDKey = "newsId";
    /**
     * review_id and sub_review_id are the reply target; they stay 0 until an entry is tapped and
     * are sent with every reply.
     */
    private int review_id;
    private int sub_review_id;
    /**
     * Starts at 0, so a first tap on row 0 counts as the same position and keeps any draft text.
     */
    private int lastReplyPosition;
    private ReplyNewsDetailsAdapter mReplyNewsDetailsAdapter;
    private ReplyNewsController mReplyNewsController;

    public static void enterActivity(Context context, int newsId) {
        Intent intent = getIntent(context, newsId);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, int newsId) {
        Intent intent = new Intent(context, ReplyNewsDetailsActivity.class);
        // Android requires this flag when startActivity is called from a non-Activity context such
        // as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(newsIDKey, newsId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reply_news_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initLogic uses the views found by initView, and setListener registers on
        // the adapter created in initLogic, which is null before it runs.
        initView();
        initLogic();
        setListener();
    }

    private void initView() {
        titleBarCommon.setTitle("消息详情");
        mPtrRecyclerViewFrameLayout = (PtrRecyclerViewFrameLayout) findViewById(R.id.replymsgdetails_ptrV);
        mPtrRecyclerView = mPtrRecyclerViewFrameLayout.getRecyclerView();
        mReplyEditView = (ReplyEditView) findViewById(R.id.replymsgdetails_EV);
        mLoadingView = (LoadingView) findViewById(R.id.replymsgdetails_loadV);
    }

    private void initLogic() {
        mReplyNewsController = ReplyNewsController.getInstance();

        Intent intent = getIntent();
        // A missing extra yields 0, which is then queried like any other id.
        newsId = intent.getIntExtra(newsIDKey, 0);

        // Pull-to-refresh and load-more are both turned off; the list reloads only through
        // loadData.
        mPtrRecyclerViewFrameLayout.setCloseLoadMore(true);
        mPtrRecyclerViewFrameLayout.setCloseRefresh(true);
        mReplyNewsDetailsAdapter = new ReplyNewsDetailsAdapter(this);
        mPtrRecyclerView.setAdapter(mReplyNewsDetailsAdapter);
        mPtrRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        loadData(true);
    }

    private void loadData(boolean showLoading) {
        // loadData(false) is used for reloads after an adapter-side deletion, so the current list
        // stays visible instead of the loading overlay.
        if (showLoading) {//第一次加载数据，显示加载界面
            mLoadingView.setStatus(LoadingView.STATUS_LOADING);
        }
        mReplyNewsController.selectDatas(newsId, false);//加载 newsId 所对应的详情数据
    }


    private void setListener() {
        mReplyEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; the setText inside handleContentCount fires this listener
                // again on the shortened text.
                handleContentCount();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mReplyEditView.setOnReplyEditViewListener(new ReplyEditView.OnReplyEditViewListener() {

            @Override
            public void onSendClickListener(Editable text) {
                String content = text.toString();
                // Whitespace-only input counts as empty.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showToast(ReplyNewsDetailsActivity.this, "回复内容不能为空~");
                } else if (Helper.getCharCount(content.trim()) > 300) {
                    ToastUtils.showToast(ReplyNewsDetailsActivity.this, "最多回复1000字哦~");
                } else {
                    // Checked before the progress dialog opens, so an offline tap shows only a
                    // toast.
                    if (!NetworkUtils.isNetworkAvailable(ReplyNewsDetailsActivity.this)) {
                        ToastUtils.showToastRes(ReplyNewsDetailsActivity.this, R.string.network_broken);
                        return;
                    }
                    DialogUtils.showProgressDialog(ReplyNewsDetailsActivity.this, "正在发送...", true, null);
                    ProtocolInterpreter interpreter = ProtocolInterpreter.getDefault();
                    MessageStub messageStub = interpreter.create(MessageStub.class);
                    // The target ids come from the last tapped entry; with no tap they are both 0.
                    messageStub.postNewsReview(ReplyNewsDetailsActivity.this, newsId, review_id, sub_review_id, content, new Callback() {
                        @Override
                        public Object call(Object... params) {
                            DialogUtils.dismissProgressDialog(ReplyNewsDetailsActivity.this);
                            // params[0] is read as the success flag; on failure params[1] is
                            // parsed as the JSON response body.
                            if ((boolean) params[0]) {
                                mReplyEditView.getEditText().setText("");
                            }else {
                                try {
                                    JSONObject jsonObject = new JSONObject((String)params[1]);
                                    int code = ListUtils.getInt(jsonObject, "code");
                                    // Each recognised code starts the matching local delete.
                                    // deleteData with true also removes the message item and
                                    // closes this screen; review and sub-reply deletes refresh the
                                    // list through selectDatas with isFromDel true.
                                    if (code == 20002404) {
                                        //该文章已被删除，请刷新看看吧
                                        mReplyNewsController.deleteData(newsId , true);
                                    }else if (code == 20002405){
                                        //该条评论已被删除，请刷新看看吧
                                        mReplyNewsController.deleteReview(newsId, review_id);
                                    }else if (code == 20002406){
                                        //该条评论已被删除，请刷新看看吧
                                        mReplyNewsController.deleteSub(newsId,sub_review_id);
                                    }
                                } catch (Exception e) {
                                    // A parse or cast failure is only logged; the progress dialog
                                    // was already dismissed above.
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    });
                    // The editor closes as soon as the request is sent, before the callback
                    // returns; on success the draft is cleared in the callback.
                    mReplyEditView.dismiss();
                }
            }
        });

        mReplyNewsDetailsAdapter.setOnReplyNewsClickListener(new ReplyNewsDetailsAdapter.OnReplyNewsClickListener() {
            @Override
            public void onReplyClick(ReplyNewsDetailsDo data, int position) {
                // Tapping a different entry starts a new draft; tapping the same entry again keeps
                // the draft and moves the cursor to its end.
                if (lastReplyPosition != position) {
                    lastReplyPosition = position;
                    mReplyEditView.getEditText().setText("");
                } else {
                    int length = mReplyEditView.getEditText().getText().length();
                    mReplyEditView.getEditText().setSelection(length);
                }

                review_id = data.getReview_id();
                sub_review_id = data.getSub_review_id();
                mReplyEditView.getEditText().setHint("回复 " + data.getNickname() + ":");
                mReplyEditView.show();
            }

            @Override
            public void onJumpClick(boolean isDel) {
                // The adapter signals a deletion; the list is re-queried without showing the
                // loading overlay.
                if (isDel)
                    loadData(false);
            }
        });

        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty state retries on tap; taps in other states are ignored.
                if (mLoadingView.getStatus() == LoadingView.STATUS_NODATA) {
                    loadData(true);
                }
            }
        });
    }


    private void handleContentCount() {
        try {
            String content = mReplyEditView.getEditText().getText().toString();
            // Example: with 305 counted characters, the text is cut to max_content_count by
            // SDKUtils.subString. If the cut leaves "abc[smi", the last "[" has no "]" after it,
            // so the broken tag is dropped and "abc" remains.
            if (Helper.getCharCount(content) > max_content_count) {
                ToastUtils.showToast(getApplicationContext(), "最多回复" + max_content_count + "个字哦~");
                content = SDKUtils.subString(content, max_content_count);
                // 当表情超出字数限制时,自动去掉表情尾部
                int min = content.lastIndexOf("[");
                if (min != -1) {
                    String substring = content.substring(min, content.length());
                    if (!substring.contains("]")) {
                        content = content.substring(0, min);
                    }
                }
                mReplyEditView.getEditText().setText(content);
                // Replacing the text resets the cursor, so it is moved back to the end.
                mReplyEditView.getEditText().setSelection(content.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文章已被删除，关闭页面
     *
     * @param replyNewsDeleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyNewsDeleteEvent(ReplyNewsDeleteEvent replyNewsDeleteEvent) {
        // Posted by ReplyNewsController.deleteData when isDelMessageDo is true.
        finish();
    }

    /**
     * 查询消息回复详情数据的结果
     * 无数据且来自删除时，关闭页面并删除对应的消息item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyNewsDetailsEvent(ReplyNewsDetailsEvent replyNewsDetailsEvent) {
        if (replyNewsDetailsEvent.datas.size() > 0) {
            mLoadingView.setStatus(LoadingView.STATUS_HIDDEN);//有数据显示正常列表界面
            mReplyNewsDetailsAdapter.setDatas(replyNewsDetailsEvent.datas);
            // Marking as read is queued as another background task with the rows just shown.
            mReplyNewsController.updateIsRead(replyNewsDetailsEvent.datas);//标记为已读
        } else {
            mLoadingView.setStatus(LoadingView.STATUS_NODATA);//无数据显示空页面
            // After a deletion leaves no rows, the screen closes and the MessageDo entry is
            // deleted. By this point ReplyNewsController.selectDatas has already called
            // delDataFromReplyNews for the same id.
            if (replyNewsDetailsEvent.isFromDel) {
                finish();
                MessageController.getInstance().deleteReplyNewsMessageItem(newsId);//删除，无数据删除MessageDo表对应数据
            }
        }
    }

}
