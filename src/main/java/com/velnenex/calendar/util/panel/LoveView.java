/*
 * Calendar panel for the day's love records. It shows up to four overlapping method icons, a
 * switch and a summary text, and opens dialogs to list, add or edit records. fillData first sets
 * visibility through YouthModeSettings, then derives hasLove from the record list and redraws the
 * icons and the switch. Switch toggles, add callbacks and the code 1000 event all change
 * recordModel's love list and hasLove, then save through updateRecord and call updateSwitch so the
 * switch matches the data.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.dialog.LoveAddDialog;
import com.velnenex.calendar.dialog.LoveFirstDialog;
import com.velnenex.calendar.dialog.LoveRecordDialog;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.view.RoundImageView;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.toast.YouthModeSettings;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveView extends BasePanelView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SwitchNewButton.OnSwitchCheckListener {

    public static final String TAG = "LoveHelper";

    private TextView tongfangText;
    private RelativeLayout addLayout;
    private ImageView addIcon;
    private TextView resultText;
    private SwitchNewButton sexualSwitch;
    private View parentView;

    private boolean hasRecord;
    /**
     * Mirrors whether recordModel's love list is non-empty; the switch handlers read it instead of
     * the switch's reported state.
     */
    boolean hasLove = true;
    /**
     * Set only by openLoveList; sortAndShowDialog does nothing while it is null.
     */
    LoveRecordDialog loveDialog = null;

    boolean pendingFlag = false;
    /**
     * Order used by sortAndShowDialog when sorting the list before it goes to the dialog.
     */
    Comparator<LoveModel> loveComparator = new LoveComparator(this);

    public LoveView(Context context) {
        super(context);
        initView();
    }

    /**
     * 按各自布局的顺序刷新各个views
     */
    private void refreshLoveViews() {
        try {

            if (addLayout != null) {
                // Clears the icons from the last refresh so they are not added twice.
                addLayout.removeAllViews();
            }
            ArrayList<LoveModel> loveList = recordModel.getLoveList();
            if (loveList != null && loveList.size() > 0) {
                // At most four icons: the list size when it is under five, otherwise four.
                int loveSize = 4;
                if (loveList.size() < 5) {
                    loveSize = loveList.size();
                }
                int relteiveId = 0;
                int temp = loveSize - 1;
                // Walks from the highest shown index down to 0. The first icon added has no
                // position rule, and each later one is placed to the right of the child added
                // before it, which is found through the relteiveId counter. With three records the
                // order is indexes 2, 1, 0 from left to right.
                for (int i = temp; i >= 0; i--) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = getResources().getDimensionPixelOffset(com.velnenex.calendar.R.dimen.love_imageview_widht);
                    layoutParams.height = getResources().getDimensionPixelOffset(com.velnenex.calendar.R.dimen.love_imageview_widht);
                    // A negative left margin makes the icons overlap.
                    layoutParams.setMargins(-getResources().getDimensionPixelOffset(com.velnenex.calendar.R.dimen.love_imageview_margin), 0, 0, 0);
                    RoundImageView imageView = new RoundImageView(mContext);
                    imageView.setIfStroke(true);
                    // Method values 1, 2, 4 and 8 each pick an icon; any other value leaves the
                    // image unset.
                    switch (loveList.get(i).loveMethod) {
                        case 1:
                            imageView.setImageDrawable(getResources().getDrawable(com.velnenex.calendar.R.drawable.yima_aajl_wucuoshi));
                            break;
                        case 2:
                            imageView.setImageDrawable(getResources().getDrawable(com.velnenex.calendar.R.drawable.yima_aiajl_biyuntao));
                            break;
                        case 4:
                            imageView.setImageDrawable(getResources().getDrawable(com.velnenex.calendar.R.drawable.yima_aajl_biyunyao));
                            break;
                        case 8:
                            imageView.setImageDrawable(getResources().getDrawable(com.velnenex.calendar.R.drawable.yima_aajl_qitacuoshi));
                            break;
                        default:
                            break;
                    }
                    if (i < temp) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, addLayout.getChildAt(relteiveId).getId());
                        relteiveId++;
                    }
                    // Index 3 is reached only when four icons are drawn, so this fires when there
                    // are five or more records. The fourth slot then shows the more icon; with
                    // exactly four records it keeps its method icon.
                    if (i == 3 && loveList.size() != 4) {
                        imageView.setImageDrawable(getResources().getDrawable(com.velnenex.calendar.R.drawable.yima_aajl_more));
                    }
                    imageView.setLayoutParams(layoutParams);
                    // Ids start at 1, so no icon gets id 0.
                    imageView.setId(i + 1);
                    addLayout.addView(imageView);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    final void saveRecord() {
        updateRecord(true, new LoveRecordCallback(this));
    }

    final void sortAndShowDialog() {
        if (loveDialog == null) {
            return;
        }
        CalendarRecordModel recordModel = this.recordModel;
        if (recordModel == null) {
            return;
        }
        ArrayList<LoveModel> loveList = recordModel.getLoveList();
        // Sorts the model's own list in place, so the model keeps the dialog's order afterwards.
        Collections.sort(loveList, loveComparator);
        loveDialog.setLoveData(loveList, mCalendar, false);
        loveDialog.refreshList();
    }

    private void checkAge() {
        int age = UserInfoHelper.getInstance().getBirthdayAge(mContext);
        // Only shows a warning toast when the age is under 14; the caller goes on to open the add
        // dialog anyway.
        if (age < 14) {
            ToastHelper.show("与14周岁以下的未成年发生性行为，属于违法犯罪行为，请及时报警");
        }
    }

    final void updateSwitch() {
        // The switch state and the summary text both come from hasLove, so call this after hasLove
        // changes.
        if (hasLove) {
            sexualSwitch.setCheck(true, false, false);
            resultText.setText(recordModel.getLoveDesc());
        } else {
            sexualSwitch.setCheck(false, false, false);
            resultText.setText("");
        }
    }

    public void showLayout() {
        parentView.setVisibility(View.VISIBLE);
    }

    public void openLoveList() {
        // An empty list only shows a hint. Otherwise a new dialog is created on every call, shown,
        // and filled with the sorted list.
        if (recordModel.getLoveList().size() <= 0) {
            ToastHelper.show(mContext, "请添加记录后再查看哦~");
        } else {
            loveDialog = new LoveRecordDialog(mActivity, this);
            if (!loveDialog.isShowing()) {
                loveDialog.show();
            }
            sortAndShowDialog();
        }
    }

    public void fillData() {
        // Visibility is decided first, then hasLove is derived from the list before the icons and
        // the switch are redrawn.
        checkLoveRecord();

        ArrayList<LoveModel> loves = recordModel.getLoveList();
        if (loves.size() > 0) {
            hasLove = true;
        } else {
            hasLove = false;
        }

        refreshLoveViews();

        updateSwitch();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The toggle ignores isChecked. With records present it clears them and saves at once;
        // without records it opens the add dialog and leaves the data unchanged.
        if (hasLove) {
            recordModel.cleanLoveList();
            recordModel.setmLove(0); //把数据清空
            hasLove = false;
            updateSwitch();
            saveRecord();
        } else {
            // -1 asks the add dialog for a new record rather than an edit.
            showLoveAddDialog(-1);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // The title and the icon strip both open the record list, and the add icon checks the
            // age before opening the add dialog; each path logs its own statistics event.
            if (id == R.id.tvTongfang) {
                openLoveList();
                StatisticsHelper.onEvent(mContext, "jl-aalb");
            } else if (id == R.id.love_add_iv) {
                checkAge();
                showLoveAddDialog(-1);
                StatisticsHelper.onEvent(mContext, "jl-aatj");
            } else if (id == R.id.love_add_rl) {
                openLoveList();
                StatisticsHelper.onEvent(mContext, "jl-aalb");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(TypedResult event) {
        // Code 1000 carries the fetched love list. A non-empty list replaces the model's list, and
        // an empty one clears the list and the love flag; both results are saved and shown on the
        // switch.
        if (event.code == 1000) {
            // 获取的爱爱列表
            ArrayList<LoveModel> loves = (ArrayList<LoveModel>) event.data;
            if (loves.size() > 0) {
                recordModel.setLoveList(loves);
                hasLove = true;
                LogUtils.logDebugFormatted(LoveView.TAG, "获取爱爱记录 情况爱爱记录 EVENT_LOVE_RECORD :" + recordModel.getLoveList().size());
            } else {
                recordModel.cleanLoveList();
                recordModel.setmLove(0); // 把数据清空
                hasLove = false;
                LogUtils.logDebugFormatted(LoveView.TAG, "获取爱爱记录 情况爱爱记录 EVENT_LOVE_RECORD");
            }
            saveRecord();
            updateSwitch();
        }
    }

    @Override
    public void onSwitchButtonCheck(View v, boolean isOpen) {
        // Same logic as onCheckedChanged, for the custom switch callback.
        if (hasLove) {
            recordModel.cleanLoveList();
            recordModel.setmLove(0); // 把数据清空
            hasLove = false;
            updateSwitch();
            saveRecord();
        } else {
            showLoveAddDialog(-1);
        }
    }

    public void checkLoveRecord() {
        try {
            // This local shadows the field and reads the model's own flag, not the list size.
            boolean hasLove = recordModel.hasLoveRecord();
            int age = UserInfoHelper.getInstance().getBirthdayAge(mContext);
            // Shows or hides the whole panel from the user's age and whether a record exists; any
            // exception leaves the visibility unchanged.
            boolean resolveLoveDefault = YouthModeSettings.resolveLoveDefault(mContext, age, hasLove);
            if (resolveLoveDefault) {
                showLayout();
            } else {
                hideLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLayout() {
        parentView.setVisibility(View.GONE);
    }

    @Override
    public void fillResource() {

    }

    public void initView() {
        infactor(R.layout.layout_calendar_panel_love);
        parentView = findViewById(R.id.ll_love_parent);
        tongfangText = (TextView) findViewById(R.id.tvTongfang);
        tongfangText.setOnClickListener(this);
        addIcon = (ImageView) findViewById(R.id.love_add_iv);
        addIcon.setOnClickListener(this);
        sexualSwitch = (SwitchNewButton) findViewById(R.id.radiobtn_sexual);
        sexualSwitch.setOnSwitchCheckListener(this);
        resultText = (TextView) findViewById(R.id.tv_love_result);
        addLayout = (RelativeLayout) findViewById(R.id.love_add_rl);
        addLayout.setOnClickListener(this);

    }

    public static void showFirstDialog() {
       LoveFirstDialog.releaseInstance();
    }

    public void showLoveAddDialog(int position) {
        try {
            ArrayList<LoveModel> loveList = recordModel.getLoveList();
            LoveModel lovemodel = null;
            // A non-negative position edits that existing record, and a negative one creates a new
            // record.
            if (position >= 0) {
                lovemodel = loveList.get(position);
            }
            // Only new records are limited: once the day has 20 or more, a toast is shown instead
            // of the dialog.
            if (lovemodel == null && loveList != null && loveList.size() >= 20) {
                ToastHelper.show(mContext, "今日记录已达上限");
                return;
            }
            // The callback receives the edited model, or null for a new record.
            LoveAddDialog dialog = new LoveAddDialog(mActivity, lovemodel,new LoveAddCallback(this,lovemodel));
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
