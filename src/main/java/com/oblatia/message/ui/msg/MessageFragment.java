/*
 * Drives the message list screen, which shows the stored messages plus the entries in adList in
 * one SwipeMenuListView and lets the user mark them read or delete them, one at a time or in an
 * edit mode that supports multi-select. Setup in onActivityCreated has to run in order: views,
 * then the first load, then listeners. loadData fetches display models on a worker through
 * ThreadUtil and rebuilds listMsgModels in place. The adapter keeps that same list, so a notify
 * call is enough to redraw it. Bulk actions hand the selected models to MessageController and then
 * post EventBus events; the fragment's own subscribers react by reloading and leaving edit mode.
 */
package com.oblatia.message.ui.msg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.event.EventReporter;
import com.oblatia.app.common.event.NewRelationEvent;
import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.message.MessageBaseAdapterController;
import com.oblatia.message.MessageController;
import com.oblatia.message.PushController;
import com.oblatia.message.R;
import com.oblatia.message.event.DeleteMessageEvent;
import com.oblatia.message.event.FinishMessageActvityEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.event.UpdateMessageItemEvent;
import com.oblatia.message.event.UpdateMessageItemRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.notifycation.NotifycationController;
import com.oblatia.message.permission.PermissDialogHelper;
import com.oblatia.message.permission.PermissionPrefUtil;
import com.oblatia.message.swipemenulistview.SwipeMenu;
import com.oblatia.message.swipemenulistview.SwipeMenuCreator;
import com.oblatia.message.swipemenulistview.SwipeMenuItem;
import com.oblatia.message.swipemenulistview.SwipeMenuListView;
import com.oblatia.message.util.GaHelper;
import com.oblatia.message.util.SortUtil;
import com.oblatia.notifications_permission.NotificationPermissionUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.activity.MenstrualBaseFragment;
import com.velnenex.period.base.model.MessageType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息view层
 */
public class MessageFragment extends MenstrualBaseFragment implements View.OnClickListener,MessageFragmentImp {
    private static final String TAG ="MessageFragment";
    /**
     * Set while the edit-mode toggle animation runs and cleared 500 ms later; handleEdit ignores
     * taps while it is true.
     */
    private boolean isAnimation;
    private Activity mActivity;
    private ImageView ivCheck;
    private LoadingView loadingView;
    private SwipeMenuListView listView;
    private LinearLayout linearBottom;
    private TextView tvClearUnread;
    private TextView tvDelete;
    private MessageAdapter mAdapter;
    /**
     * Index of the last row on screen, kept up to date by the scroll listener.
     */
    private int visibleLastIndex = 0;
    /**
     * The list the adapter was built with. It is only cleared and refilled, never replaced, so the
     * adapter always sees the current contents.
     */
    private List<MessageAdapterModel> listMsgModels = new ArrayList<>();
    /**
     * Community name from MessageController, used inside the empty-list hint text.
     */
    private String mCommunityName = "";
    private View mView;
    /**
     * Counts delete callbacks during a bulk delete, so one DeleteMessageEvent is posted after the
     * last callback.
     */
    private int mCount;
    private boolean bLoading = false;
    /**
     * True while rows show selection checkboxes, the bottom bar is visible and swipe menus are
     * off.
     */
    private boolean isInEditModel = false;
    /**
     * Extra entries placed at the head of listMsgModels on every load, before any sort.
     */
    private List<MessageAdapterModel> adList = new ArrayList<>();

