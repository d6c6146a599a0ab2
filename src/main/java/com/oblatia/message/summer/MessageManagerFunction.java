/*
 * Exposes reads, queries and deletes of the current user's stored messages. Each call fetches the
 * database manager and user id from the MessageController singleton at call time, so it follows
 * whatever user the controller currently holds. Mutating methods pass their boolean result through
 * changed, which notifies listeners and returns that result boxed. A null type argument becomes
 * type 0. The listener methods only register or unregister callbacks with the controller.
 */
package com.oblatia.message.summer;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDBManager;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message module's implementation of the "MessageManagerFunction" protocol: read state,
 * queries and deletes of stored messages for other modules.
 */
@Protocol("MessageManagerFunction")
public class MessageManagerFunction {

    private MessageDBManager db() {
        return MessageController.getInstance().getMessageDBManager();
    }

    private long userId() {
        return MessageController.getInstance().getUserId();
    }

    /**
     * Posts an UpdateMessageEvent carrying null on the default EventBus, and only on a true
     * result, so failed or empty changes notify no one.
     */
    private Object changed(boolean result) {
        if (result) {
            EventBus.getDefault().post(new UpdateMessageEvent(null));
        }
        return result;
    }

    public Object setMessageReadByType(Integer type) {
        return changed(db().updateReadByType(userId(), type == null ? 0 : type));
    }

    public Object setMessageReadBySN(String sn) {
        return changed(db().updateReadBySn(userId(), sn));
    }

    /**
     * The stored messages of one type, as list rows.
     */
    public Object getMessageWithType(Integer type) {
        // Each stored row is wrapped in a new MessageAdapterModel, kept in the order the database
        // returns.
        List<MessageAdapterModel> list = new ArrayList<>();
        for (MessageDO messageDO : db().getMessageListByType(userId(), type == null ? 0 : type)) {
            list.add(new MessageAdapterModel(messageDO));
        }
        return list;
    }

    public Object deleteMessageByType(Integer type) {
        return changed(db().deleteMessageByType(userId(), type == null ? 0 : type));
    }

    public Object deleteMessageBySn(String sn) {
        MessageDO messageDO = db().getMessageBySn(userId(), sn);
        // An unknown serial number short-circuits to false: nothing is deleted and no event is
        // posted.
        return changed(messageDO != null && db().deleteMessage(messageDO));
    }

    /**
     * Deletes the messages of one type whose message JSON has key equal to value.
     */
    public Object deleteMesageByKeyValue(String key, String value, Integer type) {
        List<MessageDO> toDelete = new ArrayList<>();
        for (MessageDO messageDO : db().getMessageListByType(userId(), type == null ? 0 : type)) {
            JSONObject json = new MessageAdapterModel(messageDO).getMessageJson();
            // A null value matches nothing, and a message whose JSON comes back null is skipped
            // rather than failing.
            if (json != null && value != null && value.equals(json.optString(key))) {
                toDelete.add(messageDO);
            }
        }
        // With no matches the delete call is skipped and false is returned without an event.
        return changed(!toDelete.isEmpty() && db().deleteMessageList(toDelete));
    }

    public Object deleteMesageByKeyValue(String key, Integer value, Integer type) {
        // The number becomes its decimal string, e.g. 5 becomes "5", which then matches a JSON
        // field holding 5 or "5", since optString converts numbers.
        return deleteMesageByKeyValue(key, value == null ? null : String.valueOf(value), type);
    }

    public void addMessageReceiverListener(CommomCallBack callBack) {
        MessageController.getInstance().addReceiverDataCallBack(callBack);
    }

    public void removeMessageReceiverListener(CommomCallBack callBack) {
        MessageController.getInstance().removeReceiverDataCallBack(callBack);
    }
}
