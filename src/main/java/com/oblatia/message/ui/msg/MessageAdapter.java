package com.oblatia.message.ui.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.DeleteMessageEvent;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.swipemenulistview.SwipeMenuListView;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心列表：每行一类消息（或一个私信会话），显示标题、最新内容、时间和未读数。
 * 点击打开消息并标为已读；编辑模式下点击切换选中。
 */
public class MessageAdapter extends BaseAdapter implements SwipeMenuListView.OnItemViewCreateListener {
    private final Context mContext;
    private final List<MessageAdapterModel> mModels;
    private boolean isAnimation;
    private boolean isEditMode;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private CommomCallBack onItemClickCallback;

    public MessageAdapter(Context context, List<MessageAdapterModel> models) {
        this.mContext = context;
        this.mModels = models == null ? new ArrayList<MessageAdapterModel>() : models;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setLastVisiblePosition(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
    }

    public void setFirstVisiblePosition(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public void setOnItemClickCallback(CommomCallBack callback) {
        this.onItemClickCallback = callback;
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public MessageAdapterModel getItem(int position) {
        return position >= 0 && position < mModels.size() ? mModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ImageView ivCheck;
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_p6, parent, false);
            holder = new ViewHolder();
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.p6_msg_check);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.p6_msg_avatar);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.p6_msg_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.p6_msg_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.p6_msg_time);
            holder.tvUnread = (TextView) convertView.findViewById(R.id.p6_msg_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageAdapterModel model = getItem(position);
        if (model == null) {
            return convertView;
        }
        holder.tvTitle.setText(getTitle(model));
        holder.tvContent.setText(model.getContent());
        holder.tvTime.setText(formatTime(model.getCalendar()));
        int updates = model.getMessageDO().getUpdates();
        holder.tvUnread.setVisibility(updates > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(updates > 99 ? "99+" : String.valueOf(updates));
        holder.ivAvatar.setImageResource(R.drawable.p6_avatar_default);
        holder.ivCheck.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        holder.ivCheck.setImageResource(model.isSelect() ? R.drawable.p6_check_on : R.drawable.p6_check_off);
        return convertView;
    }

    /**
     * The row title: the message title, else the push title, else the chat partner.
     */
    public static String getTitle(MessageAdapterModel model) {
        if (!TextUtils.isEmpty(model.getTitle())) {
            return model.getTitle();
        }
        if (!TextUtils.isEmpty(model.getPush_title())) {
            return model.getPush_title();
        }
        return model.getChatTitle() == null ? "" : model.getChatTitle();
    }

    /**
     * Today's messages show the time of day, older ones the date.
     */
    static String formatTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        boolean today = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    @Override
    public void onItemViewCreate(int position, View itemView) {
        itemView.setAlpha(1.0f);
    }

    /**
     * In edit mode a click toggles the row's selection; otherwise it opens the message, which
     * marks it read.
     */
    public void itemClick(View view, int position) {
        MessageAdapterModel model = getItem(position);
        if (model == null) {
            return;
        }
        if (isEditMode) {
            model.setSelect(!model.isSelect());
            notifyDataSetChanged();
            if (onItemClickCallback != null) {
                onItemClickCallback.onResult(model);
            }
            return;
        }
        MessageController.getInstance().handleMessageItemClick(mContext, model);
        model.getMessageDO().setUpdates(0);
        notifyDataSetChanged();
    }

    /**
     * A long press offers to delete the row.
     */
    public void itemLongClick(final int position) {
        final MessageAdapterModel model = getItem(position);
        if (model == null || isEditMode) {
            return;
        }
        try {
            new AlertDialog.Builder(mContext)
                    .setTitle(getTitle(model))
                    .setItems(new String[]{"标为已读", "删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                updateReadedAndSendEvent(position);
                            } else {
                                deleteMessageItem(position);
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateReadedAndSendEvent(int position) {
        updateReadedAndSendEvent(getItem(position));
    }

    /**
     * Marks the row read in the message database, then tells the list.
     */
    public void updateReadedAndSendEvent(final MessageAdapterModel model) {
        if (model == null) {
            return;
        }
        final List<MessageAdapterModel> list = new ArrayList<>();
        list.add(model);
        ThreadUtil.addTask(mContext.getApplicationContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return MessageController.getInstance().updateMessageReadedByType(list);
            }

            @Override
            public void onFinish(Object result) {
                model.getMessageDO().setUpdates(0);
                notifyDataSetChanged();
                EventBus.getDefault().post(new UpdateMessageRead(model.getMessageDO().getType()));
            }
        });
    }

    /**
     * Deletes what the row stands for from the message database and removes the row.
     */
    public void deleteMessageItem(int position) {
        final MessageAdapterModel model = getItem(position);
        if (model == null) {
            return;
        }
        MessageController.getInstance().deleteMessageItem(model, false, new CommomCallBack() {
            @Override
            public void onResult(Object result) {
                mModels.remove(model);
                notifyDataSetChanged();
                EventBus.getDefault().post(new DeleteMessageEvent(model));
            }
        });
    }
}
