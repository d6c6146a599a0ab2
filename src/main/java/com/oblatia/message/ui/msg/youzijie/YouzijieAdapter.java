/*
 * Binds a flat list of message items to rows inflated from one layout, choosing each row's look
 * from the item's uitype: a date header, a large image, a thumbnail row, or a lone large image.
 * getView reuses rows through a holder kept in the view tag. It then loads the round avatar, fills
 * the type-specific parts, shows the bottom spacer only on the final row, and attaches a click
 * listener. Since rows are recycled, each handled type sets the visibility of every section it
 * uses.
 */
package com.oblatia.message.ui.msg.youzijie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.DisplayUtils;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageYouzijieItem;
import com.oblatia.message.util.GaHelper;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DensityUtils;

import java.util.List;

public class YouzijieAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessageYouzijieItem> streetMsgModels;
	private int picWidth;

	public YouzijieAdapter(Context mContext, List<MessageYouzijieItem> streetMsgModels) {
		this.mContext = mContext;
		this.streetMsgModels = streetMsgModels;
		// Screen width less 96dp, computed once here; e.g. a 1080px screen at density 3 gives 1080
		// - 288 = 792px for large images.
		picWidth = DensityUtils.getDisplayWidth(mContext) - DensityUtils.dpToPx(mContext, 96.0f);
	}

	@Override
	public int getCount() {
		return streetMsgModels.size();
	}

	@Override
	public Object getItem(int i) {
		return streetMsgModels.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Caches one row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	private static class ViewHolder {
		private LinearLayout ll_content;
		public LoaderImageView ivLeftHeadPic;
		private View view_space;
		private RelativeLayout rlBigImage;
		private RelativeLayout rlNomal;
		private TextView tvTime;
		private LoaderImageView ivBigPic;
		private LoaderImageView ivNomalPic;
		private TextView tvBigTitle;
		private TextView tvNomalTitle;
		private View view_nomal;

		public void initView(View convertView) {
			ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			ivLeftHeadPic = (LoaderImageView) convertView.findViewById(R.id.ivLeftHeadPic);
			view_nomal = convertView.findViewById(R.id.view_nomal);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			rlBigImage = (RelativeLayout) convertView.findViewById(R.id.rlBigImage);
			rlNomal = (RelativeLayout) convertView.findViewById(R.id.rlNomal);
			ivBigPic = (LoaderImageView) convertView.findViewById(R.id.ivBigPic);
			ivNomalPic = (LoaderImageView) convertView.findViewById(R.id.ivNomalPic);
			tvBigTitle = (TextView) convertView.findViewById(R.id.tvBigTitle);
			tvNomalTitle = (TextView) convertView.findViewById(R.id.tvNomalTitle);
			view_space = convertView.findViewById(R.id.view_space);
		}

	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A new row is inflated without attaching to the parent, and its holder is saved as the
		// tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ViewFactory.from(mContext).getLayoutInflater().inflate(R.layout.adapter_youzijie_message_item, viewGroup, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageYouzijieItem model = streetMsgModels.get(i);
		hanldeHeadPic(model, holder);
		handleTypeSetContent(holder, model);
		// The else branch matters: a recycled row that was once last would otherwise keep its
		// spacer.
		if (i == getCount() - 1) {
			holder.view_space.setVisibility(View.VISIBLE);
		} else {
			holder.view_space.setVisibility(View.GONE);
		}
		setLisenner(holder, model);
		return convertView;
	}

	/**
	 * Shows either the date header or the content block, and inside it either the large-image or
	 * the thumbnail area. Any exception, such as an unparsable date, is printed and leaves the
	 * remaining views as they were last bound.
	 */
	private void handleTypeSetContent(ViewHolder holder, MessageYouzijieItem model) {
		try {
			int uitype = model.getUitype();
			// A uitype outside the five constants matches no case, so a recycled row keeps its
			// previous state.
			switch (uitype) {
				case YouzijieItemType.TYPE_TIME:
					holder.tvTime.setVisibility(View.VISIBLE);
					holder.ll_content.setVisibility(View.GONE);
					holder.ivLeftHeadPic.setVisibility(View.GONE);
					// The date string is parsed to milliseconds and formatted back for display;
					// the image areas are not touched in this case.
					holder.tvTime.setText(CalendarDateUtil.formatTime(CalendarDateUtil.getMillis(CalendarDateUtil.parseDate(model.getUpdated_date()))));
					break;
				case YouzijieItemType.TYPE_BIG_IMAGE:
					holder.tvTime.setVisibility(View.GONE);
					holder.ll_content.setVisibility(View.VISIBLE);
					holder.rlBigImage.setVisibility(View.VISIBLE);
					holder.ivLeftHeadPic.setVisibility(View.VISIBLE);
					holder.rlNomal.setVisibility(View.GONE);
					SkinManager.getInstance().setViewBackground(holder.rlBigImage, R.drawable.apk_all_kuang_top_selector);
					handleImage(holder.ivBigPic, model);
					holder.tvBigTitle.setText(model.getTitle());
					break;
				case YouzijieItemType.TYPE_NOMAL:
				case YouzijieItemType.TYPE_LAST:
					holder.tvTime.setVisibility(View.GONE);
					holder.ll_content.setVisibility(View.VISIBLE);
					// INVISIBLE, unlike GONE in the header case, hides the avatar but keeps its
					// space.
					holder.ivLeftHeadPic.setVisibility(View.INVISIBLE);
					holder.rlBigImage.setVisibility(View.GONE);
					holder.rlNomal.setVisibility(View.VISIBLE);
					ImageOptions options = new ImageOptions();
					options.placeholder = 0;
					options.errorholder = 0;
					options.retryholder = 0;
					options.bgholder = R.color.black_f;
					options.isCircle = false;
					// Thumbnails are requested at a fixed 50dp square, e.g. 150px at density 3.
					options.width = DensityUtils.dpToPx(mContext, 50f);
					options.height = DensityUtils.dpToPx(mContext, 50f);
					ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), holder.ivNomalPic, model.getIcon(), options, null);
					holder.tvNomalTitle.setText(model.getTitle());
					// Middle and final rows of a group differ only in rlNomal's background
					// selector.
					if (model.getUitype() == YouzijieItemType.TYPE_NOMAL) {
						holder.view_nomal.setVisibility(View.VISIBLE);
						SkinManager.getInstance().setViewBackground(holder.rlNomal, R.drawable.apk_all_white_middle_space_selector);
					} else {
						holder.view_nomal.setVisibility(View.VISIBLE);
						SkinManager.getInstance().setViewBackground(holder.rlNomal, R.drawable.apk_all_kuang_down_selector);
					}
					break;
				case YouzijieItemType.TYPE_BING_ONE:
					holder.tvTime.setVisibility(View.GONE);
					holder.ll_content.setVisibility(View.VISIBLE);
					holder.ivLeftHeadPic.setVisibility(View.VISIBLE);
					holder.rlBigImage.setVisibility(View.VISIBLE);
					holder.rlNomal.setVisibility(View.GONE);
					handleImage(holder.ivBigPic, model);
					holder.tvBigTitle.setText(model.getTitle());
					SkinManager.getInstance().setViewBackground(holder.rlBigImage, R.drawable.apk_msg_kuang_selector);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the view to picWidth with a height kept in the image's proportions, then loads the
	 * icon at that size. Any of these throws into the catch, and then nothing is loaded: layout
	 * params of another class, a null icon, or a zero width from getImageSize.
	 */
	private void handleImage(LoaderImageView v, MessageYouzijieItem model) {
		try {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			int[] ins = ImageSizeUtils.getImageSize(model.getIcon());
			// Without a two-element size, a fixed 2.2:1 ratio applies; e.g. 792 / 2.2 gives 360.
			if (ins == null || ins.length != 2) {
				layoutParams.width = picWidth;
				layoutParams.height = (int) (picWidth / 2.2d);
			} else {
				layoutParams.width = picWidth;
				// ins is width then height; e.g. picWidth 792 and an 800x400 image give 792 * 400
				// / 800 = 396, by integer division.
				layoutParams.height = (picWidth * ins[1]) / ins[0];
			}
			v.requestLayout();
			ImageOptions options = new ImageOptions();
			options.placeholder = 0;
			options.errorholder = 0;
			options.retryholder = 0;
			options.bgholder = R.color.black_f;
			options.isCircle = false;
			options.width = layoutParams.width;
			options.height = layoutParams.height;
			// Any address containing .gif anywhere in it is loaded as animated.
			if (model.getIcon().contains(".gif")) {
				options.isAnimated = true;
			}
			ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), v, model.getIcon(), options, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 加载头像的图片
	 */
	private void hanldeHeadPic(MessageYouzijieItem msg, ViewHolder viewHolder) {
		// An empty avatar is overwritten on the model itself with one non-breaking space, so later
		// binds of that item see it too and the loader gets a non-empty string.
		try {
			if (StringUtils.isEmpty(msg.getAvatar())) {
				msg.setAvatar("\u00a0");
			}
			ImageOptions options = new ImageOptions();
			options.placeholder = R.drawable.apk_quavolix_three;
			options.errorholder = R.drawable.apk_quavolix_three;
			options.retryholder = 0;
			options.bgholder = 0;
			options.isCircle = true;
			// The round avatar is requested at full screen width in both dimensions.
			options.width = DisplayUtils.getScreenWidth(mContext.getApplicationContext());
			options.height = DisplayUtils.getScreenWidth(mContext.getApplicationContext());
			ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), viewHolder.ivLeftHeadPic, msg.getAvatar(), options, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * A fresh listener replaces the old one on both areas at every bind, so a recycled row always
	 * opens the item it now shows.
	 */
	private void setLisenner(ViewHolder holder, final MessageYouzijieItem model) {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click is counted with the sn only when one exists; the uri is handled either
				// way.
				if (!StringUtils.isEmpty(model.getSn())) {
					GaHelper.getInstance().handleCountPushClick(model.getType(), 0, 0, "", "", model.getSn(), -1);
				}
				QuavolixDilutions.getInstance().handleUri(model.getUri());
			}
		};
		holder.rlBigImage.setOnClickListener(clickListener);
		holder.rlNomal.setOnClickListener(clickListener);

	}
}
