/*
 * Wraps the reply-message table helper so each database change runs as a named Runnable handed to
 * submitLocalTask from the base class, and also holds the login, nickname and profile-jump checks
 * used by the reply screens. The write methods return nothing. Readers learn of results through
 * EventBus: selectDatas posts a ReplyMsgDetailsEvent and insertData posts a
 * ReplyMsgDetailsModelAddEvent. All table work goes through the single
 * ReplyMsgDetailsModelTableUtil fetched in the constructor. Navigation and the bind-phone check go
 * through an IMsgModuleOperateStub created from ProtocolInterpreter on each call.
 */
package com.oblatia.message.ui.community.reply;

import android.app.Activity;
import android.content.Context;

import com.lingan.seeyou.ui.activity.community.model.ReplyMsgDetailsModel;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.message.MessageBaseController;
import com.oblatia.message.R;
import com.oblatia.message.summer.IMsgModuleOperateStub;
import com.oblatia.message.ui.community.reply.util.ReplyMsgDetailsModelTableUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子回复消息列表详情 中心
 */
public class ReplyMsgDetailsController extends MessageBaseController {

    private static final String TAG = "ReplyMsgDetailsController";

    /**
     * 帖子回复消息列表详情 工具类
     */
    private ReplyMsgDetailsModelTableUtil replyMsgDetailsModelTableUtil;

