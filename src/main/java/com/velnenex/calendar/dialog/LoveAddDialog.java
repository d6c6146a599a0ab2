/*
 * Bottom dialog for adding or editing one love record: the user picks one of four method options
 * and sets an hour and a minute on two wheels. A null model gives add mode with a new LoveModel
 * whose loveMethod is 1; a given model gives edit mode and is used directly. The constructor wires
 * the cancel listener and calls initView, which finds the views and ends in refreshView;
 * refreshView sets the checked option, the save button state and the wheel positions. Option taps
 * go from onClick to selectSexOption and then updateOkButton, which share selectedIndex, where -1
 * means nothing is chosen.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.view.RoundImageView;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 爱爱记录 添加爱爱弹窗
 */
public class LoveAddDialog extends BaseBottomDialog implements View.OnClickListener {
    private String TAG = "LoveAddDialog";
    protected Activity mContext;
    /**
     * 回调
     */
    private OnResultListener resultListener;
    /**
     * Receives onDismissed from dismissDialogEx; it may be null, which dismissDialogEx checks
     * before calling it.
     */
    Callback callback;
    /**
     * 选择的时间
     */
    int hour = 0;
    /**
     * Together with hour, set by refreshView from the model's calendar after any add-mode shift,
     * and used as the starting wheel positions.
     */
    int minute = 0;

    /**
     * 时间轮子
     */
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * Static wheel tables that every buildTimeOptions call rebuilds and that all LoveAddDialog
     * instances share; each index equals its value, so hourValues[7] is 7.
     */
    public static int[] hourValues;
    public static int[] minuteValues;
    public static String[] hourLabels;
    public static String[] minuteLabels;

    /**
     * 爱爱记录
     */
    private LoveModel model;

    /**
     * 控件
     */
    private RelativeLayout noneLayout;
    private RelativeLayout condomLayout;
    private RelativeLayout acyeterionLayout;
    private RelativeLayout vitroLayout;

    /**
     * 选中勾
     */
    private ImageView noneImage;
    private ImageView condomImage;
    private ImageView acyeterionImage;
    private ImageView vitroImage;
    /**
     * 顶部图
     */
    private RoundImageView noneTopImage;
    private RoundImageView condomTopImage;
    private RoundImageView acyeterionTopImage;
    private RoundImageView vitroTopImage;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 保存按钮
     */
    private TextView okView;
    /**
     * 选中勾列表
     */
    private List<ImageView> checkImages = new ArrayList<>();
    /**
     * 顶部图列表
     */
    private List<RoundImageView> topImages = new ArrayList<>();

    /**
     * 选择项
     */
    int selectedIndex = 0;

    /**
     * 是否编辑模式
     */
    boolean editMode = false;

    /**
     * 创建LoveAddDialog
     *
     * @param mContext
     * @param model
     * @param callback
     */
    public LoveAddDialog(Activity mContext, LoveModel model, Callback callback) {
        super(mContext);
        this.mContext = mContext;

        this.callback = callback;

        // Null model means add mode: a blank time and loveMethod 1 are set here, while refreshView
        // later reads this new model's calendar field.
        if (model == null) {
            editMode = false;
            this.model = new LoveModel();
            this.model.time = "";
            this.model.loveMethod = 1;
        } else {
            editMode = true;
            this.model = model;
        }

        // A touch outside the dialog cancels it, and the cancel listener below turns that cancel
        // into dismissDialogEx.
        this.setCanceledOnTouchOutside(true);

        setOnCancelListener(new LoveAddCancelListener(this));

        // Must run after editMode and model are set, because refreshView, called at the end of
        // initView, reads both.
        initView();

    }

    /**
     * 初始化页面
     */
    private void initView() {
        // 取消 按钮
        ((TextView) (this.findViewById(R.id.delete_tv))).setText("取消");
        // 爱爱记录
        titleView = (TextView) (this.findViewById(R.id.dialog_title));
        // 编辑模式
        if (editMode) {
            titleView.setText("编辑爱爱记录");
        } else {
            titleView.setText("添加爱爱记录");
        }
        titleView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.delete_tv).setOnClickListener(new DismissClickListener(this));
        // 保存 按钮
        okView = (TextView) this.findViewById(R.id.ok_tv);
        okView.setOnClickListener(new LoveAddSaveListener(this));
        // 不使用措施控件
        noneLayout = this.findViewById(R.id.love_sex_none_rl);
        // 使用安全套控件
        condomLayout = this.findViewById(R.id.love_sex_condom_rl);
        // 使用避孕药控件
        acyeterionLayout = this.findViewById(R.id.love_sex_acyeterion_rl);
        // 使用体外控件
        vitroLayout = this.findViewById(R.id.love_sex_vitro_rl);

