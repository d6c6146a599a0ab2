/*
 * Shows a list of chat sessions and lets the user open one, or switch into an edit mode to select,
 * delete or mark sessions as read. Loading is asynchronous: loadData asks MessageController to
 * load, and the list is filled only when onAccountsListEvent arrives on the main thread and
 * replaces the adapter data. Selection state lives in the models themselves through Selectable, so
 * every helper re-reads the adapter's list instead of keeping its own. The title bar's right text
 * toggles edit mode, which shows the bottom action bar, hides the back button and slides the
 * visible rows open or closed. Delete and mark-read both leave edit mode through
 * handleEditButtonClick once they succeed.
 */
package com.oblatia.message.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LeftScrollerView;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.AccountsListEvent;
import com.oblatia.message.event.ReceiveChatEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.Selectable;
import com.oblatia.message.notifycation.NotifycationController;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号列表
 */
public class AccountsListActivity extends MenstrualBaseActivity {
    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void enterActivity(Context context) {
        context.startActivity(new Intent(context, AccountsListActivity.class));
    }

    private MessageController mMsgController;

    private ListView mListView;
    private AccountsListAdapter mAccountsListAdapter;

    /**
     * Drives the adapter's checkbox display, the bottom action bar, the back-button visibility and
     * how onBackPressed behaves.
     */
    protected boolean isEditMode;

    private LinearLayout llBottomActionBar;
    private LoadingView loadingView;

    private TextView tvEdit;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private TextView tvClearUnread;
    private ImageView ivCheck;

