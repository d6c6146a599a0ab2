/*
 * Shows a screen of symptom checkboxes in two sections plus a group of free-text tags, and
 * converts between those views and a SymptomModel. enterActivity packs a model and an optional
 * state into the Intent and stores the result listener statically. onCreate binds the views, then
 * getIntentData pushes the model into the boxes through setSymptom and applyViewState, and picks
 * which sections are visible through setState. getSymptom reads the boxes back through
 * readViewState. Two boolean arrays and a tag list sit between the model and the views, so
 * readViewState and applyViewState must use the same index for each box.
 */
package com.velnenex.calendar.activity.symptom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.util.TitleBarHelper;
import com.velnenex.calendar.view.TagGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 症状详情页面 基于对话框方式实现
 */
public class SymptomActivity extends SymptomBaseActivity implements View.OnClickListener{
    private ScrollView scrollView;
    /**
     * The twenty boxes of the general section are stored in symptomArray, a 34-slot array. Only
     * indices 0 to 16, 19, 32 and 33 are bound to a box, and they are not in the order the boxes
     * are declared here.
     */
    private CheckBox headacheCheck,vertigoCheck,acneCheck,vomitCheck,insomniaCheck,coldDrinkCheck,uncomfortDiarrheaCheck,
            abdominalBulgeCheck,abdominalPainCheck,noAppetiteCheck,notalgiaCheck,constipationCheck,
            edemaCheck,spottingCheck,dryskinCheck,heatCheck,bodyacheCheck,sickCheck,milkToneCheck,whiteErrorCheck;
    private LinearLayout containerLayout;
    private LinearLayout uncomfortLayout;
    /**
     * Visible only while currentState is STATE_PERIOD; setState toggles it.
     */
    private LinearLayout menstrualLayout;
    /**
     * The twelve menstrual-section boxes map, in the order declared, to tongjingArray indices 0 to
     * 11.
     */
    private CheckBox obviousPainCheck,unbearablePainCheck,dizzyCheck,cannotSitCheck,
            coldCheck,waistCheck,nauseaCheck,anusCheck,limbsCheck,symptomDiarrheaCheck,
            paleCheck,shockCheck;
    private TextView confirmText;
    private TextView cancelText;
    private Context context;
    private TextView headerRightText;
    private LinearLayout mRootView;
    private RelativeLayout bottomLayout;

    public static final int STATE_NORMAL = 0;    //非经期状态
    public static final int STATE_PERIOD = 1;    //经期状态

    /**
     * Used as the fallback when the Intent carries no dialogState, so a caller passing -1 to
     * enterActivity gets the menstrual section shown.
     */
    private int currentState = STATE_PERIOD;

//     bool型数据，包括症状数组和疼痛数组
    private boolean [] symptomArray = new boolean [34];       //症状数据
    /**
     * Its length of 12 matches the twelve menstrual boxes; symptomArray above needs at least 34
     * slots because index 33 is written.
     */
    private boolean [] tongjingArray = new boolean[12];     //痛症数组

    /**
     * Both setSymptom and readViewState replace this reference instead of appending to it.
     */
    private ArrayList<String> sympCustomList = new ArrayList<>();    //自定义标签变量数组
    TagGroup tagGroup;      //自定义标签控件实例化



