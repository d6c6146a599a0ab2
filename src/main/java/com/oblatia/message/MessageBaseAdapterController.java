/*
 * Keeps a process-wide registry of message adapters and routes message operations to them.
 * getDataList merges every registered adapter's items into one list of adapter models, tagging
 * each item with its adapter's hash code. Single-item calls pick the adapter whose hashCode equals
 * the item's type; batch calls first group items by type so each adapter is called once per group.
 * Only the single read and delete calls then announce a change through EventRegistry and
 * PushController.
 */
package com.oblatia.message;

import android.content.Context;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.app.common.util.EventRegistry;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.model.MessageAdapterModel;
import com.velnenex.period.base.adapter.BaseMessageAdapter;
import com.velnenex.period.base.model.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageBaseAdapterController {
    private List<BaseMessageAdapter> messageBaseAdapterList = new ArrayList();

    private MessageBaseAdapterController() {
    }

    public static MessageBaseAdapterController getInstance() {
        // The holder class is initialized on the first call, so the single instance is created
        // lazily and once, by the JVM's class initialization rules.
        return MessageBaseAdapterController.Holder.instance;
    }

    public void addMessageBaseAdapter(BaseMessageAdapter adapter) {
        // Null adapters and ones already present (by equals) are ignored, so an adapter is never
        // listed twice.
        if (adapter != null && !this.messageBaseAdapterList.contains(adapter)) {
            this.messageBaseAdapterList.add(adapter);
        }

    }

    public void removeMessageBaseAdapter(BaseMessageAdapter adapter) {
        if (adapter != null && this.messageBaseAdapterList.contains(adapter)) {
            this.messageBaseAdapterList.remove(adapter);
        }

    }

    public List<BaseMessageAdapter> getMessageBaseAdapterList() {
        // Returns the live list, so changes made by the caller affect registration.
        return this.messageBaseAdapterList;
    }

    public List<MessageAdapterModel> getDataList() {
        ArrayList messageAdapterModelList = new ArrayList();
        if (!this.messageBaseAdapterList.isEmpty()) {
            Iterator adapterIterator = this.messageBaseAdapterList.iterator();

            while (true) {
                List baseModelList;
                BaseMessageAdapter baseMessageAdapter;
                do {
                    if (!adapterIterator.hasNext()) {
                        return messageAdapterModelList;
                    }

                    baseMessageAdapter = (BaseMessageAdapter) adapterIterator.next();
                    // Adapters whose data list is null are skipped by this do-while; the outer
                    // loop ends only when the iterator runs out.
                    baseModelList = baseMessageAdapter.getDataList();
                } while (baseModelList == null);

                if (!baseModelList.isEmpty()) {
                    Iterator itemIterator = baseModelList.iterator();

                    while (itemIterator.hasNext()) {
                        MessageItem messageItem = (MessageItem) itemIterator.next();
                        // Null entries are dropped and each kept item is tagged with its adapter's
                        // hash code, so adapters A with 2 items and B with 1 give A's two models,
                        // then B's.
                        if (messageItem != null) {
                            messageItem.setAdapterHash(baseMessageAdapter.hashCode());
                            messageAdapterModelList.add(this.createMessageAdapterModel(messageItem));
                        }
                    }
                }
            }
        } else {
            return messageAdapterModelList;
        }
    }

    public View getView(Context context, View convertView, MessageItem messageItem, int pos) {
        // messageItem must be non-null; if no adapter's hashCode equals its type, null is returned
        // instead of a view.
        BaseMessageAdapter mba = this.getMessageBaseAdapter(messageItem.getType());
        return mba != null ? mba.getView(context, convertView, messageItem, pos) : null;
    }

    public void onItemClick(View view, MessageItem messageItem, int pos) {
        BaseMessageAdapter mba = this.getMessageBaseAdapter(messageItem.getType());
        if (mba != null) {
            mba.onItemClick(view, messageItem, pos);
        }

    }

    public void onMessageItemDelete(MessageItem messageItem) {
        BaseMessageAdapter mba = this.getMessageBaseAdapter(messageItem.getType());
        if (mba != null) {
            // The change is announced only when an adapter handled the delete.
            mba.onMessageItemDelete(messageItem);
            this.notifyMsgChange();
        }
    }

    public void onMessageDeletes(List<MessageItem> items) {
        // Items are grouped by type so each adapter gets one batch call; a failure in one group is
        // printed and the remaining groups still run.
        HashMap cacheMap = this.getCacheMap(items);
        Iterator entryIterator = cacheMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();

            try {
                List itemList = (List) entry.getValue();
                BaseMessageAdapter mba = this.getMessageBaseAdapter(((Integer) entry.getKey()).intValue());
                if (mba != null) {
                    mba.onMessageDeletes(itemList);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        cacheMap.clear();
    }

    public void setMessageRead(MessageItem messageItem) {
        BaseMessageAdapter mba = this.getMessageBaseAdapter(messageItem.getType());
        if (mba != null) {
            mba.setMessageRead(messageItem);
            this.notifyMsgChange();
        }
    }

    public void setMessageReads(List<MessageItem> items) {
        // Same grouping as onMessageDeletes; unlike setMessageRead, no change event follows.
        HashMap cacheMap = this.getCacheMap(items);
        Iterator entryIterator = cacheMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();

            try {
                List itemList = (List) entry.getValue();
                BaseMessageAdapter mba = this.getMessageBaseAdapter(((Integer) entry.getKey()).intValue());
                if (mba != null) {
                    mba.setMessageReads(itemList);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        cacheMap.clear();
    }

    // Adapters are looked up by their hash code, which each item carries.
    private BaseMessageAdapter getMessageBaseAdapter(int viewType) {
        Iterator adapterIterator = this.messageBaseAdapterList.iterator();

        BaseMessageAdapter mba;
        do {
            // Returns the first adapter whose hashCode equals viewType, or null when none does or
            // the list is empty.
            if (!adapterIterator.hasNext()) {
                return null;
            }

            mba = (BaseMessageAdapter) adapterIterator.next();
        } while (viewType != mba.hashCode());

        return mba;
    }

    private HashMap<Integer, List<MessageItem>> getCacheMap(List<MessageItem> items) {
        HashMap map = new HashMap();
        // Null or empty input gives an empty map. Items keep their input order within a group, so
        // types [5, 7, 5] give {5: [first, third], 7: [second]}; each item must be non-null.
        if (items != null && !items.isEmpty()) {
            Iterator itemIterator = items.iterator();

            while (itemIterator.hasNext()) {
                MessageItem item = (MessageItem) itemIterator.next();
                int type = item.getType();
                if (!map.containsKey(Integer.valueOf(type))) {
                    ArrayList messageItems = new ArrayList();
                    map.put(Integer.valueOf(type), messageItems);
                }

                ((List) map.get(Integer.valueOf(type))).add(item);
            }
        }

        return map;
    }

    private MessageAdapterModel createMessageAdapterModel(MessageItem item) {
        // The model wraps a fresh MessageDO that only receives the item's updates count; the
        // updated date and the item itself go on the model.
        MessageDO messageDO = new MessageDO();
        MessageAdapterModel model = new MessageAdapterModel(messageDO);
        model.setUpdated_date(item.getUpdatedDate());
        model.getMessageDO().setUpdates(item.getUpdates());
        model.setMessageBaseModel(item);
        return model;
    }

    private void notifyMsgChange() {
        // Fires event -701 with no payload, then tells PushController that messages changed.
        EventRegistry.getInstance().dispatch(-701, null);
        PushController.getInstance().notifyMsgChange();
    }

    private static class Holder {
        static MessageBaseAdapterController instance = new MessageBaseAdapterController();

        private Holder() {
        }
    }
}
