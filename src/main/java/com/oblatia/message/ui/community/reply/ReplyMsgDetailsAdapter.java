/*
 * Binds reply-notification models to list rows: each row shows the replier's avatar, name, time,
 * reply content and a quote of what was replied to. The content is rendered with expression
 * images, and link tags are turned into colored text. Row taps open either a question or answer
 * page or the model's URI. The last row also carries a "more" link that opens the item's more-URI
 * or a topic page built from the topic id. isAnswerMsg is recomputed in setDatas and gates the
 * question/answer navigation. isUnRead is raised by addData and by binding an unread row, passed
 * to the listener on each jump, then cleared.
 */
package com.oblatia.message.ui.community.reply;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lingan.seeyou.ui.activity.community.model.ReplyMsgDetailsModel;
import com.quavolix.pullrefresh.BasePtrAdapter;
import com.quavolix.pullrefresh.BasePtrViewHold;
import com.velnenex.calendar.view.OnRecyclerViewItemClickListener;
import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.data.DilutionsConfig;
import com.oblatia.dilutions.data.DilutionsResult;
import com.oblatia.dilutions.interfaces.DilutionsInterceptor;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.UriCallParamUtils;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.text.TextStyler;
import com.oblatia.framework.ui.widgets.expression.ExpressionHelper;
import com.oblatia.message.R;
import com.oblatia.message.summer.InterlocutionProxyMsgStub;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.model.MessageType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReplyMsgDetailsAdapter extends BasePtrAdapter<ReplyMsgDetailsModel,ReplyMsgDetailsAdapter.ReplyMsgDetailsViewHold> {

	/**
	 * Supplies resources, display metrics and the context for image loading; all text formatting
	 * below depends on it.
	 */
	private Activity mActivity;
	/**
	 * Optional callback; every call site checks it for null, so an adapter without a listener
	 * still navigates but reports nothing.
	 */
	private OnReplyMsgClickListener onReplyMsgClickListener;
	/**
	 * Avatar options built once in the constructor and reused for every row: an 80x80 circular
	 * image with the same drawable as placeholder and failure image.
	 */
	private ImageOptions imageLoadParams;

	/* 用来标记是否还有未读消息 */
    private boolean isUnRead;

    /**
     * Pixel values computed once from dp. replyTextWidth is the width TextStyler uses to fit the
     * quoted text into two lines.
     */
    private int replyTextWidth, paddingRight, paddingLeft, paddingBottom,
	    paddingTop;

    /**
     * Only its color is read; formatSpannableStringForHtml creates a fresh span per link, because
     * one span instance can be attached at only one range.
     */
    private ForegroundColorSpan mHtmlHighlightColorSpan;  
    //匹配超链接标签的正则表达式  
    private static final String REGEX_STYLE = "<a[^>]*?>[\\s\\S]*?<\\/a>";
    /**
     * True when the current data set holds at least one item with answer_state above 0. It is
     * recomputed on every setDatas call.
     */
    private boolean isAnswerMsg = false;
    
    public ReplyMsgDetailsAdapter(Activity context){
    	mActivity = context;

        // 加载网络图片的参数
        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholder = R.drawable.apk_mine_photo;
        imageLoadParams.failholder = R.drawable.apk_mine_photo;
        imageLoadParams.width = 80;
        imageLoadParams.height = 80;
        imageLoadParams.circle = true;

        // Screen width minus 10dp on each side, e.g. 1080px at density 3 gives 1080 - 30 * 2 =
        // 1020px.
        replyTextWidth = DensityUtils.getDisplayWidth(mActivity)
                - DensityUtils.dpToPx(mActivity, 10.0F) * 2;

        paddingRight = DensityUtils.dpToPx(mActivity, 10.0F);
        paddingLeft = paddingRight;
        paddingBottom = paddingLeft;
        paddingTop = DensityUtils.dpToPx(mActivity, 20.0F);
        mHtmlHighlightColorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.red_b));
    }
    
    private StateListDrawable createSelectDrawable() {
	// 按下 聚焦 的背景色
	int color = SkinManager.getInstance().getColor(R.color.red_a);
	// Builds a 10%-alpha copy of the theme color by swapping the leading "ff" alpha for "#1A",
	// e.g. 0xFFE05050 -> "ffe05050" -> "#1Ae05050".
	String color_str = Integer.toHexString(color);
	String twoUpColorStr = color_str.replaceFirst("ff", "#1A");
	int pressBgColor = Color.parseColor(twoUpColorStr);// 透明度为10%的主体颜色
	StateListDrawable drawable = new StateListDrawable();
	// StateListDrawable picks the first matching state set, so this entry is the resting
	// background (nothing focused, selected or pressed). Focus and press switch to black_i.
	drawable.addState(new int[] { -android.R.attr.state_focused,
		-android.R.attr.state_selected, -android.R.attr.state_pressed },
		new ColorDrawable(pressBgColor));
	drawable.addState(new int[] { android.R.attr.state_focused },
		SkinManager.getInstance().getDrawable(R.color.black_i));
	drawable.addState(new int[] { android.R.attr.state_pressed },
		SkinManager.getInstance().getDrawable(R.color.black_i));

	return drawable;
    }
    private SpannableString formatSpannableString(String content) {
	// Expression images are drawn at the 22 list-icon dimension in both width and height,
	// truncated to whole pixels.
	int textSzie = (int) mActivity.getResources().getDimension(
		R.dimen.list_icon_height_22);

	return ExpressionHelper.getInstance().getExpressionString(mActivity.getApplicationContext(),
		content, textSzie, textSzie);
    }
    /**
     * 富媒体内容的format，超链接改为高亮颜色
     */
    private SpannableString formatSpannableStringForHtml(String content) {
    	int textSzie = (int) mActivity.getResources().getDimension(
		   R.dimen.list_icon_height_22);
    	try {
    		// Parses the HTML, then copies the result so that link spans can be swapped for plain
    		// color spans at the same ranges. Links become highlighted text that is no longer
    		// clickable.
    		SpannableString spannableString = new SpannableString(Html
    				.fromHtml(content));

    		URLSpan[] urlSpans = spannableString.getSpans(0,
    				spannableString.length(), URLSpan.class);
    		SpannableString ss = new SpannableString(spannableString);
    		for (URLSpan one : urlSpans) {
    			ss.removeSpan(one);
    			ss.setSpan(new ForegroundColorSpan(mHtmlHighlightColorSpan.getForegroundColor()),
    					spannableString.getSpanStart(one),
    					spannableString.getSpanEnd(one),
    					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    		return ExpressionHelper.getInstance().getExpressionString(mActivity.getApplicationContext(),
    				ss, textSzie, textSzie);
    	} catch (Exception e) {
    		e.printStackTrace();
    		// Any parsing or span failure falls back to plain expression formatting of the raw
    		// string, so raw tags may show up as text.
    		return ExpressionHelper.getInstance().getExpressionString(mActivity.getApplicationContext(),
    				content, textSzie, textSzie);
    	}
    	
    }
    /**
     * 判断是否包含超链接
     *
     * @return true 是；false 否
     */
    private boolean isContainCustomUrl(String content) {
	try {
		// Non-greedy match of a full <a ...>...</a> pair, across line breaks. A lone opening tag
		// does not count, and a null content ends in the catch and yields false.
		Pattern p_style = Pattern.compile(REGEX_STYLE);
		Matcher m_style = p_style.matcher(content);
		return m_style.find();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return false;
    }
    
	public interface OnReplyMsgClickListener{
		void onReplyClick(ReplyMsgDetailsModel model, int position);
		void onJumpClick(boolean isUnRead);
	}
	/**
	 * 获取指定评论在列表中的位置  不存在返回-1
	 */
	public int getPosition(int reviewId) {
		// Linear scan that returns the first row with a matching review id.
		for (int i = 0, count = getCount(); i < count; i++) {
			ReplyMsgDetailsModel model = getData(i);
			if (model.getReview_id() == reviewId) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Caches every row view once at creation so binding does no lookups. moareTV is the "more"
	 * link, shown only on the last row.
	 */
	static class ReplyMsgDetailsViewHold extends BasePtrViewHold{
		View rootV;
		RelativeLayout head_root;
		LoaderImageView headIV;
		TextView nameTV, timeTV, contentTV, replyTV;
		Button replyBtn;
		TextView moareTV;
		
		public ReplyMsgDetailsViewHold(View itemView,
				OnRecyclerViewItemClickListener recyclerViewItemClickListener) {
			super(itemView,recyclerViewItemClickListener);
			
			rootV = itemView.findViewById(R.id.reply_msg_details_item_rootV);
			head_root = (RelativeLayout)itemView.findViewById(R.id.reply_msg_details_item_head_root);
			headIV = (LoaderImageView) itemView.findViewById(R.id.reply_msg_details_item_head_iv);
			nameTV = (TextView) itemView.findViewById(R.id.reply_msg_details_item_name_tv);
			timeTV = (TextView) itemView.findViewById(R.id.reply_msg_details_item_time_tv);
			contentTV = (TextView) itemView.findViewById(R.id.reply_msg_details_item_content_tv);
			replyTV = (TextView) itemView.findViewById(R.id.reply_msg_details_item_reply_tv);
			replyBtn = (Button) itemView.findViewById(R.id.reply_msg_details_item_reply_btn);
			moareTV = (TextView) itemView.findViewById(R.id.reply_msg_details_item_more_tv);
		}
	}
	
	@Override
	protected BasePtrViewHold onPtrCreateViewHolder(
			final ViewGroup parent, int position) {
		LayoutInflater inflater = ViewFactory.from(parent.getContext()).getLayoutInflater();
		View itemView = inflater.inflate(R.layout.layout_reply_msg_details_item, parent, false);
		ReplyMsgDetailsViewHold itemHold = new ReplyMsgDetailsViewHold(itemView, new OnRecyclerViewItemClickListener() {
			
			@Override
			public void onItemLongClick(View itemView, int position) {
			}
			
			@Override
			public void onItemClick(View itemView, int position) {
				// A negative position means the row is no longer bound to data, so the click is
				// dropped.
				if (position < 0) {
					return;
				}
				try {
					ReplyMsgDetailsModel model = datas.get(position);

					// When the question/answer mode is on, a successful navigation ends the click.
					// A false result or an exception falls through to the model's URI.
					if (isUseAnswerABTest()) {// 如果进入问题详情
						if (jumpToAnswerDetail(model)) {
							return;
						}
					}

					if (StringUtils.isNull(model.getUri())) {
						return;
					}

					QuavolixDilutions
					.getInstance()
					.openUri(model.getUri(),
							DilutionsConfig.create(
									null,
									new DilutionsInterceptor<Object>() {
										@Override
										public boolean interceptor(DilutionsResult result) {
											Map<String, Object> object = new HashMap<String, Object>();
											object.put("isFromMsg", true);
											try {
												UriCallParamUtils.injectUriParams(
														result,
														object);
											} catch (Exception e) {
												e.printStackTrace();
											}
											// 返回false，就不拦截
											return false;
										}
									}, "").build());
					// Counts the jump for every type except review replies.
					if(model.getType()!=MessageType.TYPE_REVIEW_REPLY)
						StatisticsHelper.onEvent(parent.getContext(),"hftz-hfxq");
					if (onReplyMsgClickListener != null) {
						// The listener gets the unread state as it was before this jump; the flag
						// is cleared right after.
						onReplyMsgClickListener.onJumpClick(isUnRead);
					}
					isUnRead = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return itemHold;
	}

	@Override
	public void removeData(int index){
		// 删除最后一条时整体刷新，以更新查看更多按钮的显示状态
		try {
			// When the last row is removed, the whole list is refreshed so that the new last row
			// is rebound and shows the "more" link. Other removals go through the base class.
			if((index+1) == datas.size()){
				this.datas.remove(index);
				notifyDataSetChanged();
			}else{
				super.removeData(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void setDatas(List<ReplyMsgDetailsModel> datas) {
		isAnswerMsg = false;
		if(datas!=null){
			for (ReplyMsgDetailsModel replyMsgDetailsModel : datas) {
				// isAnswerMsg turns true once any item has answer_state > 0. It starts as false
				// on each call.
				if(replyMsgDetailsModel.getAnswer_state()>0){
					isAnswerMsg = true;
					break;
				}
			}
		}
		super.setDatas(datas);
	}
	
	public void setOnReplyMsgClickListener(
			OnReplyMsgClickListener onReplyMsgClickListener) {
		this.onReplyMsgClickListener = onReplyMsgClickListener;
	}

	@Override
	public void addData(int position, ReplyMsgDetailsModel item) {
		// A newly inserted item is treated as unread until the next jump.
		super.addData(position, item);
		isUnRead = true;
	}
	
	@Override
	protected void onPtrBindViewHolder(ReplyMsgDetailsViewHold itemHold,
			final ReplyMsgDetailsModel data, final int position) {
		// 刷新最后一个查看更多按钮显示状态
		if (position >= getCount() - 1) {
			itemHold.moareTV.setVisibility(View.VISIBLE);
		} else {
			itemHold.moareTV.setVisibility(View.GONE);
		}
		if (data.isRead()) {
			SkinManager.getInstance().setDrawableBackground(itemHold.rootV,
					R.drawable.apk_all_white_selector);
			SkinManager.getInstance().setDrawableBackground((View) itemHold.replyTV,
					R.drawable.apk_tata_floor2_bg);

		} else {
			// Binding has a side effect: any unread row drawn on screen raises isUnRead, so the
			// flag depends on which rows have been bound.
			isUnRead = true;// 出现一条未读记录消息
			itemHold.rootV.setBackgroundDrawable(createSelectDrawable());
			SkinManager.getInstance().setDrawableBackground((View) itemHold.replyTV,
					R.drawable.apk_tata_floor2_bg_new);
		}
		// Padding is set again after every background change, because setting a background
		// drawable can replace the view's padding with the drawable's own.
		itemHold.replyTV.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);

		itemHold.nameTV.setText(data.getScreen_name());
		itemHold.timeTV.setText(DateUtils.formatTime(data.getUpdated_date()));

		// 加载头像
		ImageLoader.getInstance().displayImage(mActivity, itemHold.headIV, data.getAvatar(),
				imageLoadParams, null);
		// content 可能是 html，也可能是普通字符串，需要辨别

		if (isContainCustomUrl(data.getContent())) {
			itemHold.contentTV
					.setText(formatSpannableStringForHtml(data.getContent()));
		} else {
			itemHold.contentTV.setText(formatSpannableString(data
					.getContent()));
		}

		if (data.getType() ==MessageType.TYPE_REVIEW_REPLY) {

			// A review id different from the parent referenced id marks a reply to one of my
			// comments, quoted in at most two lines. Equal ids mark a reply to my post, shown in
			// full.
			if (data.getReview_id() != data.getParent_referenced_id()) {
				String msgContent = "回复我的评论：" + data.getReferenced_content();
				TextStyler.getInstance()
						.setMaxLinesText(itemHold.replyTV, replyTextWidth, msgContent, 2,
								(int) mActivity
										.getResources()
										.getDimension(
												R.dimen.list_icon_height_22),
								(int) mActivity
										.getResources()
										.getDimension(
												R.dimen.list_icon_height_22));
			} else {
				String msgContent = "回复我的发布：" + data.getReferenced_content();
				// Recycled views may still carry a two-line limit from an earlier row, so it is
				// cleared before the full quote is set.
				TextStyler.getInstance().clearMaxLines(itemHold.replyTV);
				itemHold.replyTV
						.setText(formatSpannableString(msgContent));

			}

		} else if(data.getType()==MessageType.TYPE_TOPIC_REPLY){
				String msgContent = "回复我的主题：" + data.getReferenced_content();
				TextStyler.getInstance().clearMaxLines(itemHold.replyTV);
				itemHold.replyTV
						.setText(formatSpannableString(msgContent));

		}else {
				// Every type other than review and topic replies is labeled as a reply to my
				// comment and capped at two lines.
				String msgContent = "回复我的评论：" + data.getReferenced_content();
				TextStyler.getInstance()
						.setMaxLinesText(itemHold.replyTV, replyTextWidth, msgContent, 2,
								(int) mActivity
										.getResources()
										.getDimension(
												R.dimen.list_icon_height_22),
								(int) mActivity
										.getResources()
										.getDimension(
												R.dimen.list_icon_height_22));

		}

		itemHold.replyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onReplyMsgClickListener != null) {
					onReplyMsgClickListener.onReplyClick(data, position);
				}
			}
		});
		itemHold.head_root.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否是匿名
				boolean isAnonymous = data.is_anonymous();
				// Anonymous users are opened with id 0. The mode argument is 2 for an anonymous
				// answer list, 1 for other anonymous users and 0 for named users.
				int toId = isAnonymous ? 0 : data.getUid();
				ReplyMsgDetailsController
						.getInstance()
						.handleJumpToPersonActivity(
								toId,
								isAnonymous ? isAnswerMsg? 2 : 1 : 0);

			}
		});

		// Outside the question mode only review replies set their own label; other types keep the
		// text the view already holds.
		if (isUseAnswerABTest()) {
			itemHold.moareTV.setText("进入问题查看更多回答");
		} else {
			if (data.getType()==MessageType.TYPE_REVIEW_REPLY) {
				itemHold.moareTV.setText("查看更多回复");
			}
		}

		itemHold.moareTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onReplyMsgClickListener != null) {
					onReplyMsgClickListener.onJumpClick(isUnRead);
				}
				try {
					// The jump always uses the last item in the list; since the link is visible
					// only on the last row, that item is normally this row's data.
					ReplyMsgDetailsModel item = getData(getCount() - 1);
					if (isUseAnswerABTest()) {
						// 跳转至问题详情
						jumpToQuestionDetail(item);
					} else {
						if (item != null
								&& StringUtils.isNotNull(item
										.getMore_uri())) {
							QuavolixDilutions.getInstance()
									.handleUri(item.getMore_uri());
						} else {
							// Without a more-URI, the topic id is wrapped as JSON, e.g. topic 123
							// gives {"topicID":"123"}, then Base64-encoded into the params query
							// of the topic route.
							JSONObject json = new JSONObject();
							json.put("topicID",
									String.valueOf(data
											.getTopic_id()));
							String attaParam = new String(
									Base64Str.encode(json.toString()
											.getBytes()));
							String router = "oblatia:///circles/group/topic?params="
									+ attaParam;
							QuavolixDilutions.getInstance().handleUri(router);
						}
					}
					// Cleared only when no exception is thrown; a failed jump keeps the unread
					// state.
					isUnRead = false;// 将isunread去除
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
	}
	
	
	/**
	 * 有父引用id时跳转至回复详情，否则跳转至问题详情
	 */
	private boolean jumpToAnswerDetail(ReplyMsgDetailsModel item){
		try{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("topic_id", item.getTopic_id());
			map.put("goto_id", item.getReview_id());
			map.put("referenced_id", item.getParent_referenced_id());
			map.put("show_soft_input",false);
			String path = "/answer/problem/detail";
			// Any positive parent referenced id selects the reply detail page. Otherwise the
			// problem detail page opens at goto_id, with the soft keyboard hidden in both cases.
			if(item.getParent_referenced_id()>0){
				path = "/answer/reply/detail";
			}
			// Returns the router's result, so onItemClick falls back to the URI when navigation is
			// refused or throws.
			return QuavolixDilutions.getInstance().navigate("oblatia", path, map);
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 跳转至问题详情
	 */
	private boolean jumpToQuestionDetail(ReplyMsgDetailsModel item){
		try{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("topic_id", item.getTopic_id());
			map.put("goto_id", item.getReview_id());
			// Opens the problem detail page scrolled to the item's review. Failures return false
			// and the caller goes on to clear isUnRead.
			return QuavolixDilutions.getInstance().navigate("oblatia", "/answer/problem/detail", map);
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 是否使用回答问题ab测试
	 */
	private boolean isUseAnswerABTest(){
		
		try {
			// Short-circuits, so the remote A/B flag is read only when the data holds answer
			// items. Any failure counts as the mode being off.
			return isAnswerMsg&&ProtocolInterpreter.getDefault().create(InterlocutionProxyMsgStub.class).getPregnancyInterlocutionAB();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 设置内容文字，对长度截取，最多显示200字，然后手动添加后缀查看全部
	 */
	private void setContent(TextView contentTV, String str) {
		SpannableString mcontent = formatSpannableString(str);
		// Text of 200 or more units, as counted by Helper.getTextLength, is cut to 200 and given
		// the "...查看全部" suffix.
		if (Helper.getTextLength(str) >= 200) {
			String content = SDKUtils
					.subString(str, 200) + "...查看全部";
			// 为后面查看全部添加颜色
			int length = content.length();
			mcontent = formatSpannableString(content);
			int color = SkinManager.getInstance().getColor(R.color.xiyou_blue);

			// The last four characters are exactly the 查看全部 suffix, so only that label is colored
			// blue, not the dots.
			mcontent.setSpan(new ForegroundColorSpan(color), length - 4,
					length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		contentTV.setText(mcontent);
	}

}