    /**
     * Static launcher: the model travels as a Serializable extra, while the listener is kept in a
     * static field rather than in the Intent.
     */
    public static void enterActivity(Activity activity, SymptomModel symptomModel, ResultListener listener, int state) {
        Intent i = new Intent();
        i.putExtra("symptomModel", symptomModel);
        // The listener is static, so each call overwrites the one before; it belongs to the most
        // recently launched screen.
        resultListener = listener;
        // Pass -1 to leave the extra out and let getIntentData fall back to currentState.
        if (state != -1) {
            i.putExtra("dialogState", state);
        }
        i.setClass(activity, SymptomActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_dialog_symptoms_new;
    }

    /**
     * Runs after initViews in onCreate, because both setSymptom and setState write to views that
     * must already be bound.
     */
    public void getIntentData(){
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        // A missing or null extra still reaches setSymptom, which then keeps the default all-false
        // arrays and the empty tag list.
        SymptomModel symptomModel = (SymptomModel)intent.getSerializableExtra("symptomModel");
        setSymptom(symptomModel);

        // Without the extra this yields currentState, which is STATE_PERIOD unless it has already
        // been changed.
        int state = intent.getIntExtra("dialogState", currentState);
        setState(state);
    }

    /**
     * Any value other than STATE_PERIOD, including unknown ones, hides the menstrual section, just
     * as STATE_NORMAL does.
     */
    public void setState(int state){
        currentState = state;
        if(currentState == STATE_PERIOD){   //经期
            menstrualLayout.setVisibility(View.VISIBLE);
        }else{  //非经期
            menstrualLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adopts the model's arrays and list by reference, then shows them. The arrays must be at
     * least 34 and 12 long, or applyViewState throws an ArrayIndexOutOfBoundsException.
     */
    public void setSymptom(SymptomModel symptomModel){
        if (symptomModel != null){
            symptomArray = symptomModel.symptomArray;
            tongjingArray = symptomModel.tongjingArray;
            sympCustomList = symptomModel.sympCustomList;
        }

        applyViewState();
    }


    /**
     * Refreshes the arrays from the boxes first, so the model reflects what is currently ticked.
     */
    public SymptomModel getSymptom(){
        readViewState();
        SymptomModel model = new SymptomModel();
        // The model gets the same array objects the activity keeps writing to. A later
        // readViewState overwrites the contents of a model returned earlier.
        model.symptomArray = symptomArray;
        model.tongjingArray = tongjingArray;
        model.sympCustomList = sympCustomList;
        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set right after super.onCreate, and views are bound before the
        // Intent data is applied to them.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_bottom_in,R.anim.activity_animation_none);
        initViews();
        getIntentData();
    }


    /**
     * Restyles every box from the current skin, sets the tag background, moves focus off the
     * inputs and scrolls back to the top.
     */
    public void show(){
        applySkinTextColors(mRootView);
        tagGroup.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_b));
        resetFocus();
        scrollView.smoothScrollTo(0,0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.activity_animation_none,R.anim.activity_bottom_out);
    }

    /**
     * Binds every view field. Must complete before show, setSymptom or setState run, because all
     * of them dereference these fields.
     */
    private void initViews(){
        initTitle();

//		根布局与底部布局
        mRootView = (LinearLayout)findViewById(R.id.rootView);
        bottomLayout = (RelativeLayout)findViewById(R.id.dialog_bottom);

        containerLayout = (LinearLayout)findViewById(R.id.linearContainer);     //内部内容布局


        //scrollView控件
        scrollView = (ScrollView)findViewById(R.id.mScrollView);

        //不适症状区
        uncomfortLayout = (LinearLayout)findViewById(R.id.linearUncomfort);
        headacheCheck = (CheckBox)findViewById(R.id.chk_uncomfort_headache);//头痛
        vertigoCheck = (CheckBox)findViewById(R.id.chk_uncomfort_vertigo);//头晕
        acneCheck = (CheckBox)findViewById(R.id.chk_uncomfort_acne);//白头粉刺
        vomitCheck = (CheckBox)findViewById(R.id.chk_uncomfort_vomit);//呕吐
        insomniaCheck = (CheckBox)findViewById(R.id.chk_uncomfort_insomnia);//失眠
        coldDrinkCheck = (CheckBox)findViewById(R.id.chk_uncomfort_colddrink);//喝冷饮
        uncomfortDiarrheaCheck = (CheckBox)findViewById(R.id.chk_uncomfort_diarrhea);//腹泻
        abdominalBulgeCheck = (CheckBox)findViewById(R.id.chk_uncomfort_abdominalBulge);//小腹胀
        abdominalPainCheck = (CheckBox)findViewById(R.id.chk_uncomfort_abdominalPain);//下腹痛
        noAppetiteCheck = (CheckBox)findViewById(R.id.chk_uncomfort_noappetite);//食欲不振
        notalgiaCheck = (CheckBox)findViewById(R.id.chk_uncomfort_notalgia);//没精神
        constipationCheck = (CheckBox)findViewById(R.id.chk_uncomfort_constipation);//便秘

        edemaCheck = (CheckBox)findViewById(R.id.chk_uncomfort_fuzhong);    //浮肿
        spottingCheck = (CheckBox)findViewById(R.id.chk_uncomfort_diandichuxue);   //点滴出血
        dryskinCheck = (CheckBox)findViewById(R.id.chk_uncomfort_pifuganzao);    //皮肤干燥
        heatCheck = (CheckBox)findViewById(R.id.chk_uncomfort_heat);      //上火
        bodyacheCheck = (CheckBox)findViewById(R.id.chk_uncomfort_bodyache);     //全身酸痛
        sickCheck = (CheckBox)findViewById(R.id.chk_uncomfort_sick);     //生病
        milkToneCheck = (CheckBox)findViewById(R.id.chk_uncomfort_milktong);     //奶头胀痛
        whiteErrorCheck = (CheckBox)findViewById(R.id.chk_uncomfort_whiteError);     //白带异常

        //经期症状区
        menstrualLayout = (LinearLayout)findViewById(R.id.linearMenstrual);

        obviousPainCheck = (CheckBox)findViewById(R.id.chk_symptom_obviouspain);//轻微痛
        unbearablePainCheck = (CheckBox)findViewById(R.id.chk_symptom_unbearablepain);//难忍痛
        dizzyCheck = (CheckBox)findViewById(R.id.chk_symptom_dizzy);//头晕目眩
        cannotSitCheck = (CheckBox)findViewById(R.id.chk_symptom_cannotsit);//坐不住
        coldCheck = (CheckBox)findViewById(R.id.chk_symptom_cold);//感冒
        waistCheck = (CheckBox)findViewById(R.id.chk_symptom_waist);//腰痛
        nauseaCheck = (CheckBox)findViewById(R.id.chk_symptom_nausea);//恶心
        anusCheck = (CheckBox)findViewById(R.id.chk_symptom_anus);//肛门坠痛
        limbsCheck = (CheckBox)findViewById(R.id.chk_symptom_limbs);//四肢无力
        symptomDiarrheaCheck = (CheckBox)findViewById(R.id.chk_symptom_diarrhea);//腹泻打摆子
        paleCheck = (CheckBox)findViewById(R.id.chk_symptom_pale);//面色苍白
        shockCheck = (CheckBox)findViewById(R.id.chk_symptom_shock);//休克

//		顶部关闭对话框
        headerRightText = (TextView)findViewById(R.id.tv_symptom_head_right);

        //底部的取消和确定按钮
        cancelText = (TextView)findViewById(R.id.tv_cancel);
        confirmText = (TextView)findViewById(R.id.tv_confirm);

        //给headerRightText、confirmText和cancelText设置点击事件
        headerRightText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);


        //自定义标签相关
        tagGroup = (TagGroup)findViewById(R.id.tag_group);
        TextView tv = (TextView)findViewById(R.id.tv_tg_hint);
        tagGroup.setHintTextView(tv);

        // Placed last because show touches the checkboxes, the tag group, containerLayout and
        // scrollView bound above.
        show();
    }

