/*
 * Binds a list of AllRecordModel day records into list rows, each with a date, an optional year
 * header, event icons, diary text and a row of images. getView reuses rows through a
 * RecordViewHolder kept in the view tag. It sets the dividers and year header by comparing each
 * record with the one above it. It then shows either the animated add-diary prompt for an empty
 * today record or the output of bindEventIcons and bindExtendContent. bindExtendContent calls
 * bindImages, which sizes image views from maxImageWidth and hands each one to loadImage; both
 * look up file paths through resolveImagePath and its per-adapter cache.
 */
package com.velnenex.calendar.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.framework.imageuploader.ImageUploaderUtil;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.framework.ui.views.RecordHorScrollView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.AllRecordModel;
import com.velnenex.calendar.model.CalendarRecordModel;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 我的记录适配器
 */
public class RecordAdapter extends BaseAdapter {
	/**
	 * The adapter reads this list directly on every call, so callers that change it must call
	 * notifyDataSetChanged afterwards for the list view to redraw.
	 */
	public List<AllRecordModel> records;
	private String logTag = "MyRecordsAdapter";
	Activity activity;
	/**
	 * -1 marks the icon size as not yet computed; sizeIcon fills itemWidth and itemHeight on first
	 * use and reuses them after that.
	 */
	private int itemWidth = -1;
	private int itemHeight = -1;
	
	private float maxImageWidth;
	/**
	 * One options object is shared by every image load; loadImage overwrites its target size right
	 * before each request.
	 */
	private ImageOptions imageOptions;
	/**
	 * Maps each raw entry of a record's image list to the path resolveImagePath chose for it;
	 * entries are never removed, so the first choice stays for the adapter's lifetime.
	 */
	private HashMap<String, String> imagePathCache;
	/**
	 * Captured at construction and compared with the first record's year to decide whether that
	 * row gets a year header.
	 */
	private int currentYear;

	public RecordAdapter(Activity activity, List<AllRecordModel> records) {
		this.activity = activity;
		this.records = records;
		imageOptions = new ImageOptions();
		imageOptions.placeholderColor = R.color.black_f;
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// Width available to diary images: for a 1080 px screen at density 3, 74dp is 222 px,
		// leaving 858 px.
		maxImageWidth = DensityUtils.getDisplayWidth(activity) - DensityUtils.dpToPx(activity, 74);
		imagePathCache = new HashMap<String, String>();
	}


