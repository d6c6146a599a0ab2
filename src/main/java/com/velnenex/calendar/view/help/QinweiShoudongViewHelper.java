/*
 * Drives the manual breastfeeding entry form. init finds the views, hooks up clicks and clears the
 * form. Each row opens a picker dialog that writes its result straight into this helper's
 * package-private text views, calendars and lastFeedSide, then calls updateSaveButton. Saving
 * builds a LactationModel and hands it, together with the selected day, to the LactationController
 * along with a listener that posts an event and calls reset. The controller must be injected
 * before init, because reset already queries it.
 */
package com.velnenex.calendar.view.help;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.dialog.LactationSwitchDialog;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnLactationCoverDataListener;
import com.velnenex.calendar.listener.OnSetSelectCalendarListener;
import com.velnenex.calendar.model.LactationModel;

import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class QinweiShoudongViewHelper implements View.OnClickListener, OnSetSelectCalendarListener {
    @Inject
    LactationController lactationController;
    private Activity activity;
    TextView beginTimeView;
    /**
     * Start of the feed: reset() sets it to the current time, and BeginTimeDialog replaces only
     * its hour and minute.
     */
    Calendar beginCalendar;
    TextView leftText;
    /**
     * Durations are held as calendars started at epoch 0. The feed dialogs set only their MINUTE
     * and SECOND fields, and buildModel reads them back as seconds.
     */
    Calendar leftCalendar;
    TextView rightText;
    Calendar rightCalendar;
    TextView lastText;
    private Button saveButton;
    /**
     * Set through setSelectCalendar and passed unchanged to confirmAndSave; it is zero until set.
     */
    private long selectedCalendarMillis;
    private boolean isEditable;
    // -1 表示未选择 0 表示最后使用左侧 1表示最后使用右侧
    int lastFeedSide = -1;
    /**
     * Markers for the side recorded in the stored entry, shown or hidden by
     * updateBearingVisibility.
     */
    private TextView leftLastText;
    private TextView rightLastText;

    @Inject
    public QinweiShoudongViewHelper() {
    }

    public void init(View rootView, Activity activity, boolean isEditable) {
        this.activity = activity;
        this.isEditable = isEditable;

        View beginTimeButton = rootView.findViewById(R.id.rl_fragmentqinwei_showdong_begintime);
        View leftButton = rootView.findViewById(R.id.rl_fragmentqinwei_showdong_left);
        View rightButton = rootView.findViewById(R.id.rl_fragmentqinwei_showdong_right);
        View lastButton = rootView.findViewById(R.id.rl_fragmentqinwei_showdong_last);

        beginTimeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);

        beginTimeView = (TextView) rootView.findViewById(R.id.tv_fragmentqinwei_showdong_begintime);
        leftText = (TextView) rootView.findViewById(R.id.tv_fragmentqinwei_showdong_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_fragmentqinwei_showdong_right);
        lastText = (TextView) rootView.findViewById(R.id.tv_fragmentqinwei_showdong_last);
        saveButton = (Button) rootView.findViewById(R.id.btn_fragmentqinwei_showdong_save);

        leftLastText=(TextView) rootView.findViewById(R.id.tv_fragmentqinwei_showdong_left_last);
        rightLastText=(TextView) rootView.findViewById(R.id.tv_fragmentqinwei_showdong_right_last);

        // Runs last because it reads and fills every view found above.
        reset();
    }

    public void release() {
    }

    public void onClick(View v) {
        int id = v.getId();
        LactationModel model = null;
        if (id == R.id.rl_fragmentqinwei_showdong_begintime) {
            // 开始时间点击
            LactationSwitchDialog dialog = new BeginTimeDialog(this, activity,
                    beginCalendar.get(Calendar.HOUR_OF_DAY),
                    beginCalendar.get(Calendar.MINUTE), 0, isEditable);
            dialog.setCancelable(true);
            dialog.setTitle("开始时间");
            dialog.show();
        } else if (id == R.id.rl_fragmentqinwei_showdong_left) {
            LactationSwitchDialog dialog = new LeftFeedDialog(this, activity,
                    leftCalendar.get(Calendar.MINUTE),
                    leftCalendar.get(Calendar.SECOND), 1);
            dialog.setCancelable(true);
            dialog.setTitle("左侧喂养");
            dialog.show();
        } else if (id == R.id.rl_fragmentqinwei_showdong_right) {
            LactationSwitchDialog dialog = new RightFeedDialog(this, activity,
                    rightCalendar.get(Calendar.MINUTE),
                    rightCalendar.get(Calendar.SECOND), 1);
            dialog.setCancelable(true);
            dialog.setTitle("右侧喂养");
            dialog.show();
        } else if (id == R.id.rl_fragmentqinwei_showdong_last) {
            LactationSwitchDialog dialog = new LastFeedDialog(this, activity, lastFeedSide,
                    0,
                    4);
            dialog.setCancelable(true);
            dialog.setTitle("最后使用");
            dialog.show();
        } else if (id == R.id.btn_fragmentqinwei_showdong_save) {
            // 保存按钮点击
            model = buildModel();
            OnLactationCoverDataListener lactationCoverDataListener = new QinweiCoverSaveListener(this, model);
            // Nothing here clears the form; that happens only if the listener's onConfirm is
            // called.
            lactationController.confirmAndSave(activity, model, selectedCalendarMillis, lactationCoverDataListener);
        }
    }

    @Override
    public void setSelectCalendar(long selectCalendarMillis) {
        this.selectedCalendarMillis = selectCalendarMillis;
    }


    /**
     * Durations are the calendars' millis in whole seconds; with a whole-hour zone offset, 05分30秒
     * gives 330. Only lastFeedSide 0 becomes bearing 1, and any other value becomes 2. Saving
     * stays disabled until lastText is filled, and lastText is set together with lastFeedSide.
     */
    private LactationModel buildModel() {
        LactationModel model = new LactationModel();
        model.setWeiyangType(1);
        model.setBeginTime(beginCalendar.getTimeInMillis());
        model.setQinweiLeftSecond(leftCalendar.getTimeInMillis() / 1000);
        model.setQinweiRightSecond(rightCalendar.getTimeInMillis() / 1000);
        model.setQinweiLastBearing(lastFeedSide == 0 ? 1 : 2);
        return model;
    }

    /**
     * Returns the form to its empty state. It refreshes the markers, registers the save click,
     * starts the begin time at now and both durations at epoch 0, shows the current HH:mm and
     * clears the three texts. Since the texts end up empty, updateSaveButton disables saving and
     * posts no event.
     */
    final void reset() {
        updateBearingVisibility();
        saveButton.setOnClickListener(this);
        beginCalendar = Calendar.getInstance();
        leftCalendar = Calendar.getInstance();
        rightCalendar = Calendar.getInstance();
        leftCalendar.setTimeInMillis(0);
        rightCalendar.setTimeInMillis(0);

        beginTimeView.setText(LactationController.formatTwoDigits(beginCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + LactationController.formatTwoDigits(beginCalendar.get(Calendar.MINUTE)));
        lastFeedSide = -1;
        leftText.setText("");
        rightText.setText("");
        lastText.setText("");

        updateSaveButton();
    }

    /**
     * Checks the displayed texts rather than the calendars. A duration counts once its dialog was
     * confirmed, even at 00分00秒, and at least one duration plus the last side are required.
     */
    private boolean isFormValid() {
        boolean hasTime = !TextUtils.isEmpty(leftText.getText())
                || !TextUtils.isEmpty(rightText.getText());
        boolean hasLast = !TextUtils.isEmpty(lastText.getText());
        return hasTime && hasLast;
    }

    /**
     * The begin time is not counted here because it is always filled.
     */
    private boolean hasAnyInput() {
        return !TextUtils.isEmpty(leftText.getText())
                || !TextUtils.isEmpty(rightText.getText())
                || !TextUtils.isEmpty(lastText.getText());
    }

    /**
     * Reads the record with id 1 from the controller. If there is none, or its bearing is neither
     * 1 nor 2, both markers keep their current visibility.
     */
    private void updateBearingVisibility() {
        LactationModel latestRecord = lactationController.findModelById(1);
        if (latestRecord == null) {
            return;
        }
        int bearing = latestRecord.getQinweiLastBearing();
        switch (bearing) {
            case 1:
                leftLastText.setVisibility(View.VISIBLE);
                rightLastText.setVisibility(View.GONE);
                break;
            case 2:
                leftLastText.setVisibility(View.GONE);
                rightLastText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The two states differ in drawable as well as in the enabled flag. A type-3 LactationEvent is
     * posted when the form is valid or partly filled, but not when everything is empty, as right
     * after reset.
     */
    final void updateSaveButton() {
        if (isFormValid()) {
            saveButton.setEnabled(true);
            SkinManager
                    .getInstance()
                    .setDrawable(saveButton,
                            R.drawable.btn_red_selector);
            EventBus.getDefault().post(new LactationEvent(3, null));
        } else {
            if (hasAnyInput()) {
                EventBus.getDefault().post(new LactationEvent(3, null));
            }
            saveButton.setEnabled(false);
            SkinManager
                    .getInstance()
                    .setDrawable(saveButton,
                            R.drawable.btn_noclick_press);
        }
    }

    /**
     * Replaces the activity used for later dialogs and save confirmations without re-reading any
     * views.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
