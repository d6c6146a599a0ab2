/*
 * Shows the photos of one bucket (all photos, videos only, or one album) as a grid, with a
 * drop-down bucket picker, a selection badge and a confirm button. onCreate reads the launch
 * extras, picks the data source by bucket Id and builds a PhotoGridAdapter; onResume re-queries
 * the same source through refreshPhotos. Selection state lives in PhotoController: each grid cell
 * and refreshSelection ask it for selected items, their order and the limit. Back ends picking
 * with finishPicking(true) and confirm with finishPicking(false); a PickFinishedEvent then sets
 * the flags that overridePendingTransition uses to choose the exit animation.
 */
package com.oblatia.framework.ui.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.CheckableView;
import com.oblatia.sdk.common.image.ImageLoadManager;
import com.oblatia.sdk.common.image.ImageLoader2Option;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择照片一级列表
 */
public class BucketOverviewActivity extends BaseTakePhotoActivity {

	TextView titleView;
	private ViewGroup rootLayout;
	BucketModel bucket;
	long userId;
	private ImageView arrowView;

	private View overlayView;
	private boolean showMaxTitle = true;

	private TextView confirmButton;
	private TextView reviewButton;
	private GridView gridView;
	PhotoGridAdapter photoAdapter;
	/**
	 * Requested decode size for grid thumbnails, a quarter of the display width in pixels: a 1080
	 * px wide display gives 270.
	 */
	private int thumbSize;
	String chooseText;
	private TextView badgeText;
	private ImageView badgeIcon;
	private String babyInfo;

    /**
     * Parsed from the babyInfo JSON in onCreate; they stay 0 when no JSON was passed or parsing
     * fails.
     */
    int infoType;
    int infoId;

	/**
	 * Set by onFinishPicking and read by overridePendingTransition to choose the exit animation.
	 */
	private boolean fromOtherActivity;
	private boolean pickFinished;

