/*
 * Turns raw push and message input into MessageAdapterModel lists and hands them to the
 * MessageController singleton, which does the actual storing and init. Setup calls pass a Bundle
 * straight through, while the data calls stamp each model with the current user id first.
 */
package com.oblatia.message;

import android.os.Bundle;

import com.oblatia.framework.util.ByteCodec;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.pushsdk.model.PeerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MessageFunctionController {
    private static final String TAG = "MessageFunctionController";

    public static MessageFunctionController getInstance() {
        return MessageFunctionController.Holder.instance;
    }

    private MessageFunctionController() {
    }

    @Deprecated
    public void initPush(String appKey, String appId) {
        // The two values go into a Bundle under fixed keys, then follow the same init path as
        // initPush(Bundle).
        Bundle bundle = new Bundle();
        bundle.putString("xiaomi-appkey", appKey);
        bundle.putString("xiaomi-appid", appId);
        MessageController.getInstance().init(bundle);
    }

    public void initPush(Bundle bundle) {
        // A null bundle is ignored, leaving init uncalled.
        if (bundle != null) {
            MessageController.getInstance().init(bundle);
        }

    }

    @Deprecated
    public void initAllPushClient(String cid, String serverHost, int serverPort, String serverKey, int env, String appKey, String appId, boolean isWaitIQ) {
        // Only appKey and appId are used; every other argument is ignored.
        this.initPush(appKey, appId);
    }

    public void handleInsertOrUpdateChatData(List<HashMap<String, Object>> entitys) {
        ArrayList messageAdapterModels = new ArrayList();
        Iterator entityIterator = entitys.iterator();

        while (entityIterator.hasNext()) {
            HashMap entity = (HashMap) entityIterator.next();
            // Each map needs a String json, a Boolean isMyChat and an Integer updates; a missing
            // flag or count fails when unboxed.
            String json = (String) entity.get("json");
            boolean isMyChat = ((Boolean) entity.get("isMyChat")).booleanValue();
            int updates = ((Integer) entity.get("updates")).intValue();
            // The json text is decoded with ByteCodec, and the PeerModel receives both the encoded
            // and decoded forms.
            String jsonStr = new String(ByteCodec.decode(json.getBytes()));
            PeerModel peerModel = new PeerModel(json, jsonStr);
            MessageAdapterModel adapterModel = new MessageAdapterModel(peerModel, isMyChat, false, null);
            adapterModel.getMessageDO().setUserId((long) MessageController.getInstance().getUserId());
            adapterModel.getMessageDO().setUpdates(updates);
            adapterModel.getMessageDO().setMine(isMyChat);
            // Every entry is marked as a chat of the current user, mine when isMyChat is true.
            adapterModel.getMessageDO().setType(MessageController.TYPE_CHAT);
            messageAdapterModels.add(adapterModel);
        }

        // Called even when the input list is empty, always with true as the second argument.
        MessageController.getInstance().handleInsertOrUpdateChatData(messageAdapterModels, true);
    }

    public void insertMessage(List<String> entitys, boolean isForceNotification) {
        ArrayList messageAdapterModels = new ArrayList();
        Iterator jsonIterator = entitys.iterator();

        while (jsonIterator.hasNext()) {
            String messageJson = (String) jsonIterator.next();
            MessageDO messageDO = new MessageDO(messageJson);
            MessageAdapterModel messageAdapterModel = new MessageAdapterModel(messageDO);
            messageAdapterModel.getMessageDO().setUserId((long) MessageController.getInstance().getUserId());
            messageAdapterModels.add(messageAdapterModel);
        }

        // Unlike the chat path, an empty input skips the MessageController call.
        if (messageAdapterModels.size() > 0) {
            MessageController.getInstance().insertMessage(messageAdapterModels, isForceNotification);
        }

    }

    private static class Holder {
        static MessageFunctionController instance = new MessageFunctionController();

        private Holder() {
        }
    }
}