    /**
     * Banner that prompts the user to turn on notifications; onResume decides whether it shows.
     */
    private RelativeLayout rl_notification;
    private ImageView iv_close;
    private TextView tv_goto_open;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The root is kept so initUI can find child views later, in onActivityCreated.
        mView = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before loadData and setListener run, because both use them right
        // away.
        initUI(mView);
        // Set before loadData, which needs the application context for the background task.
        mActivity = getActivity();
        loadData();
        setListener();
    }

    /**
     * 初始化view
     * @param rootView
     */
    private void initUI(View rootView) {
        // Every lookup sits in one try block, so a failure leaves the later fields null and the
        // error is only printed.
        try {
            // Sets the title while listMsgModels is still empty, so the right-hand button starts
            // at half opacity with no click listener.
            handleTitle();
            loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
            listView = (SwipeMenuListView) rootView.findViewById(R.id.pulllistview);
            //初始化侧滑菜单
            createSwipeMenu();
            //初始化底部view
            linearBottom = (LinearLayout) rootView.findViewById(R.id.linearBottom);
            // The bottom action bar stays hidden until handleEdit enters edit mode.
            linearBottom.setVisibility(View.GONE);
            ivCheck = (ImageView) rootView.findViewById(R.id.ivCheck);
            tvClearUnread = (TextView) rootView.findViewById(R.id.tvClearUnread);
            tvDelete = (TextView) rootView.findViewById(R.id.tvDelete);

            rl_notification = (RelativeLayout) rootView.findViewById(R.id.rl_notification);
            iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
            tv_goto_open = (TextView) rootView.findViewById(R.id.tv_goto_open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置默认设置
     */
    private void resetNormal() {
        // Clears every selection first, so rows leaving edit mode show no leftover checked state.
        MessageController.getInstance().handleAllSelect(listMsgModels, false);
        // Animation is on here so rows slide out of edit mode. The adapter gets the visible range,
        // so it can limit that animation to rows on screen.
        mAdapter.setAnimation(true);
        mAdapter.setEditMode(false);
        mAdapter.setLastVisiblePosition(listView.getLastVisiblePosition());
        mAdapter.setFirstVisiblePosition(listView.getFirstVisiblePosition());
        titleBarCommon.getIvLeft().setVisibility(View.VISIBLE);
        titleBarCommon.getTvRight().setText("编辑");
        linearBottom.setVisibility(View.GONE);
        isInEditModel = false;
        // Swipe menus come back once edit mode is off, because rows are no longer selectable.
        listView.setSwpieEnable(!isInEditModel);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // One listener, this fragment, serves all five clickable views; onClick tells them apart
        // by view id.
        ivCheck.setOnClickListener(this);
        tvClearUnread.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_goto_open.setOnClickListener(this);
        //listview的滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 10 with 5 rows visible gives 10 - 1 + 5 = 14, the
                // index of the last visible row.
                visibleLastIndex = firstVisibleItem - 1 + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mAdapter.getCount();
                if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && !bLoading){
                    int lastIndex = visibleLastIndex;
                }
            }
        });

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the no-network state retries on tap; taps in other loading states do
                // nothing.
                if(loadingView.getStatus() == LoadingView.STATUS_NONETWORK) {
                    loadData();//网络未连接时，点击重新加载
                }
            }
        });

        //监听侧滑栏动作
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(View view, int position, SwipeMenu menu, int index) {
                // The index follows the order createSwipeMenu adds items: 0 is the mark-as-read
                // item, 1 is the delete item.
                switch (index) {
                    case 0:
                        mAdapter.updateReadedAndSendEvent(position);
                        break;
                    case 1:
                        mAdapter.deleteMessageItem(position);
                        break;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter handles the click itself, for example a selection toggle in edit
                // mode, using the clicked row view.
                mAdapter.itemClick(view, position);

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.itemLongClick(position);
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });

    }

    /**
     * 刷新listview
     */
    private void updateAdapter() {
        // The first call builds the adapter over listMsgModels and also registers it to be told
        // when the list creates row views; later calls only redraw.
        if (mAdapter == null) {
            mAdapter = new MessageAdapter(getActivity(), listMsgModels);
            // Animation is off for plain data refreshes, so reloads don't replay the edit-mode
            // transition.
            mAdapter.setAnimation(false);
            listView.setAdapter(mAdapter);
            listView.setOnItemViewCreateListener(mAdapter);
        } else {
            mAdapter.setAnimation(false);
            mAdapter.notifyDataSetChanged();
        }

        // The callback is set again on every refresh. After any selection change it recolors the
        // bottom buttons and the select-all icon.
        mAdapter.setOnItemClickCallback(new CommomCallBack() {
            @Override
            public void onResult(Object returnObj) {
                handleBtnTextColor();
                handleSelectAllTextView();
            }
        });

    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        try {
            // The name is read before loading, so handleNoResult can put it into the empty-list
            // hint.
            mCommunityName = MessageController.getInstance().getCommunityName();
            // An empty list shows the loading view in place of the list; otherwise the old rows
            // stay visible while fresh data loads.
            if(listMsgModels.size() == 0) {
                loadingView.setStatus(getActivity(), 111101);
                listView.setVisibility(View.GONE);
            } else {
                loadingView.hide();
                listView.setVisibility(View.VISIBLE);
            }

            ThreadUtil.addTaskForLoading(mActivity.getApplicationContext(), "", new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    // Runs off the main thread; the returned list goes to onFinish as a plain
                    // Object.
                    return MessageController.getInstance().getDisplayModels();
                }

                @Override
                public void onFinish(Object object) {
                    try {
                        List<MessageAdapterModel> modules = (List<MessageAdapterModel>) object;
                        // A null result counts as an empty list, so the code below always has a
                        // list to work on.
                        if(modules == null) {
                            modules = new ArrayList<>();
                        }
                        LogUtils.logInfoFormatted(TAG, "查询消息列表大小为：" + modules.size());
                        if (listMsgModels.isEmpty() && !modules.isEmpty() && !adList.isEmpty()) {
                            listMsgModels.addAll(modules);
                        }
                        // The shared list is rebuilt in place as adList followed by the queried
                        // models. For example, 2 ad entries and 5 messages give 7 rows.
                        listMsgModels.clear();
                        listMsgModels.addAll(adList);
                        listMsgModels.addAll(modules);

                        // Sorting happens only when ad entries are present; without them the order
                        // from getDisplayModels is kept.
                        if (!adList.isEmpty()) {// 有广告需要排序
                            SortUtil.messageSort(listMsgModels, false);
                        }
                        // Must run after the list is rebuilt, so the adapter redraws the new
                        // contents.
                        updateAdapter();
                        loadingView.hide();
                        // Called again now that the list size is known, so the edit button becomes
                        // active when there are rows.
                        handleTitle();
                        handleNoResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果没有消息，显示无消息的界面
     */
    private void handleNoResult() {
        // With no rows, the loading view shows either a no-network status or a hint that uses
        // mCommunityName; the list view is made visible in both cases.
        if(listMsgModels.size() == 0) {

            if(!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
                loadingView.setStatus(getActivity(), 30300001);
            } else {
                loadingView.setContent(getActivity(), 20200001, "暂时木有消息，先去" + mCommunityName + "逛一圈吧~");
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.hide();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询各各类型的未读条数
     */
    private void handleUnreadMsgCount() {
        // Asks MessageController for unread counts by type, with the type code and null passed
        // through as given.
        MessageController.getInstance().queryAllMessageUnreadByType(10030,null);
    }

    /**
     * 处理标题栏
     */
    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void handleTitle() {
        try {
            // Captured once, so the listener below uses the list state from the time the title was
            // built.
            final boolean isValid = listMsgModels.size() > 0;
            // In edit mode the title bar is left alone, so the cancel text set by handleEdit
            // stays.
            if (!isInEditModel) {//编辑模式下不显示
                titleBarCommon.setTitle("消息");
                //返回
                titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow finishes the host activity.
                        getActivity().finish();
                    }
                });

                titleBarCommon.setRightTextViewString(R.string.edit);
                // The edit button gets full opacity and a click listener only when there are rows;
                // with none it is dimmed to half opacity.
                if (isValid) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        titleBarCommon.getTvRight().setAlpha(1.0f);
                    }
                    SkinManager.getInstance().setTextColor(titleBarCommon.getTvRight(), R.color.black_at);
                    titleBarCommon.setRightTextViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isValid) {
                                // Logs an analytics event before switching modes.
                                EventReporter.getInstance().onEvent(mActivity.getApplicationContext(), "xx-bj", -323, "加入圈子");
                                handleEdit();
                            }
                        }
                    });
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        titleBarCommon.getTvRight().setAlpha(0.5f);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理按钮文字颜色
     */
    @Override
    public void handleBtnTextColor() {
        // If MessageController finds any selected row, the bottom buttons get their active colors:
        // dark for mark-read, red for delete. Otherwise both are grey.
        boolean isManySelect = MessageController.getInstance().checkIsSelect(listMsgModels);
        if (isManySelect) {
            SkinManager.getInstance().setTextColor(tvClearUnread, R.color.black_a);
            SkinManager.getInstance().setTextColor(tvDelete, R.color.red_b);
        } else {
            SkinManager.getInstance().setTextColor(tvClearUnread, R.color.black_d);
            SkinManager.getInstance().setTextColor(tvDelete, R.color.black_d);
        }
    }

    /**
     * 处理全选
     */
    @Override
    public void handleSelectAllOrNot() {
        // Flips between all selected and none: when every row is already selected it clears them
        // all, otherwise it selects them all. The icon changes to match.
        if (listMsgModels.size() > 0) {
            if (MessageController.getInstance().checkIsSelectAll(listMsgModels)) {//全选
                MessageController.getInstance().handleAllSelect(listMsgModels, false);
                SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_white_hollow_circular);
                // A background resource of 0 removes the red circle that the selected state adds.
                ivCheck.setBackgroundResource(0);
            } else {
                MessageController.getInstance().handleAllSelect(listMsgModels, true);
                SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_ic_all_vote_on);
                SkinManager.getInstance().setBackgroundDrawable(ivCheck, R.drawable.apk_press_red_circular);
            }
            // Redraws the rows so their checkboxes show the new selection.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理标记全选的图标
     */
    @Override
    public void handleSelectAllTextView() {
        // Only syncs the select-all icon with the current selection and leaves the selection
        // itself alone. It runs after single-row toggles.
        if (MessageController.getInstance().checkIsSelectAll(listMsgModels)) {//全选
            SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_ic_all_vote_on);
            SkinManager.getInstance().setBackgroundDrawable(ivCheck, R.drawable.apk_press_red_circular);
        } else {
            SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_white_hollow_circular);
            ivCheck.setBackgroundResource(0);
        }

    }

    /**
     * 处理进入编辑模式
     */
    @Override
    public boolean handleEdit() {
        // Does nothing while the list is empty or within 500 ms of the previous toggle, so quick
        // double taps cannot flip the mode twice.
        if (listMsgModels.size() != 0 && !isAnimation) {//有消息才能进入
            isAnimation = true;
            mAdapter.setAnimation(true);
            // Gets the mode being entered, which is the opposite of the current flag; the flag
            // flips only further down.
            mAdapter.setEditMode(!isInEditModel);
            mAdapter.setLastVisiblePosition(listView.getLastVisiblePosition());
            mAdapter.setFirstVisiblePosition(listView.getFirstVisiblePosition());
            // This branch leaves edit mode: it restores the back arrow and the edit text, hides
            // the bottom bar, clears all selections and turns swipe back on.
            if (isInEditModel) {//编辑状态
                titleBarCommon.getIvLeft().setVisibility(View.VISIBLE);
                titleBarCommon.getTvRight().setText("编辑");
                linearBottom.setVisibility(View.GONE);
                MessageController.getInstance().handleAllSelect(listMsgModels, false);
                listView.setSwpieEnable(true);
            } else {
                // This branch enters edit mode: it hides the back arrow, shows cancel and the
                // bottom bar, and turns off swipe so row gestures don't clash with selection.
                titleBarCommon.getIvLeft().setVisibility(View.GONE);
                titleBarCommon.getTvRight().setText(getResources().getString(R.string.cancel));
                linearBottom.setVisibility(View.VISIBLE);
                SkinManager.getInstance().setBackgroundDrawable(ivCheck, R.drawable.apk_white_hollow_circular);
                listView.setSwpieEnable(false);
                handleBtnTextColor();
            }
            isInEditModel = !isInEditModel;
            // The Handler is made here, on the UI thread, so the flag is cleared on that thread
            // half a second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimation = false;
                }
            }, 500);
            // True only when this call just left edit mode; handlePressBack uses that to report
            // that it handled back.
            return !isInEditModel;
        }
        return false;
    }

    /**
     * 处理标为已读
     */
    @Override
    public void handleClearUnread() {
        // Returns early with no rows. Otherwise it logs an analytics event before looking at the
        // selection.
        if (listMsgModels == null || listMsgModels.size() == 0) {
            return;
        }

        StatisticsHelper.onEvent(mActivity.getApplicationContext(),"xx-hlwd");

        // Selected rows are split in two. Rows that carry a base model go by that model to
        // MessageBaseAdapterController; the rest go to MessageController by type.
        final List<MessageAdapterModel> listSelected = new ArrayList<>();
        final List customMsgModelList = new ArrayList<>();
        for (MessageAdapterModel model : listMsgModels) {
            if (model.isSelect()) {
                //通过标识，区分是老消息还是新消息
                if(model.getMessageBaseModel() != null) {
                    customMsgModelList.add(model.getMessageBaseModel());
                } else {
                    listSelected.add(model);
                }
            }
        }
        // The request is skipped only when both selected groups are empty and adList is also
        // empty. If ad entries exist, the task runs even with nothing selected.
        if (listSelected.size() == 0 && adList.size() == 0 && customMsgModelList.size() == 0) {//无选中或者无广告，不请求
            return;
        }

        ThreadUtil.addTaskForLoading(mActivity.getApplicationContext(), "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                //先将新消息标为已读
                MessageBaseAdapterController.getInstance().setMessageReads(customMsgModelList);
                // The base-model group is marked read first; the task's result is the boolean from
                // the by-type update alone.
                return MessageController.getInstance().updateMessageReadedByType(listSelected);
            }

            @Override
            public void onFinish(Object object) {
                if ((boolean) object) {
                    // On success it leaves edit mode, posts UpdateMessageEvent (which reloads this
                    // list through onUpdateMessageEvent), sends app event -701 and asks
                    // PushController to refresh, then shows a toast.
                    resetNormal();//恢复默认
                    //通知刷新消息列表
                    EventBus.getDefault().post(new UpdateMessageEvent(null));
                    //已读成功，发送广播，更新未读消息数量
                    AppEventDispatcher.getInstance().notifyEvent(-701, null);
                    PushController.getInstance().notifyMsgChange();
                    ToastUtils.showToast(getActivity().getApplicationContext(), "标为已读成功~");
                }
            }
        });
    }

    /**
     * 处理删除
     */
    @Override
    public void handleDelete() {
        if (listMsgModels == null || listMsgModels.size() == 0) {
            return;
        }
        // Without an adapter, no list has been shown yet, so there is nothing to delete.
        if (mAdapter == null) {
            return;
        }

        final List<MessageAdapterModel> msgModels = new ArrayList<>();
        final List selectedBaseModels = new ArrayList<>();
        for (MessageAdapterModel model : listMsgModels) {
            if (model.isSelect()) {
                if(model.getMessageBaseModel() != null) {
                    selectedBaseModels.add(model.getMessageBaseModel());
                }
                // Every selected row is queued for deletion, whether or not it has a base model.
                msgModels.add(model);
            }
        }

        // With nothing selected, no confirmation dialog opens.
        if (msgModels.size() == 0) {
            return;
        }

        // MessageController builds the dialog text from the selected models.
        final XiuAlertDialog dialog = new XiuAlertDialog(getActivity(), "提示", MessageController.getInstance().getMessageTypeHint(msgModels));
        dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                ThreadUtil.addTask(AppContextProvider.getContext(), new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        // The background step does no work, so the deletes start in onFinish.
                        return null;
                    }

                    @Override
                    public void onFinish(Object object) {
                        final int size = msgModels.size();
                        // Reset before the loop. Each deleteMessageItem callback adds one, and the
                        // event is posted when the count reaches size. For 3 rows, that happens on
                        // the third callback.
                        mCount = 0;
                        for (int i = 0; i < size; i++) {
                            MessageAdapterModel model = msgModels.get(i);
                            // The false argument goes with each delete as given; completion is
                            // reported only through the callback.
                            MessageController.getInstance().deleteMessageItem(model, false, new CommomCallBack() {
                                @Override
                                public void onResult(Object returnObj) {
                                    mCount++;
                                    if (mCount == size) {
                                        // Posted once per batch; onDeleteMessageEvent then
                                        // reloads, leaves edit mode and refreshes unread counts.
                                        EventBus.getDefault().post(new DeleteMessageEvent(null));
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.setButtonOkText("删除");
        dialog.setButtonCancelText("取消");
        dialog.show();
    }

    /**
     * 点击左上角的返回，如果是处于编辑模式下，写先退出编辑模式
     *
     * @return 是否退出编辑模式
     */
    public boolean handlePressBack() {
        // Outside edit mode it returns false, so the caller handles back as normal. Inside, it
        // tries to leave edit mode and returns whether that worked.
        if (!isInEditModel) {
            return false;
        } else {
            return handleEdit();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCheck) {
            // After select-all toggles, the button colors are refreshed from the new selection.
            handleSelectAllOrNot();
            handleBtnTextColor();
        } else if (id == R.id.tvClearUnread) {
            handleClearUnread();
        } else if (id == R.id.tvDelete) {
            handleDelete();
        }else if(id == R.id.iv_close){ //关闭通知栏
            // Saves the current time in prefs as the moment the banner was closed, then hides it.
            PermissionPrefUtil.saveMessageNotificationTime(Calendar.getInstance().getTimeInMillis());
            GaHelper.getInstance().permissionUIDk("tz_tpgb", "2");
            rl_notification.setVisibility(View.GONE);
        }else if(id == R.id.tv_goto_open){ //跳转通知打开界面
            // Opens the system notification settings for this app and logs the tap.
            NotificationPermissionUtils.openNotificationSettings(mActivity, mActivity.getString(R.string.app_name));
            GaHelper.getInstance().permissionUIDk("tz_tpqkq", "2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set here as well, so mActivity exists before onActivityCreated runs.
        mActivity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 创建侧滑菜单
     */
    @Override
    public void createSwipeMenu() {
        // Every row gets the same two swipe items, in order: a 108 dp mark-as-read item, then an
        // 80 dp delete item. The menu click listener relies on that order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(SkinManager.getInstance().getAdapterColor(R.color.black_j)));
                // set item width
                openItem.setWidth(DensityUtils.dpToPx(getActivity().getApplicationContext(), 108.0f));
                // set item title
                openItem.setTitle("标为已读");
                // set item title fontsize
                openItem.setTitleSize(16);
                // Full opacity, so the item colors show as set.
                openItem.setAlpha(1.0f);
                // set item title font color
                openItem.setTitleColor(getResources().getColor(R.color.white_a));
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(SkinManager.getInstance().getAdapterColor(R.color.red_d)));
                // set item width
                deleteItem.setWidth(DensityUtils.dpToPx(getActivity().getApplicationContext(), 80.0f));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // Full opacity, so the red background shows as set.
                deleteItem.setAlpha(1.0f);
                // set item title font color
                deleteItem.setTitleColor(getResources().getColor(R.color.white_a));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

    }

    /**
     * EventBus calls this on the main thread, so loadData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageEvent(UpdateMessageEvent event){
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageItemRead(UpdateMessageItemRead read) {
        try {
            for (MessageAdapterModel model : listMsgModels) {
                // Only the first row whose type and topic id both match is marked read; the loop
                // then stops.
                if(model.getMessageDO().getType() == read.getType() && model.getTopic_id() == read.getTopicId()) {
                    mAdapter.updateReadedAndSendEvent(model);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageItemEvent(UpdateMessageItemEvent event){
        try {
            // The event's fields are passed to updateMessageItem, which finds the row and saves
            // the change.
            String updateTime = event.getUpdateTime();
            String content = event.getContent();
            int type = event.getType();
            updateMessageItem(type, content, updateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A relation change reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewRelationEvent(NewRelationEvent event) {
        loadData();
    }

    //更新列表中对应类型的消息，并写入数据库
    private void updateMessageItem(int type, final String content, final String time) {
        try {
            MessageAdapterModel candidate = null;
            // DYNAMIC_FOLLOW rows keep their text and time in a nested follow item; every other
            // type keeps them on the model itself. The two branches differ only in where they
            // write and in which controller method saves the change.
            if(type == MessageType.DYNAMIC_FOLLOW) {
                for (MessageAdapterModel model : listMsgModels) {
                    if (model.getMessageDO().getType() != type) {
                        continue;
                    }
                    model.getMessageItemDynamicFollow().setContent(content);
                    model.getMessageItemDynamicFollow().setUpdate_time(time);
                    mAdapter.notifyDataSetChanged();
                    // Only the first row of the type is updated; the break stops the loop there.
                    candidate = model;
                    break;
                }
                // If no row of this type is on screen, nothing is written to the database.
                if (candidate == null) {
                    return;
                }
                // The row is copied to a final local so the background task can use it.
                final MessageAdapterModel target = candidate;
                ThreadUtil.addTaskForLoading(mActivity.getApplicationContext(), "", new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        return MessageController.getInstance().updateDynamicFollowMessageItem(target, content , time);
                    }

                    @Override
                    public void onFinish(Object object) {
                        // The result is only logged; the row on screen keeps the new values even
                        // if saving fails.
                        if ((boolean) object) {
                            LogUtils.logDebugFormatted(TAG, "更新数据库成功");
                        } else {
                            LogUtils.logErrorFormatted(TAG, "更新数据库失败");
                        }
                    }
                });
            }else {
                for (MessageAdapterModel model : listMsgModels) {
                    if (model.getMessageDO().getType() != type) {
                        continue;
                    }
                    model.setContent(content);
                    model.setUpdated_date(time);
                    mAdapter.notifyDataSetChanged();
                    // Only the first row of the type is updated, as in the branch above.
                    candidate = model;
                    break;
                }
                if (candidate == null) {
                    return;
                }
                final MessageAdapterModel target = candidate;
                ThreadUtil.addTaskForLoading(mActivity.getApplicationContext(), "", new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        // Saves the new content and time for the matched row off the main thread.
                        return MessageController.getInstance().updateMessageItem(target, content , time);
                    }

                    @Override
                    public void onFinish(Object object) {
                        if ((boolean) object) {
                            LogUtils.logDebugFormatted(TAG, "更新数据库成功");
                        } else {
                            LogUtils.logErrorFormatted(TAG, "更新数据库失败");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMessageEvent(DeleteMessageEvent event){
       // Reloads from storage after a bulk delete, leaves edit mode and sends app event -701 so
       // unread counts update elsewhere.
       loadData();
        resetNormal();
        //已删除成功，发送广播，更新未读消息数量
        AppEventDispatcher.getInstance().notifyEvent(-701, null);
        PushController.getInstance().notifyMsgChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMessageActvityEvent(FinishMessageActvityEvent event){
        // Lets other code close the host activity by posting this event.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            LogUtils.logInfoFormatted(TAG,"-->onResume");
            // The flag is true only while this screen is resumed; onPause and onStop set it to
            // false. Pending message notifications are cleared on resume.
            MessageController.getInstance().setAtMessageActivity(true); // 是否处于消息界面
            NotifycationController.getInstance().clearMessageNotifycation();
            // PermissDialogHelper decides whether the banner shows; each time it does, a display
            // event is logged.
            if(PermissDialogHelper.getInstance().needShowNotification(mActivity)){ // 获取通知打开权限提醒场景
                rl_notification.setVisibility(View.VISIBLE);
                GaHelper.getInstance().permissionUIDk("tz_tpqkq", "1");
            }else {
                rl_notification.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logInfoFormatted(TAG,"------>onPause");
        // Cleared here and again in onStop, so the flag is false as soon as the screen loses
        // focus.
        MessageController.getInstance().setAtMessageActivity(false); // 是否处于消息界面
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logInfoFormatted(TAG,"--------->onStop");
        MessageController.getInstance().setAtMessageActivity(false);
    }

    /**
     * 获取日历
     *
     * @param timeStr
     * @return
     */
    private Calendar getCalendar(String timeStr) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The single M and d in the pattern accept months and days with or without a leading
            // zero; hours, minutes and seconds use two digits.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Date date = dateFormat.parse(timeStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            // If the text cannot be parsed, the error is printed and the calendar keeps the
            // current time from Calendar.getInstance.
            e.printStackTrace();
        }
        return calendar;
    }
}
