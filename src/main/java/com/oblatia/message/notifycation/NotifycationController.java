/*
 * Posts message notifications through the framework notification controller and remembers what it
 * posted so it can later cancel or rewrite them. showNotifycation picks a notification id from the
 * message type and builds the title and text. It attaches a delete broadcast that
 * NotifycationReceiver turns into clearNotifycation(int), and records the posted entry in a lazily
 * created NotifycationManager cache keyed by that id. The clear methods cancel notifications and
 * drop cache entries, while the two update methods re-post cached topic or youma entries with new
 * text under their old ids. The shared cache exists only after a first successful show on a
 * non-Xiaomi device.
 */
package com.oblatia.message.notifycation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.framework.notifycation.BaseNotifycationModel;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.util.TagFormatUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.model.MessageType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * 通知控制器
 */
public class NotifycationController {

    private static final String TAG = "NotifycationController";

    /**
     * Stays null until showNotifycation caches its first notification, so the clear and update
     * paths can run before any cache exists.
     */
    private NotifycationManager mNotifycationManager;

    /**
     * Returns the one shared instance; the nested Holder class is initialised on the first call,
     * and the JVM runs that initialisation once even across threads.
     */
    public static NotifycationController getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static NotifycationController instance = new NotifycationController();
    }

    /**
     * 删除指定类型的消息通知，并清除缓存
     */
    public void clearMessageNotifycation() {
        try {
            if (null == mNotifycationManager) {
                LogUtils.logDebugFormatted(TAG, "clearMessageNotifycation mNotifycationManager 為空");
                return;
            }
            // Works directly on the manager's own map, so removals here shrink the shared cache
            // seen by every other method.
            HashMap<Integer, NotifyCacheModel> notifyCache = mNotifycationManager.getNotifyCache();
            Iterator<Map.Entry<Integer, NotifyCacheModel>> iter = notifyCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, NotifyCacheModel> entry = iter.next();
                int key = entry.getKey();
                NotifyCacheModel model = entry.getValue();
                if (null != model) {
                    // Only these types have their displayed notification cancelled; cached entries
                    // of any other type are still dropped from the cache below, leaving their
                    // notifications on screen.
                    if (model.getType() == MessageController.TYPE_CHAT
                            || model.getType() == MessageType.YOUMA_MESSAGE
                            || model.getType() == MessageType.TOPIC_REPLY_MESSAGE
                            || model.getType() == MessageType.TOPIC_MESSAGE
                            || model.getType() == MessageType.CLEARABLE_MESSAGE) {//才清除指定类型
                        com.oblatia.framework.notifycation.NotifycationController.getInstance().cancelNotify(key);
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the map; entries whose model is null are kept.
                    iter.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除通知并清空缓存
     */
    public void clearNotifycation() {
        try {
            // Passes id 0 to the framework cancel call, then empties the whole cache whatever the
            // entry types.
            com.oblatia.framework.notifycation.NotifycationController.getInstance().cancelNotify(0);
            mNotifycationManager.getNotifyCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知，话题和妈呀等消息使用固定 id，替换对应的未读消息
     */
    public void showNotifycation(Context context, Intent intent, MessageAdapterModel model) {
        try {
            if (null == intent) {
                LogUtils.logErrorFormatted(TAG, "showNotifycation intent为空");
                return;
            }

            if (null == model) {
                LogUtils.logErrorFormatted(TAG, "showNotifycation model为空");
                return;
            }
            // Default id source for ordinary messages is a random whole number up to 10000, turned
            // into a string and hashed. For example, 42 gives "42".hashCode() = 52*31+50 = 1662,
            // so such messages usually get a new notification rather than replacing one.
            String stringId = String.valueOf((int) Math.ceil(Math.random() * 10000));
            // 话题和妈呀通知使用固定 id，避免一直累加
            int type = stringId.hashCode();
            if (model.getMessageDO().getType() == MessageType.TOPIC_MESSAGE || model.getMessageDO().getType() == MessageType.TOPIC_REPLY_MESSAGE
                    || model.getMessageDO().getType() == MessageType.YOUMA_MESSAGE || model.getMessageDO().getType() == MessageController.TYPE_CHAT
                    || model.getMessageDO().getType() == 202) {
                // The grouped types are not shown at all while the message screen is open.
                if (MessageController.getInstance().isAtMessageActivity()) {
                    LogUtils.logErrorFormatted(TAG, "正处于消息页面,不进行显示");
                    return;
                }
                // Topic and topic reply share one fixed hash, so a new one replaces the previous
                // notification; youma uses its own fixed hash; chat and type 202 hash the uri type
                // together with the session id, giving one notification per session.
                if (model.getMessageDO().getType() == MessageType.TOPIC_MESSAGE || model.getMessageDO().getType() == MessageType.TOPIC_REPLY_MESSAGE) {
                    type = String.valueOf(MessageType.TOPIC_MESSAGE).hashCode();
                } else if (model.getMessageDO().getType() == MessageType.YOUMA_MESSAGE) {
                    type = String.valueOf(MessageType.YOUMA_MESSAGE).hashCode();
                } else if (model.getMessageDO().getType() == MessageController.TYPE_CHAT) {
                    type = String.valueOf(model.getUri_type() + model.getSessionId()).hashCode();
                } else if (model.getMessageDO().getType() == 202) {
                    type = String.valueOf(model.getUri_type() + model.getSessionId()).hashCode();
                } else {
                    type = String.valueOf(model.getUri_type()).hashCode();
                }
            }
            // The final id comes from NotifyIdUtil using the message type and this hash; the same
            // id is used for display, the delete broadcast and the cache key.
            int notifyId = NotifyIdUtil.getNotifyId(model.getMessageDO().getType(), type);
            // The delete intent's action is NOTIFY_CLEAR_TYPE as a decimal string, which
            // NotifycationReceiver parses back to an int; it carries the push type and id so
            // dismissing the notification removes its cache entry.
            Intent clearIntent = new Intent(String.valueOf(NotifycationReceiver.NOTIFY_CLEAR_TYPE));
            clearIntent.putExtra(NotifycationReceiver.NOTIFY_PUSH_TYPE, model.getUri_type());
            clearIntent.putExtra(NotifycationReceiver.NOTIFY_ID, notifyId);
            // Using the current time as request code keeps delete intents made at different
            // moments distinct PendingIntents, so a later one does not reuse an earlier one's
            // extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clearIntent, 0);
            // When isXiyoudayimaApp() is false, the tap intent is replaced by the one
            // MessageGlobalNotifycationActivity.getNotifyIntent builds from it.
            if (!MessageController.getInstance().isXiyoudayimaApp())
                intent = MessageGlobalNotifycationActivity.getNotifyIntent(context, intent, model);

            String showTitle = model.getPush_title();
            if (TextUtils.isEmpty(showTitle)) {
                showTitle = context.getResources().getString(R.string.app_name);
            }
            String showMessage = model.getPush_content();
            // Chat messages ignore the push fields and use the chat title and message content
            // instead.
            if (model.getMessageDO() != null && model.getMessageDO().getType() == MessageController.TYPE_CHAT) {
                showTitle = model.getChatTitle();
                showMessage = model.getContent();
            }
            // Empty text falls back to the push title before tags are stripped; if title and text
            // then match, the title becomes the app name, e.g. a tag-free push title with no
            // content shows the app name above that title.
            showMessage = TagFormatUtil.delAllTag(StringUtils.isEmpty(showMessage) ? model.getPush_title() : showMessage);
            if (showTitle.equals(showMessage))
                showTitle = context.getResources().getString(R.string.app_name);
            BaseNotifycationModel baseNotifycationModel = BaseNotifycationModel.newBuilder()
                    .setContent(showMessage)
                    .setTitle(showTitle)
                    .setNotifyId(notifyId)
                    .setIntent(intent)
                    .setDeleteIntent(pendingIntent)
                    .build();
            boolean show = com.oblatia.framework.notifycation.NotifycationController.getInstance().showNotify(baseNotifycationModel);
            // The cache is filled only when the framework reports the notification as shown and
            // the device maker is not Xiaomi; on Xiaomi the clear and update methods never see
            // this notification.
            if (show && !Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                if (null == mNotifycationManager) {
                    mNotifycationManager = new NotifycationManager(context);
                }
                NotifyCacheModel notifyCacheModel = new NotifyCacheModel();
                notifyCacheModel.setNotifyId(notifyId);
                notifyCacheModel.setIntent(intent);
                notifyCacheModel.setPendingIntent(pendingIntent);
                notifyCacheModel.setType(model.getMessageDO().getType());
                // An existing entry with the same id is replaced, which keeps fixed-id topic and
                // youma notifications at a single cache entry each.
                mNotifycationManager.putCache(notifyId, notifyCacheModel);
                // After caching, topic and youma posts call MessageController to refresh its
                // grouped notification, passing false.
                if (null != model.getMessageDO() && (model.getMessageDO().getType() == MessageType.TOPIC_REPLY_MESSAGE || model.getMessageDO().getType() == MessageType.TOPIC_MESSAGE))
                    MessageController.getInstance().updateTopicMessageNotifycation(false);
                if (null != model.getMessageDO() && model.getMessageDO().getType() == MessageType.YOUMA_MESSAGE)
                    MessageController.getInstance().updateYoumaMessageNotifycation(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新需要统一处理的话题通知数据
     */
    public void updateTopicMessageNotifycation(String showTitle, String showMessage) {
        // Nothing to update until at least one notification has been cached.
        if (null == mNotifycationManager
                || null == mNotifycationManager.getNotifyCache()
                || mNotifycationManager.getNotifyCache().size() == 0)
            return;
        HashMap<Integer, NotifyCacheModel> notifyCacheHashMap = mNotifycationManager.getNotifyCache();
        Iterator<Map.Entry<Integer, NotifyCacheModel>> iter = notifyCacheHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, NotifyCacheModel> entry = iter.next();
            int key = entry.getKey();
            NotifyCacheModel model = entry.getValue();
            if (null != model && (model.getType() == MessageType.TOPIC_MESSAGE || model.getType() == MessageType.TOPIC_REPLY_MESSAGE)) {
                // Re-posts under the cached id with the stored tap and delete intents and the
                // update flag set, so dismiss handling stays tied to the original id.
                BaseNotifycationModel baseNotifycationModel = BaseNotifycationModel.newBuilder()
                        .setContent(showMessage)
                        .setTitle(showTitle)
                        .setNotifyId(key)
                        .setIntent(model.getIntent())
                        .setDeleteIntent(model.getPendingIntent())
                        .setUpdate(true)
                        .build();
                com.oblatia.framework.notifycation.NotifycationController.getInstance().showNotify(baseNotifycationModel);
            }
        }
    }


    /**
     * 更新需要统一处理的、妈呀应用通知数据
     */
    public void updateYoumaMessageNotifycation(String showTitle, String showMessage) {
        if (null == mNotifycationManager
                || null == mNotifycationManager.getNotifyCache()
                || mNotifycationManager.getNotifyCache().size() == 0)
            return;
        HashMap<Integer, NotifyCacheModel> notifyCacheHashMap = mNotifycationManager.getNotifyCache();
        Iterator<Map.Entry<Integer, NotifyCacheModel>> iter = notifyCacheHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, NotifyCacheModel> entry = iter.next();
            int key = entry.getKey();
            NotifyCacheModel model = entry.getValue();
            // Same as the topic update, but only youma entries match.
            if (null != model && model.getType() == MessageType.YOUMA_MESSAGE) {
                BaseNotifycationModel baseNotifycationModel = BaseNotifycationModel.newBuilder()
                        .setContent(showMessage)
                        .setTitle(showTitle)
                        .setNotifyId(key)
                        .setIntent(model.getIntent())
                        .setDeleteIntent(model.getPendingIntent())
                        .setUpdate(true)
                        .build();
                com.oblatia.framework.notifycation.NotifycationController.getInstance().showNotify(baseNotifycationModel);
            }
        }
    }

    /**
     * 清除指定 id 的通知
     */
    public void clearNotifycation(int notifyId) {
        try {
            // Called from NotifycationReceiver when a notification is dismissed; it cancels by id
            // and drops only that one cache entry.
            com.oblatia.framework.notifycation.NotifycationController.getInstance().cancelNotify(notifyId);
            mNotifycationManager.getNotifyCache().remove(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
