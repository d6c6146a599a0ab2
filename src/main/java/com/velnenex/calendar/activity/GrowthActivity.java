package com.velnenex.calendar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DecimalPickerDialog;
import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.toast.ToastHelper;

import java.util.Calendar;

/**
 * Records the baby's height, weight and head size of a day. Each value is picked in a
 * DecimalPickerDialog (the Growth*PickListener classes write the choice back here); saving
 * stores one GrowthModel per day (keyed by the day start in seconds) through GrowthManager.
 */
public class GrowthActivity extends CalendarBaseActivity {

    public static final String EXTRA_DAY = "growth_day";

    EditText etHeight;
    EditText etWeight;
    EditText etHead;

    /** Row views; setValue shows the chosen value with its unit. */
    GrowthItem heightItem;
    GrowthItem weightItem;
    GrowthItem secondHeightItem;

    TextView heightText;
    TextView weightText;
    TextView secondHeightText;

    /** Chosen values without unit ("52.5"); empty when nothing was chosen. */
    String heightValue = "";
    String weightValue = "";
    String secondHeightValue = "";

    private Calendar day;
    private GrowthManager growthManager;

    public static void enter(Context context, Calendar day) {
        Intent intent = new Intent(context, GrowthActivity.class);
        if (day != null) {
            intent.putExtra(EXTRA_DAY, day.getTimeInMillis());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBitTitle(getString(R.string.growth_record));
        if (getTitleBar() != null) {
            getTitleBar().setLeftButtonListener(new GrowthBackClickListener(this));
        }
        growthManager = new GrowthManager(getApplicationContext());
        day = Calendar.getInstance();
        long millis = getIntent().getLongExtra(EXTRA_DAY, -1L);
        if (millis > 0) {
            day.setTimeInMillis(millis);
        }
        day = DateUtils.getDayStart(day);

        etHeight = (EditText) findViewById(R.id.et_growth_height);
        etWeight = (EditText) findViewById(R.id.et_growth_weight);
        etHead = (EditText) findViewById(R.id.et_growth_head);
        heightText = etHeight;
        weightText = etWeight;
        secondHeightText = etHead;
        heightItem = new GrowthItem(etHeight);
        weightItem = new GrowthItem(etWeight);
        secondHeightItem = new GrowthItem(etHead);
        ((TextView) findViewById(R.id.tv_growth_date)).setText(DateUtils.format(day.getTimeInMillis(), "yyyy-MM-dd"));

        loadExisting();

        View.OnClickListener heightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickHeight();
            }
        };
        View.OnClickListener weightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWeight();
            }
        };
        View.OnClickListener headClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickHead();
            }
        };
        findViewById(R.id.ll_growth_height).setOnClickListener(heightClick);
        etHeight.setOnClickListener(heightClick);
        findViewById(R.id.ll_growth_weight).setOnClickListener(weightClick);
        etWeight.setOnClickListener(weightClick);
        findViewById(R.id.ll_growth_head).setOnClickListener(headClick);
        etHead.setOnClickListener(headClick);
        findViewById(R.id.btn_growth_save).setOnClickListener(new GrowthActivityClickListener(this));
    }

    /** Fills the fields from the record of this day, if there is one. */
    private void loadExisting() {
        GrowthModel model = growthManager.getRecordForDay(day);
        if (model == null) {
            return;
        }
        if (model.getHeight() > 0) {
            heightValue = String.valueOf(model.getHeight());
            heightItem.setValue(heightValue + "cm");
        }
        if (model.getWeight() > 0) {
            weightValue = String.valueOf(model.getWeight());
            weightItem.setValue(weightValue + "kg");
        }
        if (model.getHead() > 0) {
            secondHeightValue = String.valueOf(model.getHead());
            secondHeightItem.setValue(secondHeightValue + "cm");
        }
    }

    private static String[] range(int from, int to) {
        String[] out = new String[to - from + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(from + i);
        }
        return out;
    }

    private static String[] split(String value, String defInt, String defDec) {
        if (value == null || value.length() == 0 || !value.contains(".")) {
            return new String[]{defInt, defDec};
        }
        String[] parts = value.split("\\.");
        String dec = parts.length > 1 && parts[1].length() > 0 ? parts[1].substring(0, 1) : defDec;
        return new String[]{parts[0], dec};
    }

    void pickHeight() {
        DecimalPickerDialog dialog = new DecimalPickerDialog(this, getString(R.string.height), range(30, 150), range(0, 9));
        String[] sel = split(heightValue, "50", "0");
        dialog.setSelected(sel[0], sel[1]);
        dialog.setOnConfirmListener(new GrowthHeightPickListener(this, dialog));
        dialog.show();
    }

    void pickWeight() {
        DecimalPickerDialog dialog = new DecimalPickerDialog(this, getString(R.string.weight), range(1, 40), range(0, 9));
        String[] sel = split(weightValue, "3", "0");
        dialog.setSelected(sel[0], sel[1]);
        dialog.setOnConfirmListener(new GrowthWeightPickListener(this, dialog));
        dialog.show();
    }

    void pickHead() {
        DecimalPickerDialog dialog = new DecimalPickerDialog(this, getString(R.string.head_size), range(20, 60), range(0, 9));
        String[] sel = split(secondHeightValue, "34", "0");
        dialog.setSelected(sel[0], sel[1]);
        dialog.setOnConfirmListener(new SecondaryHeightPickListener(this, dialog));
        dialog.show();
    }

    private static double parse(String value) {
        try {
            return value == null || value.length() == 0 ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Save button: stores the day's record when at least one value was chosen. */
    void handleClick() {
        double height = parse(heightValue);
        double weight = parse(weightValue);
        double head = parse(secondHeightValue);
        if (height <= 0 && weight <= 0 && head <= 0) {
            ToastHelper.show(this, "请至少记录一项");
            return;
        }
        GrowthModel model = growthManager.getRecordForDay(day);
        // getRecordForDay answers an empty model (no day) when the day has no record
        if (model == null || model.getCalendar() <= 0) {
            model = new GrowthModel();
            model.setCalendar(day.getTimeInMillis() / 1000);
        }
        if (height > 0) model.setHeight(height);
        if (weight > 0) model.setWeight(weight);
        if (head > 0) model.setHead(head);
        model.setIs_delete(GrowthModel.UN_DELETE);
        model.setSyncStatus(GrowthModel.OPT_UNSYNC);
        growthManager.save(model);
        ToastHelper.show(this, "已保存");
        setResult(RESULT_OK);
        finish();
    }

    /** Asks before leaving with unsaved values. */
    void showQuitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("记录还没有保存，确定离开吗？")
                .setPositiveButton("离开", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", new GrowthCancelListener(this))
                .show();
    }

    void onBackClick() {
        new GrowthClickListener(this).onClick(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** One value row: shows "value+unit" in its text field. */
    static final class GrowthItem {
        private final TextView valueView;

        GrowthItem(TextView valueView) {
            this.valueView = valueView;
        }

        void setValue(String text) {
            valueView.setText(text);
        }
    }
}
