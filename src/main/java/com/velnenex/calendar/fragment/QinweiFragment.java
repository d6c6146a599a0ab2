/*
 * Screen for recording a lactation session on a selected date, using a ViewSwitcher that the code
 * treats as a timer view (child 0) and a manual-entry view (child 1), each driven by an injected
 * helper. The selected date must arrive through setSelectCalendar before onActivityCreated,
 * because both helpers and the starting view depend on controller.isSameDay for it. LactationEvent
 * messages handled on the main thread stop the timer, hide or show the switch button, and handle
 * exit requests.
 */
package com.velnenex.calendar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnSetSelectCalendarListener;
import com.velnenex.calendar.view.help.LactationTimerViewHelper;
import com.velnenex.calendar.view.help.QinweiShoudongViewHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 亲喂记录页面.
 */
public class QinweiFragment extends CalendarBaseFragment implements View.OnClickListener, OnSetSelectCalendarListener {

    /**
     * Selected date handed in by setSelectCalendar; it stays 0 if that method is never called
     * before the views are set up.
     */
    private long selectCalendar;

    @Inject
    LactationController controller;

    /**
     * Package-visible so QinweiMenuListener can save or discard the timed session through it.
     */
    @Inject
    LactationTimerViewHelper jiShiViewHelp;
    @Inject
    QinweiShoudongViewHelper shoudongViewHelper;

    private ViewSwitcher vs;
    private TextView tvSwitch;

    public static QinweiFragment newInstance() {
        return new QinweiFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_qinwei;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBarCommon.setVisibility(View.GONE);

        initUI(getRootView());
        setListener();
        initLogic();
    }

    @Override
    public void onResume() {
        super.onResume();

        jiShiViewHelp.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        jiShiViewHelp.onPause();
    }

    private void initUI(View view) {
        view.setBackgroundResource(R.color.trans_color);

        vs = (ViewSwitcher) view.findViewById(R.id.vs_fragmentqinwei);
        tvSwitch = (TextView) view.findViewById(R.id.tv_fragmentqinwei_switch);

        {
            View viewJishi = view.findViewById(R.id.include_qinwei_jishi);
            jiShiViewHelp.init(viewJishi, getActivity());
        }

        {
            View includeView = view.findViewById(R.id.include_qinwei_shoudong);
            shoudongViewHelper.init(includeView, getActivity(), controller.isSameDay(selectCalendar));
        }

        jiShiViewHelp.setSelectCalendar(selectCalendar);
        shoudongViewHelper.setSelectCalendar(selectCalendar);
    }

    private void initLogic() {
        // On the same day, the timer view shows and the switch button stays visible. Any other
        // date is locked to manual entry with the switch hidden.
        if (controller.isSameDay(selectCalendar)) {
            vs.setDisplayedChild(0);
        } else {
            vs.setDisplayedChild(1);
            tvSwitch.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        tvSwitch.setOnClickListener(this);

        jiShiViewHelp.setListener();
        shoudongViewHelper.release();
    }

    /**
     * 改变切换按钮状态.
     */
    private void changeSwitchStatus(int gone) {
        // The visibility change only applies on the same day, so on other dates the button stays
        // GONE whatever event arrives.
        if (controller.isSameDay(selectCalendar)) {
            tvSwitch.setVisibility(gone);
        }
    }

    /** 显示保存数据的对话框 */
    private void showSaveDialog() {
        // The menu order fixes the positions that QinweiMenuListener checks: 0 is save and 1 is
        // give up.
        List<BottomMenuModel> menuList = new ArrayList<>();

        BottomMenuModel saveMenu = new BottomMenuModel();
        saveMenu.title = getString(R.string.save);

        BottomMenuModel giveUpMenu = new BottomMenuModel();
        giveUpMenu.title = getString(R.string.save_give_up);

        menuList.add(saveMenu);
        menuList.add(giveUpMenu);

        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(getActivity(), menuList);

        bottomMenuDialog.setOnMenuSelectListener(new QinweiMenuListener(this));

        bottomMenuDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fragmentqinwei_switch) {
            // The label names the mode the next tap will switch to. Leaving the timer sets it to
            // 使用计时器 (use timer), and returning sets it to 手动添加 (manual add).
            if (vs.getDisplayedChild() == 0) {
                tvSwitch.setText("使用计时器");

                vs.setDisplayedChild(1);
            } else {
                tvSwitch.setText("手动添加");

                vs.setDisplayedChild(0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLactationDataEvent(LactationEvent event) {
        // Only types 2, 3, 4 and 6 act here; type 1 and any other type fall to default.
        switch (event.type) {
            case 2:

                jiShiViewHelp.stopTimer();

                break;
            case 3:

                changeSwitchStatus(View.INVISIBLE);

                break;
            case 4:

                changeSwitchStatus(View.VISIBLE);
                // Re-broadcasts the event's model as type 1, which this method ignores, so the
                // post does not loop back here.
                EventBus.getDefault().post(new LactationEvent(1, event.model));

                break;

            case 6:
                {
                    // Exit request: while the timer runs on the same day, the user must first
                    // choose to save or discard; otherwise the activity closes at once.
                    if (jiShiViewHelp.isTiming() && controller.isSameDay(selectCalendar)) {
                        // 正在计时的时候让他保存数据
                        showSaveDialog();
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectCalendar(long caledar) {
        this.selectCalendar = caledar;
    }
}
