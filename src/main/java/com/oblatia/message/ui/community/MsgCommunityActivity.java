/*
 * Shows a list of community messages that can be swiped, clicked, long-clicked, or switched into a
 * multi-select edit mode. Loading is asynchronous: loadData asks MessageController to load, and
 * the rows come back as a MsgCommunityEvent, handled on the main thread, which fills
 * MsgCommunityAdapter and switches between the loading, list and empty states. Row and bottom-bar
 * actions go to MsgCommunityController, MessageController or a CommunityFunctionStub from
 * ProtocolInterpreter, then refresh the list by reloading or by removing adapter rows. The
 * isInEditModel flag, kept in step by openEdit and closeEdit, decides what the title-bar button
 * and back key do and whether swipe menus are enabled.
 */
package com.oblatia.message.ui.community;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogUtils;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.DeleteMessageEvent;
import com.oblatia.message.event.MsgCommunityDelEvent;
import com.oblatia.message.event.MsgCommunityEvent;
import com.oblatia.message.event.MsgCommunityInEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.summer.CommunityFunctionStub;
import com.oblatia.message.swipemenulistview.SwipeMenu;
import com.oblatia.message.swipemenulistview.SwipeMenuCreator;
import com.oblatia.message.swipemenulistview.SwipeMenuItem;
import com.oblatia.message.swipemenulistview.SwipeMenuListView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：圈子消息列表
 * <p/>
 */
