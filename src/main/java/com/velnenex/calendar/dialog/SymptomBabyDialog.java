/*
 * Shows a dialog of 25 symptom checkboxes and reports the user's choice through ResultListener.
 * initViews inflates the layout and binds each numbered checkbox field to its view. fillFromModel
 * adopts a model's state array and custom list and pushes the array onto the boxes. buildModel
 * reads the boxes back into that array and returns a model holding copies. Confirm builds a model
 * only when a listener is set, and all three buttons then close the dialog. show recolours the box
 * text through the skin manager and scrolls back to the top before the dialog appears.
 */
package com.velnenex.calendar.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomBabyModel;
import com.velnenex.period.base.PeriodBaseDialog;

import java.util.ArrayList;

/**
 * 宝宝症状记录弹窗
 * 点击确定后通过 ResultListener 返回一个 SymptomBabyModel；
 * 点击取消则直接退出弹窗
 */
public class SymptomBabyDialog extends PeriodBaseDialog implements View.OnClickListener {

    /**
     * 各症状的勾选状态，下标与症状 CheckBox 一一对应
     */
    private boolean[] checkedStates = new boolean[25];
    /**
     * Custom symptom strings carried from fillFromModel to buildModel; this class never adds or
     * removes entries, it only replaces the list with a model's list and copies it out.
     */
    private ArrayList<String> customSymptoms = new ArrayList<>();
    /**
     * Of these layout references, show uses containerLayout and scrollView to take focus and
     * return to the top, and it hands rootLayout to applyTextColor.
     */
    private LinearLayout containerLayout;
    private ScrollView scrollView;
    private RelativeLayout bottomLayout;
    private LinearLayout sectionLayoutOne;
    private LinearLayout sectionLayoutTwo;
    private LinearLayout uncomfortLayout;
    private TextView uncomfortHeadText;
    private LinearLayout sectionLayoutThree;
    private TextView headRightText;
    private TextView cancelText;
    private TextView confirmText;

    /**
     * Box N's state lives in checkedStates[N]. The view id bound to each field in initViews is the
     * only link between a symptom and its slot in a model's array.
     */
    private CheckBox babySymptomCheck0;
    private CheckBox babySymptomCheck1;
    private CheckBox babySymptomCheck2;
    private CheckBox babySymptomCheck3;
    private CheckBox babySymptomCheck4;
    private CheckBox babySymptomCheck5;
    private CheckBox babySymptomCheck6;
    private CheckBox babySymptomCheck7;
    private CheckBox babySymptomCheck8;
    private CheckBox babySymptomCheck9;
    private CheckBox babySymptomCheck10;
    private CheckBox babySymptomCheck11;
    private CheckBox babySymptomCheck12;
    private CheckBox babySymptomCheck13;
    private CheckBox babySymptomCheck14;
    private CheckBox babySymptomCheck15;
    private CheckBox babySymptomCheck16;
    private CheckBox babySymptomCheck17;
    private CheckBox babySymptomCheck18;
    private CheckBox babySymptomCheck19;
    private CheckBox babySymptomCheck20;
    private CheckBox babySymptomCheck21;
    private CheckBox babySymptomCheck22;
    private CheckBox babySymptomCheck23;
    private CheckBox babySymptomCheck24;

    /**
     * When null, every button only closes the dialog, and confirm builds no model.
     */
    private ResultListener resultListener;
    private LinearLayout rootLayout;

    private Context mContext;