        // All four option layouts share this dialog's onClick, which tells them apart by view id.
        noneLayout.setOnClickListener(this);
        condomLayout.setOnClickListener(this);
        acyeterionLayout.setOnClickListener(this);
        vitroLayout.setOnClickListener(this);

        // 勾
        noneImage = this.findViewById(R.id.love_sex_none_iv);
        condomImage = this.findViewById(R.id.love_sex_condom_iv);
        acyeterionImage = this.findViewById(R.id.love_sex_acyeterion_iv);
        vitroImage = this.findViewById(R.id.love_sex_vitro_iv);
        // 顶部图
        noneTopImage = this.findViewById(R.id.love_sex_none_top_iv);
        // Each option's top image gets its own stroke colour; refreshView and selectSexOption
        // later show or hide it through setIfStroke.
        noneTopImage.setStrokeColor(Color.parseColor("#F7607E"));

        condomTopImage = this.findViewById(R.id.love_sex_condom_top_iv);
        condomTopImage.setStrokeColor(Color.parseColor("#6172D0"));

        acyeterionTopImage = this.findViewById(R.id.love_sex_acyeterion_top_iv);
        acyeterionTopImage.setStrokeColor(Color.parseColor("#F8A84A"));

        vitroTopImage = this.findViewById(R.id.love_sex_vitro_top_iv);
        vitroTopImage.setStrokeColor(Color.parseColor("#9572DB"));

        // The order must match checkImages in refreshView and the indexes in onClick: 0 none, 1
        // condom, 2 acyeterion, 3 vitro. Clearing first keeps the list at four entries if initView
        // runs again.
        topImages.clear();
        topImages.add(noneTopImage);
        topImages.add(condomTopImage);
        topImages.add(acyeterionTopImage);
        topImages.add(vitroTopImage);

