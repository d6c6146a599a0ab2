package com.syrora.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.relation.UrlJumper;
import com.syrora.ui.message.entity.MessageRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one box: title, text and time; a message with a link opens it when tapped.
 */
public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.RecordViewHolder> {

    private final Activity activity;
    private final List<MessageRecordItem> items = new ArrayList<>();

    public MessageDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * refresh true replaces the messages (first page), else the page is added.
     */
    public void setData(List<MessageRecordItem> data, boolean refresh) {
        if (refresh) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(activity).inflate(R.layout.fh_main_item_message_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        final MessageRecordItem item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(item.getCreateTime());
        holder.itemView.setOnClickListener(TextUtils.isEmpty(item.getLinkUrl()) ? null
                : (View.OnClickListener) v -> UrlJumper.jump(activity, item.getLinkUrl()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvMessageRecordTitle);
            tvContent = itemView.findViewById(R.id.tvMessageRecordContent);
            tvTime = itemView.findViewById(R.id.tvMessageRecordTime);
        }
    }
}
