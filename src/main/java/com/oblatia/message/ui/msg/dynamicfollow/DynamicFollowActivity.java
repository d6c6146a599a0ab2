/*
 * Shows the current user's follow-notification messages, keeping the data in listMsg, which the
 * adapter shares. DynamicFollowController loads the messages on a background task and posts them
 * as a DynamicFollowEvent; onDynamicFollowEvent then refills listMsg and switches between the
 * list, the loader and the empty view. An edit mode, toggled from the title bar or the back key,
 * lets the user select rows and delete them together after a confirmation dialog; a single-row
 * delete goes through MessageController instead. Outside edit mode, tapping a row opens that
 * follower's homepage and registers a follow callback, so a follow-state change made there updates
 * the row. On destroy the screen posts a summary of its first item, and posts a read event if push
 * data arrived while it was open.
 */
package com.oblatia.message.ui.msg.dynamicfollow;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.listener.OnListViewItemListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.DeleteMessageEvent;
import com.oblatia.message.event.UpdateMessageItemEvent;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.permission.PermissDialogHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的关注
 *
 */
public class DynamicFollowActivity extends MenstrualBaseActivity implements
        View.OnClickListener, CommomCallBack {
    private static final String TAG = "MyRelationActivity";
    /**
     * True while rows show selection state and the bottom delete bar is visible; handleEdit flips
     * it and resetNormal clears it.
     */
    private boolean isInEditModel;
    private LoadingView loadingView;
    private ListView listView;
    /**
     * The same list instance is handed to the adapter, so every change is made in place (clear,
     * addAll, remove) and followed by a notify; assigning a new list here would detach it from the
     * adapter.
     */
    private List<MessageAdapterModel> listMsg = new ArrayList<MessageAdapterModel>();
    private DynamicFollowAdapter mAdapter;
    private LinearLayout linearBottom;
    private ImageView ivCheck;
    private TextView tvDelete;
    private LinearLayout emptyContainer;
    /**
     * Set for 500 ms after each edit toggle, so taps that arrive during that window are ignored by
     * handleEdit.
     */
    private boolean isAnimation;
    /**
     * Set by onResult when MessageController delivers receiver data to this registered screen;
     * onDestroy posts UpdateMessageRead only when it is set.
     */
    private boolean isRecvPushData = false;
    /**
     * At most one follow callback is registered at a time: each row tap replaces it, and onDestroy
     * removes it.
     */
    private CommomCallBack mCommomCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_follow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any data exists, so the right "edit" button starts enabled; handleEdit
        // itself refuses to act on an empty list.
        handleTitle(true);
        initUI();
        // Must run after initUI, because loadAllData uses emptyContainer and loadingView, which
        // initUI looks up.
        initLogic();
    }

    private void initUI() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        listView = (ListView) findViewById(R.id.pulllistview);
        emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
        // Hidden until handleNoResult finds the list empty.
        emptyContainer.setVisibility(View.GONE);
        TextView tvEmpty = (TextView) findViewById(R.id.empty_des);
        tvEmpty.setText("没有新的好友，赶快去添加吧~");
        Button btnOperate = (Button) findViewById(R.id.btnOperate);
        btnOperate.setText(getResources().getString(R.string.add_friend_deep));
        btnOperate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuavolixDilutions.getInstance().open("oblatia:///addfriend");
            }
        });
        linearBottom = (LinearLayout) findViewById(R.id.linearBottom);
        linearBottom.setVisibility(View.GONE);
        ivCheck = (ImageView) findViewById(R.id.ivCheck);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        // The adapter reads listMsg directly, so later notifyDataSetChanged calls are enough to
        // redraw it.
        mAdapter = new DynamicFollowAdapter(this, listView, listMsg);
        listView.setAdapter(mAdapter);

        setListener();
    }

    /**
     * Sets the title, makes the back arrow finish the screen and labels the right button "edit".
     * When isValid is false the button is dimmed to half alpha and this call attaches no listener.
     * Nothing is changed while in edit mode, and any exception is only printed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void handleTitle(final boolean isValid) {
        try {
            if (!isInEditModel) {
                titleBarCommon
                        .setTitle(getResources().getString(R.string.title_new_relation));
                titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                titleBarCommon.setRightTextViewString(R.string.edit);
                if (isValid) {
                    titleBarCommon.getTvRight().setAlpha(1);
                    SkinManager.getInstance().setSkinTextColor(
                            titleBarCommon.getTvRight(), R.color.black_at);
                    titleBarCommon
                            .setRightTextViewListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (isValid) {
                                        handleEdit();
                                    }
                                }
                            });
                } else {
                    titleBarCommon.getTvRight().setAlpha(0.5f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles edit mode. It does nothing when the list is empty or a toggle happened within the
     * last 500 ms, and it passes the current visible row range to the adapter before switching.
     */
    private void handleEdit() {
        if (listMsg.size() == 0 || isAnimation) {
            return;
        }
        isAnimation = true;
        mAdapter.setAnimation(true);
        // The flag is still the old value here, so the negation hands the adapter the new mode;
        // the flag itself is flipped only after the branches below, which test the old mode.
        mAdapter.setEditMode(!isInEditModel);
        mAdapter.setLastVisiblePosition(listView.getLastVisiblePosition());
        mAdapter.setFirstVisiblePosition(listView.getFirstVisiblePosition());
        // Leaving edit mode restores the back arrow, hides the bottom bar and clears every
        // selection; entering it resets the select-all icon to its unselected look.
        if (isInEditModel) {
            titleBarCommon.getIvLeft().setVisibility(View.VISIBLE);
            titleBarCommon.getTvRight().setText(
                    getResources().getString(R.string.edit));
            linearBottom.setVisibility(View.GONE);
            DynamicFollowController.getInstance().handleAllSelect(listMsg, false);
        } else {
            titleBarCommon.getIvLeft().setVisibility(View.GONE);
            titleBarCommon.getTvRight().setText(
                    getResources().getString(R.string.cancel));
            linearBottom.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setSkinResource(ivCheck, R.drawable.apk_white_hollow_circular);
            ivCheck.setBackgroundResource(0);
        }
        isInEditModel = !isInEditModel;

        // Clears the guard 500 ms later; until then, repeated title or back presses are dropped.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isAnimation = false;
            }
        }, 500);

    }

    private void initLogic() {
        // Data arrives later and asynchronously, through onDynamicFollowEvent.
        loadAllData();
        MessageController.getInstance().addReceiverDataCallBack(this);
    }

    private void setListener() {
        ivCheck.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view retries the load and registers the receiver callback
                // again.
                initLogic();
            }
        });
        mAdapter.setOnItemClickListner(new OnListViewItemListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Any failure in this handler, such as a bad index or a missing nested model,
                    // is only printed.
                    final MessageAdapterModel msgModel = listMsg.get(position);
                    if (isInEditModel) {
                        // In edit mode a tap toggles the row's selection and then recomputes
                        // whether the select-all icon shows as checked.
                        msgModel.setSelect(!msgModel.isSelect());
                        mAdapter.notifyDataSetChanged();
                        handleSelectAllTextView();
                    } else {
                        // Resets the row's update count on its MessageDO before opening the
                        // profile, so the row redraws without its update marker.
                        if (msgModel.getMessageDO().getUpdates() > 0) {
                            msgModel.getMessageDO().setUpdates(0);
                            mAdapter.notifyDataSetChanged();
                        }

                        // Builds {"userId": <user_id>}, Base64-encodes its bytes and passes the
                        // result as the params query of the homepage route.
                        JSONObject jObject = new JSONObject();
                        jObject.put("userId", msgModel.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getUser_id());
                        String url = "oblatia:///personal/homepage?params=" + new String(Base64Str.encode(jObject.toString().getBytes()));
                        QuavolixDilutions.getInstance().open(url);

                        // Unregisters the previous callback, so only the row opened most recently
                        // receives follow-state results.
                        if (mCommomCallBack != null) {
                            MessageController.getInstance().removeFollowCallback(mCommomCallBack);
                        }
                        mCommomCallBack = new CommomCallBack() {

                            @Override
                            public void onResult(Object obj) {
                                // Expects obj to be an Integer follow status. It is stored on the
                                // row and then persisted through MessageController.
                                int is_follow = (int) obj;
                                msgModel.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().setIsfollow(is_follow);
                                mAdapter.notifyDataSetChanged();

                                MessageController.getInstance().updateDynamicFollowMessageItem(msgModel, is_follow);
                            }
                        };
                        MessageController.getInstance().addFollowCallback(mCommomCallBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onItemDelete(int position) {
                try {
                    // The index is captured when the call is made, and the row at that position is
                    // removed only after MessageController reports success.
                    MessageAdapterModel msgModel = listMsg.get(position);
                    final int positions = position;
                    MessageController.getInstance().deleteMessageItem(msgModel, true, new CommomCallBack() {

                        @Override
                        public void onResult(Object obj) {
                            // obj is expected to be a Boolean; on success, handleNoResult also
                            // switches to the empty view if this removed the last row.
                            if ((boolean) obj) {
                                listMsg.remove(positions);
                                mAdapter.notifyDataSetChanged();
                                handleNoResult();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "删除失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 数据加载从方法
    private void loadAllData() {
        // The spinner appears only when nothing is shown yet, so a reload over existing rows keeps
        // the list visible.
        if (listMsg.size() == 0) {
            emptyContainer.setVisibility(View.GONE);
            loadingView.setStatus(this, LoadingView.STATUS_LOADING);
        }
        DynamicFollowController.getInstance().loadAllData(getApplicationContext());
    }

    /**
     * Chooses between the empty view and the list, and hides the loader in both cases. Each time
     * it finds the list non-empty it also asks PermissDialogHelper to show its prompt.
     */
    private void handleNoResult() {
        if (listMsg.size() == 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            loadingView.hide();
        } else {
            emptyContainer.setVisibility(View.GONE);
            loadingView.hide();
            listView.setVisibility(View.VISIBLE);
            //弹出看是否允许接受好友动态消息提醒
            PermissDialogHelper.getInstance().showNewDialog(DynamicFollowActivity.this, 3, false);
        }
    }

    /**
     * An empty list counts as not all selected, because checkIsSelectAll returns false for it.
     */
    private void handleSelectAllTextView() {
        if (DynamicFollowController.getInstance().checkIsSelectAll(listMsg)) {
            SkinManager.getInstance().setSkinResource(ivCheck, R.drawable.apk_ic_all_vote_on);
            SkinManager.getInstance().setSkinBackground(ivCheck, R.drawable.apk_press_red_circular);

        } else {
            SkinManager.getInstance().setSkinResource(ivCheck, R.drawable.apk_white_hollow_circular);
            ivCheck.setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ivCheck) {
            DynamicFollowController.getInstance().pressSelectAll(listMsg, ivCheck, mAdapter);
        } else if (vId == R.id.tvDelete) {
            handleDelete();
        }
    }

    /**
     * Copies the selected models into a separate list, so that later removal from listMsg does not
     * happen while iterating it. It shows a toast and stops when nothing is selected.
     */
    private void handleDelete() {
        if (listMsg == null || listMsg.size() == 0 || mAdapter == null) {
            return;
        }
        final List<MessageAdapterModel> msgModels = new ArrayList<MessageAdapterModel>();
        for (MessageAdapterModel model : listMsg) {
            if (model.isSelect()) {
                msgModels.add(model);
            }
        }
        if (msgModels.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择要删除的内容");
            return;
        }
        final XiuAlertDialog dialog = new XiuAlertDialog(this, "提示",
                getResources().getString(R.string.is_delete_topic));
        dialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {

            @Override
            public void onOk() {
                handleMoreDeleteMsg(msgModels);

            }

            @Override
            public void onCancle() {
            }
        });
        dialog.setOkText("删除");
        dialog.setCancelText("取消");
        dialog.show();
    }

    /**
     * The database delete runs in the ThreadUtil task's onExcute; onFinish applies the result to
     * the screen.
     */
    private void handleMoreDeleteMsg(final List<MessageAdapterModel> msgModels) {
        ThreadUtil.executeTask(getApplicationContext(),
                "", new ThreadUtil.ITasker() {

                    @Override
                    public Object onExcute() {
                        return DynamicFollowController.getInstance().deleteDynamicFollowMessage(msgModels);
                    }

                    @Override
                    public void onFinish(Object result) {
                        // deleteDynamicFollowMessage returns true on success, and also for an
                        // empty input list.
                        if ((boolean) result) {
                            ToastUtils.showToast(getApplicationContext(),
                                    "删除成功");
                            // removeAll drops exactly the models that were deleted, leaving any
                            // unselected rows in place.
                            listMsg.removeAll(msgModels);
                            mAdapter.notifyDataSetChanged();
                            resetNormal();
                            handleNoResult();
                            // The title's edit button stays enabled only if rows remain after the
                            // delete.
                            handleTitle(listMsg.size() > 0);
                            EventBus.getDefault().post(new DeleteMessageEvent(null));
                            
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "删除失败");
                        }
                    }
                });
    }

    /**
     * Leaves edit mode right away, without the 500 ms guard handleEdit uses, and sets the right
     * button text to a literal rather than a string resource.
     */
    private void resetNormal() {
        DynamicFollowController.getInstance().handleAllSelect(listMsg, false);
        mAdapter.setAnimation(true);
        mAdapter.setEditMode(false);
        mAdapter.setLastVisiblePosition(listView.getLastVisiblePosition());
        mAdapter.setFirstVisiblePosition(listView.getFirstVisiblePosition());
        titleBarCommon.getIvLeft().setVisibility(View.VISIBLE);
        titleBarCommon.getTvRight().setText(
                "编辑");
        linearBottom.setVisibility(View.GONE);
        isInEditModel = false;
    }

    @Override
    public void onBackPressed() {
        try {
            // In edit mode, back leaves edit mode instead of closing the screen; if a toggle
            // happened within the last 500 ms, handleEdit returns early and this press does
            // nothing.
            if (isInEditModel) {
                handleEdit();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception falls back to closing the screen.
            finish();
        }
    }


    /**
     * Delivered on the main thread because DynamicFollowController posts this event from its
     * background task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowEvent(DynamicFollowEvent event) {
        try {
            // Clearing first means an event with null or empty data leaves an empty list, and
            // handleNoResult then shows the empty view.
            listMsg.clear();
            if (event.getDatas() != null && event.getDatas().size() != 0) {
                listMsg.addAll(event.getDatas());
                updateAdapter();
                // Scrolls to the last row; for example, 5 items select position 4.
                listView.setSelection(event.getDatas().size() - 1);
            } else {
                updateAdapter();
            }
            handleNoResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the adapter only if it does not exist yet; otherwise it just refreshes the rows.
     */
    public void updateAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new DynamicFollowAdapter(this, listView, listMsg);
            listView.setAdapter(mAdapter);
        }
    }


    @Override
    protected void onDestroy() {
        try {
            if (mCommomCallBack != null) {
                MessageController.getInstance().removeFollowCallback(mCommomCallBack);
            }
            setContentView(R.layout.view_null);
            // Runs before the receiver callback is removed and uses the listMsg content current at
            // that moment.
            updateMsg();
            MessageController.getInstance().removeReceiverDataCallBack(this);
            //读取当前页面的消息状态
            if (isRecvPushData) {
                EventBus.getDefault().post(new UpdateMessageRead(
                        MessageType.DYNAMIC_FOLLOW));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Posts an UpdateMessageItemEvent for the follow message type. With an empty list the text is
     * the default prompt, stamped with the current time. Otherwise it uses the first row's screen
     * name plus " 关注了你哦！" and that row's update_time; for a screen name "Amy" the text is "Amy
     * 关注了你哦！". Any exception is only printed.
     */
    private void updateMsg() {
        try {
            String content = "好友关注你后会在这里提醒哦！";
            String updateTime = CalendarDateUtil.format(Calendar.getInstance());
            Map<String, String> map = new HashMap<String, String>();
            if (listMsg.size() > 0) {
                MessageAdapterModel messageAdapterModel = listMsg.get(0);
                content = messageAdapterModel.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getScreen_name() + " 关注了你哦！";
                updateTime = messageAdapterModel.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getUpdate_time();
            }
            map.put("content", content);
            map.put("updata_time", updateTime);
            EventBus.getDefault().post(
                    new UpdateMessageItemEvent(
                            MessageType.DYNAMIC_FOLLOW,
                            content,
                            updateTime));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object obj) {
        // Only records that data arrived; the list is not reloaded here.
        isRecvPushData = true;
    }
}
