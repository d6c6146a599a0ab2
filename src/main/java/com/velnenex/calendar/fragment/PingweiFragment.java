/*
 * Form for one manual feeding record: a start time, a feeding type and a feeding amount, each
 * opened in its own dialog, plus a save button. The fields start at the current time with -1 for
 * type and amount, and the save button is enabled only when both are non-negative. Saving builds a
 * LactationModel from the fields and passes it, with the day set through setSelectCalendar, to
 * LactationController.confirmAndSave. CalendarBaseFragment injects the controller on attach.
 */
package com.velnenex.calendar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.listener.OnSetSelectCalendarListener;
import com.velnenex.calendar.model.LactationModel;

import java.util.Calendar;

import javax.inject.Inject;

public class PingweiFragment extends CalendarBaseFragment implements View.OnClickListener,
        OnSetSelectCalendarListener {
    public static PingweiFragment newInstance() {
        PingweiFragment giftFragment = new PingweiFragment();
        return giftFragment;
    }

    @Inject
    LactationController controller;

    private Button btnShouDongSave;

    /**
     * Start time of the record. initShoudongLogic resets it to now; the time dialog and
     * generateModel read it.
     */
    Calendar calendar;

    TextView tvBeginTime;

    TextView tvLeft;

    TextView tvRight;
    /**
     * Day chosen by the host through OnSetSelectCalendarListener. It stays 0 until set and is
     * passed to isSameDay and to confirmAndSave.
     */
    private long selectCalendar;


    /**
     * -1 means not chosen yet; isModify needs both fields to be 0 or more.
     */
    int weiyangliang = -1;

    int weiyangType = -1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_pingwei;
    }

    /**
     * Order matters: initUI binds the button and text views, setListener then attaches to the
     * button, and initLogic fills the texts and sets the button state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBarCommon.setVisibility(View.GONE);
        initUI(getRootView());
        setListener();
        initLogic();
    }

    private void initLogic() {
        initShoudongLogic();
    }

    /**
     * Resets the form: the time becomes now, shown as hour and minute each passed through
     * formatTwoDigits. Type and amount are cleared to -1, which disables saving.
     */
    final void initShoudongLogic() {
        calendar = Calendar.getInstance();

        tvBeginTime.setText(LactationController.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                + ":"
                + LactationController.formatTwoDigits(calendar.get(Calendar.MINUTE)));
        tvLeft.setText("");
        tvRight.setText("");

        weiyangliang = -1;
        weiyangType = -1;
        setSaveBtnStatus();
    }

    private void initUI(View view) {
        view.setBackgroundResource(R.color.trans_color);
        initShoudongUI(view);
    }

    private void initShoudongUI(View view) {
        View mrlBeginTime = view.findViewById(R.id.rl_fragmentqinwei_showdong_begintime);
        View mrlLeft = view.findViewById(R.id.rl_fragmentqinwei_showdong_left);
        View mrlRight = view.findViewById(R.id.rl_fragmentqinwei_showdong_right);
        mrlBeginTime.setOnClickListener(this);
        mrlLeft.setOnClickListener(this);
        mrlRight.setOnClickListener(this);

        tvBeginTime = (TextView) view.findViewById(R.id.tv_fragmentqinwei_showdong_begintime);
        tvLeft = (TextView) view.findViewById(R.id.tv_fragmentqinwei_showdong_left);
        tvRight = (TextView) view.findViewById(R.id.tv_fragmentqinwei_showdong_right);

        TextView tvLeftTag = (TextView) view.findViewById(R.id.tv_fragmentqinwei_showdong_tagleft);
        tvLeftTag.setText("喂养类型");
        TextView tvRightTag = (TextView) view
                .findViewById(R.id.tv_fragmentqinwei_showdong_tagright);
        tvRightTag.setText("喂养量");

        btnShouDongSave = (Button) view.findViewById(R.id.btn_fragmentqinwei_showdong_save);

        // The "last" row and its divider are hidden in this form.
        View mrlLast = view.findViewById(R.id.rl_fragmentqinwei_showdong_last);
        mrlLast.setVisibility(View.GONE);
        View lineView = view.findViewById(R.id.rl_fragmentqinwei_showdong_last_line);
        lineView.setVisibility(View.GONE);
    }


    /**
     * Enables the button with the red skin drawable when the form is complete; otherwise disables
     * it with the greyed drawable.
     */
    final void setSaveBtnStatus() {
        if (isModify()) {
            btnShouDongSave.setEnabled(true);
            SkinManager.getInstance()
                    .setDrawable(btnShouDongSave,
                            R.drawable.btn_red_selector);
        } else {
            btnShouDongSave.setEnabled(false);
            SkinManager.getInstance().setDrawable(btnShouDongSave,
                    R.drawable.btn_noclick_press);
        }
    }

    /**
     * Example: amount 60 with type -1 gives false; amount 60 with type 0 gives true.
     */
    private boolean isModify() {
        return !(weiyangliang < 0 || weiyangType < 0);
    }

    private void setListener() {
        setShoudongListener();
    }

    private void setShoudongListener() {
        btnShouDongSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_fragmentqinwei_showdong_begintime) {
            PingweiBeginTimeDialog customDialog = new PingweiBeginTimeDialog(
                    PingweiFragment.this, getActivity(), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), 0, controller.isSameDay(selectCalendar));
            customDialog.setCancelable(true);
            customDialog.setTitle("开始时间");
            customDialog.show();
        } else if (id == R.id.rl_fragmentqinwei_showdong_left) {
            PingweiTypeDialog customWeiyangypeDialog = new PingweiTypeDialog(
                    PingweiFragment.this, getActivity(), weiyangType, 0, 2);
            customWeiyangypeDialog.setCancelable(true);
            customWeiyangypeDialog.setTitle("喂养类型");
            customWeiyangypeDialog.show();
        } else if (id == R.id.rl_fragmentqinwei_showdong_right) {
            // The amount is passed as weiyangliang / 10 - 1, so 60 gives 5. The unset value -1
            // gives -1, because Java integer division truncates -1 / 10 to 0.
            PingweiAmountDialog customDfDialog = new PingweiAmountDialog(PingweiFragment.this,
                    getActivity(), weiyangliang / 10 - 1, 0, 3);
            customDfDialog.setCancelable(true);
            customDfDialog.setTitle("喂养量");
            customDfDialog.show();
        } else if (id == R.id.btn_fragmentqinwei_showdong_save) {
            LactationModel li = generateModel();
            controller.confirmAndSave(getActivity(), li, selectCalendar,
                    new LactationCoverCallback(PingweiFragment.this, li));
        }
    }

    /**
     * Builds a new model with feeding type 2, the chosen start time and the amount. Type 0 is
     * stored as pingwei type 1, and any other type as 2.
     */
    private LactationModel generateModel() {
        LactationModel info = new LactationModel();

        info.setWeiyangType(2);
        info.setBeginTime(calendar.getTimeInMillis());
        info.setPingweiDose(weiyangliang);
        info.setPingweiType(weiyangType == 0 ? 1 : 2);
        return info;
    }

    @Override
    public void setSelectCalendar(long selectCalendar) {
        this.selectCalendar = selectCalendar;
    }
}