    //把焦点从输入控件移到内容布局上
    private void resetFocus(){
        // headacheCheck is made non-focusable and the header text briefly takes focus, so the
        // first checkbox does not hold focus.
        headacheCheck.setFocusable(false);
        headerRightText.requestFocus();
        containerLayout.setFocusable(true);
        // A plain layout cannot take focus in touch mode unless it is focusable in touch mode, so
        // without this line the requestFocus below would fail.
        containerLayout.setFocusableInTouchMode(true);
        containerLayout.requestFocus();
    }

    /**
     * The title bar's cancel and confirm buttons are wired to SymptomCancelListener and
     * SymptomConfirmListener, each holding this activity.
     */
    private void initTitle() {
        new TitleBarHelper.TitleBarBuilder(getTitleBar())
                .setTitle(getResources().getString(R.string.symptom_title_name))
                .setCancelText(getResources().getString(R.string.txt_symptom_clean))
                .setConfirmText(getResources().getString(R.string.txt_symptom_sure))
                .setCancelListener(new SymptomCancelListener(this))
                .setConfirmListener(new SymptomConfirmListener(this))
                .build();
    }


    @Override
    public void onClick(View v){}





    //读取checkbox中数值添加到数组和字符串
    private void readViewState() {
        //读取数组中数据
        symptomArray[0] = headacheCheck.isChecked();
        // The mapping is fixed per box, not by field order. For example, bodyacheCheck is written
        // to index 1 and vertigoCheck to index 3, and applyViewState reads those same indices
        // back.
        symptomArray[1] = bodyacheCheck.isChecked();
        symptomArray[2] = uncomfortDiarrheaCheck.isChecked();
        symptomArray[3] = vertigoCheck.isChecked();
        symptomArray[4] = milkToneCheck.isChecked();
        symptomArray[5] = acneCheck.isChecked();
        symptomArray[6] = noAppetiteCheck.isChecked();
        symptomArray[7] = insomniaCheck.isChecked();
        symptomArray[8] = heatCheck.isChecked();
        symptomArray[9] = coldDrinkCheck.isChecked();
        symptomArray[10] = abdominalPainCheck.isChecked();
        symptomArray[11] = notalgiaCheck.isChecked();
        symptomArray[12] = abdominalBulgeCheck.isChecked();
        symptomArray[13] = vomitCheck.isChecked();
        symptomArray[14] = constipationCheck.isChecked();
        symptomArray[15] = whiteErrorCheck.isChecked();
        symptomArray[16] = sickCheck.isChecked();
        // Indices 17, 18 and 20 to 31 are never written. Values that arrived through setSymptom in
        // those slots therefore pass unchanged into the next getSymptom.
        symptomArray[19] = edemaCheck.isChecked();
        symptomArray[33] = spottingCheck.isChecked();
        symptomArray[32] = dryskinCheck.isChecked();



        // The menstrual boxes are read even while their section is hidden, so their last checked
        // state is kept in STATE_NORMAL.
        tongjingArray[0] = obviousPainCheck.isChecked();
        tongjingArray[1] = unbearablePainCheck.isChecked();
        tongjingArray[2] = dizzyCheck.isChecked();
        tongjingArray[3] = cannotSitCheck.isChecked();
        tongjingArray[4] = coldCheck.isChecked();
        tongjingArray[5] = waistCheck.isChecked();
        tongjingArray[6]= nauseaCheck.isChecked();
        tongjingArray[7]= anusCheck.isChecked();
        tongjingArray[8]= limbsCheck.isChecked();
        tongjingArray[9]= symptomDiarrheaCheck.isChecked();
        tongjingArray[10]= paleCheck.isChecked();
        tongjingArray[11]= shockCheck.isChecked();

        //读取标签文本到String数组
        sympCustomList.clear();
        // Copying into a new ArrayList gives a resizable list, which the fixed-size view returned
        // by Arrays.asList is not.
        sympCustomList = new ArrayList<String>(Arrays.asList(tagGroup.getTags()));

    }

