/*
 * Shows question-assistant messages as a chat-style list, with the newest row scrolled into view
 * at the bottom. On create it asks QaAssistantController to load the first page on a background
 * task and registers for live messages. Results come back as QaResultEvent on the main thread and
 * go through onLoadResult, which replaces or prepends rows in the data list that the adapter reads
 * directly. The loading flag keeps loads from overlapping. Live messages that arrive while the
 * first load is pending with an empty list are parked in newMessages and merged in when that load
 * answers.
 */
package com.oblatia.message.ui.msg.qa;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.MessageModel;
import com.oblatia.message.ui.msg.youma.YoumaDetailActivity;
import com.oblatia.message.util.CollectionUtils;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答小助手
 *
 */
public class QaAssistantActivity extends MenstrualBaseActivity {

    private final static String TAG = "QaAssistantActivity";
    private LoadingView loadingView;
    private View loadMoreView;
    private QaAssistantAdapter listAdapter;
    private ListView listView;

    /**
     * Shared by reference with QaAssistantAdapter, so changes here show after
     * notifyDataSetChanged; the date of index 0 is the cutoff that loadMore sends to the
     * controller.
     */
    private List<MessageAdapterModel> data = new ArrayList<>();
    /**
     * Updated on every scroll; 0 means the top row is visible, which is one condition for loading
     * older messages.
     */
    private int firstVisibleIndex = 0;
    /**
     * True from the start of a load until onLoadResult; it blocks overlapping loads and decides
     * whether live messages are buffered.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Set once any matching live message arrives; on destroy it causes an UpdateMessageRead post.
     */
    private boolean isRecvNewMessage = false;
    /**
     * Live messages keyed by message id in arrival order; a repeated id replaces the earlier entry
     * instead of adding a second row.
     */
    private Map<String, MessageAdapterModel> newMessages = new LinkedHashMap<>();

    private QaAssistantController controller;

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_qa_assistant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new QaAssistantController(this);
        initView();
        initLogic();
    }

    /**
     * 接收新消息
     */
    private void handleNewMessage(MessageDO mdo) {
        MessageAdapterModel adapterModel = new MessageAdapterModel(mdo);
        // While the first load is pending with nothing shown, a row appended now would be wiped by
        // data.clear() in onLoadResult, so the message is held until then.
        if (loading && data.isEmpty()) {
            newMessages.put(mdo.getMessageId(), adapterModel);
        } else {
            data.add(adapterModel);
            updateList();
        }
    }

    private void initLogic() {
        loadCacheData();
        MessageController.getInstance().addOnRecvMessageCallback(onRecvMessageCallback);
    }

    private void initView() {
        titleBarCommon.setTitle("问答小助手");
        titleBarCommon.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null);
        titleBarCommon.setRightButtonRes(R.drawable.apk_all_topdata);
        titleBarCommon.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoumaDetailActivity.enterActivity(getApplicationContext(), MessageType.QA_ASSISTANT, null);
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        listView = (ListView) findViewById(R.id.listView);
        // Inflated once, and added as a list header only while an older page is loading.
        loadMoreView = ViewFactory.from(this).getLayoutInflater().inflate(R.layout.header_youma, null);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All conditions must hold: scrolling stopped, no load running, top row showing,
                // at least one row (loadMore reads data.get(0)) and more pages possible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading && firstVisibleIndex == 0 && data.size() > 0 && hasMore) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                firstVisibleIndex = firstVisibleItem;
            }
        });
    }

    /**
     * 首次加载数据
     */
    private void loadCacheData() {
        if (loading) {
            return;
        }
        loading = true;
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        controller.loadCacheData();
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Keeps the same header from being added twice; onLoadResult removes it again.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(loadMoreView);
        }
        // The controller returns only messages strictly older than this date.
        String date = data.get(0).getUpdated_date();
        controller.loadMoreData(date);
    }

    private void onLoadResult(QaResultEvent resultEvent) {
        loading = false;
        hasMore = resultEvent.hasMore;
        // Removed before any early return, so the header never stays after an empty result.
        listView.removeHeaderView(loadMoreView);

        LogUtils.logDebugFormatted(TAG, "onLoadResult:" + CollectionUtils.length(resultEvent.data) + ", hasMore=" + resultEvent.hasMore + ", append=" + resultEvent.isAppend);

        List<MessageAdapterModel> modelList = resultEvent.data;
        if (CollectionUtils.isEmpty(modelList)) {
            // The first load found nothing, but buffered live messages still need to be shown.
            if (!resultEvent.isAppend && newMessages.size() > 0) {
                //将新消息追加到末尾
                data.addAll(newMessages.values());
                newMessages.clear();
                updateList();
            }
            //如果列表是空的，则显示提示文案
            if (data.isEmpty()) {
                loadingView.setContent(this, LoadingView.STATUS_NODATA, "暂时没有提醒哦");
            } else {
                loadingView.hide();
            }
            return;
        }

        if (!resultEvent.isAppend) {
            //第一次
            data.clear();
            data.addAll(modelList);

            // Rows returned by the load may be the same messages that also arrived live; dropping
            // their ids first keeps them from showing twice.
            if (newMessages.size() > 0) {
                //移除已经在列表中的消息
                for (MessageModel MessageModel : modelList) {
                    newMessages.remove(MessageModel.getMessageDO().getMessageId());
                }

                //将新消息追加到末尾
                data.addAll(newMessages.values());
                newMessages.clear();
            }

            updateList();
            // Jumps to the last row at the bottom of the list.
            listView.setSelection(data.size() - 1);
        } else {
            //加载更多
            data.addAll(0, modelList);
            updateList();

            // With 3 older rows prepended, position 2 (the last of them) lands 50 pixels below the
            // top, just above the row that was first before.
            listView.setSelectionFromTop(modelList.size() - 1, 50);
        }
    }

    private void updateList() {
        loadingView.hide();
        // The adapter is created on the first update and keeps a reference to data, so later calls
        // only need to notify.
        if (listAdapter == null) {
            listAdapter = new QaAssistantAdapter(this, data);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private MessageController.OnRecvMessageCallback onRecvMessageCallback = new MessageController.OnRecvMessageCallback() {

        @Override
        public void onRecvMessage(final MessageDO message) {

            // Only question-assistant messages belong to this list; every other type is ignored.
            if (message.getType() != MessageType.QA_ASSISTANT) {
                return;
            }

            LogUtils.logDebugFormatted(TAG, "new message:" + message.getMessageId());
            isRecvNewMessage = true;
            // Adding the row is posted to the UI thread and skipped if the activity is finishing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        handleNewMessage(message);
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        MessageController.getInstance().cleanShowActivity();
        // Unregistering here stops callbacks to a destroyed activity.
        MessageController.getInstance().removeOnRecvMessageCallback(onRecvMessageCallback);

        if (isRecvNewMessage) {
            EventBus.getDefault().post(new UpdateMessageRead(MessageType.QA_ASSISTANT));
        }

        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so onLoadResult can touch views even though the controller
     * posts from a background task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQaResultEvent(QaResultEvent resultEvent) {
        onLoadResult(resultEvent);
    }
}
