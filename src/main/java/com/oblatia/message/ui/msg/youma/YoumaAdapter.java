/*
 * Binds a list of message models to recycled list rows, caching each row's child views in a
 * ViewHolder stored as the row's tag. For each row, getView fills the title, then the content with
 * an optional clickable link, then the time, avatar, action bar and picture, and finally attaches
 * an exposure-tracking entity to the row. Picture sizing and loading go through the
 * YoumaController singleton, using a width computed once in the constructor. The adapter keeps the
 * caller's list itself, so rows are read from whatever that list holds when getCount or getView
 * runs.
 */
package com.oblatia.message.ui.msg.youma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.wukong.analytics.entity.AnalyticsEntity;
import com.quavolix.wukong.core.ExposureTracker;
import com.quavolix.wukong.core.util.PageNameResolver;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.ui.msg.MsgAvatarHelper;
import com.oblatia.message.util.GaHelper;
import com.oblatia.message.util.MessageGaFunctionUtil;
import com.oblatia.message.util.TagFormatUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.model.MessageType;
import com.velnenex.period.base.widget.TextViewFixTouchConsume;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class YoumaAdapter extends BaseAdapter
{

	/**
	 * The activity is used for inflation, resources, avatar display and analytics; only its
	 * application context goes to image loading.
	 */
	private Activity mActivity;
	private List<MessageAdapterModel> listModel;
	/**
	 * Pixel width that pictures are stretched to.
	 */
	private int width;

	public YoumaAdapter(Activity mActivity, List<MessageAdapterModel> listModel)
	{
		this.mActivity = mActivity;
		this.listModel = listModel;
		// Screen width minus a 98dp allowance: on a 1080px screen at 3x density, 98dp is 294px,
		// leaving 786px.
		width = DensityUtils.getDisplayWidth(mActivity.getApplicationContext()) - DensityUtils.dpToPx(mActivity.getApplicationContext(), 98.0F);
	}

	@Override
	public int getCount()
	{
		return listModel.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listModel.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The topic id serves as the row id, so rows whose models carry the same topic id report
		// the same id.
		return listModel.get(position).getTopic_id();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		// A new row is inflated and its views are looked up only when no recycled row is given;
		// otherwise the holder saved in the tag is reused.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = ViewFactory.from(mActivity).getLayoutInflater().inflate(R.layout.adapter_youma_item, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageAdapterModel model = listModel.get(position);
		// The visibility report is only possible when the model is backed by a stored message.
		if (model.getMessageDO() != null)
			MessageGaFunctionUtil.onGaVisibility(model.getMessageDO().getOriginalData());
		handleSetTitle(model, holder);
		setContent(holder.tvContent, model);
		// The updated date is turned into a calendar, then milliseconds, then display text.
		holder.tvTime.setText(DateUtils.formatTime(DateUtils.toMillis(DateUtils.toCalendar(model.getUpdated_date()))));
		hanldeHeadPic(model, holder);

		handleAcition(model, holder);
		handleImage(model, holder);
		// Without a stored message the event name is the bare prefix with an empty suffix.
		String statictis_key = "msg_system_list_" + (model.getMessageDO() == null ? "" : model.getMessageDO().getSn());
		HashMap<String, Object> ann_data = new HashMap<String, Object>();
		// With no URI, the exposure params are the type, the id chosen by getId and the content
		// text already rendered by setContent, so setContent must run before this; with a URI, the
		// params parsed from it replace the map entirely.
		if (StringUtils.isEmpty(model.getUri()))
		{
			ann_data.put("type", model.getUri_type());
			ann_data.put("id", getId(model.getUri_type(), model));
			ann_data.put("text", holder.tvContent.getText().toString());
		}
		else
		{
			ann_data = PageNameResolver.resolveParams(model.getUri());
		}

		ExposureTracker.bindView(convertView, AnalyticsEntity.newBuilder().withActivity(mActivity).withEventName(statictis_key).withParams(ann_data).withPosition(position).build());

		return convertView;
	}

	/**
	 * Chooses which model id goes with a URI type; types 63, 84, 85 and any unlisted type use the
	 * attribute id. A zero result also falls back to the attribute id, so type 2 with forum id 0
	 * yields the attribute id.
	 */
	private int getId(int uri_type, MessageAdapterModel model)
	{
		int id = 0;
		switch (uri_type)
		{
		case 63:
		case 84:
		case 85:
		default:
			id = model.getAttr_id();
			break;
		case 33:
			id = model.getSkin_id();
			break;
		case 2:
			id = model.getForum_id();
			break;
		case 1:
			id = model.getTopic_id();
			break;
		case 30:
			id = model.getUser_id();
			break;
		case 21:
			id = model.getAttr_id();
			break;
		}
		if (id == 0)
			id = model.getAttr_id();
		return id;
	}

	private class ViewHolder
	{
		private LinearLayout linearContainer, linearAction;
		private TextView tvTime, tvTitle;
		private TextViewFixTouchConsume tvContent;
		private LoaderImageView ivHeadPic, ivImageNotify;
		private TextView tvAction;
		private View viewLine;

		/**
		 * Looks up each child view once per inflated row so that later binds skip findViewById.
		 */
		private void initView(View convertView)
		{
			linearContainer = (LinearLayout) convertView.findViewById(R.id.linearContainer);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.tvContent);
			ivHeadPic = (LoaderImageView) convertView.findViewById(R.id.ivHeadPic);
			linearAction = (LinearLayout) convertView.findViewById(R.id.linearAction);
			viewLine = convertView.findViewById(R.id.line);
			tvAction = (TextView) convertView.findViewById(R.id.tvAction);
			ivImageNotify = (LoaderImageView) convertView.findViewById(R.id.ivImageNotify);
		}
	}

	/**
	 * Shows the action bar and divider with the URL title for any positive URI type, and hides
	 * both otherwise; both branches are needed because rows are recycled.
	 */
	private void handleAcition(MessageAdapterModel model, ViewHolder holder)
	{
		try
		{
			if (model.getUri_type() > 0)
			{
				holder.linearAction.setVisibility(View.VISIBLE);
				holder.viewLine.setVisibility(View.VISIBLE);
				holder.tvAction.setText(model.getUrl_title());
			}
			else
			{
				holder.linearAction.setVisibility(View.GONE);
				holder.viewLine.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void handleImage(MessageAdapterModel model, ViewHolder holder)
	{
		YoumaController.getInstance().handleShowGifAndImage(mActivity.getApplicationContext(), model.getImage(), holder.ivImageNotify, width);
	}

	/**
	 * Uses the model's title, else its message title, else the app name followed by a fixed
	 * suffix.
	 */
	private void handleSetTitle(MessageAdapterModel model, ViewHolder holder)
	{
		try
		{
			String title = "";
			if (StringUtils.isEmpty(model.getTitle()))
			{
				title = model.getMsg_title();
			}
			else
			{
				title = model.getTitle();
			}
			if (StringUtils.isEmpty(title))
			{
				holder.tvTitle.setText(mActivity.getResources().getString(R.string.app_name) + "通知");
			}
			else
			{
				holder.tvTitle.setText(title);
			}
			// The notification report is sent at most once per adapter, because the flag below
			// stays set for the adapter's lifetime.
			if(model.getUri().equals("oblatia:///push/system") && !isShowNotificationMsg){
				isShowNotificationMsg=true;
				GaHelper.getInstance().handleNotificationMsgGa(model.getUri(),1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private boolean isShowNotificationMsg;
	private void hanldeHeadPic(MessageAdapterModel model, ViewHolder holder)
	{
		MsgAvatarHelper.displayAvatar(mActivity,holder.ivHeadPic, model, MessageType.YOUMA,null,null);
	}

	private String TAG = "YoumaAdapter";

	/**
	 * 设置app端跳转和点击h5文字的
	 *
	 * @param consume
	 * @param model
	 */
	private void setContent(TextViewFixTouchConsume consume, MessageAdapterModel model)
	{
		// A null result means the content has no tag, so it is shown as plain text. Otherwise the
		// values give the display text, the target URI and the start and end offsets of the linked
		// part.
		final ContentValues contentValues = TagFormatUtil.formatATag(model.getContent());
		if (contentValues == null)
		{
			consume.setText(model.getContent());
		}
		else
		{
			SpannableString spannableString = new SpannableString(contentValues.getAsString("content"));
            // The span covers start up to but not including end. Clicking it routes the URI, and
            // it is drawn in the skin's red colour without an underline.
            spannableString.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    QuavolixDilutions.getInstance().handleUri(contentValues.getAsString("uri"));
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setColor(SkinManager.getInstance().getColor(R.color.red_a));
                    ds.setUnderlineText(false);
                }
            }, contentValues.getAsInteger("start"), contentValues.getAsInteger("end"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clearing the highlight colour stops the linked text from being tinted while it is
            // pressed.
            consume.setHighlightColor(Color.TRANSPARENT);
            consume.setText(spannableString);
		}
	}

}