	/**
	 * A new listener is attached on every bind because the row view is recycled and must point at
	 * the record it now shows.
	 */
	private void bindClickListener(final RecordViewHolder holder, final AllRecordModel record) {
		holder.imageContent.setOnClickListener(new RecordItemClickListener(this, record));
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever records are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		// Only a fresh inflate looks up the child views; recycled rows get their holder back from
		// the tag set here.
		if (convertView == null) {
			holder = new RecordViewHolder();
			// Inflating with the parent but without attaching gives the row the parent's layout
			// params, which adapter views need.
			convertView = ViewFactory.from(activity).getLayoutInflater().inflate(R.layout.diary_layout_item, parent, false);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// Visibilities are reset on each bind because a recycled row still carries the state of
		// the record it showed before.
		holder.bottomDivider.setVisibility(View.GONE);
		if(position == 0){
			holder.topDivider.setVisibility(View.GONE);
		}else{
			holder.topDivider.setVisibility(View.VISIBLE);
		}
		final AllRecordModel r = (AllRecordModel) records.get(position);

		holder.monthText.setText(r.getStrMonth());
		holder.dateText.setText(r.getStrDay());

		holder.yearLayout.setVisibility(View.GONE);
		int yearNum = r.getStrYear();
		holder.yearText.setText(yearNum + "");

		//第一条数据与当前年份比较，其余与前一条数据的年份比较
		int preYear = position > 0 ? records.get(position - 1).getStrYear() : currentYear;
		// Example: with current year Y, a first record in Y-1 gets a header; a later record gets
		// one only when its year differs from the one above it, and the top divider is then hidden
		// so the header opens the block.
		if (yearNum != preYear) {
			holder.topDivider.setVisibility(View.GONE);
			holder.yearLayout.setVisibility(View.VISIBLE);
		}
		// At position 1 the divider is also hidden when the first record has neither text nor
		// images.
		if(position == 1){
			CalendarRecordModel preModel = (AllRecordModel)records.get(position - 1);
			if(StringUtils.isEmpty(preModel.getmExtend()) && StringUtils.isEmpty(preModel.getmDiaryImgSet())){
				holder.topDivider.setVisibility(View.GONE);
			}
		}

		// Today's row drops the month text and enlarges the day number; setTextSize with a bare
		// number uses scaled pixels.
		if (r.isToday()) {
			holder.monthText.setText("");
			holder.dateText.setTextSize(20);

			// With no text, images or events for today, the add prompt replaces the content; the
			// image, text and event views are hidden here because the bind methods that would
			// otherwise reset them are skipped.
			if (StringUtils.isEmpty(r.getmExtend()) && StringUtils.isEmpty(r.getmDiaryImgSet()) && !r.hasEventNew()) {
				// 显示添加日记的布局
				holder.addLayout.setVisibility(View.VISIBLE);
				holder.imageContainer.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
				holder.eventScroll.setVisibility(View.GONE);

				// 添加日记头部图片滑入动画
				Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
				holder.addHeadIcon.startAnimation(animation);
				// 显示“添加日记”文字
				Handler handler = new Handler();
				final ImageView tv = holder.addTextIcon;
				tv.setVisibility(View.GONE);
				Runnable showAddText = new Runnable() {
					@Override
					public void run() {
						tv.setVisibility(View.VISIBLE);
					}
				};
				handler.postDelayed(showAddText, 500);

			} else {
				// 显示添加日记内容
				holder.addLayout.setVisibility(View.GONE);

				bindEventIcons(r, holder);
				bindExtendContent(r, holder);
			}
		} else {
			holder.addLayout.setVisibility(View.GONE);

			bindEventIcons(r, holder);
			bindExtendContent(r, holder);
		}

		bindClickListener(holder, r);
		return convertView;
	}

	/**
	 * 绑定内容
	 *
	 * @param r
	 * @param holder
	 */
	private void bindExtendContent(AllRecordModel r, RecordViewHolder holder) {
		// Images go into imageContainer and text into contentText, each judged on its own, and
		// each view is hidden when its part is empty.
		if (!TextUtils.isEmpty(r.getmExtend()) || !TextUtils.isEmpty(r.getmDiaryImgSet())) {
			if (!TextUtils.isEmpty(r.getmDiaryImgSet())) {
				holder.imageContainer.setVisibility(View.VISIBLE);
				bindImages(holder, r);
				((LinearLayout.LayoutParams)holder.contentText.getLayoutParams()).bottomMargin = DensityUtils.dpToPx(activity, 15);
				holder.contentText.requestLayout();
			} else {
				holder.imageContainer.setVisibility(View.GONE);
				((LinearLayout.LayoutParams)holder.contentText.getLayoutParams()).bottomMargin = DensityUtils.dpToPx(activity, 0);
				holder.contentText.requestLayout();
			}
			if (!TextUtils.isEmpty(r.getmExtend())) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(r.getmExtend());
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
		} else {
			holder.imageContainer.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定数据
	 * @param holder
	 * @param r
	 */
	public void bindImages(RecordViewHolder holder, AllRecordModel r) {
		// Any exception while splitting, sizing or loading is printed and swallowed, leaving the
		// row with whatever image views were already added.
		try {
			// split drops trailing empty strings, so a list made only of commas yields zero
			// entries and hides the container, while a single entry with no comma yields one.
			String[] images = r.getmDiaryImgSet().split(",");
			String imgPath = "";
			int count = images.length;

			if (count == 0) {
				holder.imageContainer.setVisibility(View.GONE);
			} else {
				holder.imageContainer.setVisibility(View.VISIBLE);
				// Image views are rebuilt only when the count changes; otherwise the existing
				// views and their sizes are reused, so a row keeps the sizes computed for an
				// earlier record with the same number of images.
				if (holder.imageContainer.getChildCount() != count) {
					holder.imageContainer.removeAllViews();
					LoaderImageView loaderImageView;
					LinearLayout.LayoutParams lp;
					for (int i = 0; i < count; i++) {

						loaderImageView = new LoaderImageView(activity);

						// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which stay in place when
						// the entry has no resolved path or its size cannot be read.
						holder.imageContainer.addView(loaderImageView, -1, -2);
						lp = (LinearLayout.LayoutParams) loaderImageView.getLayoutParams();
						imgPath = resolveImagePath(images[i]);

						// An entry whose resolved path is empty still gets an image view, but no
						// load and no click listener.
						if (!(imgPath == null || imgPath.equals(""))) {
							int[] widthHeight = ImageSizeUtils.getImageWidthHeight(imgPath);
							if (widthHeight != null && widthHeight.length == 2) {
								// Several images are laid out as squares three across: with
								// maxImageWidth 858, each is (858 - 16) / 3 = 280 px wide and
								// tall, with an 8 px right margin.
								if (count > 1) { //设置宽高比为 1:1
									lp.width = (int) ((maxImageWidth - 16) / 3);
									lp.height = lp.width;
									lp.rightMargin = 8;
								} else {
									// A single image fills the width and keeps its aspect ratio,
									// so a 1000 x 2000 image at width 858 becomes 1716 px tall.
									// Heights over 3000 px fall back to a third of the screen
									// height. A zero width reported for the image makes the float
									// division infinite, which casts to Integer.MAX_VALUE and also
									// takes that fallback.
									lp.width = (int) maxImageWidth;
									lp.height = (int) (maxImageWidth * widthHeight[1] / widthHeight[0]);
									if (lp.height > 3000) { //长图处理
										lp.height = DensityUtils.getDisplayHeight(activity) / 3;
									}
								}
							}
							lp.gravity = Gravity.CENTER;
							loaderImageView.setLayoutParams(lp);
							// The sizes just set are passed as the target size placed into
							// imageOptions for this load.
							loadImage(loaderImageView, images, i, lp.width, lp.height);
						}
					}
				} else {
					LoaderImageView loaderImageView;
					LinearLayout.LayoutParams lp;
					for (int i = 0; i < count; i++) {
						loaderImageView = (LoaderImageView) holder.imageContainer.getChildAt(i);
						lp = (LinearLayout.LayoutParams) loaderImageView.getLayoutParams();
						loadImage(loaderImageView, images, i, lp.width, lp.height);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from both bindImages branches, so a reused view is reloaded with the current record's
	 * entry and given a click listener holding the whole array and its own index.
	 */
	private void loadImage(LoaderImageView loaderImageView, String[] images, int index, int widthTarget, int heightTarget) {
		imageOptions.targetWidth = widthTarget;
		imageOptions.targetHeight = heightTarget;
		// The path is resolved again here, but after the first call it comes straight from
		// imagePathCache.
		final String imgPath = resolveImagePath(images[index]);
		ImageLoader.getInstance().displayImage(activity, loaderImageView, imgPath, imageOptions, null);
		loaderImageView.setOnClickListener(new DiaryImageClickListener(this, images, index));
	}

	/**
	 * Prefers the local file, then the cache file, then the remote URL. The local path wins if its
	 * file exists, the cache path is kept if its file exists, and the URL is used otherwise. The
	 * result is memoized per raw entry.
	 */
	private String resolveImagePath(String origin) {
		if (imagePathCache.containsKey(origin)) {
			return imagePathCache.get(origin);
		}
		String result = ImageUploaderUtil.getCachePath(activity, origin);
		String localPath = ImageUploaderUtil.getLocalPath(activity, origin);
		String url = ImageUploaderUtil.getRemoteUrl(origin);
		if (new File(localPath).exists()) {
			result = localPath;
		} else {
			File file = new File(result);
			if (!file.exists()) {
				result = url;
			}
		}
		imagePathCache.put(origin, result);
		return result;
	}

	/**
	 * 绑定图标
	 * @param r
	 * @param holder
	 */
	private void bindEventIcons(AllRecordModel r, RecordViewHolder holder) {
		// Each icon is set to visible or gone on every bind so none carry over from a recycled
		// row; the sport icon shows for either the exercise or the sport flag.
		if (r.hasEventNew()) {
			holder.eventScroll.setVisibility(View.VISIBLE);
			if (r.ismBreakfast()) { //饮食
				holder.breakfastIcon.setVisibility(View.VISIBLE);
			} else {
				holder.breakfastIcon.setVisibility(View.GONE);
			}

			if (r.ismExcercise() || r.ismSport()) {
				holder.sportIcon.setVisibility(View.VISIBLE);
			} else {
				holder.sportIcon.setVisibility(View.GONE);
			}
			if (r.ismBaba()) {
				holder.babaIcon.setVisibility(View.VISIBLE);
			} else {
				holder.babaIcon.setVisibility(View.GONE);
			}
			if(r.ismWash()){
				holder.xitouIcon.setVisibility(View.VISIBLE);
			}else{
				holder.xitouIcon.setVisibility(View.GONE);
			}

			if (r.ismXizao()) {
				holder.washIcon.setVisibility(View.VISIBLE);
			} else {
				holder.washIcon.setVisibility(View.GONE);
			}

			if(r.ismStayLate()){
				holder.aoyeIcon.setVisibility(View.VISIBLE);
			}else{
				holder.aoyeIcon.setVisibility(View.GONE);
			}

			if(r.ismContraception()){
				holder.biyunyaoIcon.setVisibility(View.VISIBLE);
			}else{
				holder.biyunyaoIcon.setVisibility(View.GONE);
			}

			if(r.ismFAT()){
				holder.yesuanIcon.setVisibility(View.VISIBLE);
			}else{
				holder.yesuanIcon.setVisibility(View.GONE);
			}

			if(r.ismCa()){
				holder.gaipianIcon.setVisibility(View.VISIBLE);
			}else{
				holder.gaipianIcon.setVisibility(View.GONE);
			}

			if(r.ismMeifa()){
				holder.meifaIcon.setVisibility(View.VISIBLE);
			}else{
				holder.meifaIcon.setVisibility(View.GONE);
			}

			if(r.ismTaidong()){
				holder.taidongIcon.setVisibility(View.VISIBLE);
			}else{
				holder.taidongIcon.setVisibility(View.GONE);
			}

			if(r.ismDating()){
				holder.datingIcon.setVisibility(View.VISIBLE);
			}else{
				holder.datingIcon.setVisibility(View.GONE);
			}

			if (r.ismDating()) {
				holder.datingIcon.setVisibility(View.VISIBLE);
			} else {
				holder.datingIcon.setVisibility(View.GONE);
			}

			if(r.ismPrenatalDiagnosis()){
				holder.chanjianIcon.setVisibility(View.VISIBLE);
			}else{
				holder.chanjianIcon.setVisibility(View.GONE);
			}

			if(r.ismShopping()){
				holder.shoppingIcon.setVisibility(View.VISIBLE);
			}else{
				holder.shoppingIcon.setVisibility(View.GONE);
			}

			if(r.ismSkinCare()){
				holder.skincareIcon.setVisibility(View.VISIBLE);
			}else{
				holder.skincareIcon.setVisibility(View.GONE);
			}

			if(r.ismMakeup()){
				holder.makeupIcon.setVisibility(View.VISIBLE);
			}else{
				holder.makeupIcon.setVisibility(View.GONE);
			}

			if(r.ismMeijia()){
				holder.meijiaIcon.setVisibility(View.VISIBLE);
			}else{
				holder.meijiaIcon.setVisibility(View.GONE);
			}

			if(r.ismTaijiao()){
				holder.taijiaoIcon.setVisibility(View.VISIBLE);
			}else{
				holder.taijiaoIcon.setVisibility(View.GONE);
			}


			if (r.getmMood() == 0) {
				holder.moodVeryHappyIcon.setVisibility(View.GONE);
			} else {
				holder.moodVeryHappyIcon.setVisibility(View.GONE);
			}

			if (r.getmMood() == 1) {
				holder.moodHappyIcon.setVisibility(View.GONE);
			} else {
				holder.moodHappyIcon.setVisibility(View.GONE);
			}


			if (r.getmMood() == 2) {
				holder.moodNormalIcon.setVisibility(View.GONE);
			} else {
				holder.moodNormalIcon.setVisibility(View.GONE);
			}

			if (r.getmMood() == 3) {
				holder.moodNoneIcon.setVisibility(View.GONE);
			} else {
				holder.moodNoneIcon.setVisibility(View.GONE);
			}

			if (r.getmMood() == 4) {
				holder.moodSadIcon.setVisibility(View.GONE);
			} else {
				holder.moodSadIcon.setVisibility(View.GONE);
			}
		} else {
			// Without any event the whole icon strip is hidden, and the individual icons keep
			// whatever state they had.
			holder.eventScroll.setVisibility(View.GONE);
		}

	}

	/**
	 * Holds the child views of one inflated row so getView does not search the view tree on each
	 * bind; bindViews must run once before any field is read.
	 */
	public class RecordViewHolder {
		private View yearLayout;
		private TextView yearText;
		private LinearLayout imageContent;
		private View topDivider;
		private View bottomDivider;
		public LinearLayout eventContainer;
		public TextView dateText;
		public TextView monthText;
		public View addLayout;
		public ImageView addHeadIcon;//添加日记图标
		public ImageView addTextIcon;//添加日记提示文字
		public RecordHorScrollView eventScroll;
		public LinearLayout imageContainer;
		public CustomUrlTextView contentText;

		public ImageView breakfastIcon;//饮食
		public ImageView sportIcon;//运动
		public ImageView babaIcon;

		public ImageView xitouIcon;//洗头
		public ImageView washIcon;//洗澡
		public ImageView aoyeIcon;//熬夜
		public ImageView biyunyaoIcon;//避孕药
		public ImageView yesuanIcon;//叶酸
		public ImageView gaipianIcon;//钙片
		public ImageView meifaIcon;//美发
		public ImageView taidongIcon;//胎动
		public ImageView datingIcon;//约会
		public ImageView chanjianIcon;//产检
		public ImageView shoppingIcon;//购物
		public ImageView skincareIcon;//护肤
		public ImageView makeupIcon;//化妆
		public ImageView meijiaIcon;//美甲
		public ImageView taijiaoIcon;//胎教

		/**
		 * 心情五张图片
		 */
		public ImageView moodVeryHappyIcon;
		public ImageView moodHappyIcon;
		public ImageView moodNormalIcon;
		public ImageView moodNoneIcon;
		public ImageView moodSadIcon;

		/**
		 * 绑定控件
		 *
		 * @param view
		 */
		public void bindViews(View view) {
			yearLayout = view.findViewById(R.id.diary_item_year_ll);
			yearText = (TextView) view.findViewById(R.id.diary_item_yearTV);
			imageContent = (LinearLayout) view.findViewById(R.id.ll_image_content);
			topDivider = view.findViewById(R.id.viewTopDivider);
			bottomDivider = view.findViewById(R.id.viewBottomDivider);
			eventContainer = (LinearLayout) view.findViewById(R.id.linearContainer);
			dateText = (TextView) view.findViewById(R.id.tv_diary_date);
			monthText = (TextView) view.findViewById(R.id.tv_diary_month);
			addLayout = view.findViewById(R.id.rl_diary_add);
			addHeadIcon = (ImageView) view.findViewById(R.id.iv_diary_add_head);
			addTextIcon = (ImageView) view.findViewById(R.id.iv_diary_add_text);
			eventScroll = (RecordHorScrollView) view.findViewById(R.id.scrollviewEvent);
			imageContainer = (LinearLayout) view.findViewById(R.id.linearImage);
			contentText = (CustomUrlTextView) view.findViewById(R.id.tvContent);

			breakfastIcon = (ImageView) view.findViewById(R.id.ivBreakfast);
			sportIcon = (ImageView) view.findViewById(R.id.ivSport);
			babaIcon = (ImageView) view.findViewById(R.id.ivBaba);
			xitouIcon = (ImageView) view.findViewById(R.id.ivXitou);
			washIcon = (ImageView) view.findViewById(R.id.ivXizao);
			aoyeIcon = (ImageView) view.findViewById(R.id.ivAoye);
			biyunyaoIcon = (ImageView) view.findViewById(R.id.ivBiyunyao);
			yesuanIcon = (ImageView) view.findViewById(R.id.ivYesuan);
			gaipianIcon = (ImageView) view.findViewById(R.id.ivGaipian);
			meifaIcon = (ImageView) view.findViewById(R.id.ivMeifa);
			taidongIcon = (ImageView) view.findViewById(R.id.ivTaidong);
			datingIcon = (ImageView) view.findViewById(R.id.ivDating);
			chanjianIcon = (ImageView) view.findViewById(R.id.ivChanjian);
			shoppingIcon = (ImageView) view.findViewById(R.id.ivShopping);
			skincareIcon = (ImageView) view.findViewById(R.id.ivSkincare);
			makeupIcon = (ImageView) view.findViewById(R.id.ivMakeup);
			meijiaIcon = (ImageView) view.findViewById(R.id.ivMeijia);
			taijiaoIcon = (ImageView) view.findViewById(R.id.ivTaijiao);

			moodVeryHappyIcon = (ImageView) view.findViewById(R.id.record_iv_chao_happy);
			moodHappyIcon = (ImageView) view.findViewById(R.id.record_iv_ting_happy);
			moodNormalIcon = (ImageView) view.findViewById(R.id.record_iv_yiban_happy);
			moodNoneIcon = (ImageView) view.findViewById(R.id.record_iv_no_happy);
			moodSadIcon = (ImageView) view.findViewById(R.id.record_iv_ting_sad);
		}
	}

	/**
	 * 所有记录大小
	 * @param view
	 * @param resouece
	 */
	private void sizeIcon(ImageView view, @StringRes int resouece){
		// Computed once: screen width less 25dp on each side and ten 5dp gaps, shared among eleven
		// square icons. At 1080 px and density 3 that is (1080 - 150 - 150) / 11 = 70 px, with
		// integer division dropping the remainder.
		if (itemWidth <= -1) {
			itemWidth = (DensityUtils.getDisplayWidth(activity.getApplicationContext())
					- 2 * DensityUtils.dpToPx(activity.getApplicationContext(), 25)  // 左右留白
					- 10 * DensityUtils.dpToPx(activity.getApplicationContext(), 5)) / 11;
			itemHeight = itemWidth;
		}

		// The view's existing LinearLayout params are changed and set back, so the icon must sit
		// directly inside a LinearLayout or the cast fails.
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		imageParams.width = itemWidth;
		imageParams.height = itemHeight;
		view.setLayoutParams(imageParams);
	}

	private void sizeIconDefault(ImageView view) {
		sizeIcon(view, 0);
	}
}
