/*
 * Turns a message model into an in-app prompt and, when the user taps it, routes to the screen
 * that fits the message. handleShowFloatLayer shows a floating view for messages flagged as float,
 * or when forced. handleShowPopup shows a two-button dialog instead. Both strip tags from the
 * content and lead into handleFloatLayerClick on tap or confirm. That method clears the message
 * notification, records statistics and picks a destination, first by push type and then by message
 * type. Many branches also call updateReaded, which marks the message read through a ThreadUtil
 * task and, on success, syncs it and posts an UpdateMessageEvent.
 */
package com.oblatia.message.notifycation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.app.common.dialog_activity.XiuAlertDialogActivity;
import com.oblatia.app.common.event.EventTracker;
import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.views.FloatViewUtil;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.util.Base64Str;
import com.velnenex.framework.watcher.ActivityStackWatcher;
import com.oblatia.message.MessageController;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.ui.chat.AccountsListActivity;
import com.oblatia.message.ui.chat.ChatActivity;
import com.oblatia.message.ui.msg.dynamicfollow.DynamicFollowActivity;
import com.oblatia.message.ui.msg.fuli.FuliActivity;
import com.oblatia.message.ui.msg.fuli.FuliController;
import com.oblatia.message.ui.msg.qa.QaAssistantActivity;
import com.oblatia.message.ui.msg.xiaoyouzi.XiaoyouziActivity;
import com.oblatia.message.ui.msg.xiaoyouzi.XiaoyouziController;
import com.oblatia.message.ui.msg.youma.YoumaActivity;
import com.oblatia.message.ui.msg.youma.YoumaController;
import com.oblatia.message.ui.msg.youzijie.YouzijieActivity;
import com.oblatia.message.util.TagFormatUtil;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.model.MessageType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FloatLayerController {
    private static final String TAG = "FloatLayerController";
    private FloatLayerController mNotifycationManager;

    public static FloatLayerController getInstance() {
        return Holder.instance;
    }

    /**
     * Dispatches a tapped prompt. The community push-type check runs first, so a community reply
     * or topic is routed there whatever its message type. The remaining checks compare getType in
     * order, and the first match wins. Any exception, for example from a null MessageDO, a failed
     * JSON put or a bad cast below, is printed and swallowed, so the tap simply stops where it
     * failed.
     */
    private void handleFloatLayerClick(Context context, final MessageAdapterModel messageAdapterModel) {
        if (messageAdapterModel == null) {
            return;
        }
        try {
            NotifycationController.getInstance().clearMessageNotifycation();
            EventTracker.getInstance().onEvent(context.getApplicationContext(), "xx-ckxx", -323, "小柚子提示");
            if (messageAdapterModel.getMessageDO().getPushType() == MessageType.COMMUNITY_REPLY || messageAdapterModel.getMessageDO().getPushType() == MessageType.COMMUNITY_TOPIC) {
                if (messageAdapterModel.getMessageDO().getPushType() == MessageType.COMMUNITY_REPLY) {
                    EventTracker.getInstance().onEvent(context, "xx-ckxx", -323, MessageController.getInstance().getCommunityName() + "回复");
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("来源", "消息");
                StatisticsHelper.onEventWithAttributes(context, "ckzt", hashMap);
                EventTracker.getInstance().onEvent(context, "xx-ttqhf", -334, null);
                StatisticsHelper.onEvent(context, "xx-hftz");
                updateReaded(context, messageAdapterModel);
                MessageController.getInstance().updateTopicMessageNotifycation(true);
                // A push URI on the model takes precedence; a circles URI is built from the topic
                // id only when there is none.
                if (!StringUtils.isEmpty(messageAdapterModel.getUri_push())) {
                    QuavolixDilutions.getInstance().handleUri(messageAdapterModel.getUri_push());
                } else {
                    // New messages open the topic reply page with the key topicid, others open the
                    // topic page with the key topicID. In both cases the JSON text is
                    // Base64-encoded into the params query value, so {"topicid":5} becomes params=
                    // followed by the Base64 of that text.
                    if (messageAdapterModel.isMesssageNew()) {
                        JSONObject object = new JSONObject();
                        object.put("topicid", messageAdapterModel.getTopic_id());
                        String url = "oblatia:///circles/group/topicreply?params=" + new String(Base64Str.encode(object.toString().getBytes()));
                        QuavolixDilutions.getInstance().handleUri(url);
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("topicID", messageAdapterModel.getTopic_id());
                        String url = "oblatia:///circles/group/topic?params=" + new String(Base64Str.encode(object.toString().getBytes()));
                        QuavolixDilutions.getInstance().handleUri(url);
                    }
                }
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.YOUMA) {
                // Uri type 0 with no positive forum id opens YoumaActivity directly; any other
                // combination is handed to YoumaController with the message.
                if (messageAdapterModel.getUri_type() == 0 && messageAdapterModel.getForum_id() <= 0) {
                    Helper.startActivity(context, YoumaActivity.class);
                } else {
                    // Uri type 48 is the one case in this branch that is not marked read before
                    // the hand-off.
                    if (messageAdapterModel.getUri_type() != 48) {
                        updateReaded(context, messageAdapterModel);
                    }
                    // The activity-stack watcher's current activity is preferred as the launch
                    // context. If the watcher is missing or of another class, the lookup or cast
                    // throws and the outer catch ends the click.
                    WeakReference<Activity> mtaWeakReference = ((ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack")).getmCurrentActivity();
                    if (mtaWeakReference != null && mtaWeakReference.get() != null) {
                        YoumaController.getInstance().handleMessageItemClickYouma(mtaWeakReference.get(), messageAdapterModel, false);
                    } else {
                        LogUtils.logErrorFormatted(TAG, "获取不到Activity实例");
                        StatisticsHelper.onEvent(context, "xx-ym");
                        YoumaController.getInstance().handleMessageItemClickYouma(context, messageAdapterModel, false);
                    }
                }
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.XIAOYOUZI) {
                if (messageAdapterModel.getUri_type() == 0) {
                    Helper.startActivity(context, XiaoyouziActivity.class);
                } else {
                    WeakReference<Activity> mtaWeakReference = ((ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack")).getmCurrentActivity();
                    if (mtaWeakReference != null && mtaWeakReference.get() != null) {
                        XiaoyouziController.getInstance().handleMessageItemClickXiayouzi(mtaWeakReference.get(), messageAdapterModel, false);
                    } else {
                        LogUtils.logErrorFormatted(TAG, "获取不到Activity实例");
                        StatisticsHelper.onEvent(context, "xx-ym");
                        XiaoyouziController.getInstance().handleMessageItemClickXiayouzi(context, messageAdapterModel, false);
                    }
                    // Unlike the YOUMA branch, read-marking here happens after the hand-off, and
                    // only for non-zero uri types.
                    updateReaded(context, messageAdapterModel);
                }
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.QA_ASSISTANT) {
                Helper.startActivity(context, QaAssistantActivity.class);
            } else if (messageAdapterModel.getMessageDO().getType() == MessageController.TYPE_CHAT) {
                // isPublicChat is an int flag: only 1 opens the accounts list, and any other value
                // opens the one-to-one chat.
                if (messageAdapterModel.getMessageDO().isPublicChat() == 1) {
                    StatisticsHelper.onEvent(context, "xx-myh");
                    AccountsListActivity.enterActivity(context);
                } else {
                    if (messageAdapterModel.getChatTitle() != null
                            && messageAdapterModel.getChatTitle().equals("柚柚")) {
                        EventTracker.getInstance().onEvent(context, "xx-ckxx", -323, "柚柚");
                    }

                    StatisticsHelper.onEvent(context, "xx-sl");
                    // A null anywhere in getPeerModel().getChatModel() is caught by the outer
                    // handler, so neither the chat opens nor the message is marked read.
                    ChatActivity.enterDetail(context, messageAdapterModel.getFriendId(), messageAdapterModel.getChatTitle(), messageAdapterModel.getPeerModel().getChatModel().isfake, null);
                }
                updateReaded(context, messageAdapterModel);
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.YOUZIJIE) {
                Helper.startActivity(context, YouzijieActivity.class);
                updateReaded(context, messageAdapterModel);
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.FULI_1
                    || messageAdapterModel.getMessageDO().getType() == MessageType.FULI_2
                    || messageAdapterModel.getMessageDO().getType() == MessageType.FULI_3
                    || messageAdapterModel.getMessageDO().getType() == MessageType.FULI_4
                    || messageAdapterModel.getMessageDO().getType() == MessageType.FULI_5
                    || messageAdapterModel.getMessageDO().getType() == MessageType.FULI_6) {
                // FuliController gets the first try. The generic FuliActivity opens only when it
                // returns false and the uri type is not 119. The message is marked read in every
                // case.
                if (!FuliController.getInstance().handleMessageItemClickFuli(context, messageAdapterModel)) {
                    if (messageAdapterModel.getUri_type() != 119) {
                        Helper.startActivity(context, FuliActivity.class);
                    }
                }
                updateReaded(context, messageAdapterModel);
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.DYNAMIC_FOLLOW) {
                // 消息-动态-我关注的人
                Helper.startActivity(context.getApplicationContext(), DynamicFollowActivity.class);
                updateReaded(context, messageAdapterModel);
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.MY_PRAISE) {
                // 消息-赞了我
                updateReaded(context, messageAdapterModel);
                QuavolixDilutions.getInstance().handleUri("oblatia:///mypraise");
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.FOLLOW_TOPIC) {
                // 消息-关注的话题更新
                updateReaded(context, messageAdapterModel);
                QuavolixDilutions.getInstance().handleUri("oblatia:///myfollowtopic");
            } else if (messageAdapterModel.getMessageDO().getType() == MessageType.NEWS_COMMENT) {
                // 消息-评论，打开评论详情页
                if (messageAdapterModel.getMessageDO().getUpdates() > 0) {
                    StatisticsHelper.onEvent(context, "xx-xzxpl");
                }
                updateReaded(context, messageAdapterModel);
                // The review id goes in under reviewId and the sub-review id under gotoId, then
                // the JSON is Base64-encoded into the detail URI's params.
                JSONObject object = new JSONObject();
                object.put("reviewId", messageAdapterModel.getReview_id());
                object.put("gotoId", messageAdapterModel.getSub_review_id());
                String url = "oblatia:///news/comment/detail?params=" + new String(Base64Str.encode(object.toString().getBytes()));
                QuavolixDilutions.getInstance().handleUri(url);
            } else {
                LogUtils.logErrorFormatted(TAG, "消息类型为0,跳过了所有过滤");
                // Types that no branch above matches fall back to the intent MessageController
                // builds; a null intent means the tap does nothing more.
                Intent intent = MessageController.getInstance().getJumpIntent(messageAdapterModel);
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks one message read through a ThreadUtil task. onExcute wraps the model in a one-item
     * list for updateMessageReadedByType, and onFinish receives that result. The result is unboxed
     * as a boolean, so it must be a non-null Boolean. Only when it is true is the model synced and
     * an UpdateMessageEvent posted for listeners.
     */
    private void updateReaded(Context context, final MessageAdapterModel messageAdapterModel) {
        ThreadUtil.addTask(context, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                List messageSns = new ArrayList<>();
                messageSns.add(messageAdapterModel);
                return MessageController.getInstance().updateMessageReadedByType(messageSns);
            }

            @Override
            public void onFinish(Object o) {
                if ((boolean) o) {
                    MessageController.getInstance().handleMessageSync(messageAdapterModel);
                    EventBus.getDefault().post(new UpdateMessageEvent(messageAdapterModel));
                }
            }
        });
    }

    /**
     * Shows the floating view only when the model has is_float set or forceShow is true; otherwise
     * it returns without doing anything. The application context is passed, so the view is not
     * bound to the caller's activity.
     */
    public void handleShowFloatLayer(Context context, final MessageAdapterModel messageAdapterModel, boolean forceShow) {
        if (messageAdapterModel == null) {
            return;
        }
        try {
            if (messageAdapterModel.is_float() || forceShow) {
                FloatViewUtil.getInstance().show(context.getApplicationContext(), new FloatViewUtil.OnFloatViewListener() {

                    @Override
                    public String getText() {
                        // The display event is recorded each time the view asks for its text, so
                        // repeated calls are counted repeatedly.
                        String content = TagFormatUtil.delAllTag((messageAdapterModel.getContent()));
                        StatisticsHelper.onEvent(UserManager.getInstance().getContext(), "xxfccx");
                        return content;
                    }

                    @Override
                    public String getRightText() {
                        // No right-hand text is supplied, and its click handler below does
                        // nothing.
                        return null;
                    }

                    @Override
                    public void onFloatViewClick() {
                        StatisticsHelper.onEvent(UserManager.getInstance().getContext(), "xxfcdj");
                        // The click routes with UserManager's context rather than the context
                        // captured when the view was shown.
                        handleFloatLayerClick(UserManager.getInstance().getContext(), messageAdapterModel);
                    }

                    @Override
                    public boolean isKeepViewClickWholeView() {
                        return false;
                    }

                    @Override
                    public void onRightTextClick() {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null model; a null one throws at getContent, since there is no guard here. The
     * dialog has no title and shows the tag-stripped content. Confirm runs the same routing as a
     * float tap, and cancel does nothing extra.
     */
    public void handleShowPopup(final MessageAdapterModel messageAdapterModel) {
        String content = TagFormatUtil.delAllTag((messageAdapterModel.getContent()));
        XiuAlertDialogActivity.showDialog(UserManager.getInstance().getContext(), null, content, "去看看", "我知道了", new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                handleFloatLayerClick(UserManager.getInstance().getContext(), messageAdapterModel);
            }

            @Override
            public void onCancle() {

            }
        });
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so the single instance, on the
     * first getInstance call. The class-initialization lock guards that creation.
     */
    private static class Holder {
        static FloatLayerController instance = new FloatLayerController();
    }
}
