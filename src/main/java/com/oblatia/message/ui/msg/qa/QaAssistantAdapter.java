/*
 * Binds question-assistant messages to ListView rows, reading from the list the activity owns, so
 * count and items follow its current contents. Each row shows a time, a title that falls back to
 * the message title when the title is empty, the content, an avatar and an optional action label.
 * Tapping a row always sends an analytics event and, when the message has a URI, opens it through
 * MessageController or the generic URI handler depending on the URI type. Exposure statistics are
 * sent from getView on each bind.
 */
package com.oblatia.message.ui.msg.qa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.app.common.util.DateUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.ui.msg.MsgAvatarHelper;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.model.MessageType;

import java.util.HashMap;
import java.util.List;

/**
 * 问答小助手-列表适配器
 */
class QaAssistantAdapter extends BaseAdapter {

    private final static String TAG = "QaAssistantAdapter";
    private List<MessageAdapterModel> data;
    private Activity context;

    QaAssistantAdapter(Activity context, List<MessageAdapterModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return null == data ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they shift when older rows are prepended.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Rows are recycled: a new view and holder are made only when ListView has none to reuse;
        // otherwise the holder kept in the view tag is used again.
        if (null == view) {
            holder = new ViewHolder();
            view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.message_item_qa_assistant, viewGroup, false);
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MessageAdapterModel adapterModel = (MessageAdapterModel) getItem(i);
        // Runs on every bind, including rebinds after scrolling or notifyDataSetChanged, so it
        // counts row displays rather than distinct messages.
        statisticsExpose();
        // The stored date string is parsed, turned into a Calendar and formatted for display.
        holder.timeView.setText(DateUtils.formatTime(DateUtils.toCalendar(DateUtils.parseDate(adapterModel.getUpdated_date()))));
        holder.titleView.setText(StringUtils.isEmpty(adapterModel.getTitle()) ? adapterModel.getMsg_title() : adapterModel.getTitle());
        holder.contentView.setText(adapterModel.getContent());

        setAction(adapterModel, holder);
        setAvatar(adapterModel, holder);
        // The listener is set again on each bind, so a recycled view never opens the message it
        // showed before.
        setListener(adapterModel, holder, i);
        return view;
    }

    private void jump(MessageAdapterModel messageModel, int index) {
        String uri = messageModel.getUri();

        LogUtils.logDebugFormatted(TAG, "jump to " + uri);
        StatisticsHelper.sendEvent(context, new StatisticsHelper.Builder("wd_xx_dj").build(context));

        // Type 0 goes to MessageController's item-click handling; any other type hands the raw URI
        // to the generic handler.
        if (messageModel.getUri_type() == 0) {
            MessageController.getInstance().handleMessageItemClick(context.getApplicationContext(), messageModel);
        } else {
            //other actions
            QuavolixDilutions.getInstance().handleUri(uri);
        }
    }

    private void setListener(final MessageAdapterModel adapterModel, final ViewHolder viewHolder, final int i) {
        viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBiEvent(viewHolder, adapterModel, i);
                // The analytics event is sent even for rows with no URI; navigation happens only
                // when a URI exists.
                if (!StringUtils.isEmpty(adapterModel.getUri())) {
                    jump(adapterModel, i);
                }
            }
        });
    }

    private void statisticsExpose() {
        StatisticsHelper.sendEvent(context, new StatisticsHelper.Builder("wd_xx_bg").build(context));
    }

    private void onBiEvent(ViewHolder holder, final MessageAdapterModel messageModel, final int index) {
        String title = StringUtils.isEmpty(messageModel.getTitle()) ? messageModel.getMsg_title() : messageModel.getTitle();
        // The event name embeds the same title shown in the row, so it differs per message.
        String eventName = "msg_list_2_" + title;

        HashMap<String, Object> hashMap = new HashMap<String, Object>(5);

        HashMap<String, Object> detailInfo = new HashMap<>();
        // The question id is taken from the message URI by MessageController.
        detailInfo.put("topic_id", MessageController.getInstance().getQuestionIdValueInUri(messageModel.getUri()));
        detailInfo.put("type", 66);
        detailInfo.put("text", title);

        hashMap.put("listIndex", String.valueOf(index));
        hashMap.put("pageName", ActivityWatcherManager.getInstance().getTopPage().getPageName());
        hashMap.put("eventName", eventName);
        hashMap.put("eventType", "1");
        hashMap.put("detailInfo", detailInfo);
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/whmd", hashMap);
    }

    private void setAction(final MessageAdapterModel adapterModel, ViewHolder holder) {
        String action = adapterModel.getUrl_title();
        // Container and divider are shown or hidden together, so a row with no action label shows
        // neither.
        if (StringUtils.isNotEmpty(action)) {
            holder.actionContainer.setVisibility(View.VISIBLE);
            holder.actionView.setText(action);
            holder.actionDivider.setVisibility(View.VISIBLE);
        } else {
            holder.actionContainer.setVisibility(View.GONE);
            holder.actionDivider.setVisibility(View.GONE);
        }
    }

    private void setAvatar(MessageAdapterModel adapterModel, ViewHolder holder) {

        MsgAvatarHelper.displayAvatar(context, holder.avatarView, adapterModel, MessageType.QA_ASSISTANT, null, null);

    }

    private static class ViewHolder {

        //内容的总布局
        View convertView;
        //提醒时间
        TextView timeView;
        //标题
        TextView titleView;
        //描述
        TextView contentView;
        //头像
        LoaderImageView avatarView;
        //动作父布局
        View actionContainer;
        //动作显示的内容布局
        TextView actionView;
        //动作前的分隔线
        View actionDivider;


        /**
         * Called once per new row view; the found views are kept so later binds skip findViewById.
         */
        void initView(View convertView) {
            this.convertView = convertView;
            this.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            this.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            this.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            this.avatarView = (LoaderImageView) convertView.findViewById(R.id.ivHeadPic);
            this.actionContainer = convertView.findViewById(R.id.linearAction);
            this.actionView = (TextView) convertView.findViewById(R.id.tvAction);
            this.actionDivider = convertView.findViewById(R.id.line);
        }
    }
}