    /**
     * Private so that getInstance is the only way in, which means one shared table helper for all
     * callers.
     */
    private ReplyMsgDetailsController() {
        replyMsgDetailsModelTableUtil = ReplyMsgDetailsModelTableUtil.getInstance();
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private volatile static ReplyMsgDetailsController instance;

    public static ReplyMsgDetailsController getInstance() {
        if (instance == null) {
            synchronized (ReplyMsgDetailsController.class) {
                if (instance == null) {
                    instance = new ReplyMsgDetailsController();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every row of this topic for the current account, not a single message, and logs only
     * when at least one row went.
     */
    public void deleteData(final int topic_id) {
        String name = "ReplyMsgDetailsController" + "deleteData_id";
        submitLocalTask(name, new Runnable() {

            @Override
            public void run() {
                int result = replyMsgDetailsModelTableUtil.deleteData(topic_id);
                if (result > 0) {
                    LogUtils.logErrorFormatted(TAG, "deleteData success");
                }
            }
        });
    }

    /**
     * Marks as read all rows whose topic matches the first element of the list; the helper returns
     * -1 without touching the table when the list is empty.
     */
    public void updateIsRead(final List<ReplyMsgDetailsModel> replyMsgDetailsModels) {
        String name = "ReplyMsgDetailsController" + "updateIsRead_s";
        submitLocalTask(name, new Runnable() {
            @Override
            public void run() {
                replyMsgDetailsModelTableUtil.updateIsRead(replyMsgDetailsModels);
            }
        });
    }


    /**
     * 校验是否已登录且拥有昵称 <br/>
     * （如果未登录或没有昵称则弹出toast提示并跳转）
     *
     * @return 是否已登录且拥有昵称
     */
    public boolean checkLoginAndNickname(String hint_login, String hint_nickname) {
        Context context = AppContextProvider.getContext();
        // An empty or null hint falls back to a string resource, so callers may pass null to get
        // the default wording.
        if (StringUtils.isEmpty(hint_login)) {
            hint_login = context.getString(R.string.login_if_youwant_something);
        }
        if (StringUtils.isEmpty(hint_nickname)) {
            hint_nickname = context.getString(R.string.you_need_nickname);
        }
        // A user id of zero or less counts as logged out; the method toasts, opens login and stops
        // before the nickname is checked.
        if (UserManager.getInstance().getUserId(context) <= 0) {
            ToastUtils.showToast(context, hint_login);
            ProtocolInterpreter.getDefault().create(IMsgModuleOperateStub.class).jumpToLogin(context, false);
            return false;
        } else {
            // Reached only when logged in; an empty circle nickname sends the user to the nickname
            // screen and the method returns false.
            String nickName = UserManager.getInstance().getUserCircleNickName(context);
            if (StringUtils.isEmpty(nickName)) {
                ToastUtils.showToast(context, hint_nickname);
                IMsgModuleOperateStub jumpInterface = ProtocolInterpreter.getDefault().create(IMsgModuleOperateStub.class);
                jumpInterface.jumpToNickNameActivity(context);
                return false;
            }
            return true;
        }
    }

    /**
     * 校验是否拥有昵称 <br/>
     * （如果未拥有，则弹出toast提示）
     *
     * @return 是否拥有昵称
     */
    public boolean checkHasNickName(Context context, String hint_nickname) {
        String nickName = UserManager.getInstance().getUserCircleNickName(context);
        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.showToast(context, hint_nickname);
            IMsgModuleOperateStub jumpInterface = ProtocolInterpreter.getDefault().create(IMsgModuleOperateStub.class);
            jumpInterface.jumpToNickNameActivity(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否需要跳转到绑定手机页面
     *
     * @param activity
     */
    public boolean isNeedGotoBindPhone(Activity activity) {
        IMsgModuleOperateStub jumpInterface = ProtocolInterpreter.getDefault().create(IMsgModuleOperateStub.class);
        return jumpInterface.isNeedGotoBindPhone(activity);
    }

    /**
     * Opens the profile only for a positive uid with status 0; every other case just shows a hint,
     * and only in debug or test builds.
     */
    public void handleJumpToPersonActivity(int uid, int status) {
        if (uid > 0 && status == 0) {
            IMsgModuleOperateStub jumpInterface = ProtocolInterpreter.getDefault().create(IMsgModuleOperateStub.class);
            Context context = AppContextProvider.getContext();
            jumpInterface.jumpToPersonActivity(context, uid, 1, "消息详情", null);
        } else {
            // Release builds give no feedback at all here, and in debug any status other than 1, 2
            // or 3 also stays silent.
            if (AppEnvironment.isDebugMode() || AppEnvironment.isTestEnvironment()) {
                if (status == 1) {
                    ToastUtils.showToastRes(AppContextProvider.getContext(), R.string.unknown_publisher);
                } else if (status == 2) {
                    ToastUtils.showToast(AppContextProvider.getContext(), "作者匿名啦，小柚子也不知道TA是谁");
                } else if (status == 3) {
                    ToastUtils.showToastRes(AppContextProvider.getContext(), R.string.account_had_been_banned_tips);
                }
            }
        }
    }

    /**
     * 插入
     *
     * @param json
     */
    public void insertData(final String json) {
        // Insert, the added event and the trimming happen in that order inside one submitted task.
        String name = "ReplyMsgDetailsController" + "insertData";
        submitLocalTask(name, new Runnable() {
            @Override
            public void run() {
                ReplyMsgDetailsModel replyMsgDetailsModel = replyMsgDetailsModelTableUtil.insertData(json);
                //发送数据添加事件
                ReplyMsgDetailsModelAddEvent event = new ReplyMsgDetailsModelAddEvent();
                // The event is posted even when parsing or the insert failed, in which case it
                // carries null, so subscribers must check for null.
                event.replyMsgDetailsModel = replyMsgDetailsModel;
                EventBus.getDefault().post(event);
                //清除不必要的数据
                if (replyMsgDetailsModel != null) {
                    // Trimming is queued as a further task, so the topic stays at most 100 rows
                    // only after that task has run.
                    deleteOverflowData(replyMsgDetailsModel.getTopic_id());
                }
            }
        });
    }

    /**
     * 清除不必要的数据
     */
    public void deleteOverflowData(final int topic_id) {
        String name = "ReplyMsgDetailsController" + "deleteOverflowData";
        submitLocalTask(name, new Runnable() {

            @Override
            public void run() {
                replyMsgDetailsModelTableUtil.deleteOverflowData(topic_id);
            }
        });
    }

    /**
     * 更新是否已读
     *
     * @param replyMsgDetailsModel
     */
    public void updateIsRead(final ReplyMsgDetailsModel replyMsgDetailsModel) {
        String name = "ReplyMsgDetailsController" + "updateIsRead";
        submitLocalTask(name, new Runnable() {

            @Override
            public void run() {
                replyMsgDetailsModelTableUtil.updateIsRead(replyMsgDetailsModel);
            }
        });
    }

    /**
     * 更新是否已读
     *
     * @param jsonStringBase64 base64 编码的消息数据
     */
    public void updateIsReadWithReviewId(final String jsonStringBase64) {
        // Only rows matching both the topic and the review id decoded from the payload are marked
        // read, unlike updateIsRead, which marks the whole topic.
        String name = "ReplyMsgDetailsController" + "updateIsRead";
        submitLocalTask(name, new Runnable() {

            @Override
            public void run() {
                replyMsgDetailsModelTableUtil.updateIsReadWithReviewId(jsonStringBase64);
            }
        });
    }

    /**
     * 删除
     */
    public void deleteData(final ReplyMsgDetailsModel replyMsgDetailsModel) {
        // Deletes the single row that the model maps to and logs only when the DAO reports more
        // than zero rows.
        String name = "ReplyMsgDetailsController" + "deleteData";
        submitLocalTask(name, new Runnable() {

            @Override
            public void run() {
                int result = replyMsgDetailsModelTableUtil.deleteData(replyMsgDetailsModel);
                if (result > 0) {
                    LogUtils.logErrorFormatted(TAG, "deleteData success");
                }
            }
        });

    }

    /**
     * 根据帖子id查询帖子回复消息列表详情
     *
     * @param topic_id 帖子id
     */
    public void selectDatas(final int topic_id) {
        // Sends at most 100 rows, in the same order used for trimming, as a ReplyMsgDetailsEvent;
        // the list is empty rather than null when nothing is found.
        String name = "ReplyMsgDetailsController" + "selectDatas";
        submitLocalTask(name, new Runnable() {
            @Override
            public void run() {
                List<ReplyMsgDetailsModel> datas = replyMsgDetailsModelTableUtil.selectDatas(topic_id);
                ReplyMsgDetailsEvent event = new ReplyMsgDetailsEvent();
                event.datas = datas;
                EventBus.getDefault().post(event);
            }
        });

    }
}