	private View.OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * The user id is stored only when positive, so onCreate falls back to 0.
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context.
	 */
	@Deprecated
	public static void enterActivity(Context context, Serializable bucket,
			long userId, boolean showMaxTitle) {
		Intent i = new Intent(context, BucketOverviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Data", bucket);
		if (userId > 0) {
			bundle.putLong("userid", userId);
		}
		bundle.putBoolean("isShowMaxTitle", showMaxTitle);
		i.putExtras(bundle);

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Same as the deprecated overload, plus a confirm-button label that is stored only when not
	 * blank; otherwise onCreate reads null and getConfirmText receives null.
	 */
	public static void enterActivity(Context context, Serializable bucket,
			long userId, boolean showMaxTitle, String chooseText) {
		Intent i = new Intent(context, BucketOverviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Data", bucket);
		if (userId > 0) {
			bundle.putLong("userid", userId);
		}
		bundle.putBoolean("isShowMaxTitle", showMaxTitle);
		if (!StringUtils.isBlank(chooseText)) {
			bundle.putString("chooseText", chooseText);
		}
		i.putExtras(bundle);

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
		/**
		 * Adds babyInfo, a JSON string that onCreate expects to carry the integer keys info_type
		 * and info_id; a blank value is not stored.
		 */
		public static void enterActivity(Context context, Serializable bucket,
			long userId, boolean showMaxTitle, String chooseText, String babyInfo) {
		Intent i = new Intent(context, BucketOverviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Data", bucket);
		if (userId > 0) {
			bundle.putLong("userid", userId);
		}
		bundle.putBoolean("isShowMaxTitle", showMaxTitle);
		if (!StringUtils.isBlank(chooseText)) {
			bundle.putString("chooseText", chooseText);
		}
		if (!StringUtils.isBlank(babyInfo)) {
			bundle.putString("babyInfo", babyInfo);
		}
		i.putExtras(bundle);

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance is closed at once instead of rebuilt, so the setup below only runs
		// on a fresh launch.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setCustomLayout(true);
		
		setContentView(R.layout.activity_bucket_overview_custom);
		StatusBarController.getInstance().setStatusBarColor(this, SkinManager.getInstance().getColor(R.color.black_status_bar), SkinManager.getInstance().getColor(R.color.black_status_bar));
		SkinManager.getInstance().getColor(R.color.red_b);

		setSwipeBackEnable(false);
		// Integer division: a 1080 px wide display gives 270.
		thumbSize = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() / 4;

		// The "Data" extra must hold a BucketModel; a missing extras bundle or another type throws
		// here.
		bucket = (BucketModel) getIntent().getExtras().getSerializable("Data");
		userId = getIntent().getLongExtra("userid", 0);
		showMaxTitle = getIntent().getBooleanExtra("isShowMaxTitle", true);
		chooseText = getIntent().getStringExtra("chooseText");
		babyInfo = getIntent().getStringExtra("babyInfo");
		

        // Bad JSON or a missing key is printed and ignored. Because the keys are read in order, a
        // missing info_id still leaves infoType set.
        if (!StringUtils.isEmpty(babyInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(babyInfo);
                infoType = jsonObject.getInt("info_type");
                infoId = jsonObject.getInt("info_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
			

		titleView = (TextView) this.findViewById(R.id.tv_title);
		arrowView = (ImageView) this.findViewById(R.id.right_arrow);
		this.findViewById(R.id.tv_back).setOnClickListener(backClickListener);

		((View) titleView.getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleOverlay();
            }
        });
		
		// Clearing first means the inherited selectedPhotos are copied into photoList exactly
		// once.
		photoList.clear();
		photoList.addAll(selectedPhotos);

		// The finish listener is registered only when taking photos is allowed.
		if (PhotoController.getInstance().canTakePhoto()) {
			PhotoController.getInstance().setFinishListener(finishListener);
		}

		titleView.setText(bucket.Name);

		rootLayout = (ViewGroup) findViewById(R.id.root_view_gallery);
		gridView = (GridView) findViewById(R.id.gv);
		confirmButton = (TextView) findViewById(R.id.btnOk);
		reviewButton = (TextView) findViewById(R.id.btnReview);
		badgeText = (TextView) findViewById(R.id.tvBadge);
		badgeIcon = (ImageView) findViewById(R.id.ivBadge);

		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		reviewButton.setOnClickListener(new ReviewClickListener(this));

		// This three-way choice of source by bucket Id is repeated in refreshPhotos; the two must
		// stay in step or a resume would show a different list.
		if (bucket.Id == PhotoController.ALL_BUCKET_ID) { // 全部
			photoAdapter = new PhotoGridAdapter(PhotoController
					.with(this).getAllPhotos());

		} else if (bucket.Id == PhotoController.VIDEO_BUCKET_ID) { // 只有视频
			photoAdapter = new PhotoGridAdapter(PhotoController
					.with(this).getVideos());
		} else {
			photoAdapter = new PhotoGridAdapter(
					PhotoController.with(this).getBucketPhotos(bucket.Id));
		}

		// In single-select mode there is nothing to review as a set, so the button is hidden.
		if (PhotoController.with(getApplicationContext()).isSingleSelect()) {
			reviewButton.setVisibility(View.GONE);
		} else {
			reviewButton.setVisibility(View.VISIBLE);
		}
		gridView.setAdapter(photoAdapter);
		// Sets the initial badge, button enabled state and confirm text before the first resume.
		refreshSelection();
	}

	/**
	 * Runs on the main thread. It unregisters first so later events cannot reach this finishing
	 * instance. fromOtherActivity is true when another screen is on top, and the flags are set
	 * before finishActivity() so any transition override made while finishing sees them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinishPicking(PhotoController.PickFinishedEvent event) {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		fromOtherActivity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity() != this;
		pickFinished = true;
		finishActivity();
	}

	/**
	 * Re-reading the photos and the selection here shows changes made while another screen was on
	 * top.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshPhotos();
	}

	/**
	 * The passed animations are ignored. When finishing from under another screen, neither side
	 * animates; after picking is finished, the gallery slides down; otherwise it slides up on
	 * entry.
	 */
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		if (fromOtherActivity) {
			super.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
		} else if(pickFinished){
			super.overridePendingTransition(R.anim.anim_no,
					R.anim.activity_anim_gallery_down);
		} else {
			super.overridePendingTransition(R.anim.activity_anim_gallery_up,
					R.anim.anim_no);
		}
	}

	/**
	 * Back ends picking with finishPicking(true); the confirm button passes false.
	 */
	void handleFinish() {
		PhotoController.with(getApplicationContext()).finishPicking(true);
	}

	/**
	 * 0° points the arrow up and 180° points it down; the 300 ms matches animateOverlay.
	 */
	private void rotateArrow(boolean up) {
		arrowView.animate().rotation(up ? 0 : 180).setDuration(300).start();
	}

	/**
	 * The adapter null checks guard against a call before onCreate has built it; the selection is
	 * refreshed in every branch.
	 */
	void refreshPhotos() {
		if (bucket.Id == PhotoController.ALL_BUCKET_ID) { // 全部
			if (photoAdapter != null) {
				photoAdapter.setPhotos(PhotoController.with(this).getAllPhotos());
				photoAdapter.notifyDataSetChanged();
			}
			refreshSelection();
		} else if (bucket.Id == PhotoController.VIDEO_BUCKET_ID) {
			if (photoAdapter != null) {
				photoAdapter.setPhotos(PhotoController
						.with(this).getVideos());
				photoAdapter.notifyDataSetChanged();
			}
			refreshSelection();
		} else {
			if (photoAdapter != null) {
				photoAdapter.setPhotos(PhotoController.with(this).getBucketPhotos(bucket.Id));
				photoAdapter.notifyDataSetChanged();
			}
			refreshSelection();
		}
	}

	/**
	 * A null selection counts as 0. With a non-empty selection, the badge shows the count and
	 * bounces in scale through 0.75, 1.1, 0.85 and 1.0 over 700 ms after a 100 ms delay; this runs
	 * again on every refresh, including each resume. With nothing selected, the badge hides and
	 * confirm and review are disabled.
	 */
	void refreshSelection() {
		List<PhotoModel> selected = PhotoController.with(getApplicationContext())
				.getSelectedPhotos();
		int size = selected == null ? 0 : selected.size();
		if (size != 0) {
			badgeText.setVisibility(View.VISIBLE);
			badgeIcon.setVisibility(View.VISIBLE);
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.playTogether(ObjectAnimator.ofFloat(badgeIcon, "scaleX", new float[]{0.75f, 1.1f, 0.85f, 1.0f}),
                    ObjectAnimator.ofFloat(badgeIcon, "scaleY", new float[]{0.75f, 1.1f, 0.85f, 1.0f}));
            
            bouncer.setInterpolator(new DecelerateInterpolator());
            bouncer.setStartDelay(100);
            bouncer.setDuration(700).start();

			badgeText.setText(String.valueOf(size));
			confirmButton.setEnabled(true);
			reviewButton.setEnabled(true);
		} else {
			badgeText.setVisibility(View.GONE);
			badgeIcon.setVisibility(View.GONE);
			confirmButton.setEnabled(false);
			reviewButton.setEnabled(false);
		}
		confirmButton.setText(PhotoController.getInstance().getConfirmText(
				chooseText, size));
	}

	/**
	 * A fresh overlay is inflated on each opening. The arrow's running animation is cancelled
	 * before it is rotated up. The overlay is inserted at childCount - 2, so the last two children
	 * stay drawn above it: with 5 children it goes in at index 3.
	 */
	private void toggleOverlay() {
		if (isOverlayShowing()) {
			dismissOverlay();
		} else {
			showBucketOverlay();
			arrowView.animate().cancel();
			if(isPostFlow()) {
                StatisticsHelper.onEvent(getApplicationContext(), "ttq_sctpdj");
            }
			rotateArrow(true);
			rootLayout.addView(overlayView, rootLayout.getChildCount() - 2);
			animateOverlay(true);
		}
	}

	/**
	 * The controller's bucket list is copied, so the adapter keeps its own list if the
	 * controller's list later changes.
	 */
	private void showBucketOverlay() {
		overlayView = ViewFactory.from(this).getLayoutInflater()
				.inflate(R.layout.view_photo_overview_bucket, rootLayout, false);
		overlayView.setOnClickListener(new OverlayClickListener(this));
		ListView listView = (ListView) overlayView.findViewById(R.id.listview);
		List<BucketModel> bucketFiles = PhotoController.with(
				getApplicationContext()).getBuckets();
		List<BucketModel> tempFiles = new ArrayList<BucketModel>();
		tempFiles.addAll(bucketFiles);

		BucketListAdapter bAdapter = new BucketListAdapter(tempFiles);
		listView.setAdapter(bAdapter);
		listView.setOnItemClickListener(new BucketItemClickListener(this, bAdapter));
	}

	/**
	 * The overlay is captured in a local so that the removal 300 ms later, after the slide-out,
	 * targets the view that was animating. The field is cleared only if no newer overlay has
	 * replaced it meanwhile.
	 */
	void dismissOverlay() {
		rotateArrow(false);
		animateOverlay(false);
		final View overlay = overlayView;
		overlayView.postDelayed(() -> {
			rootLayout.removeView(overlay);
			if (overlayView == overlay) {
				overlayView = null;
			}
		}, 300);
	}

	Runnable removeOverlayTask = new BucketOverviewRunnable(this);

	/**
	 * This stays true during the 300 ms dismiss animation and turns false once the delayed removal
	 * detaches the view.
	 */
	boolean isOverlayShowing() {
		return overlayView != null && overlayView.getParent() != null;
	}

	/**
	 * Null-safe check of sConfig's source against a fixed label; it gates the statistics events.
	 */
	boolean isPostFlow() {
		return sConfig != null && "发帖".equals(sConfig.getSource());
	}

	/**
	 * overlayView must be set. The list moves 380 dp, which is 1140 px at density 3. On show it
	 * starts at -1140 and slides to 0 while the background fades from alpha 0 to 1; on hide the
	 * motion and fade run in reverse over the same 300 ms.
	 */
	private void animateOverlay(boolean show) {
		View listView = overlayView.findViewById(R.id.listview);
		View background = overlayView.findViewById(R.id.bg);
		int moveDistance = DensityUtils.dpToPx(this, 380);
		listView.setTranslationY(show ? -moveDistance : 0);
		listView.animate().translationY(show ? 0 : -moveDistance).setDuration(300)
				.start();
		background.setAlpha(show ? 0 : 1);
		background.animate().alpha(show ? 1 : 0).setDuration(300).start();
	}

	/**
	 * super is not called; leaving this screen goes through the controller's finishPicking
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		handleFinish();
	}

	/**
	 * 选择缩略图列表适配
	 */
	class PhotoGridAdapter extends BaseAdapter {

		public static final int TYPE_TAKE_PHOTO = 0;
		public static final int TYPE_PHOTO = 1;

		/**
		 * 1 when the camera tile is prepended at position 0, otherwise 0. Positions in photos
		 * include that tile.
		 */
		int takePhotoOffset = 0;
		private List<PhotoModel> photos;
		/**
		 * 2 only when the camera tile is present; set by setPhotos.
		 */
		private int viewTypeCount;
		private int thumbWidth;

		public PhotoGridAdapter(List<PhotoModel> photos) {
			this.setPhotos(photos);
			// Cell layout size: the display width minus three 2 dp gaps, split four ways. At 1080
			// px and density 3, (1080 - 18) / 4 = 265 px.
			this.thumbWidth = (DensityUtils
					.getDisplayWidth(getApplicationContext()) - DensityUtils
					.dpToPx(getApplicationContext(), 2) * 3) / 4;
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getCount() {
			return this.photos != null ? this.photos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.photos != null ? this.photos.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Assumes photos is non-null here; GridView only asks for positions below getCount.
			if (photos.get(position).isTakePhotoItem()) {
				return TYPE_TAKE_PHOTO;
			} else {
				return TYPE_PHOTO;
			}
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The camera tile has its own view type, so a recycled camera view is returned
			// unchanged and never bound as a photo.
			PhotoModel photo = this.photos.get(position);

			if (photo.isTakePhotoItem()) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.item_photo_take_picture, parent, false);
					TakePhotoHolder holder = new TakePhotoHolder(convertView);
					convertView.setTag(holder);
				}
				return convertView;
			}

			PhotoItemHolder holder;
			if (convertView == null) {
				holder = new PhotoItemHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.cp_photo_gv_item_new, parent, false);
				holder.bindViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (PhotoItemHolder) convertView.getTag();
			}

			// 在最多选择弹框的情况下不显示选中框
			if (PhotoController.with(BucketOverviewActivity.this)
					.isSelectionFull()) {
				if (PhotoController.with(BucketOverviewActivity.this)
						.isSelected(photo)) {
					holder.coverView.setVisibility(View.GONE);
				} else {
					holder.coverView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.coverView.setVisibility(View.GONE);
			}

			// 是否显示gif角边
			boolean isGif = GifUtils.isGif(photo.Url);
			holder.gifIcon.setVisibility(isGif ? View.VISIBLE : View.GONE);

			// Decodes at thumbSize (a quarter of the screen) even though the cell is laid out at
			// thumbWidth.
			ImageLoader2Option option = new ImageLoader2Option();
			option.height = thumbSize;
			option.width = thumbSize;
			option.thumbnail = true;
			option.cropCenter = false;
			option.defaultColor = R.color.black_f;

			// The checkView tag holds the path last loaded into this recycled view. A reload
			// happens only when the path differs, with editPath taking priority over UrlThumbnail,
			// then Url.
			String tag = (String) holder.checkView.getTag();

			if (!TextUtils.isEmpty(photo.editPath)) {
				if (!TextUtils.equals(tag, photo.editPath)) {
					holder.checkView.setTag(photo.editPath);
					ImageLoadManager.getInstance().displayImage(
							getApplicationContext(), holder.checkView,
							photo.editPath, option, null);
				}
			} else {
				if (photo.UrlThumbnail != null) {
					if (!TextUtils.equals(tag, photo.UrlThumbnail)) {
						holder.checkView.setTag(photo.UrlThumbnail);
						ImageLoadManager.getInstance().displayImage(
								getApplicationContext(), holder.checkView,
								photo.UrlThumbnail, option, null);
					}
				} else {
					if (!TextUtils.equals(tag, photo.Url)) {
						holder.checkView.setTag(photo.Url);
						ImageLoadManager.getInstance().displayImage(
								getApplicationContext(), holder.checkView,
								photo.Url, option, null);
					}
				}
			}

			// Listeners are replaced on every bind so that a recycled view refers to its current
			// photo.
			holder.selectArea.setOnTouchListener(new PhotoTouchListener(this,
					photo));

			// In single-select mode there is no check icon, and the image tap goes to
			// PhotoLongClickListener. In multi-select mode the select area and the image get
			// separate listeners, the image one keyed by grid position.
			if (PhotoController.with(BucketOverviewActivity.this)
					.isSingleSelect()) {
				holder.checkIcon.setVisibility(View.GONE);
				holder.checkView
						.setOnClickListener(new PhotoLongClickListener(this, photo));
			} else {
				holder.selectArea.setOnClickListener(new SelectClickListener(this, holder, photo));
				holder.checkView.setOnClickListener(new PhotoImageClickListener(this,
						position));
			}

			// checkbox selected status
			if (PhotoController.with(BucketOverviewActivity.this)
					.isSelected(photo)) {
				holder.checkView.setCheckedWithoutNotify(true);
				holder.checkIcon.setImageResource(R.drawable.shape_photo_checked);
				holder.countText.setText(""
						+ PhotoController.with(
								BucketOverviewActivity.this).getSelectedIndex(photo));
			} else {
				holder.checkView.setCheckedWithoutNotify(false);
				holder.checkIcon.setImageResource(R.drawable.shape_photo_checked_normal);
				holder.countText.setText("");
			}

			return convertView;
		}

		/**
		 * The list is copied unless sConfig is null or the page style matches the fixed one, in
		 * which case the list is used as is with no camera tile. When a camera tile is allowed, 10
		 * photos become 11 items, and photo i sits at position i + 1. photos must be non-null in
		 * both copying branches, since its size is read.
		 */
		public void setPhotos(List<PhotoModel> photos) {
			if (sConfig != null
					&& !"pregrany_paper".equals(sConfig.pageStyle)) {
				if (PhotoController.getInstance()
						.canTakePhoto()) {
					List<PhotoModel> tmp = new ArrayList<PhotoModel>(
							photos.size() + 1);
					tmp.add(PhotoController.getInstance().getTakePhotoItem());
					tmp.addAll(photos);
					this.photos = tmp;
					this.takePhotoOffset = 1;
					this.viewTypeCount = 2;
				} else {
					List<PhotoModel> tmp = new ArrayList<PhotoModel>(
							photos.size());
					tmp.addAll(photos);
					this.photos = tmp;
					this.takePhotoOffset = 0;
					this.viewTypeCount = 1;
				}
			} else {
				this.photos = photos;
				this.takePhotoOffset = 0;
				this.viewTypeCount = 1;
			}
		}

		public class PhotoItemHolder {
			public View coverView;
			public View gifIcon;
			public View selectArea;
			public CheckableView checkView;
			public ImageView checkIcon;
			public TextView countText;

			/**
			 * The check view is forced square at thumbWidth, so all four columns match.
			 */
			public void bindViews(View root) {
				checkIcon = (ImageView) root.findViewById(R.id.iv);
				checkView = (CheckableView) root.findViewById(R.id.chk);
				countText = (TextView) root.findViewById(R.id.tv);
				selectArea = root.findViewById(R.id.fl_select);
				gifIcon = root.findViewById(R.id.tv_gif);
				coverView = root.findViewById(R.id.cover);
				coverView.setOnClickListener(maxHintListener);

				ViewGroup.LayoutParams params = checkView.getLayoutParams();
				params.width = thumbWidth;
				params.height = thumbWidth;
				checkView.requestLayout();
			}

			/**
			 * Shown when a covered cell is tapped, with the controller's maximum count.
			 */
			View.OnClickListener maxHintListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtils.showToast(BucketOverviewActivity.this,"最多选择"+PhotoController.with(getApplicationContext()).getMaxCount()+"张照片");
				}
			};

		}

		private class TakePhotoHolder implements View.OnClickListener {
			private TextView takePhotoButton;

			private TakePhotoHolder(View view) {
				takePhotoButton = (TextView) view.findViewById(R.id.takePhoto);
				takePhotoButton.setOnClickListener(this);
			}

			/**
			 * A full selection shows a toast with the maximum and stops there. Otherwise the post
			 * flow logs an event before the camera permission request. Any exception is printed
			 * and swallowed.
			 */
			@Override
			public void onClick(View v) {
					try {
						if (PhotoController.with(
								BucketOverviewActivity.this).isSelectionFull()) {
							ToastUtils.showToast(BucketOverviewActivity.this, "最多能选"
									+ PhotoController.with(
											getApplicationContext())
											.getMaxCount() + "张图片哦~");
							return;
						}
						if (isPostFlow()) {
							StatisticsHelper
									.onEvent(v.getContext(), "ttq_sctpps");
						}
						requestCameraPermissions();
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		}

	}

	/**
	 * Rows of the bucket overlay; the list is the copy made in showBucketOverlay.
	 */
	class BucketListAdapter extends BaseAdapter {

		private List<BucketModel> buckets;

		public BucketListAdapter(List<BucketModel> bucketModels) {
			buckets = bucketModels;
		}

		@Override
		public int getCount() {
			return this.buckets != null ? this.buckets.size() : 0;
		}

		@Override
		public BucketModel getItem(int position) {
			return this.buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BucketViewHolder holder = null;
			if (null == convertView) {
				convertView = ViewFactory.from(getApplicationContext()).getLayoutInflater()
						.inflate(R.layout.item_photo_bucket, null);
				holder = new BucketViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (BucketViewHolder) convertView.getTag();
			}
			BucketModel bucket = buckets.get(position);
			holder.bind(bucket);
			return convertView;
		}

		private class BucketViewHolder {
			private LoaderImageView cover;
			private TextView nameText, countText;

			private BucketViewHolder(View view) {
				this.cover = (LoaderImageView) view
						.findViewById(R.id.buck_image);
				this.nameText = (TextView) view.findViewById(R.id.buck_name);
				this.countText = (TextView) view.findViewById(R.id.buck_count);
			}

			/**
			 * A null bucket leaves the row as it was. Names longer than 15 characters are cut to
			 * 14 plus "...", so a 20-character name shows as 17 characters. Load or bind errors
			 * are printed, not thrown.
			 */
			private void bind(BucketModel bucket) {
				if (bucket == null) {
					return;
				}

				try {
					ImageLoader2Option option = new ImageLoader2Option();
					option.fadeIn = false;
					option.radius = 8;
					option.defaultColor = R.color.black_f;
					option.cropCenter = false;
					ImageLoadManager
							.getInstance().loadImage(
									getApplicationContext(), cover, bucket.Cover, option, null);
					String name = bucket.Name;
					if (null != name) {
						if (name.length() > 15) {
							name = name.substring(0, 14) + "...";
						}
						nameText.setText(name);
					}
					countText.setText(String.valueOf(bucket.PhotoCount));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

}
