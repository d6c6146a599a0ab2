package com.oblatia.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.ui.msg.MessageAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 公众号（开放聊天）会话列表：每行一个会话，显示名称、最新内容、时间和未读数；
 * 编辑模式下点击切换选中。
 */
public class AccountsListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<MessageAdapterModel> mDatas;
    private boolean isEditMode;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MessageAdapterModel model, int position);
    }

    public AccountsListAdapter(Context context, List<MessageAdapterModel> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<MessageAdapterModel>() : datas;
    }

    public List<MessageAdapterModel> getDatas() {
        return mDatas;
    }

    public void setDatas(List<MessageAdapterModel> datas) {
        mDatas = datas == null ? new ArrayList<MessageAdapterModel>() : datas;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public MessageAdapterModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_p6, parent, false);
        }
        final MessageAdapterModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.p6_msg_title)).setText(MessageAdapter.getTitle(model));
        ((TextView) convertView.findViewById(R.id.p6_msg_content)).setText(model.getContent());
        ((TextView) convertView.findViewById(R.id.p6_msg_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(model.getCalendar().getTime()));
        TextView unread = (TextView) convertView.findViewById(R.id.p6_msg_unread);
        int updates = model.getMessageDO().getUpdates();
        unread.setVisibility(updates > 0 ? View.VISIBLE : View.GONE);
        unread.setText(updates > 99 ? "99+" : String.valueOf(updates));
        ImageView check = (ImageView) convertView.findViewById(R.id.p6_msg_check);
        check.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        check.setImageResource(model.isSelect() ? R.drawable.p6_check_on : R.drawable.p6_check_off);
        ((ImageView) convertView.findViewById(R.id.p6_msg_avatar)).setImageResource(R.drawable.p6_avatar_default);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    model.setSelect(!model.isSelect());
                    notifyDataSetChanged();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model, position);
                }
            }
        });
        return convertView;
    }
}
