/*
 * Singleton that does the data work behind the follow-notification screen. It loads the current
 * user's DYNAMIC_FOLLOW messages from the message database on a background task and publishes them
 * as a DynamicFollowEvent, deletes a chosen set of messages in one database call, and reads or
 * sets the selection flags of MessageAdapterModel lists. It also fetches the server's follow
 * status for a user through DynamicFollowManager. Loading reports back only through EventBus posts
 * and the status fetch only through a listener, while deletion and the select-all check return
 * booleans.
 */
package com.oblatia.message.ui.msg.dynamicfollow;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友关注消息处理
 *
 */
public class DynamicFollowController extends SyController {

    /**
     * Built with the UserManager context when the singleton is created, and can be replaced
     * through the setter.
     */
    private DynamicFollowManager mDynamicFollowManager = new DynamicFollowManager(UserManager.getInstance().getContext());

    public DynamicFollowManager getDynamicFollowManager() {
        return mDynamicFollowManager;
    }

    public void setDynamicFollowManager(DynamicFollowManager mYoumaManager) {
        this.mDynamicFollowManager = mYoumaManager;
    }

    private static DynamicFollowController instance;

    /**
     * Created lazily on the first call and reused for every later call.
     */
    public static DynamicFollowController getInstance() {
        if (instance == null) {
            instance = new DynamicFollowController();
        }
        return instance;
    }

    /**
     * 删除所选消息
     *
     * @param datas
     * @return
     */
    public boolean deleteDynamicFollowMessage(List<MessageAdapterModel> datas) {
        // Maps each model to its MessageDO and deletes all of them in one deleteMessageList call.
        // An empty input returns true without touching the database; any exception, including one
        // from a null list, returns false.
        try {
            List<MessageDO> msgList = new ArrayList<MessageDO>();
            if (datas.size() > 0) {
                for (MessageAdapterModel model : datas) {
                    msgList.add(model.getMessageDO());
                }
                if (MessageController.getInstance().getMessageDBManager().deleteMessageList(msgList)) {
                    LogUtils.logDebugFormatted(TAG, "删除成功");
                    return true;
                }
                LogUtils.logDebugFormatted(TAG, "删除失败");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 检查是否全选
     *
     * @param lists
     */
    public boolean checkIsSelectAll(List<MessageAdapterModel> lists) {
        // A null or empty list returns false, so the select-all icon never shows as checked when
        // there are no rows.
        if (lists == null || lists.size() == 0) {
            return false;
        }

        for (MessageAdapterModel msgModel : lists) {
            if (!msgModel.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param datas
     * @param isSelectAll
     */
    public void handleAllSelect(List<MessageAdapterModel> datas, boolean isSelectAll) {
        // A null or empty list is a no-op. The adapter is not notified here, so the caller must
        // refresh it.
        if (datas != null && datas.size() > 0) {
            for (MessageAdapterModel model : datas) {
                if ((model.isSelect() != isSelectAll)) {
                    model.setSelect(isSelectAll);
                }
            }
        }
    }

    /**
     * If every row is selected, this clears them all; otherwise it selects them all. For example,
     * 3 rows with 2 selected end with all 3 selected. An empty list changes nothing, not even the
     * icon.
     */
    public void pressSelectAll(List<MessageAdapterModel> datas, ImageView ivCheck, BaseAdapter adapter) {
        if (datas.size() > 0) {
            if (checkIsSelectAll(datas)) {
                handleAllSelect(datas, false);
                SkinManager.getInstance().setSkinResource(ivCheck, R.drawable.apk_white_hollow_circular);
                ivCheck.setBackgroundResource(0);

            } else {
                handleAllSelect(datas, true);
                SkinManager.getInstance().setSkinResource(ivCheck, R.drawable.apk_ic_all_vote_on);
                SkinManager.getInstance().setSkinBackground(ivCheck, R.drawable.apk_press_red_circular);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 加载所有数据
     *
     * @param context
     */
    public void loadAllData(Context context) {
        ThreadUtil.executeTask
                (context,
                        "", new ThreadUtil.ITasker() {

                            @Override
                            public Object onExcute() {
                                // Runs inside the task's onExcute and reads the current user's
                                // messages of the follow type.
                                List<MessageDO> listDB = MessageController.getInstance().getMessageDBManager().getMessageListByType(MessageController.getInstance().getUserId(), MessageType.DYNAMIC_FOLLOW);
                                if (listDB != null && listDB.size() > 0) {
                                    List<MessageAdapterModel> messages = new ArrayList<MessageAdapterModel>();
                                    for (MessageDO msgDB : listDB) {
                                        messages.add(new MessageAdapterModel(msgDB));
                                    }
                                    MessageController.getInstance().getMessageManager().sortList(messages, false);
                                    EventBus.getDefault().post(new DynamicFollowEvent(messages));
                                    // The follow type is marked read only when at least one
                                    // message exists.
                                    EventBus.getDefault().post(new UpdateMessageRead(MessageType.DYNAMIC_FOLLOW));
                                } else {
                                    // A null payload tells the screen there are no messages, so it
                                    // clears its list and shows the empty view.
                                    EventBus.getDefault().post(new DynamicFollowEvent(null));
                                }
                                // onFinish ignores this value; results reach the screen only
                                // through the EventBus posts above.
                                return null;
                            }

                            @Override
                            public void onFinish(Object result) {
                            }
                        });
    }

    private static final String TAG = "YoumaController";

    /**
     * 加载与某人的关注状态
     *
     * @param activity
     * @param strUserId
     * @param isFollow  当前页面的关注状态
     * @param listener 回调
     */
    public void loadUserStatus(Activity activity, final String strUserId, final int isFollow, final OnCallBackListener listener) {

        // A failed request or empty body reports the caller's current isFollow. A missing
        // "isfollow" field reads as 0, and a JSON parse error also reports the caller's isFollow.
        ThreadUtil.executeTaskWithDialog
                (activity, false,
                        "获取中...", new ThreadUtil.ITasker() {

                            @Override
                            public Object onExcute() {
                                // The request runs in onExcute while ThreadUtil shows a "获取中..."
                                // dialog; the HttpResult is handled in onFinish.
                                return mDynamicFollowManager.loadFriendFollow(strUserId);
                            }

                            @Override
                            public void onFinish(Object result) {
                                HttpResult httpResult = (HttpResult) result;
                                if (httpResult.isSuccess()) {
                                    String datas = httpResult.getResult().toString();
                                    if (!StringUtils.isEmpty(datas)) {
                                        JSONObject jResult = null;
                                        try {
                                            jResult = new JSONObject(datas);
                                            int newIsFollow = jResult.optInt("isfollow");

                                            // When listener is null, the status is dropped in this
                                            // branch and in every branch below.
                                            if (listener != null) {
                                                listener.OnCallBack(newIsFollow);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (listener != null) {
                                                listener.OnCallBack(isFollow);
                                            }
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.OnCallBack(isFollow);
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.OnCallBack(isFollow);
                                    }
                                }
                            }
                        });
    }
}
