package com.velnenex.period.base.adapter;

import android.content.Context;
import android.view.View;

import com.velnenex.period.base.model.MessageItem;

import java.util.List;

/**
 * An adapter that adds its own rows to the message list: it supplies the items, builds their
 * views and handles their clicks, deletes and read marks.
 */
public abstract class BaseMessageAdapter<T extends MessageItem> {

    public abstract List<T> getDataList();

    public abstract View getView(Context context, View convertView, T item, int position);

    public abstract void onItemClick(View itemView, T item, int position);

    public abstract void onMessageItemDelete(T item);

    public abstract void onMessageDeletes(List<T> itemList);

    public abstract void setMessageRead(T item);

    public abstract void setMessageReads(List<T> items);
}