    /**
     * Set to true when a row animation starts and cleared 600 ms later; while it is true, an edit
     * click forces edit mode off instead of toggling it.
     */
    private boolean isAnimating;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_accountslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData needs mListView and loadingView from initUI, and setListener
        // registers on mAccountsListAdapter, which initData creates.
        initUI();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stays true only while the screen is in the foreground; onPause and onDestroy
        // both reset it.
        ChatController.getInstance().setInAddAccountsListPage(true);
        NotifycationController.getInstance().clearMessageNotifycation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatController.getInstance().setInAddAccountsListPage(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        ChatController.getInstance().setInAddAccountsListPage(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setListener() {
        titleBarCommon.setRightTextViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEditButtonClick();
            }
        });

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view retries the load; initData reuses the existing adapter,
                // so a retry does not drop listeners.
                initData();
            }
        });

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectAllButtonClick();
            }
        });

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectAllButtonClick();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDelete();
            }
        });
        tvClearUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMsgsRead();
            }
        });

        mAccountsListAdapter.setOnItemClickListener(new AccountsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageAdapterModel model, int position) {
                handleItemClick(model);
            }
        });
    }

    /**
     * Changes only the models, not the view; callers refresh the row checkboxes and the select-all
     * icon themselves.
     */
    protected void setAllDataSelected(boolean selected) {
        List<MessageAdapterModel> list = mAccountsListAdapter.getDatas();
        if (null != list) {
            for (Object obj : list) {
                if (checkSelectable(obj)) {
                    Selectable selectable = (Selectable) obj;
                    selectable.setSelected(selected);
                }
            }
        }
    }

    /**
     * Never returns false: any non-Selectable item throws, which aborts the caller's loop.
     */
    private boolean checkSelectable(Object obj) {
        if (obj instanceof Selectable) {
            return true;
        } else {
            throw new RuntimeException("model should implements Selectable");
        }
    }

    /**
     * 处理编辑按钮的显示
     */
    private void handleEditButtonClickable() {
        final List<MessageAdapterModel> list = mAccountsListAdapter.getDatas();
        // Edit stays enabled only when the list has rows; otherwise its text is shown at 50%
        // transparency and ignores clicks.
        if (null == list || list.size() == 0) {
            tvEdit.setClickable(false);
            tvEdit.setTextColor(getResources().getColor(R.color.white_a_50_percent_transparency));
            return;
        }
        tvEdit.setClickable(true);
        tvEdit.setTextColor(getResources().getColor(R.color.white_a));
    }

    /**
     * 处理编辑按钮的点击事件
     */
    private void handleEditButtonClick() {
        final List<MessageAdapterModel> list = mAccountsListAdapter.getDatas();
        // An empty list or a running animation forces edit mode off rather than toggling it, so a
        // quick second tap within the 600 ms window always closes edit mode. Delete relies on this
        // to exit edit mode when its removal leaves no rows.
        if (null == list || list.size() <= 0 || isAnimating) {
            setAllDataSelected(false);
            handleSelectButtonUI();
            isEditMode = false;
            mAccountsListAdapter.setEditMode(isEditMode);
            handleEditModeChanged();
            doExpandOrCloseAnimation(isEditMode);
            return;
        }
        // Selections are cleared before switching in either direction, so entering edit mode
        // always starts with nothing checked.
        setAllDataSelected(false);
        handleSelectButtonUI();
        isEditMode = !isEditMode;
        mAccountsListAdapter.setEditMode(isEditMode);
        handleEditModeChanged();
        doExpandOrCloseAnimation(isEditMode);
    }

    /**
     * 处理编辑模式的改变
     */
    private void handleEditModeChanged() {
        if (isEditMode) {
            tvEdit.setText("取消");
            llBottomActionBar.setVisibility(View.VISIBLE);
            // The back button is hidden in edit mode; the hardware back key is redirected in
            // onBackPressed instead.
            titleBarCommon.getLeftButtonView().setVisibility(View.GONE);
        } else {
            tvEdit.setText("编辑");
            llBottomActionBar.setVisibility(View.GONE);
            titleBarCommon.getLeftButtonView().setVisibility(View.VISIBLE);
        }
        // Runs on every mode change and on every data load, so the edit button's enabled state
        // follows the current row count.
        handleEditButtonClickable();
    }

    /**
     * 处理item的点击事件
     *
     * @param messageAdapterModel 被点击的会话
     */
    private void handleItemClick(MessageAdapterModel messageAdapterModel) {
        try {
            if (isEditMode) {
                boolean selected = messageAdapterModel.getSelected();
                // In edit mode a tap only flips this row's selection and then recalculates the
                // select-all icon.
                messageAdapterModel.setSelected(selected ? false : true);
                mAccountsListAdapter.notifyDataSetChanged();
                handleSelectButtonUI();
            } else {
                StatisticsHelper.onEvent(AccountsListActivity.this, "xx-djmyh");
                // Sets the unread count to 0 locally before opening the chat, so the row's badge
                // clears without waiting for a reload. Any exception in this block is printed and
                // swallowed, so a failed tap does nothing further.
                MessageController.getInstance().updateChatMessageReadedBySessionInThread(messageAdapterModel.getSessionId());
                messageAdapterModel.getMessageDO().setUpdates(0);
                mAccountsListAdapter.notifyDataSetChanged();
                LogUtils.logDebug("LgActivity", "会话ID为:" + messageAdapterModel.getSessionId());
                AccountsChatActivity.enterActivity(AccountsListActivity.this, messageAdapterModel.getFriendId(),
                        messageAdapterModel.getChatTitle(), messageAdapterModel.getPeerModel().getChatModel().isfake, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行展开或关闭动画
     *
     * @param isOpen true 展开，false 关闭
     */
    private void doExpandOrCloseAnimation(final boolean isOpen) {
        isAnimating = true;
        // The animation runs for 650 ms, but isAnimating is cleared at 600 ms, 50 ms before the
        // rows finish moving.
        final int duration = 650;
        // Posting defers the work until the list has laid out its current children. Only visible
        // rows exist as children: with first visible position 3 and last 9, the loop covers
        // indices 0 through 6, which is 7 views. Off-screen rows are not animated.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()); i++) {
                    final View childView = mListView.getChildAt(i);
                    if (childView instanceof LeftScrollerView) {
                        if (isOpen) {
                            ((LeftScrollerView) childView).doExpand(duration);
                        } else {
                            ((LeftScrollerView) childView).doClose(duration);
                        }
                    }
                }
            }
        });
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        }, duration - 50);
    }

    private void handleSelectAllButtonClick() {
        // Selects all rows unless every row is already selected, in which case it clears them all.
        // An empty list counts as all selected, so the deselect call changes nothing.
        boolean isAllSelected = computeIsAllDataSelected();
        setAllDataSelected(!isAllSelected);
        handleSelectButtonUI();
        mAccountsListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, false for a null one, and otherwise true only if no row is
     * unselected.
     */
    private boolean computeIsAllDataSelected() {
        List<MessageAdapterModel> list = mAccountsListAdapter.getDatas();
        if (list != null) {
            for (Object obj : list) {
                if (checkSelectable(obj)) {
                    if (!((Selectable) obj).getSelected()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private void handleSelectButtonUI() {
        boolean isAllSelected = computeIsAllDataSelected();
        if (isAllSelected) {
            // The filled icon with its red circular background means all rows are selected; the
            // hollow icon with a cleared background covers every other case.
            SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_ic_all_vote_on);
            SkinManager.getInstance().setBackgroundDrawable(ivCheck, R.drawable.apk_press_red_circular);
        } else {
            SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_white_hollow_circular);
            ivCheck.setBackgroundResource(0);
        }
    }

    private void handleDelete() {
        // Ids are sent to the controller, while the model instances are kept for removing the same
        // objects from the adapter's list once deletion succeeds.
        final List<String> listDeleteSessionId = new ArrayList<>();
        final List<MessageAdapterModel> listDeleteSession = new ArrayList<>();
        List<MessageAdapterModel> list = mAccountsListAdapter.getDatas();
        for (MessageAdapterModel model : list) {
            if (model.getSelected()) {
                listDeleteSessionId.add(model.getSessionId());
                listDeleteSession.add(model);
            }
        }
        if (listDeleteSessionId.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要删除的消息");
            return;
        }
        // The dialog message is built from the whole adapter list, not only the selected rows.
        final XiuAlertDialog mDialog = new XiuAlertDialog(this, "提示", MessageController.getInstance().getMessageTypeHint(list));
        mDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                MessageController.getInstance().deleteChatListMessageItem(listDeleteSessionId, new CommomCallBack() {
                    @Override
                    public void onResult(Object o) {
                        // The callback result is cast to Boolean, so the controller must report
                        // success as a Boolean.
                        boolean result = (Boolean) o;
                        if (result) {
                            ToastUtils.showToast(getApplicationContext(), "删除成功");
                            // removeAll matches the collected instances inside the adapter's own
                            // list, then the adapter is refreshed and edit mode is closed.
                            mAccountsListAdapter.getDatas().removeAll(listDeleteSession);
                            mAccountsListAdapter.notifyDataSetChanged();
                            handleEditButtonClick();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "删除失败");
                        }
                    }
                });
            }

            @Override
            public void onCancle() {

            }
        });
        mDialog.setButtonOkText("删除");
        mDialog.setButtonCancleText("取消");
        mDialog.show();
    }

    private void updateMsgsRead() {
        final List<MessageAdapterModel> msgReadModels = new ArrayList<>();
        // Sums the unread counts of the selected rows. For example, two selected rows with 0 and 3
        // unread give 3, so both sessions are written. A total of 0 means every selected row is
        // already read, and nothing is written.
        int msgUpdate = 0;
        List<MessageAdapterModel> list = mAccountsListAdapter.getDatas();
        for (MessageAdapterModel model : list) {
            if (model.getSelected()) {
                msgReadModels.add(model);
                msgUpdate += model.getMessageDO().getUpdates();
            }
        }
        if (msgReadModels.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要标为已读的消息");
            return;
        } else {
            if (msgUpdate == 0) {
                ToastUtils.showToast(getApplicationContext(), "请选择未读的消息");
                return;
            }
        }
        // The per-session writes run off the main thread; onExcute returns true whenever its loop
        // completes, and onFinish then clears the local counts.
        ThreadUtil.runTask(getApplicationContext(), "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                for (MessageAdapterModel model : msgReadModels) {
                    MessageController.getInstance().updateChatMessageReadedBySession(model.getSessionId());
                }
                return true;
            }

            @Override
            public void onFinish(Object o) {
                boolean result = (Boolean) o;
                if (result) {
                    for (MessageAdapterModel model : msgReadModels) {
                        model.getMessageDO().setUpdates(0);
                    }
                    mAccountsListAdapter.notifyDataSetChanged();
                    // A null model is the case onUpdateMessageEvent treats as a request to reload
                    // the whole list, so other list subscribers also refresh.
                    EventBus.getDefault().post(new UpdateMessageEvent(null));
                    handleEditButtonClick();
                    ToastUtils.showToast(getApplicationContext(), "标为已读成功~");
                }
            }
        });
    }

    private void initData() {
        MessageController.getInstance();
        mMsgController = MessageController.getInstance();
        // The adapter is created only once; later calls just re-attach it and start a fresh load.
        if (mAccountsListAdapter == null) {
            mAccountsListAdapter = new AccountsListAdapter(AccountsListActivity.this, new ArrayList<MessageAdapterModel>());
        }
        mListView.setAdapter(mAccountsListAdapter);
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        // Only the first load and manual retries show the spinner; event-driven reloads pass false
        // and refresh in place.
        if (showLoading) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
        }
        // No result comes back here; the rows arrive later through onAccountsListEvent.
        mMsgController.loadAccountsChatMsg();
    }


    private void initUI() {
        titleBarCommon.setTitle("示例号");
        titleBarCommon.setRightTextViewString("编辑");
        tvEdit = titleBarCommon.getTvRight();
        // Edit starts disabled and stays that way until the first loaded data has rows.
        tvEdit.setClickable(false);
        tvEdit.setTextColor(getResources().getColor(R.color.white_a_50_percent_transparency));
        mListView = (ListView) findViewById(R.id.lv_pull_to_refresh);
        llBottomActionBar = (LinearLayout) findViewById(R.id.ll_bottom_action_bar);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        ivCheck = (ImageView) findViewById(R.id.ivCheck);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setText(getString(R.string.delete));
        tvClearUnread = (TextView) findViewById(R.id.tvClearUnread);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (isEditMode) {
            handleEditButtonClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 有人发私信了，可能要更新会话列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatEvent(ReceiveChatEvent event) {
        // Any incoming private message triggers a silent reload of the session list.
        loadData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageEvent(UpdateMessageEvent event) {
        // Only updates that carry no message model cause a reload; updates for a single message
        // are ignored here.
        if (event.getMessageModel() == null) {
            loadData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountsListEvent(AccountsListEvent event) {
        // An empty result switches the loading view to its no-data state; otherwise the loading
        // view is hidden.
        if (event.msgModels.size() > 0) {
            loadingView.setStatus(LoadingView.STATUS_HIDDEN);
        } else {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
        }
        // The new list replaces the old one, and handleEditModeChanged then re-applies the current
        // mode's UI and the edit button's enabled state.
        mAccountsListAdapter.setDatas(event.msgModels);
        handleEditModeChanged();
    }
}