        refreshView();
    }

    /**
     * 关闭
     */
    public void dismissDialogEx() {
        // onDismissed runs before dismiss; an exception from either one is printed and swallowed,
        // so callers never see it.
        try {
            if (callback != null) {
                callback.onDismissed();
            }
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        // Same layout as LoveFirstDialog; every id that initView and refreshView look up is taken
        // from it.
        return R.layout.layout_dialog_love_first;
    }

    @Override
    public void initUI(Object... objArr) {

    }

    @Override
    public void initDatas(Object... objArr) {

    }


    /**
     * 各避孕方式选项的点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Maps the tapped layout to option index 0 to 3; any other id leaves the selection as it
        // is, but the save button state is still refreshed.
        int i = v.getId();
        if (i == R.id.love_sex_none_rl) {
            selectSexOption(0);
        } else if (i == R.id.love_sex_condom_rl) {
            selectSexOption(1);
        } else if (i == R.id.love_sex_acyeterion_rl) {
            selectSexOption(2);
        } else if (i == R.id.love_sex_vitro_rl) {
            selectSexOption(3);
        }
        // 更新 OK 按钮的可用状态
        updateOkButton();
    }

    /**
     * 创建 小时和分钟 选项
     */
    private void buildTimeOptions() {
        // Builds 24 hour entries and 60 minute entries with two-digit labels, so 7 becomes "07"
        // and 15 stays "15".
        int[] hours = new int[24];
        String[] strHours = new String[24];
        for (int index = 0; index < 24; index++) {
            hours[index] = index;
            if (index < 10) {
                strHours[index] = "0" + index;
            } else {
                strHours[index] = index + "";
            }
        }

        int[] minutes = new int[60];
        String[] strMinutes = new String[60];
        for (int index = 0; index < 60; index++) {
            minutes[index] = index;
            if (index < 10) {
                strMinutes[index] = "0" + index;
            } else {
                strMinutes[index] = index + "";
            }
        }

        // Written to the static fields, replacing any tables an earlier call built.
        hourValues = hours;
        hourLabels = strHours;
        minuteValues = minutes;
        minuteLabels = strMinutes;
    }

    /**
     * 更新 OK 按钮的可用状态
     */
    private void updateOkButton() {
        // okView stays null until initView finds it.
        if (null == okView) {
            return;
        }
        // Save is enabled for any chosen option from 0 to 3, and disabled only when
        // selectSexOption has cleared the choice to -1.
        if (-1 == selectedIndex) {
            okView.setEnabled(false);
        } else {
            okView.setEnabled(true);
        }
    }

    /**
     * 设置结果回调
     */
    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 刷新
     */
    public void refreshView() {
        // 默认选中第一个
        selectedIndex = 0;

        // 添加 选中勾
        checkImages.clear();
        // Fixed order: index 0 none, 1 condom, 2 acyeterion, 3 vitro, matching topImages and
        // onClick.
        checkImages.add(noneImage);
        checkImages.add(condomImage);
        checkImages.add(acyeterionImage);
        checkImages.add(vitroImage);
        // 编辑模式
        if (editMode) {
            // In edit mode the model's position picks the checked option; a position outside 0 to
            // 3 leaves every option unchecked while selectedIndex keeps the 0 set above.
            int position = model.getPosition(false);
            for (int index = 0; index < checkImages.size(); index++) {
                if (position == index) {
                    // 设置当前 position 选中
                    selectedIndex = index;
                    checkImages.get(index).setVisibility(View.VISIBLE);
                    topImages.get(index).setIfStroke(true);
                } else {
                    checkImages.get(index).setVisibility(View.GONE);
                    topImages.get(index).setIfStroke(false);
                }
            }
        } else {
            // Add mode always checks the first option and strokes only its top image.
            for (int index = 0; index < checkImages.size(); index++) {
                ImageView imageView = checkImages.get(index);
                RoundImageView topImageView = topImages.get(index);
                if (index == 0) {
                    selectedIndex = 0;
                    imageView.setVisibility(View.VISIBLE);
                    topImageView.setIfStroke(true);
                } else {
                    imageView.setVisibility(View.GONE);
                    topImageView.setIfStroke(false);
                }
            }
        }
        // 更新保存按钮状态
        updateOkButton();

        // Works on a clone, so the add-mode shift below never changes model.calendar.
        Calendar cal = (Calendar) model.calendar.clone();

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // 新增模式下，除 00:00~00:30 外默认往前推 30 分钟
        if (hour == 0 && minute <= 30) {
        } else {
            // Times from 00:00 to 00:30 are kept as they are; otherwise add mode starts 30 minutes
            // earlier, for example 14:10 becomes 13:40 and 00:45 becomes 00:15. Edit mode always
            // keeps the stored time.
            if (!editMode) {
                cal.add(Calendar.MINUTE, -30);
            }
        }

        // 获得 小时字段分钟字段
        this.hour = cal.get(Calendar.HOUR_OF_DAY);
        this.minute = cal.get(Calendar.MINUTE);
        // 时间轮子选项
        buildTimeOptions();

        // 小时轮子
        hourWheel = (WheelView) this.findViewById(R.id.date_wheel_hour);
        hourWheel.setLabel("时");
        // Three rows are visible, and the wheel is not cyclic, so it stops at 00 and 23.
        hourWheel.setVisibleItems(3);
        hourWheel.setCyclic(false);
        hourWheel.setAdapter(hourLabels);
        // The hour is used directly as a wheel index, which works because hourLabels[i] is the
        // label for hour i; the minute wheel below relies on the same rule.
        hourWheel.setCurrentItem(this.hour);
        // 设置 hourWheel 选中改变监听
        hourWheel.addChangingListener(new LoveAddHourListener(this));

        // 分钟轮子
        minuteWheel = (WheelView) this.findViewById(R.id.date_wheel_minute);
        minuteWheel.setLabel("分");
        minuteWheel.setVisibleItems(3);
        minuteWheel.setCyclic(false);
        minuteWheel.setAdapter(minuteLabels);
        minuteWheel.setCurrentItem(this.minute);
        // 设置 minuteWheel 选中改变监听
        minuteWheel.addChangingListener(new LoveAddMinuteListener(this));
    }

    private void selectSexOption(int index) {
        try {
            // Walks all four options: the tapped one toggles, and every other one loses its check
            // and stroke, so at most one stays checked.
            for (int i = 0; i < checkImages.size(); i++) {
                ImageView imageView = checkImages.get(i);
                RoundImageView topImageView = topImages.get(i);
                if (i == index) {
                    // The check mark's visibility is the toggle state; tapping the checked option
                    // again sets the choice to -1, which updateOkButton turns into a disabled
                    // save.
                    if (imageView.getVisibility() == View.VISIBLE) {
                        // 已经是勾了-->去掉勾
                        selectedIndex = -1;
                        imageView.setVisibility(View.GONE);
                        topImageView.setIfStroke(false);
                    } else {
                        // 显示勾
                        selectedIndex = i;
                        imageView.setVisibility(View.VISIBLE);
                        topImageView.setIfStroke(true);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                    topImageView.setIfStroke(false);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 回调定义
     */
    public interface Callback {
        void onResult(boolean ok, Object model);

        /**
         * Called by dismissDialogEx before the dialog closes, which includes cancels routed
         * through LoveAddCancelListener.
         */
        void onDismissed();
    }

    /**
     * 结果回调
     */
    public interface OnResultListener {
        public void onResult(Object obj, boolean ok, int selectedIndex);
    }
}