    /**
     * The views are built and wired right away, so fillFromModel, buildModel and show can be
     * called as soon as the dialog exists.
     */
    public SymptomBabyDialog(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * 把各 CheckBox 的勾选状态读入状态数组
     */
    private void readCheckStates() {
        // Box N goes into checkedStates[N]. The write lands in whatever array checkedStates points
        // to, which after fillFromModel is the one held by that model.
        checkedStates[0] = babySymptomCheck0.isChecked();
        checkedStates[1] = babySymptomCheck1.isChecked();
        checkedStates[2] = babySymptomCheck2.isChecked();
        checkedStates[3] = babySymptomCheck3.isChecked();
        checkedStates[4] = babySymptomCheck4.isChecked();
        checkedStates[5] = babySymptomCheck5.isChecked();
        checkedStates[6] = babySymptomCheck6.isChecked();
        checkedStates[7] = babySymptomCheck7.isChecked();
        checkedStates[8] = babySymptomCheck8.isChecked();
        checkedStates[9] = babySymptomCheck9.isChecked();
        checkedStates[10] = babySymptomCheck10.isChecked();
        checkedStates[11] = babySymptomCheck11.isChecked();
        checkedStates[12] = babySymptomCheck12.isChecked();
        checkedStates[13] = babySymptomCheck13.isChecked();
        checkedStates[14] = babySymptomCheck14.isChecked();
        checkedStates[15] = babySymptomCheck15.isChecked();
        checkedStates[16] = babySymptomCheck16.isChecked();
        checkedStates[17] = babySymptomCheck17.isChecked();
        checkedStates[18] = babySymptomCheck18.isChecked();
        checkedStates[19] = babySymptomCheck19.isChecked();
        checkedStates[20] = babySymptomCheck20.isChecked();
        checkedStates[21] = babySymptomCheck21.isChecked();
        checkedStates[22] = babySymptomCheck22.isChecked();
        checkedStates[23] = babySymptomCheck23.isChecked();
        checkedStates[24] = babySymptomCheck24.isChecked();
    }

    /**
     * 把状态数组恢复到各 CheckBox 上
     */
    private void writeCheckStates() {
        // checkedStates must hold at least 25 entries; a shorter array adopted through
        // fillFromModel makes this method throw ArrayIndexOutOfBoundsException.
        babySymptomCheck0.setChecked(checkedStates[0]);
        babySymptomCheck1.setChecked(checkedStates[1]);
        babySymptomCheck2.setChecked(checkedStates[2]);
        babySymptomCheck3.setChecked(checkedStates[3]);
        babySymptomCheck4.setChecked(checkedStates[4]);
        babySymptomCheck5.setChecked(checkedStates[5]);
        babySymptomCheck6.setChecked(checkedStates[6]);
        babySymptomCheck7.setChecked(checkedStates[7]);
        babySymptomCheck8.setChecked(checkedStates[8]);
        babySymptomCheck9.setChecked(checkedStates[9]);
        babySymptomCheck10.setChecked(checkedStates[10]);
        babySymptomCheck11.setChecked(checkedStates[11]);
        babySymptomCheck12.setChecked(checkedStates[12]);
        babySymptomCheck13.setChecked(checkedStates[13]);
        babySymptomCheck14.setChecked(checkedStates[14]);
        babySymptomCheck15.setChecked(checkedStates[15]);
        babySymptomCheck16.setChecked(checkedStates[16]);
        babySymptomCheck17.setChecked(checkedStates[17]);
        babySymptomCheck18.setChecked(checkedStates[18]);
        babySymptomCheck19.setChecked(checkedStates[19]);
        babySymptomCheck20.setChecked(checkedStates[20]);
        babySymptomCheck21.setChecked(checkedStates[21]);
        babySymptomCheck22.setChecked(checkedStates[22]);
        babySymptomCheck23.setChecked(checkedStates[23]);
        babySymptomCheck24.setChecked(checkedStates[24]);
    }

    /**
     * Runs once, from the constructor. Every checkbox and button field stays null until it is
     * bound here.
     */
    private void initViews() {
        // Android requires window features to be requested before setContentView, and throws if
        // they come later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_symptom_baby_main);
        Window window = getWindow();
        // The alpha byte of this colour is zero, so the window background is fully transparent and
        // only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        // When the soft keyboard appears, the window resizes instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //初始化View
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        bottomLayout = (RelativeLayout) findViewById(R.id.dialog_bottom);

        containerLayout = (LinearLayout) findViewById(R.id.linearContainer);
        scrollView = (ScrollView) findViewById(R.id.mScrollView);

        uncomfortLayout = (LinearLayout) findViewById(R.id.linearUncomfort);
        uncomfortHeadText = (TextView) findViewById(R.id.tvUncomfortHead);

        // The id bound to each numbered field fixes which symptom that array index stands for.
        // Swapping two ids here changes the meaning of every stored array.
        babySymptomCheck0 = (CheckBox) findViewById(R.id.chk_biti);
        babySymptomCheck1 = (CheckBox) findViewById(R.id.chk_heshou);
        babySymptomCheck2 = (CheckBox) findViewById(R.id.chk_tunai);
        babySymptomCheck3 = (CheckBox) findViewById(R.id.chk_zhentu);
        babySymptomCheck4 = (CheckBox) findViewById(R.id.chk_moya);
        babySymptomCheck5= (CheckBox) findViewById(R.id.chk_bixue);
        babySymptomCheck6 = (CheckBox) findViewById(R.id.chk_yanshi);
        babySymptomCheck7= (CheckBox) findViewById(R.id.chk_koushui);
        babySymptomCheck8= (CheckBox) findViewById(R.id.chk_dahan);
        babySymptomCheck9= (CheckBox) findViewById(R.id.chk_kouchou);
        babySymptomCheck10= (CheckBox) findViewById(R.id.chk_duziteng);
        babySymptomCheck11 = (CheckBox) findViewById(R.id.chk_fuxie);
        babySymptomCheck12= (CheckBox) findViewById(R.id.chk_hongpigu);
        babySymptomCheck13 = (CheckBox) findViewById(R.id.chk_bianmi);
        babySymptomCheck14 = (CheckBox) findViewById(R.id.chk_niaopin);
        babySymptomCheck15 = (CheckBox) findViewById(R.id.chk_faren);
        babySymptomCheck16 = (CheckBox) findViewById(R.id.chk_zhenzi);
        babySymptomCheck17 = (CheckBox) findViewById(R.id.chk_duohan);
        babySymptomCheck18 = (CheckBox) findViewById(R.id.chk_chouchu);
        babySymptomCheck19 = (CheckBox) findViewById(R.id.chk_aixiao);
        // Fields 21 and 22 are bound before field 20. The order has no effect, because each field
        // gets its own id.
        babySymptomCheck21 = (CheckBox) findViewById(R.id.chk_wujing);
        babySymptomCheck22 = (CheckBox) findViewById(R.id.chk_shiyu);
        babySymptomCheck20 = (CheckBox) findViewById(R.id.chk_qingxu);
        babySymptomCheck23 = (CheckBox) findViewById(R.id.chk_yeti);
        babySymptomCheck24 = (CheckBox) findViewById(R.id.chk_shishui);

        headRightText = (TextView) findViewById(R.id.tv_symptom_head_right);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        confirmText = (TextView) findViewById(R.id.tv_confirm);

        //设置点击事件
        headRightText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     *  从Model中取出勾选状态和自定义症状，并刷新到界面上
     */
    public void fillFromModel(SymptomBabyModel model) {
        // With a null model, the current array and list are kept. writeCheckStates below then
        // resets the boxes to whatever checkedStates holds, which is all false before any read.
        if (model != null) {
            // Both the array and the list are adopted by reference. A null babyArray makes
            // writeCheckStates below throw NullPointerException.
            this.checkedStates = model.babyArray;
            this.customSymptoms = model.sympCustomList;
        }
        writeCheckStates();
    }

    /**
     *  关闭弹窗，忽略关闭时的异常
     */
    public void dismissDialogEx() {
        // Any exception from dismiss is printed and dropped, so each path in onClick can close the
        // dialog without handling errors.
        try {
            this.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            if (resultListener != null) {
                // A model is built only for a listener, so without one the box states are not even
                // read.
                SymptomBabyModel newModel = buildModel();
                newModel.hasRecord();
                resultListener.onConfirm(newModel);
            }
            //这里记得点击确定之后弹窗消失啊
            dismissDialogEx();
        } else if (id == R.id.tv_cancel) {
            // Cancel and head-right each notify their own callback and then close the dialog like
            // confirm does; neither one reads the checkboxes.
            if (resultListener != null)
                resultListener.onCancel();
            dismissDialogEx();
        } else if (id == R.id.tv_symptom_head_right) {
            if (resultListener != null)
                resultListener.onHeadRightClick();
            dismissDialogEx();
        }
    }

    @Override
    public void show() {
        // The colours are reapplied on every call, before super.show makes the dialog visible.
        applyTextColor(this.rootLayout);
        headRightText.requestFocus();
        //让容器获取焦点并滚动到顶部
        containerLayout.setFocusable(true);
        containerLayout.setFocusableInTouchMode(true);
        containerLayout.requestFocus();
        scrollView.smoothScrollTo(0, 0);
        super.show();
    }

    /**
     * 读取当前勾选状态并生成 SymptomBabyModel
     */
    public SymptomBabyModel buildModel() {
        // Reading first makes the model match the boxes as they are now. This also overwrites
        // checkedStates, and with it any array adopted through fillFromModel.
        readCheckStates();
        SymptomBabyModel model = new SymptomBabyModel();
        // The model takes copies of the array and list, so a later buildModel leaves it unchanged.
        model.babyArray = checkedStates.clone();
        model.sympCustomList = new ArrayList<>(customSymptoms);
        return model;
    }

    @SuppressLint("ResourceAsColor")
    private void applyTextColor(View view) {
        try {
            babySymptomCheck0.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck1.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck2.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck3.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck4.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck5.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck6.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck7.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck8.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck9.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck10.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck11.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck12.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck13.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck14.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck15.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck16.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck17.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck18.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck19.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck20.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck21.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck22.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck23.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
            babySymptomCheck24.setTextColor( SkinManager.getInstance().getColor(R.color.checkbox_selector_symptom));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * This replaces any earlier listener. Passing null makes all three buttons just close the
     * dialog.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 对外暴露的接口
     */
    public interface ResultListener {
        /**
         * 点击头部右侧按钮
         */
        void onHeadRightClick();

        /**
         * if 'confirmed', return a model.
         */
        void onConfirm(SymptomBabyModel model);

        /**
         * if 'cancel', just finish.
         */
        void onCancel();
    }
}
