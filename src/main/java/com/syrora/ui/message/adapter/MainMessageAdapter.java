package com.syrora.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.ui.message.activity.detail.MessageDetailActivity;
import com.syrora.ui.message.entity.MessageGroupInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The message boxes: name, latest message, time and unread count. A tap opens the box's
 * messages.
 */
public class MainMessageAdapter extends RecyclerView.Adapter<MainMessageAdapter.GroupViewHolder> {

    private final Activity activity;
    private final List<MessageGroupInfoItem> items = new ArrayList<>();
    private boolean loadIncomplete;

    public MainMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * refresh true replaces the boxes, else they are added.
     */
    public void setData(List<MessageGroupInfoItem> data, boolean refresh) {
        if (refresh) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks that the last load did not bring the boxes (empty, failed or offline).
     */
    public void setLoadIncomplete(boolean loadIncomplete) {
        this.loadIncomplete = loadIncomplete;
    }

    public boolean isLoadIncomplete() {
        return loadIncomplete;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(activity).inflate(R.layout.fh_main_item_main_message, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final MessageGroupInfoItem item = items.get(position);
        holder.tvName.setText(item.getGroupName());
        holder.tvLastMessage.setText(item.getLastMessage());
        holder.tvTime.setText(item.getLastTime());
        int unread = item.getUnreadCount();
        holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.itemView.setOnClickListener(v ->
                MessageDetailActivity.start(activity, item.getMessageBoxId(), item.getGroupName()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvLastMessage;
        final TextView tvTime;
        final TextView tvUnread;

        GroupViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvMessageGroupName);
            tvLastMessage = itemView.findViewById(R.id.tvMessageGroupLast);
            tvTime = itemView.findViewById(R.id.tvMessageGroupTime);
            tvUnread = itemView.findViewById(R.id.tvMessageGroupUnread);
        }
    }
}
