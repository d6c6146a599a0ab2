/*
 * Shows one swipeable page per CalendarRecordModel, for either the user's own diary or a baby
 * diary. Each page has editable diary text, the date, the weekday, the lunar date, a row of mood
 * and event icons and a strip of pictures. Records live in records, and the built page views are
 * cached in views by position. Text edits, setImages, addImg, removeImg and clearRecord all change
 * the record first and then redraw the cached page. After changes, refreshDiaryState tells the
 * registered listener whether the page at currentPosition holds any diary content. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild all of its pages
 * from records.
 */
package com.velnenex.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.util.LunarCalendar;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomEditText;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.CalendarRecordModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class MoodDiaryAdatper extends PagerAdapter implements View.OnClickListener {

    /**
     * Log tag used by the click and refresh log lines.
     */
    private String TAG = "MoodDiaryAdatper";

    /**
     * Holds the add-event button of whichever page was bound most recently, not of the page
     * currently shown.
     */
    private TextView addEventView;
    /**
     * Also reassigned by updatePictureBackground, so it points at the last page whose picture
     * button was restyled.
     */
    private TextView pictureView;
    /**
     * Called with onShow when any page's add-event button is tapped.
     */
    private OnMoodEventLayoutListenr eventLayoutListener;
    /**
     * Logged on add-event clicks and returned by isShowMoodEvent.
     */
    private boolean showMoodEvent = false;
    /**
     * Icon geometry in pixels, filled in by the first addMoodIcon call; -1 marks "not yet
     * computed".
     */
    private int iconSpacing;
    private int iconSize = -1;
    private int iconHeight = -1;

    /**
     * Set through either setImgDeleteListener overload.
     */
    OnDiaryImgDeleteListener imgDeleteListener;
    /**
     * Side length in pixels of each square diary picture, fixed in the constructor.
     */
    private int imageSize;
    /**
     * One options object shared by every picture load, so all pictures use the same size,
     * placeholder and background.
     */
    private ImageOptions imageOptions;
    /**
     * Keyboard spacing in pixels, converted from dp on the first setBottomMargins call; 0 means
     * not converted yet.
     */
    int bottomMarginNormal;
    int bottomMarginExpanded;
    int bottomMarginPadding;

    /**
     * Filled in instantiateItem and read by clearRecord, setImages and setBottomMargins, so those
     * methods expect the page at a given position to have been built.
     */
    HashMap<Integer, View> views;//缓存已创建的页面view
    /**
     * Each page's text watcher writes edits straight into the record at its position in this list.
     */
    List<CalendarRecordModel> records;//日志的字段内容
    Activity activity;

    /**
     * Page last reported by setPrimaryItem; it starts at 0 and is the target of removeImg and
     * refreshDiaryState.
     */
    private int currentPosition;
    private View currentView;

    @SuppressLint("UseSparseArrays")
    public MoodDiaryAdatper(Activity activity) {
        // Picture side is display width / 3.23, truncated to an int: a 1080px-wide display gives
        // 334px. The placeholder and background resources apply while a picture loads.
        super();
        this.activity = activity;
        records = new ArrayList<CalendarRecordModel>();
        views = new HashMap<Integer, View>();

        //日记底部图片的长宽
        imageSize = (int) (DensityUtils.getDisplayWidth(this.activity) / 3.23);
        imageOptions = new ImageOptions();
        imageOptions.height = imageOptions.width = imageSize;
        imageOptions.placeholderRes = R.drawable.trans;
        imageOptions.bgColorRes = R.color.black_f;
    }

    /**
     * Reports to the diary listener whether the record at currentPosition has either own-diary or
     * baby-diary content. It runs after each text edit, page change and icon or picture redraw.
     */
    final void refreshDiaryState() {
        if (diaryChangeListener != null) {
            CalendarRecordModel record = getRecord(currentPosition);
            diaryChangeListener.onDiaryChanged(record.hasDiary() || record.hasBabyMoodDiary());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater layout = ViewFactory.from(activity).getLayoutInflater();
        View view = layout.inflate(R.layout.mooddiary_layout, null);
        //添加监听器
        bindViewListeners(position, view);

        container.addView(view);
        //添加缓存
        views.put(position, view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * @return the showMoodEvent
     */
    public boolean isShowMoodEvent() {
        return showMoodEvent;
    }


    private OnDiaryChangeListener diaryChangeListener;

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.tvAddMoodEvent) {
                LogUtils.logInfoFormatted(TAG, "----->bShowMoodEvent:" + showMoodEvent);
                if (eventLayoutListener != null) {
                    eventLayoutListener.onShow();
                }
            } else if (id == R.id.tvPicture) {
                // A local broadcast with action "diary_show_dialog" reaches only receivers in this
                // app process that are registered for that action.
                Intent intent = new Intent("diary_show_dialog");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                localBroadcastManager.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
        if (currentPosition != position) {
            currentPosition = position;
            refreshDiaryState();
        }
    }

    //根据是否有图片更新图片按钮背景
    private void updatePictureBackground(View view, CalendarRecordModel record) {
        pictureView = (TextView) view.findViewById(R.id.tvPicture);
        if (record.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
            if (record.convertDiaryImg2Set() != null && record.convertDiaryImg2Set().size() > 0) {
                pictureView.setBackgroundResource(R.drawable.btn_diary_image_selector);
            } else {
                pictureView.setBackgroundResource(R.drawable.trans);
            }
        } else if (record.getMoodType() == CalendarRecordModel.TYPE_BABY) {
            if (record.convertBabyDiaryImg2Set() != null && record.convertBabyDiaryImg2Set().size() > 0) {
                pictureView.setBackgroundResource(R.drawable.btn_diary_image_selector);
            } else {
                pictureView.setBackgroundResource(R.drawable.trans);
            }
        }
    }

    private Drawable getSkinDrawable(@DrawableRes int res) {
        return SkinManager.getInstance().getDrawable(res);
    }


    public void setRecords(List<CalendarRecordModel> records) {

        this.records.clear();
        addRecords(records);
    }

    public void addRecords(List<CalendarRecordModel> records) {

        if (records != null)
            this.records.addAll(records);

        notifyDataSetChanged();
    }

    public CalendarRecordModel getRecord(int position) {
        // Out-of-range positions give null, for example -1, or 5 when there are 5 records.
        if (position < 0 || position >= getCount()) return null;
        return records.get(position);
    }

    /**
     * 当键盘弹起时,设置键盘位置与文本位置间的间距
     *
     * @param position
     * @param isOpen
     */
    public void setBottomMargins(int position, boolean isOpen) {
        for (Map.Entry<Integer, View> entry : views.entrySet()) {
            View scrollview = entry.getValue().findViewById(R.id.scrollview);
            View editText = entry.getValue().findViewById(R.id.edit_id);
            if (bottomMarginNormal <= 0) {
                bottomMarginNormal = DensityUtils.dpToPx(activity.getApplicationContext(), 21f);
            }
            if (bottomMarginExpanded <= 0) {
                bottomMarginExpanded = DensityUtils.dpToPx(activity.getApplicationContext(), 50f);
            }

            if (bottomMarginPadding <= 0) {
                bottomMarginPadding = DensityUtils.dpToPx(activity.getApplicationContext(), 70f);
            }
            editText.setPadding(0, 0, 0, bottomMarginPadding);
            LinearLayout.LayoutParams scrollViewParams = (android.widget.LinearLayout.LayoutParams) scrollview.getLayoutParams();
            scrollViewParams.bottomMargin = bottomMarginNormal;
            if (entry.getKey() == position) {
                if (isOpen) {
                    scrollViewParams.bottomMargin = bottomMarginExpanded;
                    editText.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    public void updateEventView(View view, CalendarRecordModel record) {
        try {

            TextView item_icon = (TextView) view.findViewById(R.id.tvAddMoodEvent);
            if (record.hasEventNew()) {
                item_icon.setBackgroundResource(R.drawable.trans);
            } else {
                item_icon.setBackgroundResource(R.drawable.trans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the images of the record's own mood type. It returns 0 for a null list or any other
     * type, and expects position to be in range.
     */
    public int getImageCount(int position) {
        CalendarRecordModel record = records.get(position);
        if (record.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {

            if (record.convertDiaryImg2Set() != null) {
                return record.convertDiaryImg2Set().size();
            }
        } else if (record.getMoodType() == CalendarRecordModel.TYPE_BABY) {
            if (record.convertBabyDiaryImg2Set() != null) {
                return record.convertBabyDiaryImg2Set().size();
            }
        }
        return 0;
    }


    public void clearRecord(int position) {
        // Resets only the fields of the record's own type. Clearing the text box fires the page's
        // text watcher, which writes "" back into the record. The icons, pictures and diary state
        // are then redrawn. Errors such as a page that was never built are printed, not thrown.
        try {
            CalendarRecordModel rc = records.get(position);
            if (rc.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
                rc.setmExtend("");
                rc.setmMood(-1);
                rc.setmDiaryImgSet(null);
                rc.clearEvent();
            } else if (rc.getMoodType() == CalendarRecordModel.TYPE_BABY) {
                rc.setmBabyExtend("");
                rc.setmBabyMood(0);
                rc.setmBabyImage(null);
                rc.setmBabyThing(0);
            }

            records.set(position, rc);
            View view = views.get(position);
            EditText edit_content = (EditText) view.findViewById(R.id.edit_id);
            edit_content.setText("");
            refreshEvents(view, position, rc);
            refreshImages(view, position);
            refreshDiaryState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //图片布局中添加一张图片
    private void addImageView(View view, final int index, final int position, String path) {
        try {
            if (StringUtils.isEmpty(path)) return;
            LoaderImageView imageView = new LoaderImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            LinearLayout mood_image_container = (LinearLayout) view.findViewById(R.id.mood_image_container);
            mood_image_container.addView(imageView);
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            //加载图片
            ImageLoader.getInstance().displayImage(activity, imageView, resolveImagePath(path), imageOptions, null);
            //点击图片事件
            final List<String> images = new ArrayList<String>();


            if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
                images.addAll(records.get(position).convertDiaryImg2Set());
            } else if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_BABY) {
                images.addAll(records.get(position).convertBabyDiaryImg2Set());

            }
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Picks the first source that exists: the local file, then the compressed copy, else the
     * remote URL for the path.
     */
    private String resolveImagePath(String path) {
        String iPath = ImageCacheFiles.getCompressPath(activity, path);
        String monitorPath = ImageCacheFiles.getLocalPath(activity, path);

        String comPath = ImageCacheFiles.getRemoteUrl(path);
        if (new File(monitorPath).exists()) {
            comPath = monitorPath;
        } else if (new File(iPath).exists()) {
            comPath = iPath;
        }
        return comPath;
    }

    public void setImgDeleteListener(OnDiaryImgDeleteListener imgDeleteListener) {
        this.imgDeleteListener = imgDeleteListener;
    }

    /**
     * 绑定监听器
     */
    private void bindViewListeners(final int position, View view) {

        addEventView = (TextView) view.findViewById(R.id.tvAddMoodEvent);
        addEventView.setTag(position);
        addEventView.setOnClickListener(this);

        pictureView = (TextView) view.findViewById(R.id.tvPicture);
        pictureView.setTag(position);
        pictureView.setOnClickListener(this);

        //绑定不同事件的显示图标
        CalendarRecordModel record = records.get(position);
        refreshEvents(view, position, record);
        refreshImages(view, position);
        bindPageContent(position, view, record);
    }

    /**
     * 绑定日期,备注 内容填充
     *
     * @param view
     * @param position
     * @param record
     */
    private void bindPageContent(final int position, View view, CalendarRecordModel record) {
        try {

            //滚动位置复位
            ScrollView scrollview = (ScrollView) view.findViewById(R.id.scrollview);
            scrollview.scrollTo(0, 0);
            //设置日记备注内容以及日期
            CustomEditText edit_content = (CustomEditText) view.findViewById(R.id.edit_id);
            TextView text_date = (TextView) view.findViewById(R.id.text_date_id);
            TextView week = (TextView) view.findViewById(R.id.week_id);
            TextView nl_id = (TextView) view.findViewById(R.id.nl_id);
            if (record.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
                edit_content.setText(record.getmExtend() != null ? record.getmExtend() : "");
            } else if (record.getMoodType() == CalendarRecordModel.TYPE_BABY) {
                edit_content.setText(record.getmBabyExtend() != null ? record.getmBabyExtend() : "");
            }
            edit_content.setSelection(edit_content.getText().toString().length());
            text_date.setText(Helper.getDateString(record.getmCalendar()));
            week.setText(Helper.getWeekString(record.getmCalendar()));
            nl_id.setText(new LunarCalendar(record.getmCalendar()).getLunarDateText());


            // The watcher is added after setText, so the initial fill is not written back into the
            // record.
            edit_content.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {//数据回调
                    // Baby records store the text in the baby extend field. Records of every other
                    // type use the normal extend field.
                    if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_BABY) {
                        records.get(position).setmBabyExtend(s.toString());
                    } else {
                        records.get(position).setmExtend(s.toString());
                    }
                    refreshDiaryState();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param position
     */
    public void setImages(int position, String images) {
        CalendarRecordModel record = records.get(position);
        if (record.getMoodType() == CalendarRecordModel.TYPE_NORMAL) {

            record.setmDiaryImgSet(images);
            records.set(position, record);
        } else if (record.getMoodType() == CalendarRecordModel.TYPE_BABY) {
            record.setmBabyImage(images);
            records.set(position, record);

        }
        View view = views.get(position);
        refreshImages(view, position);
        updatePictureBackground(view, record);
    }

    /**
     * 重绘页面所有图片
     *
     * @param view
     * @param position
     */
    private void refreshImages(View view, final int position) {
        try {
            LinearLayout mood_image_container = (LinearLayout) view.findViewById(R.id.mood_image_container);
            mood_image_container.removeAllViews();
            LinearLayout hint_id = (LinearLayout) view.findViewById(R.id.hint_id);
            List<String> diaryImgSet = new ArrayList<String>();

            if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
                diaryImgSet = records.get(position).convertDiaryImg2Set();
            } else if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_BABY) {
                diaryImgSet = records.get(position).convertBabyDiaryImg2Set();
            }
            if (diaryImgSet != null && diaryImgSet.size() > 0) {

                for (int i = 0; i < diaryImgSet.size(); i++) {
                    addImageView(view, i, position, diaryImgSet.get(i));
                }
            }
            LogUtils.logInfoFormatted(TAG, "位置：" + position + "  图片容器大小为：" + mood_image_container.getChildCount());

            //当图片容器里面什么图片都没有的时候布局容器隐藏
            if (mood_image_container.getChildCount() == 0) {
                mood_image_container.setVisibility(View.GONE);
            } else {
                mood_image_container.setVisibility(View.VISIBLE);
            }
            refreshDiaryState();
            onEventsUpdated(hint_id, records.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重绘事件按钮+事件bar
     *
     * @param view
     * @param position
     * @param record
     */
    //添加事件的显示布局
    public void refreshEvents(View view, int position, CalendarRecordModel record) {
        // Clears the icon row and rebuilds it from the record: first a mood icon, then one icon
        // per event flag. The row is hidden when it ends up empty. Afterwards the add-event and
        // picture buttons and the diary state are refreshed.
        try {
            LinearLayout event_container = (LinearLayout) view.findViewById(R.id.linearEventContainer);//添加事件的外层布局
            event_container.removeAllViews();//清空事件布局中添加的图标
            if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_NORMAL) {
                if (-1 != record.getMoodViewIdByType(records.get(position).getMoodType())) {
                    int moodImgId = record.getMoodViewIdByType(records.get(position).getMoodType());
                    // moodId stays -1 when the mood view id matches none of the five known ids.
                    // Since resource ids are positive, the moodId > 0 test then adds no icon.
                    int moodId = -1;
                    if (moodImgId == R.id.checkNormal) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkKiss) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkHappy) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkAngry) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkCry) {
                        moodId = R.drawable.trans;
                    }
                    if (moodId > 0) {
                        addMoodIcon(event_container, moodId);
                    }
                }

                // 洗脸
                if (record.ismWash()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 洗澡
                if (record.ismXizao()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 熬夜
                if (record.ismStayLate()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 避孕
                if (record.ismContraception()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 减肥
                if (record.ismFAT()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 钙片
                if (record.ismCa()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 运动
                if (record.ismSport()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                // 美发
                if (record.ismMeifa()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //胎动
                if (record.ismTaidong()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //约会
                if (record.ismDating()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //产检
                if (record.ismPrenatalDiagnosis()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //购物
                if (record.ismShopping()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //护肤
                if (record.ismSkinCare()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //化妆
                if (record.ismMakeup()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //美甲
                if (record.ismMeijia()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
                //胎教
                if (record.ismTaijiao()) {
                    addMoodIcon(event_container, R.drawable.trans);
                }
            } else if (records.get(position).getMoodType() == CalendarRecordModel.TYPE_BABY) {
                if (-1 != record.getMoodViewIdByType(records.get(position).getMoodType())) {
                    int moodImgId = record.getMoodViewIdByType(records.get(position).getMoodType());
                    int moodId = -1;
                    if (moodImgId == R.id.checkNormal) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkKiss) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkHappy) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkAngry) {
                        moodId = R.drawable.trans;
                    } else if (moodImgId == R.id.checkCry) {
                        moodId = R.drawable.trans;
                    }
                    if (moodId > 0) {
                        addMoodIcon(event_container, moodId);
                    }
                }
                // Exactly one bit set in 1..512 adds one icon; 0 or a mix such as 3 (1|2) adds
                // none.
                int moodThing = record.getmBabyThing();
                //宝宝行为为单一标志位时显示图标
                if (moodThing == 1 || moodThing == 2 || moodThing == 4 || moodThing == 8
                        || moodThing == 16 || moodThing == 32 || moodThing == 64 || moodThing == 128
                        || moodThing == 256 || moodThing == 512) {
                    addMoodIcon(event_container, R.drawable.trans);
                }


            }
            //当事件容器里面什么图片都没有的时候布局容器隐藏
            LogUtils.logInfoFormatted(TAG, "位置：" + position + "  事件容器大小为：" + event_container.getChildCount());
            if (event_container.getChildCount() == 0) {
                event_container.setVisibility(View.GONE);
            } else {
                event_container.setVisibility(View.VISIBLE);
            }
            onEventsUpdated(view, record);
            updateEventView(view, record);

            updatePictureBackground(view, record);

            refreshDiaryState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call derives the icon size from the screen so that eleven icons and ten 5dp gaps
     * fit between two 25dp margins. For example, 1080px at density 3 gives (1080 - (150 + 150)) /
     * 11 = 70px. Every icon after the first in a row gets a left gap.
     */
    private void addMoodIcon(LinearLayout top, int resID) {
        if (iconSize <= -1) {
            //根据屏幕宽度计算出合适的图标大小
            int screenWidth = DensityUtils.getDisplayWidth(activity.getApplicationContext());
            iconSpacing = DensityUtils.dpToPx(activity.getApplicationContext(), 5);
            iconHeight = iconSize = (screenWidth - (DensityUtils.dpToPx(activity.getApplicationContext(), 25) * 2 + iconSpacing * (11 - 1))) / 11;
        }

        LoaderImageView icon = new LoaderImageView(activity);
        ImageOptions options = new ImageOptions();
        options.round = true;
        options.scaleType = 2;
        options.borderColor = SkinManager.getInstance().getColor(R.color.white);
        ImageLoader.getInstance().displayResource(top.getContext(), icon, resID, options, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconHeight);
        //设置最左侧图标左边距为零
        if (top.getChildCount() != 0) {
            params.leftMargin = iconSpacing;
        }

        top.addView(icon, params);
    }

    public interface OnMoodEventLayoutListenr {
        /**
         * Fired when any page's add-event button is clicked.
         */
        public void onShow();

        public void onHide();
    }

    public interface OnDiaryChangeListener {
        /**
         * visible is true when the current record has own-diary or baby-diary content.
         */
        void onDiaryChanged(boolean visible);
    }

    public void setEventLayoutListener(OnMoodEventLayoutListenr eventLayoutListener) {
        this.eventLayoutListener = eventLayoutListener;
    }

    public void setDiaryChangeListener(OnDiaryChangeListener diaryChangeListener) {
        this.diaryChangeListener = diaryChangeListener;
    }


    /**
     * Empty hook, open to override in a subclass. refreshImages passes the hint view and
     * refreshEvents passes the whole page.
     */
    public void onEventsUpdated(View view, CalendarRecordModel record) {
    }

    public interface OnDiaryImgDeleteListener {
        void onImgDelete(int position);
    }

    /**
     * Told the position of the current page when its diary content changes.
     */
    public interface DiaryChangeListener {
        void onDiaryChanged(int postion);
    }

    public interface DeleteImgListener {
        void onDelete(int postion);
    }

    public interface EventLayoutListener {
        void onEventLayoutShow();

        void onEventLayoutHide();
    }

    /**
     * Wraps the listener so that it ignores the content flag and receives currentPosition at the
     * moment of each refresh.
     */
    public void setDiaryChangeListener(final DiaryChangeListener listener) {
        setDiaryChangeListener(new OnDiaryChangeListener() {
            @Override
            public void onDiaryChanged(boolean visible) {
                listener.onDiaryChanged(currentPosition);
            }
        });
    }

    public void setImgDeleteListener(final DeleteImgListener listener) {
        setImgDeleteListener(new OnDiaryImgDeleteListener() {
            @Override
            public void onImgDelete(int position) {
                listener.onDelete(position);
            }
        });
    }

    public void setEventLayoutListener(final EventLayoutListener listener) {
        setEventLayoutListener(new OnMoodEventLayoutListenr() {
            @Override
            public void onShow() {
                listener.onEventLayoutShow();
            }

            @Override
            public void onHide() {
                listener.onEventLayoutHide();
            }
        });
    }

    /**
     * The diary kind the pages were loaded for (1 own diary, 2 baby diary).
     */
    private int moodType = CalendarRecordModel.TYPE_NORMAL;

    public void setMoodType(int moodType) {
        this.moodType = moodType;
    }

    /**
     * Like setRecords, but callable from a worker thread: the pages are rebuilt on the UI thread.
     */
    public void setListDatas(List<CalendarRecordModel> records) {
        final List<CalendarRecordModel> copy = records != null ? new ArrayList<CalendarRecordModel>(records) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoodDiaryAdatper.this.records.clear();
                if (copy != null) {
                    MoodDiaryAdatper.this.records.addAll(copy);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the uploaded pictures' names to the images of the record at position.
     */
    public void addImg(int position, List<UnUploadPicModel> pics) {
        // Appends each picture's strFileName to the list for the record's type and stores the
        // result joined with commas; ["a", "b"] plus "c" gives "a,b,c". The converted list must be
        // non-null and modifiable.
        CalendarRecordModel record = getRecord(position);
        if (record == null || pics == null) return;
        List<String> images = record.getMoodType() == CalendarRecordModel.TYPE_BABY ? record.convertBabyDiaryImg2Set() : record.convertDiaryImg2Set();
        for (UnUploadPicModel pic : pics) {
            images.add(pic.strFileName);
        }
        setImages(position, TextUtils.join(",", images));
    }

    /**
     * Removes the picture at index from the images of the current page's record.
     */
    public void removeImg(int index) {
        // Works on the page at currentPosition. An out-of-range index is ignored, for example 3
        // when there are three images.
        CalendarRecordModel record = getRecord(currentPosition);
        if (record == null) return;
        List<String> images = record.getMoodType() == CalendarRecordModel.TYPE_BABY ? record.convertBabyDiaryImg2Set() : record.convertDiaryImg2Set();
        if (index < 0 || index >= images.size()) return;
        images.remove(index);
        setImages(currentPosition, TextUtils.join(",", images));
    }
}