public class MsgCommunityActivity extends MenstrualBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the title; getIntent writes it and initUI reads it back.
     */
    private static final String Title_Name = "titleName";
    /**
     * True only between openEdit and closeEdit; onBackPressed and the title-bar right button
     * branch on it.
     */
    private boolean isInEditModel = false;
    /**
     * Bottom action bar with the select-all check and the two batch buttons; it is visible only in
     * edit mode.
     */
    private LinearLayout linearBottom;
    private ImageView ivCheck;
    private TextView tvUnBroadcast, tvDelete;
    private SwipeMenuListView listView;
    private MsgCommunityAdapter mMsgCommunityAdapter;
    private LoadingView loadingView;


    public static void enterActivity(Context context, String titleName) {
        context.startActivity(getIntent(context, titleName));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added so that enterActivity also works when the caller passes a
     * non-activity Context, such as the application context.
     */
    public static Intent getIntent(Context context,String titleName) {
        Intent intent = new Intent(context, MsgCommunityActivity.class);
        intent.putExtra(Title_Name,titleName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg_community;
    }

    /**
     * The order matters: initUI binds the views that initLogic uses, and setListener must run
     * after initLogic because it registers a listener on the adapter that initLogic creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initLogic();
        setListener();
    }

    /**
     * The in-page flag is true only while the activity is resumed; onPause and onDestroy both
     * clear it.
     */
    @Override
    protected void onResume() {
        MsgCommunityController.getInstance().setInCommunityPage(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MsgCommunityController.getInstance().setInCommunityPage(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MsgCommunityController.getInstance().setInCommunityPage(false);
        super.onDestroy();
    }

    /**
     * The title comes from the launching intent, and the bottom bar starts hidden because the
     * screen opens outside edit mode.
     */
    private void initUI() {
        titleBarCommon.setTitle(getIntent().getStringExtra(Title_Name));
        titleBarCommon.setRightTextViewString(R.string.edit);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        listView = (SwipeMenuListView) findViewById(R.id.msg_community_listv);
        linearBottom = (LinearLayout) findViewById(R.id.msg_community_bottomV);
        linearBottom.setVisibility(View.GONE);
        ivCheck = (ImageView) findViewById(R.id.ivCheck);
        tvUnBroadcast = (TextView) findViewById(R.id.tvUnBroadcast);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        initSwipeMenu();
    }

    /**
     * Passes true to loadData, so the first load shows the loading spinner and the result event
     * carries isInitLoad.
     */
    private void initLogic(){
        mMsgCommunityAdapter = new MsgCommunityAdapter(this);
        listView.setAdapter(mMsgCommunityAdapter);
        loadData(true);
    }

    /**
     * Every row gets the same two swipe actions. Their order sets the index later passed to
     * onMenuItemClick: the first item, 108dp wide, is index 0, and the second, 76dp wide, is index
     * 1. Widths go through DensityUtils.dpToPx so they scale with screen density.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(SkinManager.getInstance().getColor(R.color.black_j)));
                openItem.setWidth(DensityUtils.dpToPx(getApplicationContext(), 108.0F));
                openItem.setTitle("退订广播");
                openItem.setTitleSize(16);
                openItem.setAlpha(1.0f);
                openItem.setTitleColor(getResources().getColor(R.color.white_a));
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(SkinManager.getInstance().getColor(R.color.red_d)));
                deleteItem.setWidth(DensityUtils.dpToPx(getApplicationContext(), 76.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setAlpha(1.0f);
                deleteItem.setTitleColor(getResources().getColor(R.color.white_a));
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
    }

    private void setListener() {
        // Index 0 asks to block broadcasts from the row's publisher. Index 1 deletes the row
        // through MsgCommunityController. Both do nothing when the adapter has no model at that
        // position.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final View view, final int position, SwipeMenu menu, int index) {
                final MessageAdapterModel msg = mMsgCommunityAdapter.getData(position);
                switch (index) {
                    case 0:
                        if (msg != null) {
                            List<Integer> blockIds = new ArrayList<>();
                            blockIds.add(msg.getPublisherId());
                            closeBlockBroadcastSwitch(blockIds);
                        }
                        break;
                    case 1:
                        if (msg != null) {
                            MsgCommunityController.getInstance().deleteCommunityData(msg, true, new ResultCallback() {
                                @Override
                                public void call(Object arg) {
                                    // The callback argument is cast to boolean, so the controller
                                    // must pass a Boolean. On success only the one adapter row is
                                    // removed, with no reload, and checkHasData shows the empty
                                    // state once the last row is gone.
                                    if ((boolean) arg) {
                                        ToastUtils.showToast(MsgCommunityActivity.this,"删除成功");
                                        mMsgCommunityAdapter.deleteData(position);
                                        checkHasData();
                                    } else {
                                        ToastUtils.showToast(MsgCommunityActivity.this,"删除失败");
                                    }
                                }
                            });
                        }
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMsgCommunityAdapter.itemClick(position);
            }
        });
        // Returning true consumes the long press, so a normal item click does not also fire after
        // it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mMsgCommunityAdapter.itemLongClick(MsgCommunityActivity.this, position);
                return true;
            }
        });
        titleBarCommon.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode cannot be entered on an empty list, which matches checkHasData dimming
                // this button when there are no rows.
                if (mMsgCommunityAdapter.getCount() == 0) return;
                if (isInEditModel) {
                    closeEdit();
                } else {
                    openEdit();
                }
            }
        });
        mMsgCommunityAdapter.setOnSelectClickListener(new MsgCommunityAdapter.OnSelectClickListener() {
            @Override
            public void onCheck(boolean isSelect) {
                if (mMsgCommunityAdapter.isSelectAll()) {
                    SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_ic_all_vote_on);
                    SkinManager.getInstance().setBackgroundDrawable((View) ivCheck, R.drawable.apk_press_red_circular);
                } else {
                    SkinManager.getInstance().setImageDrawable(ivCheck, R.drawable.apk_white_hollow_circular);
                    ivCheck.setBackgroundResource(0);
                }
                handleBtnTextColor();
            }
        });
        ivCheck.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvUnBroadcast.setOnClickListener(this);
    }

    /**
     * The list holds a single publisher id when it comes from the swipe menu. The stub call is
     * made only if the user confirms the dialog, and cancelling does nothing.
     */
    private void closeBlockBroadcastSwitch(final List<Integer> blockIds) {
        final XiuAlertDialog deleteDialog = new XiuAlertDialog(this, "退订后将不再接收该圈子广播");
        deleteDialog.setButtonOkText("确认退订");
        deleteDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                ProtocolInterpreter.getDefault().create(CommunityFunctionStub.class).closeBlockBroadcastSwitch(MsgCommunityActivity.this,blockIds);
            }

            @Override
            public void onCancle() {

            }
        });
        deleteDialog.show();
    }

    /**
     * Only the first load shows the spinner; later reloads pass false and keep the current list
     * visible until new data arrives.
     */
    private void loadData(boolean isInitLoad) {
        if (isInitLoad) {
            loadingView.setStatus(LoadingView.STATUS_LOADING);
        }
        MessageController.getInstance().loadMsgCommunity(isInitLoad);
    }

    /**
     * Replaces all adapter rows with the loaded models. A non-empty result hides the loader and
     * restores the title button to full opacity. An empty result from a reload (not the first
     * load) also posts a DeleteMessageEvent with a null payload before the empty state is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCommunityEvent(MsgCommunityEvent event) {
        mMsgCommunityAdapter.setDatas(event.msgModels);
        if (event.msgModels.size() > 0) {
            loadingView.setStatus(LoadingView.STATUS_HIDDEN);
            titleBarCommon.getTvRight().setAlpha(1f);
        } else {
            if(!event.isInitLoad){
                EventBus.getDefault().post(new DeleteMessageEvent(null));
            }
            checkHasData();
        }
    }

    /**
     * Only switches to the empty state. It never switches back, because onMsgCommunityEvent hides
     * the loader again when rows arrive.
     */
    private void checkHasData(){
        if(mMsgCommunityAdapter.getCount() == 0) {
            titleBarCommon.getTvRight().setAlpha(0.5f);
            loadingView.setContent(LoadingView.STATUS_NODATA, "暂时没有消息，可以去她她圈订阅哦");
        }
    }

    /**
     * 设置底部标示颜色
     */
    private void handleBtnTextColor() {
        // Both buttons use their active colours when checkIsSelect reports a selection in the
        // adapter data, and grey when nothing is selected.
        if (MessageController.getInstance().checkIsSelect(mMsgCommunityAdapter.getDatas())) {
            SkinManager.getInstance().setTextColor(tvUnBroadcast, R.color.black_a);
            SkinManager.getInstance().setTextColor(tvDelete, R.color.red_b);
        } else {
            SkinManager.getInstance().setTextColor(tvUnBroadcast, R.color.black_d);
            SkinManager.getInstance().setTextColor(tvDelete, R.color.black_d);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageEvent(UpdateMessageEvent event) {
        loadData(false);
    }

    /**
     * Posts an UpdateMessageEvent so that other subscribers can refresh, then reloads this list
     * without the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCommunityInEvent(MsgCommunityInEvent event) {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
        loadData(false);
    }

    /**
     * Handles the three bottom-bar views registered in setListener. The select-all check toggles
     * the selection and then recolours the buttons, because the selection it reports on has just
     * changed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCheck) {
            mMsgCommunityAdapter.handleSelectAllOrNot(ivCheck);
            handleBtnTextColor();
        } else if (id == R.id.tvDelete) {
            deleteSelectDatas();
        } else if (id == R.id.tvUnBroadcast) {
            updateReadeds();
        }
    }

    /**
     * Does nothing when no row is selected. Otherwise the confirmation text is built from the
     * selection by MessageController. The callback ignores its result and always leaves edit mode,
     * reloads and dismisses the progress dialog, so the dialog cannot stay open whatever the
     * outcome.
     */
    private void deleteSelectDatas() {
        final List selectDatas = mMsgCommunityAdapter.getSelectDatas();
        if(selectDatas.size() == 0) {
            return;
        }
        final XiuAlertDialog confirmDialog = new XiuAlertDialog(this, "提示", MessageController.getInstance().getMessageTypeHint(selectDatas));
        confirmDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                final ProgressDialog dialog = ProgressDialogUtils.create(MsgCommunityActivity.this);
                dialog.show();
                MsgCommunityController.getInstance().deleteCommunityDatas(selectDatas, true, new ResultCallback() {
                    @Override
                    public void call(Object arg) {
                        // 刷新UI
                        closeEdit();
                        loadData(false);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onCancle() {
            }
        });
        confirmDialog.setButtonOkText("删除");
        confirmDialog.setButtonCancleText("取消");
        confirmDialog.show();
    }


    /**
     * Passes the visible position range and the animation flag to the adapter together with edit
     * mode. It hides the back icon, turns the right button into cancel and disables swipe menus,
     * so swiping and multi-select never happen at once.
     */
    private void openEdit() {
        isInEditModel = true;
        mMsgCommunityAdapter.setAnimation(true);
        mMsgCommunityAdapter.setEditMode(true);
        mMsgCommunityAdapter.setLastVisiblePosition(listView.getLastVisiblePosition());
        mMsgCommunityAdapter.setFirstVisiblePosition(listView.getFirstVisiblePosition());
        titleBarCommon.getIvLeft().setVisibility(View.GONE);
        titleBarCommon.getTvRight().setText(getResources().getString(R.string.cancel));
        linearBottom.setVisibility(View.VISIBLE);
        SkinManager.getInstance().setBackgroundDrawable((View) ivCheck, R.drawable.apk_white_hollow_circular);
        listView.setSwpieEnable(!isInEditModel);
        handleBtnTextColor();
    }

    /**
     * The flag is cleared before setSwpieEnable so that swiping is enabled again. handleAllSelect
     * with false clears every selection, so the next edit session starts with nothing checked.
     */
    public void closeEdit() {
        mMsgCommunityAdapter.setAnimation(true);
        mMsgCommunityAdapter.setEditMode(false);
        mMsgCommunityAdapter.setLastVisiblePosition(listView.getLastVisiblePosition());
        mMsgCommunityAdapter.setFirstVisiblePosition(listView.getFirstVisiblePosition());
        titleBarCommon.getIvLeft().setVisibility(View.VISIBLE);
        titleBarCommon.setRightTextViewString(R.string.edit);
        linearBottom.setVisibility(View.GONE);
        isInEditModel = false;
        listView.setSwpieEnable(!isInEditModel);
        MessageController.getInstance().handleAllSelect(mMsgCommunityAdapter.getDatas(), false);
    }

    /**
     * In edit mode the back key only leaves edit mode; it finishes the activity only when not
     * editing.
     */
    @Override
    public void onBackPressed() {
        if (isInEditModel) {
            closeEdit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs updateCommunityReads on the selected rows through ThreadUtil. onFinish casts its
     * argument to boolean, and only when it is true does it leave edit mode, post an
     * UpdateMessageEvent (which onUpdateMessageEvent here answers with a silent reload) and show a
     * toast. When it is false, edit mode and the selection are left as they were.
     */
    private void updateReadeds(){
        final List selectDatas = mMsgCommunityAdapter.getSelectDatas();
        if(selectDatas.isEmpty()){
            return;
        }
        ThreadUtil.addTask(getApplicationContext(), "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return MessageController.getInstance().updateCommunityReads(selectDatas);
            }

            @Override
            public void onFinish(Object obj) {
                if((boolean)obj){
                    closeEdit();
                    EventBus.getDefault().post(new UpdateMessageEvent(null));
                    ToastUtils.showToast(getApplicationContext(),"标为已读成功~");
                }
            }
        });
    }

    /**
     * Leaves edit mode before reloading, so selections tied to rows that may have been deleted are
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCommunityDelEvent(MsgCommunityDelEvent event){
        closeEdit();
        loadData(false);
    }

}
