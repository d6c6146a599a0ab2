/*
 * An Android screen for browsing and editing mood diaries of one type (normal or baby) for dates
 * around a given date, one diary per ViewPager page, with a bottom panel of event checkboxes, an
 * emoji panel and a photo picker. onCreate reads the type and date from the intent, binds the
 * views, then loads records on a worker thread and selects the page of that date. Edits are
 * written straight into the adapter's record objects. On leaving, saveChanges compares each page
 * with recordController's cached record of the same date, queues image sets for upload and submits
 * changed records before finishing with RESULT_OK. currentIndex (the shown page) and keyboardOpen
 * (the soft keyboard state) are shared by nearly every handler.
 */
package com.velnenex.calendar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.views.ResizeLayout;
import com.velnenex.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.MoodDiaryAdatper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarRecordListController;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.procotol.IconfontProtocal;
import com.velnenex.calendar.util.ActivityStackManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick, supplied by the class itself, serves the checkboxes and the toolbar icons and tells
 * them apart by view id.
 */
@SuppressLint("ResourceAsColor")
public class MooddiaryActivity extends MenstrualBaseActivity implements
        View.OnClickListener {

	String TAG = "MooddiaryActivity";
	private ResizeLayout resizeLayout;// 页面容器
	LinearLayout bottomLayout;// 底部容器
	View  keyboardBarLayout;// 键盘工具条布局
	ViewPager viewPager;// 心情日记ViewPager
	MoodDiaryAdatper adapter;// 日记的adapter
	/**
	 * Created in initLogic. It loads the records, keeps the cached list that saveChanges and
	 * findCachedRecord compare against, and writes records to the database.
	 */
	CalendarRecordListController recordController;
	/**
	 * Set by getPhoto to the record of the shown page just before the photo picker opens.
	 */
	CalendarRecordModel currentRecord;// 当前编辑记录
	/**
	 * Index of the shown page in the adapter; every adapter.getRecord(currentIndex) call needs it
	 * to be inside 0..getCount()-1.
	 */
	int currentIndex = 0;// 当前显示的日记索引

	LinearLayout moodEventLayout;// 心情事件布局
	private ImageView keyboardCheckImageView;// 表情按钮
	private ImageView inputCheckImageView;// 键盘编辑开启按钮
	private ImageView closeKeyboardImageView;// 软键盘的关闭按钮
	ImageView takePhotoImageView;// 照片添加按钮
	private ImageView keyboardImageView;// 软键盘按钮
	EditText editText;// 心情日记输入框
	private ImageButton hideEventButton;// 隐藏编辑按钮
	EmojiLayout emojiLayout;// 表情布局View
	private ImageView deleteImageView;// 删除按钮

	/**
	 * Set from the intent extra in getIntentData. It decides which diary fields the loader filters
	 * on and is passed to the adapter.
	 */
	int moodType = CalendarRecordModel.TYPE_NORMAL;
	Calendar moodDate = Calendar.getInstance();
	// 当前选择状态按钮
	private CheckBox meifaCheckBox;
	private CheckBox taidongCheckBox;
	private CheckBox datingCheckBox;
	private CheckBox prenatalCheckBox;
	private CheckBox shoppingCheckBox;
	private CheckBox skincareCheckBox;
	private CheckBox makeupCheckBox;
	private CheckBox meijiaCheckBox;
	private CheckBox taijiaoCheckBox;
	private CheckBox washCheckBox;
	private CheckBox xizaoCheckBox;
	private CheckBox stayLateCheckBox;
	private CheckBox contraceptionCheckBox;
	private CheckBox fatCheckBox;
	private CheckBox caCheckBox;
	private CheckBox sportCheckBox;

	private static final String EXTRA_MOOD_TYPE="mood_type";
	private static final String EXTRA_MOOD_DATE="mood_date";
	/**
	 * Finishes any open instance of this screen first, so at most one editor is on the stack.
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it, and the Calendar
	 * travels as a serializable extra.
	 */
	public static void enterActivity(Context context, int moodType,Calendar moodDate) {
		ActivityStackManager.getInstance().finishActivity(MooddiaryActivity.class);
		Intent intent = new Intent(context, MooddiaryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_MOOD_TYPE, moodType);
		intent.putExtra(EXTRA_MOOD_DATE, moodDate);
		context.startActivity(intent);
	}

	/**
	 * Must run before initLogic, which reads moodType and moodDate.
	 */
	private void getIntentData(){
		moodType = getIntent().getIntExtra(EXTRA_MOOD_TYPE, CalendarRecordModel.TYPE_NORMAL);
		moodDate = (Calendar) getIntent().getSerializableExtra(EXTRA_MOOD_DATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy; enterActivity finds an open instance through
		// this registry.
		ActivityStackManager.getInstance().addActivity(this);
		LogUtils.debug(TAG, "--onCreate");
		// Order matters: the extras first, then initUI creates adapter and viewPager, then
		// initLogic, whose UI callback uses both.
		getIntentData();
		initUI();
		initLogic();
	}

	/**
	 * Loads the diaries around moodDate on a worker thread behind a loading dialog, then hands the
	 * filtered list to the adapter on the UI thread.
	 */
	private void initLogic(){
		recordController = new CalendarRecordListController();
		ThreadUtil.executeWithLoading(this, true, getResources().getString(R.string.loading),new Runnable() {
			@Override
			public void run() {
				// Captured once so the filter and the page selection both compare against the same
				// date.
				Calendar date = moodDate;
				// The diaries of moodType with moodDate's record among them; the controller keeps
				// their snapshot (getCachedRecords) to find the changes when leaving.
				List<CalendarRecordModel> list = recordController.loadRecords(date, moodType);
				final List<CalendarRecordModel> dateRecordModels = new ArrayList<CalendarRecordModel>();
				// Stays 0 when no kept record has moodDate's date, so the first page is shown.
				int position = 0;
				// moodType 1 keeps records with a finished mood diary, and moodDate's record so a
				// diary can be started on it; 2 keeps those with a finished baby mood diary.
				for (int i = 0; i < list.size(); i++) {
					if (moodType == CalendarRecordModel.TYPE_NORMAL) {
						if (!list.get(i).ismIsMoodFinish() && !CalendarHelper.isSameDate(list.get(i).getmCalendar(), date)) {
							continue;
						}
					} else if (moodType == CalendarRecordModel.TYPE_BABY) {
						if (!list.get(i).ismIsBabyMoodFinish()) {
							continue;
						}
					}
					dateRecordModels.add(list.get(i));
					// Example: normal type, records for days 1 to 5, finished diaries on days 1
					// and 5, date is day 3. The filter keeps days 1, 3 and 5, and day 3 sits at
					// index 1, so position becomes 1.
					if (CalendarHelper.isSameDate(list.get(i).getmCalendar(), date)) {
						position = dateRecordModels.size() - 1;
					}
				}
				final int selectedPosition = position;
				// The adapter and the pager are views, so they are updated on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setListDatas(dateRecordModels);
						adapter.setMoodType(moodType);
						currentIndex = selectedPosition;
						viewPager.setCurrentItem(currentIndex);
						// updateTitle reads the record at currentIndex, so it is skipped for an
						// empty list.
						if (adapter.getCount() > 0) {
							updateTitle();
						}
					}
				});
			}
		});
		// 监听键盘显示和隐藏
		KeyboardVisibilityEvent.setEventListener(this,
				new KeyboardVisibilityEventListener() {
					@Override
					public void onVisibilityChanged(boolean opened) {
						// Swaps the two icons so that only the one for switching to the other
						// input mode shows.
						if (opened) {
							inputCheckImageView.setVisibility(View.GONE);
							keyboardCheckImageView.setVisibility(View.VISIBLE);
							keyboardBarLayout.setVisibility(View.VISIBLE);
							// 打开键盘时，关闭编辑层
							toggleBottomLayout(false);
						} else {
							inputCheckImageView.setVisibility(View.VISIBLE);
							keyboardCheckImageView.setVisibility(View.GONE);
						}
					}

		});
	}

	private void initUI() {
		titleBarCommon.setTitle(R.string.mood_diary);
		// The right-hand text opens the list of all diaries through the listener below.
		titleBarCommon.setRightTextViewString("所有日记");
		titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 保存当前改变的记录，然后退出
				saveAndExit();
			}
		});
		titleBarCommon.setRightTextViewListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started by an implicit action string, so an activity declaring that action must
				// be installed.
				Intent intent = new Intent("com.velnenex.circle.DiaryMainActivity");
				startActivity(intent);
			}
		});

		keyboardBarLayout = findViewById(R.id.mooddiary_keboard_bar_fl);
		inputCheckImageView = (ImageView) findViewById(R.id.mooddiary_inputCheck_iv);
		keyboardCheckImageView = (ImageView) findViewById(R.id.mooddiary_keboardcheck_iv);
		keyboardCheckImageView.setOnClickListener(this);
		takePhotoImageView = (ImageView) findViewById(R.id.mooddiary_takephoto_iv);
		takePhotoImageView.setOnClickListener(this);
		closeKeyboardImageView = (ImageView) findViewById(R.id.mooddiary_close_keyboard_iv);
		closeKeyboardImageView.setOnClickListener(this);
		hideEventButton = (ImageButton) findViewById(R.id.ib_hide_mood_event);
		hideEventButton.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.linearBottom);
		moodEventLayout = (LinearLayout) findViewById(R.id.ll_mood_event);
		emojiLayout = (EmojiLayout) findViewById(R.id.emojiLayout);
		emojiLayout.setShowCustomExpression(false);
		resizeLayout = (ResizeLayout) findViewById(R.id.rootContainer);
		keyboardImageView = (ImageView) findViewById(R.id.mooddiary_keboard_iv);
		keyboardImageView.setOnClickListener(this);
		initEmojiLayout();
		initCheckBoxes();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		deleteImageView = (ImageView) findViewById(R.id.mooddiary_del_b_iv);
		adapter = new MoodDiaryAdatper(this);
		adapter.setDiaryChangeListener(new MoodDiaryAdatper.DiaryChangeListener() {
			@Override
			public void onDiaryChanged(int postion) {
				// The title depends on the current record's pregnancy flag, which a diary edit can
				// change.
				updateTitle();
			}
		});
		adapter.setImgDeleteListener(new MoodDiaryAdatper.DeleteImgListener() {
			@Override
			public void onDelete(int postion) {
				// The adapter is set to null in onDestroy, so a late callback does nothing.
				if(adapter != null){
					adapter.removeImg(postion);
				}

			}
		});
		adapter.setEventLayoutListener(new MoodDiaryAdatper.EventLayoutListener() {

			@Override
			public void onEventLayoutShow() {
				// Only a baby diary opens the event panel when asked; a request to hide it is
				// honoured for either type.
				if (moodType == CalendarRecordModel.TYPE_BABY) {
					toggleBottomLayout(true);
				}
			}

			@Override
			public void onEventLayoutHide() {
				toggleBottomLayout(false);
			}

		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面滑动的方法
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// 页面滑动完成
			public void onPageSelected(int position) {
				LogUtils.info(TAG, "@@@@@@@@@@@@@@@onPageSelected:"+position);
				// Updated before updateTitle and loadCheckBoxes, which both read the record at
				// this index.
				currentIndex = position;
				// 切换页面时，隐藏表情布局
				emojiLayout.hideEmojiView();
				updateTitle();
				CalendarRecordModel recordModel = adapter.getRecord(position);
				// A baby diary keeps its text in mBabyExtend, a normal one in mExtend.
				String diaryText = recordModel.getMoodType() == CalendarRecordModel.TYPE_BABY
						? recordModel.getmBabyExtend() : recordModel.getmExtend();
				// An empty diary gets focus and the soft keyboard at once, so typing can start.
				if (StringUtils.isEmpty(diaryText)) {
					focusEditText();
					DensityUtils.showSoftKeyboard(MooddiaryActivity.this, editText);
				}
				loadCheckBoxes(position);
				adapter.updateEventView(adapter.getCurrentView(),recordModel);
				adapter.onEventsUpdated(adapter.getCurrentView(),recordModel);
			}

			// 页面滑动状态变化时被调用
			public void onPageScrollStateChanged(int arg0) {
			}
		});


		// 设置Adapter
		viewPager.setAdapter(adapter);
		/*====================底部事件操作=======================*/
		// 底部事件操作
		ImageView todoBottomImageView = (ImageView) findViewById(R.id.mooddiary_todo_b_iv);
		// The bottom-bar photo and event icons share their handlers with the keyboard-bar icons in
		// onClick.
		ImageView takePhotoBottomImageView = (ImageView) findViewById(R.id.mooddiary_takephoto_b_iv);

		todoBottomImageView.setOnClickListener(this);
		takePhotoBottomImageView.setOnClickListener(this);
		// 创建按钮
		ImageView todoCreateImageView = (ImageView)findViewById(R.id.mooddiary_todo_iv);//记事项
		todoCreateImageView.setOnClickListener(this);

		// Delete has its own listener rather than going through onClick.
		deleteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleDelete();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same save-and-exit path as the title bar's left button.
		saveAndExit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A CheckBox toggles itself before its click listener runs, so isChecked below is the new
		// state.
		if (id == R.id.checkXitou
				|| id == R.id.checkXizao
				|| id == R.id.checkAoye
				|| id == R.id.checkBiyunyao
				|| id == R.id.checkGaipian
				|| id == R.id.checkSport
				|| id == R.id.checkYesuan
				|| id == R.id.checkMeifa
				|| id == R.id.checkTaidong
				|| id == R.id.checkChanjian
				|| id == R.id.checkDating
				|| id == R.id.checkShopping
				|| id == R.id.checkSkincare
				|| id == R.id.checkMakeup
				|| id == R.id.checkMeijia
				|| id == R.id.checkTaijiao) {
			// 状态按钮事件
			updateCheckState(currentIndex, v.getId(), ((CheckBox) v).isChecked());
		} else if (id == R.id.ib_hide_mood_event) {
			// 隐藏事件按钮
			toggleBottomLayout(false);
		} else if (id == R.id.mooddiary_keboard_iv) {
			//return to keyboard
			toggleBottomLayout(false);
		} else if (id == R.id.mooddiary_close_keyboard_iv) {
			// 关闭键盘(表情布局)
			if(keyboardOpen){
				// The keyboard is hidden only when keyboardOpen says it is up; the emoji view is
				// hidden in either case.
				DensityUtils.hideSoftKeyboardQuietly(MooddiaryActivity.this);
			}
			emojiLayout.hideEmojiView();
		} else if (id == R.id.mooddiary_takephoto_iv || id == R.id.mooddiary_takephoto_b_iv) {
			// 图片选取
			openPhotoPicker();
		} else if (id == R.id.mooddiary_keboardcheck_iv) {
			// 打开软键盘
			focusEditText();
			DensityUtils.showSoftKeyboard(MooddiaryActivity.this, editText);
			// Set at once instead of waiting for the ResizeLayout callback, so the next line
			// closes the event panel without animation.
			keyboardOpen = true;
			toggleBottomLayout(false);
		} else if (id == R.id.mooddiary_todo_iv || id == R.id.mooddiary_todo_b_iv) {
			// 打开添加事件
			loadCheckBoxes(currentIndex);
			if (moodEventLayout.getVisibility() == View.VISIBLE) {
				toggleBottomLayout(false);
			} else {
				toggleBottomLayout(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackManager.getInstance().removeActivity(this);
		LogUtils.debug(TAG, "--onDestroy");
		// Exceptions are caught and printed so teardown always finishes. The adapter is nulled
		// last; saveAndExit, handleDelete and the page-step methods test it for null.
		try {
			if(recordController.getCachedRecords() != null){
				recordController.getCachedRecords().clear();
			}
			if (adapter != null) {
				adapter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
                // Back first closes an open emoji panel; when hideEmojiView returns true the key
                // is consumed and the activity stays.
                if (emojiLayout.hideEmojiView()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * An empty marker type; its class alone identifies the EventBus event.
	 */
	class MoodFinishEvent {}
	/**
	 * 事件发布,完成编辑后的事件响应(主要用作结束当前Activity)
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMoodFinishEvent(MoodFinishEvent event) {
		// Notifies the calendar before finishing, so the change is sent while this screen still
		// exists.
		notifyCalendarChanged();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * A local broadcast with action "diary_show_dialog" opens the photo picker. It is registered
	 * in onResume and removed in onPause, so it is only received while this screen is in front.
	 */
	private BroadcastReceiver diaryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("diary_show_dialog")) {
				openPhotoPicker();
			}
		}
	};

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(diaryReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(diaryReceiver,
				new IntentFilter("diary_show_dialog"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the keyboard whenever the screen stops being visible, for example while the photo
		// picker is open.
		DensityUtils.hideSoftKeyboardQuietly(MooddiaryActivity.this);
	}

	private void openPhotoPicker(){
		try {
			// The emoji and event panels are closed first so the picker does not open over them.
			emojiLayout.hideEmojiView();
			toggleBottomLayout(false);
			String mDiaryImgSet = adapter.getRecord(currentIndex).getmDiaryImgSet();
			boolean max = false;
			// The set is comma-separated; three parts means full. Example: "a,b,c" splits into 3
			// and shows the toast, while "a,b" goes on to getPhoto. A set with no comma always
			// passes.
			if (mDiaryImgSet != null
					&& mDiaryImgSet.indexOf(",") != -1
					&& mDiaryImgSet.split(",").length == 3) {
				max = true;
			}
			if (max) {
				ToastHelper.show(this, "最多只能添加三张图片哦~");
			} else {
				getPhoto();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	List<PhotoModel> photoModels = new ArrayList<PhotoModel>();
	/**
	 * Reused by getPhoto and cleared on each call; it holds the paths already attached to the
	 * record.
	 */
	List<String> imagePaths = new ArrayList<String>();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取图片
	 *
	 */
	private void getPhoto() {
		currentRecord = null;
		// The record is fixed here; the result callback below adds the images at currentIndex as
		// it stands when the picker returns.
		currentRecord = adapter.getRecord(currentIndex);
		if (null == currentRecord) {
			return;
		}
		imagePaths.clear();
		// The existing images come from the set matching the record's type.
		if (currentRecord.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
			imagePaths.addAll(currentRecord.convertDiaryImg2Set());
		} else if (currentRecord.getMoodType() == CalendarRecordModel.TYPE_BABY) {
			imagePaths.addAll(currentRecord.convertBabyDiaryImg2Set());
		}
		// Example: 2 images attached gives 1 more allowed. The clamp keeps the limit at 0 when the
		// set somehow holds more than 3.
		int maxSelectSize = 3 - imagePaths.size();
		if (maxSelectSize < 0) {
			maxSelectSize = 0;
		}
		final PhotoPageConfig config = new PhotoPageConfig(maxSelectSize, false, UserInfoHelper.getBizIntValue(this),"mooddiary");
		config.setTitle("日记");
		// The result arrives through these listeners rather than onActivityResult, and the picker
		// is started from the application context.
		PhotoActivity.enterActivity(this.getApplicationContext(), new ArrayList<PhotoModel>(), config, new PhotoActivity.OnPhotoResultListener() {
			@Override
			public void onPhotoActivityResult(int resultCode, Intent data) {
				// A cancelled or failed pick leaves the record unchanged.
				if(resultCode != RESULT_OK){
					return;
				}
				// The picker returns the chosen file names under "paths"; each is mapped to its
				// file in the image cache for upload.
				List<String> list = (List<String>) data.getExtras().getSerializable("paths");
				if (list != null && list.size() > 0) {
					final List<UnUploadPicModel> list2 = new ArrayList<UnUploadPicModel>();
					for (int i = 0; i < list.size(); i++) {
						UnUploadPicModel pic1 = new UnUploadPicModel();
						pic1.strFileName = list.get(i);
						pic1.strFilePathName = ImageCacheFiles.getCacheFilePath(getApplicationContext(), list.get(i));
						list2.add(pic1);
					}
					// The upload starts straight away, compressed and without tips, and the names
					// are attached to the page's record next; saveChanges queues them again when
					// the set differs from the cache.
					ImageUploader.getInstance().uploadFiles(list2, UploadParams.builder().setShowTips(false).withCompress(true).build(), null);
					// 添加图片信息
					adapter.addImg(currentIndex, list2);
				}
			}
		},new PhotoActivity.OnCancelListener() {
			@Override
			public void onReceiveCancel() {
			}
		});
	}

	/**
	 * 删除当前日记
	 */
	final void handleDelete() {
		// Does nothing when the adapter is gone or the current record has no diary of its type;
		// otherwise the deletion runs only after the user confirms in a dialog.
		try {
			if(adapter == null){
				return;
			}
			CalendarRecordModel recordModel = adapter.getRecord(currentIndex);
			if (recordModel.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
				if (!recordModel.hasMoodDiary()) return;
			} else if (recordModel.getMoodType() == CalendarRecordModel.TYPE_BABY) {
				if (!recordModel.hasBabyMoodDiary()) return;
			}
			// The wording depends on whether the diary is today's.
			String content = CalendarHelper.isSameDate(recordModel.getmCalendar(), Calendar.getInstance()) ? "确定要删除这篇心情日记吗？" : "确定要删除当天的心情日志吗？";
			final DymAlertDialog dymAlertDialog = new DymAlertDialog(this, "提示", content);
			dymAlertDialog.setOnButtonClickListener(new DymAlertDialog.OnButtonClickListener() {
				@Override
				public void rightClick() {
					// Runs on a worker thread. It clears the diary of the record's type (the mood, the
					// text and the images; a baby diary also its event), persists the record, then
					// closes the editor with RESULT_OK.
					ThreadUtil.executeWithLoading(MooddiaryActivity.this, true, "", new Runnable() {
						@Override
						public void run() {
							// The record is fetched again inside the task, using currentIndex at
							// the time the task runs.
							CalendarRecordModel recordModel = adapter.getRecord(currentIndex);
							if (recordModel.getMoodType() == CalendarRecordModel.TYPE_BABY) {
								recordModel.setmBabyMood(0);
								recordModel.setmBabyThing(0);
								recordModel.setmBabyExtend("");
								recordModel.setmBabyImage("");
							} else {
								recordModel.setMoodFinish(false);
								recordModel.setmExtend("");
								recordModel.setmDiaryImgSet("");
							}
							recordController.submitCalendarRecordDb(recordModel);
							// The adapter is reloaded from the cache only when the cache holds
							// records. The reload and the redraw are posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(recordController.getCachedRecords() != null && recordController.getCachedRecords().size() >0){
										adapter.setListDatas(recordController.getCachedRecords());
									}
									adapter.notifyDataSetChanged();
								}
							});
							notifyCalendarChanged();
							setResult(RESULT_OK);
							finish();
						}
					});
				}

				@Override
				public void leftClick() {
				}
			});
			// The left (cancel) button has an empty handler, so the dialog just closes.
			dymAlertDialog.setButtonCancelText("取消");
			dymAlertDialog.setButtonOkText("删除");
			dymAlertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void focusEditText(){
		// Every page has its own EditText, so it is looked up in the current page each time and
		// handed to the emoji layout as the target for inserted emoji. This needs
		// adapter.getCurrentView() to be non-null.
		editText = (EditText)adapter.getCurrentView().findViewById(R.id.edit_id);
		emojiLayout.setEtContent(editText);
		editText.requestFocus();
	}

	/**
	 * Refreshes the current page: an empty diary gets the keyboard, then the checkboxes, the event
	 * views and the title are reloaded. Nothing here writes to the database.
	 */
	final void saveRecord() {
		try {
			CalendarRecordModel record = adapter.getRecord(currentIndex);
			String des = "";
			String diaryImgSet = "";
			boolean hasEvent = false;
			boolean hasMood = false;
			if (record.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
				des = record.getmExtend();
				diaryImgSet = record.getmDiaryImgSet();
				hasEvent = record.hasEventNew();
				// A normal record has a mood when getMoodByType is not -1; a baby record when
				// mBabyMood is above 0.
				hasMood = record.getMoodByType(record.getMoodType()) != -1;
			} else if (record.getMoodType() == CalendarRecordModel.TYPE_BABY) {
				des = record.getmBabyExtend();
				diaryImgSet = record.getmBabyImage();
				hasEvent = record.getmBabyThing() > 0;
				hasMood = record.getmBabyMood() > 0;
			}

			// 日记内容为空时，自动弹出键盘
			if (StringUtils.isEmpty(des) && StringUtils
					.isEmpty(diaryImgSet) && !hasEvent && !hasMood && adapter.getCurrentView() != null) {
				focusEditText();
				DensityUtils.showSoftKeyboard(MooddiaryActivity.this, editText);
			}
			loadCheckBoxes(currentIndex);
			adapter.refreshEvents(adapter.getCurrentView(),currentIndex,record);
			updateTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Written by the ResizeLayout keyboard callbacks and by the keyboard icon; read by
	 * toggleBottomLayout and the close button.
	 */
	boolean keyboardOpen;
	/**
	 * Does nothing when the panel is already in the requested state. When the keyboard is up,
	 * opening hides it and starts the show animation 50 ms later, while closing sets GONE at once
	 * without animation.
	 */
	final void toggleBottomLayout(boolean openEvents) {
		if (openEvents) {
			if(moodEventLayout.getVisibility() != View.VISIBLE){
				if(keyboardOpen){
					DensityUtils.hideSoftKeyboardQuietly(MooddiaryActivity.this);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							animateLayout(moodEventLayout, true);
						}
					}, 50);
				}else{
					animateLayout(moodEventLayout, true);
				}
				// The emoji panel and the event panel are never shown together.
				emojiLayout.hideEmojiView();
			}
		} else {
			if (moodEventLayout.getVisibility() == View.VISIBLE) {
				if(keyboardOpen){
					moodEventLayout.setVisibility(View.GONE);
				}else{
					animateLayout(moodEventLayout, false);
				}
			}
		}
	}

	// 加载心情记事中的事件
	private void loadCheckBoxes(int index){
		// Copies the event flags of the record at index into the boxes and sets which boxes are
		// visible. Only normal diaries are handled; a baby record changes no boxes.
		try {
			CalendarRecordModel record = adapter.getRecord(index);
			if (record.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
				// 事件显示状态
				washCheckBox.setChecked(record.ismWash());
				xizaoCheckBox.setChecked(record.ismXizao());
				stayLateCheckBox.setChecked(record.ismStayLate());
				contraceptionCheckBox.setChecked(record.ismContraception());
				caCheckBox.setChecked(record.ismCa());
				sportCheckBox.setChecked(record.ismSport());
				fatCheckBox.setChecked(record.ismFAT());
				meifaCheckBox.setChecked(record.ismMeifa());
				taidongCheckBox.setChecked(record.ismTaidong());
				prenatalCheckBox.setChecked(record.ismPrenatalDiagnosis());
				datingCheckBox.setChecked((record.ismDating()));
				shoppingCheckBox.setChecked((record.ismShopping()));
				skincareCheckBox.setChecked((record.ismSkinCare()));
				makeupCheckBox.setChecked((record.ismMakeup()));
				meijiaCheckBox.setChecked((record.ismMeijia()));
				taijiaoCheckBox.setChecked((record.ismTaijiao()));
				// 底部事件布局
				if (record.isPregnancy()) {
					fatCheckBox.setVisibility(View.GONE);
					contraceptionCheckBox.setVisibility(View.GONE);
					meifaCheckBox.setVisibility(View.GONE);
					datingCheckBox.setVisibility(View.GONE);
					meijiaCheckBox.setVisibility(View.GONE);
					caCheckBox.setVisibility(View.GONE);

					sportCheckBox.setVisibility(View.VISIBLE);//孕期状态
					taidongCheckBox.setVisibility(View.VISIBLE);
					prenatalCheckBox.setVisibility(View.VISIBLE);
					taijiaoCheckBox.setVisibility(View.VISIBLE);
				} else {
					// Without pregnancy the visible set follows the running status. Status 2 shows
					// meifa, fat, dating and meijia. Any other status shows contraception, meifa,
					// dating and meijia unless the record is pregnant. The wash, xizao, stayLate,
					// shopping, skincare and makeup boxes keep whatever visibility the layout
					// gives them.
					int intCurrentRunStatus = CalendarController.getInstance().getRunningStatusManager()
					.getRunningStatus();
					switch (intCurrentRunStatus) {
						case 1:
							if (record.isPregnancy()) {
								fatCheckBox.setVisibility(View.GONE);
								contraceptionCheckBox.setVisibility(View.GONE);
								meifaCheckBox.setVisibility(View.GONE);
								datingCheckBox.setVisibility(View.GONE);
								meijiaCheckBox.setVisibility(View.GONE);
								caCheckBox.setVisibility(View.GONE);

								sportCheckBox.setVisibility(View.VISIBLE);//孕期状态
								taidongCheckBox.setVisibility(View.VISIBLE);
								prenatalCheckBox.setVisibility(View.VISIBLE);
								taijiaoCheckBox.setVisibility(View.VISIBLE);
							} else {
								fatCheckBox.setVisibility(View.GONE);
								caCheckBox.setVisibility(View.GONE);
								sportCheckBox.setVisibility(View.GONE);
								taidongCheckBox.setVisibility(View.GONE);
								prenatalCheckBox.setVisibility(View.GONE);
								taijiaoCheckBox.setVisibility(View.GONE);

								contraceptionCheckBox.setVisibility(View.VISIBLE);//经期状态
								meifaCheckBox.setVisibility(View.VISIBLE);
								datingCheckBox.setVisibility(View.VISIBLE);
								meijiaCheckBox.setVisibility(View.VISIBLE);
							}
							break;
						case 2:{
							contraceptionCheckBox.setVisibility(View.GONE);
							caCheckBox.setVisibility(View.GONE);
							sportCheckBox.setVisibility(View.GONE);
							taidongCheckBox.setVisibility(View.GONE);
							prenatalCheckBox.setVisibility(View.GONE);
							taijiaoCheckBox.setVisibility(View.GONE);
							meifaCheckBox.setVisibility(View.VISIBLE);
							fatCheckBox.setVisibility(View.VISIBLE);
							datingCheckBox.setVisibility(View.VISIBLE);
							meijiaCheckBox.setVisibility(View.VISIBLE);
						}
							break;
						default:
							fatCheckBox.setVisibility(View.GONE);
							caCheckBox.setVisibility(View.GONE);
							sportCheckBox.setVisibility(View.GONE);
							taidongCheckBox.setVisibility(View.GONE);
							prenatalCheckBox.setVisibility(View.GONE);
							taijiaoCheckBox.setVisibility(View.GONE);

							contraceptionCheckBox.setVisibility(View.VISIBLE);//经期状态
							meifaCheckBox.setVisibility(View.VISIBLE);
							datingCheckBox.setVisibility(View.VISIBLE);
							meijiaCheckBox.setVisibility(View.VISIBLE);
							break;
					}
				}
				// The page's event icons are redrawn from the same record so the page matches the
				// boxes.
				adapter.updateEventView(adapter.getCurrentView(),record);
				adapter.onEventsUpdated(adapter.getCurrentView(),record);
			} else if (record.getMoodType() == CalendarRecordModel.TYPE_BABY) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNextDiary() {
		if (adapter == null) return;
		// Example: 3 diaries and currentIndex 2 shows the last-diary toast and stays put.
		if (currentIndex == adapter.getCount() - 1) {
			ToastHelper.show(MooddiaryActivity.this, "已经是最后一篇心情日记咯~");
			return;
		}
		currentIndex += 1;
		viewPager.setCurrentItem(currentIndex);
	}

	private void showPreviousDiary() {
		if (adapter == null) return;
		// At index 0 a toast is shown instead of moving.
		if (currentIndex == 0) {
			ToastHelper.show(MooddiaryActivity.this, "这是第一篇哦~");
			return;
		}
		currentIndex -= 1;
		viewPager.setCurrentItem(currentIndex);
	}

	private void notifyCalendarChanged() {
		// Notifies the calendar that its data has changed.
		CalendarController.getInstance().notifyNormalCalendarChange(true);
	}

	final void updateTitle() {
		// Needs a non-empty adapter and a valid currentIndex.
		if (adapter.getRecord(currentIndex).isPregnancy()) {
			titleBarCommon.setTitle(R.string.pregnancy_diary);
		} else {
			titleBarCommon.setTitle(R.string.mood_diary);
		}
	}

	/**
	 * 退出，检查是否有修改更新
	 */
	final void saveAndExit() {
		try {
			// After onDestroy the adapter is null and there is nothing to compare, so the screen
			// just finishes.
			if(adapter == null){
				setResult(RESULT_OK);
				finish();
			}else{
				saveChanges(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存修改更新
	 */
	private void saveChanges(final boolean isExit){
		// Changed diaries go to recordModelList and changed image sets to imgRecordModelList; a
		// record can be in both.
		final List<CalendarRecordModel> recordModelList = new ArrayList<>();
		final List<CalendarRecordModel> imgRecordModelList = new ArrayList<>();
		// Each adapter record is compared with the month cache record of the same date.
		if (adapter.getCount() <= recordController.getCachedRecords().size()) {
			for (int i = 0; i < adapter.getCount(); i++) {
				CalendarRecordModel model = adapter.getRecord(i);
				CalendarRecordModel cachedModel = findCachedRecord(model);
				// A page with no cached record of the same date is not compared or saved.
				if (cachedModel == null) {
					continue;
				}
				if (model.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
					if (!model.isDiaryEqual(cachedModel)) {
						recordModelList.add(model);
						LogUtils.info(TAG, "TYPE_NORMAL 心情日记发生变化："
								+ model.getmCalendar().getTime().toLocaleString());
					}
					// The image-set strings are compared separately from isDiaryEqual, so changed
					// images are uploaded even when the rest of the diary is equal.
					if (!ListUtils.isEqual(model.getmDiaryImgSet(), cachedModel.getmDiaryImgSet())) {
						imgRecordModelList.add(model);
					}
				} else if (model.getMoodType() == CalendarRecordModel.TYPE_BABY) {
					if (!model.isBabyDiaryEqual(cachedModel)) {
						recordModelList.add(model);
						LogUtils.info(TAG, "TYPE_BABY 心情日记发生变化："
								+ model.getmCalendar().getTime().toLocaleString());
					}
					if (!ListUtils.isEqual(model.getmBabyImage(), cachedModel.getmBabyImage())) {
						imgRecordModelList.add(model);
					}
				}
			}
		}
		//上传图片
		List<UnUploadPicModel> unUploadPicModelList = new ArrayList<>();
		for (int i = 0; i < imgRecordModelList.size(); i++) {
			// Paths for upload come from the image set matching each changed record's type.
			CalendarRecordModel imgModel = imgRecordModelList.get(i);
			for(String path : (imgModel.getMoodType() == CalendarRecordModel.TYPE_BABY
					? imgModel.convertBabyDiaryImg2Set() : imgModel.convertDiaryImg2Set())){
				UnUploadPicModel pic1 = new UnUploadPicModel();
				pic1.strFileName = path;
				pic1.strFilePathName = ImageCacheFiles.getCacheFilePath(getApplicationContext(), path);
				LogUtils.info(TAG, "加入队列：" + path + " 路径：" + pic1.strFilePathName);
				unUploadPicModelList.add(pic1);
			}
		}
		LogUtils.info(TAG, "图片改变大小为：" + unUploadPicModelList.size());
		// Every image of a changed set is queued, not just the newly added ones. Nothing is
		// uploaded when the list is empty.
		if (unUploadPicModelList.size() > 0) {
			ImageUploader.getInstance().uploadFiles(unUploadPicModelList, UploadParams.builder()
					.setShowTips(false)
					.withCompress(true)
					.build(), null);
		}
		LogUtils.info(TAG, "心情日记改变天数：" + recordModelList.size());
		if (isExit) {
			// An exit with no changes finishes at once with RESULT_OK. When not exiting,
			// submitRecords runs even for an empty list.
			if (recordModelList.size() > 0) {
				submitRecords(recordModelList, isExit);
			} else {
				setResult(RESULT_OK);
				finish();
			}
		} else {
			submitRecords(recordModelList, isExit);
		}
	}

	/**
	 * 提交更新数据
	 * @param recordModelList 发生变化的记录
	 * @param isExit 提交后是否退出
	 */
	private void submitRecords(final List<CalendarRecordModel> recordModelList, final boolean isExit) {
		// Runs the save through the controller's submitNetworkTask under a "正在保存" message with the
		// given group and tag. The task persists the list, reloads the adapter from the cache and,
		// when exiting, notifies the calendar and finishes with RESULT_OK.
		recordController.submitNetworkTask(this, "正在保存", "mood-finish-group", "mood-finish", new Runnable() {
			@Override
			public void run() {
				recordController.submitCalendarRecordsDb(recordModelList);
				if(recordController != null && recordController.getCachedRecords() !=null && adapter !=null){
					adapter.setListDatas(recordController.getCachedRecords());
				}
				if(isExit){
					notifyCalendarChanged();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	/**
	 * Linear scan matching by date only; the first cached record with the same date wins, and null
	 * means no match.
	 */
	private CalendarRecordModel findCachedRecord(CalendarRecordModel model) {
		for (CalendarRecordModel cached : recordController.getCachedRecords()) {
			if (CalendarHelper.isSameDate(cached.getmCalendar(), model.getmCalendar())) {
				return cached;
			}
		}
		return null;
	}

	private void initEmojiLayout(){
		// Showing the emoji panel gives focus to the current EditText and hides the soft keyboard,
		// so the two never overlap.
		emojiLayout.setActivity(this);
		emojiLayout.setOnEmojiViewShowListener(new EmojiLayout.OnEmojiViewShowListener() {
			@Override
			public void onEmojiViewShow(boolean isShow) {
				if(isShow){
					focusEditText();
					//隐藏软键盘
					DensityUtils.hideSoftKeyboardQuietly(MooddiaryActivity.this);
				}

			}
		});
		// inputCheckImageView is handed to the emoji layout as its emoji/keyboard switch icon.
		emojiLayout.setIbEmojiKeyboard(inputCheckImageView);
		resizeLayout.setOnKeyboardListener(new ResizeLayout.OnKeyboardListener() {
			@Override
			public void onKeyboardShow(int h, int w) {
				// The ResizeLayout callbacks keep keyboardOpen in step with the keyboard, and a
				// shown keyboard closes the event panel.
				keyboardOpen = true;
				toggleBottomLayout(false);
			}

			@Override
			public void onKeyboardHide(int h, int w) {
				keyboardOpen = false;
			}
		});
	}

	/**
	 * 心情记事布局动画
	 * @param layout 布局View
	 * @param opend 是否打开
	 */
	private void animateLayout(final LinearLayout layout, boolean opend){
		// On show the view becomes VISIBLE before the animation so the animation can be seen. On
		// hide it becomes GONE only in onAnimationEnd, so it stays on screen while the hide
		// animation plays.
		if (opend) {
			layout.setVisibility(View.VISIBLE);
			layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popshow_anim));
		} else {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					layout.setVisibility(View.GONE);
				}
			});
			layout.startAnimation(anim);
		}
	}

	// 处理事件按钮
	private void initCheckBoxes() {
		// Field names and ids differ, for example fatCheckBox is checkYesuan and caCheckBox is
		// checkGaipian. updateCheckState works from the id and loadCheckBoxes from the field, and
		// both reach the same setter and getter pair (setmFAT and ismFAT), so the two mappings
		// must change together.
		washCheckBox = (CheckBox) findViewById(R.id.checkXitou);
		xizaoCheckBox = (CheckBox) findViewById(R.id.checkXizao);
		stayLateCheckBox = (CheckBox) findViewById(R.id.checkAoye);
		contraceptionCheckBox = (CheckBox) findViewById(R.id.checkBiyunyao);
		fatCheckBox = (CheckBox) findViewById(R.id.checkYesuan);
		caCheckBox = (CheckBox) findViewById(R.id.checkGaipian);
		sportCheckBox = (CheckBox) findViewById(R.id.checkSport);
		meifaCheckBox = (CheckBox) findViewById(R.id.checkMeifa);
		taidongCheckBox = (CheckBox) findViewById(R.id.checkTaidong);
		datingCheckBox = (CheckBox) findViewById(R.id.checkDating);
		prenatalCheckBox = (CheckBox) findViewById(R.id.checkChanjian);
		shoppingCheckBox = (CheckBox) findViewById(R.id.checkShopping);
		skincareCheckBox = (CheckBox) findViewById(R.id.checkSkincare);
		makeupCheckBox = (CheckBox) findViewById(R.id.checkMakeup);
		meijiaCheckBox = (CheckBox) findViewById(R.id.checkMeijia);
		taijiaoCheckBox = (CheckBox) findViewById(R.id.checkTaijiao);

		// All 16 boxes go to this activity's onClick, which sends them to updateCheckState.
		washCheckBox.setOnClickListener(this);
		xizaoCheckBox.setOnClickListener(this);
		stayLateCheckBox.setOnClickListener(this);
		contraceptionCheckBox.setOnClickListener(this);
		fatCheckBox.setOnClickListener(this);
		caCheckBox.setOnClickListener(this);
		sportCheckBox.setOnClickListener(this);
		meifaCheckBox.setOnClickListener(this);
		taidongCheckBox.setOnClickListener(this);
		prenatalCheckBox.setOnClickListener(this);
		datingCheckBox.setOnClickListener(this);
		shoppingCheckBox.setOnClickListener(this);
		skincareCheckBox.setOnClickListener(this);
		makeupCheckBox.setOnClickListener(this);
		meijiaCheckBox.setOnClickListener(this);
		taijiaoCheckBox.setOnClickListener(this);

	}

	private void setIconfont(ImageView imageView, @StringRes int res) {
		// The pressed state gets red_bt and every other state black_a.
		int selectedColor = SkinManager.getInstance().getColor(R.color.red_bt);//按下时的颜色
		int defaultColor = SkinManager.getInstance().getColor(R.color.black_a);//默认的颜色
		int[] colors = new int[]{selectedColor, defaultColor};
		int[][] states = new int[2][];
		states[0] = new int[]{android.R.attr.state_pressed};
		// An empty state set matches any state, so it has to stay last; ColorStateList takes the
		// first entry that matches.
		states[1] = new int[]{};//默认状态
		ColorStateList colorStateList = new ColorStateList(states, colors);//创建一个selector
		applyIconfont(imageView, res, colorStateList);
	}

	private void applyIconfont(ImageView imageView, @StringRes int res, ColorStateList colorStateList) {
		// IconfontProtocal's implementation comes from ProtocolInterpreter; it renders the glyph
		// of the string resource at size 26.0F in the given state colours.
		IconfontProtocal iconfontProtocal = ProtocolInterpreter.getDefault().create(IconfontProtocal.class);
		Drawable drawable = iconfontProtocal.getIconfont(colorStateList, 26.0F, getString(res));
		imageView.setImageDrawable(drawable);
	}

	/**
	 * 更新事件状态值
	 *
	 * @param index 日记索引
	 * @param checkId 事件按钮id
	 * @param checked 是否选中
	 */
	private void updateCheckState(int index, int checkId, boolean checked) {
		// Each id maps to one record setter. The toast appears only when a box is checked, while
		// the flag is written either way. The page's event views are then redrawn from the changed
		// record.
		CalendarRecordModel recordModel = adapter.getRecord(index);
		if (checkId == R.id.checkXitou) {
			if (checked) {
				ToastHelper.show(this,"洗头");
			}
			recordModel.setmWash(checked);
		} else if (checkId == R.id.checkXizao) {
			if (checked) {
				ToastHelper.show(this,"洗澡");
			}
			recordModel.setmXizao(checked);
		} else if (checkId == R.id.checkAoye) {
			if (checked) {
				ToastHelper.show(this,"熬夜");
			}
			recordModel.setmStayLate(checked);
		} else if (checkId == R.id.checkBiyunyao) {
			if (checked) {
				ToastHelper.show(this,"避孕药");
			}
			recordModel.setmContraception(checked);
		} else if (checkId == R.id.checkYesuan) {
			if (checked) {
				ToastHelper.show(this,"叶酸");
			}
			recordModel.setmFAT(checked);
		} else if (checkId == R.id.checkGaipian) {
			if (checked) {
				ToastHelper.show(this,"补钙");
			}
			recordModel.setmCa(checked);
		} else if (checkId == R.id.checkSport) {
			if (checked) {
				ToastHelper.show(this,"运动");
			}
			recordModel.setmSport(checked);
		} else if (checkId == R.id.checkMeifa) {
			if (checked) {
				ToastHelper.show(this,"美发");
			}
			recordModel.setmMeifa(checked);
		} else if (checkId == R.id.checkTaidong) {
			if (checked) {
				ToastHelper.show(this,"胎动");
			}
			recordModel.setmTaidong(checked);
		} else if (checkId == R.id.checkDating) {
			if (checked) {
				ToastHelper.show(this,"约会");
			}
			recordModel.setmDating(checked);
		} else if (checkId == R.id.checkChanjian) {
			if (checked) {
				ToastHelper.show(this,"产检");
			}
			recordModel.setmPrenatalDiagnosis(checked);
		} else if (checkId == R.id.checkShopping) {
			if (checked) {
				ToastHelper.show(this,"购物");
			}
			recordModel.setmShopping((checked));
		} else if (checkId == R.id.checkSkincare) {
			if (checked) {
				ToastHelper.show(this,"护肤");
			}
			recordModel.setmSkinCare((checked));
		} else if (checkId == R.id.checkMakeup) {
			if (checked) {
				ToastHelper.show(this,"化妆");
			}
			recordModel.setmMakeup((checked));
		} else if (checkId == R.id.checkMeijia) {
			if (checked) {
				ToastHelper.show(this,"美甲");
			}
			recordModel.setmMeijia((checked));
		} else if (checkId == R.id.checkTaijiao) {
			if (checked) {
				ToastHelper.show(this,"胎教");
			}
			recordModel.setmTaijiao((checked));
		}
		// 更新事件
		adapter.refreshEvents(adapter.getCurrentView(),index, recordModel);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_mooddiary;
	}

	private void noOp() {
	}
}