    //把数组中数值显示到checkbox控件上
    private void applyViewState() {
        //遍历数组
        headacheCheck.setChecked(symptomArray[0]);
        // Each index here must match the one readViewState uses for the same box, or a tick would
        // move to a different symptom after a round trip.
        vertigoCheck.setChecked(symptomArray[3]);
        acneCheck.setChecked(symptomArray[5]);
        vomitCheck.setChecked(symptomArray[13]);
        insomniaCheck.setChecked(symptomArray[7]);
        coldDrinkCheck.setChecked(symptomArray[9]);
        uncomfortDiarrheaCheck.setChecked(symptomArray[2]);
        abdominalBulgeCheck.setChecked(symptomArray[12]);
        abdominalPainCheck.setChecked(symptomArray[10]);
        noAppetiteCheck.setChecked(symptomArray[6]);
        notalgiaCheck.setChecked(symptomArray[11]);
        constipationCheck.setChecked(symptomArray[14]);
        heatCheck.setChecked(symptomArray[8]);
        bodyacheCheck.setChecked(symptomArray[1]);
        sickCheck.setChecked(symptomArray[16]);
        milkToneCheck.setChecked(symptomArray[4]);
        whiteErrorCheck.setChecked(symptomArray[15]);
        edemaCheck.setChecked(symptomArray[19]);
        spottingCheck.setChecked(symptomArray[33]);
        dryskinCheck.setChecked(symptomArray[32]);


        // tongjingArray is mapped in index order 0 to 11, the same order readViewState writes.
        obviousPainCheck.setChecked(tongjingArray[0]);
        unbearablePainCheck.setChecked(tongjingArray[1]);
        dizzyCheck.setChecked(tongjingArray[2]);
        cannotSitCheck.setChecked(tongjingArray[3]);
        coldCheck.setChecked(tongjingArray[4]);
        waistCheck.setChecked(tongjingArray[5]);
        nauseaCheck.setChecked(tongjingArray[6]);
        anusCheck.setChecked(tongjingArray[7]);
        limbsCheck.setChecked(tongjingArray[8]);
        symptomDiarrheaCheck.setChecked(tongjingArray[9]);
        paleCheck.setChecked(tongjingArray[10]);
        shockCheck.setChecked(tongjingArray[11]);

        //将读取到的标签文本显示到TagGroup
        tagGroup.setTags(sympCustomList);
        // Filling the tags may leave focus in the tag group, so it is cleared and then moved back
        // onto the content layout.
        tagGroup.clearFocus();
        resetFocus();
    }

    @SuppressLint("ResourceAsColor")
    private void applySkinTextColors(View v){
        // Every box receives the same skin-resolved color state list. An exception stops the loop
        // partway, leaving later boxes in their previous colors.
        try{
            headacheCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//头痛
            vertigoCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//头晕
            acneCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//白头粉刺
            vomitCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//呕吐
            insomniaCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//失眠
            coldDrinkCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//喝冷饮
            uncomfortDiarrheaCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//腹泻
            abdominalBulgeCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//小腹胀
            abdominalPainCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//下腹痛
            noAppetiteCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//食欲不振
            notalgiaCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//没精神
            constipationCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//便秘

            heatCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//上火
            bodyacheCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//全身酸痛
            sickCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//生病
            milkToneCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//奶头胀痛
            whiteErrorCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//白带异常

            edemaCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));    //浮肿
            spottingCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));   //点滴出血
            dryskinCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));    //皮肤干燥

            obviousPainCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//轻微痛
            unbearablePainCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//难忍痛
            dizzyCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//头晕目眩
            cannotSitCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//坐不住
            coldCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//感冒
            waistCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//腰痛
            nauseaCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//恶心
            anusCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//肛门坠痛
            limbsCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//四肢无力
            symptomDiarrheaCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//腹泻/打摆子
            paleCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//面色苍白
            shockCheck.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));//休克

        }catch (Exception e){
            // Failures are only logged, so show continues with the tag background and the focus
            // reset.
            e.printStackTrace();
        }
    }

}
