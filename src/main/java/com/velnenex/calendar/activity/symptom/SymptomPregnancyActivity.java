/*
 * Shows a bottom sheet of pregnancy symptom checkboxes plus a TagGroup for free-text symptoms. It
 * restores both from a SymptomModel in the launching intent and rebuilds a model from them on
 * demand. enterActivity stores the listener in the shared static slot before starting the screen,
 * and onCreate binds views, then reads the intent. State lives in a 34-entry flag array and a
 * custom list: collectChecked fills them from the views, restoreChecked pushes them back, and
 * getSymptom wraps them in a new model. Flag indices do not follow checkbox order, so both
 * directions must use one mapping.
 */
package com.velnenex.calendar.activity.symptom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.view.TagGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 孕期症状界面
 */
public class SymptomPregnancyActivity extends SymptomBaseActivity implements View.OnClickListener
{
 	private LinearLayout mRootView;

	private CheckBox toutongBox;
	private CheckBox xuanyunBox;
	private CheckBox yuntuBox;
	private CheckBox fuxieBox;
	private CheckBox xiaofuzhuizhangBox;
	private CheckBox futongBox;
	private CheckBox yichangtaidongBox;
	private CheckBox zhangqiBox;
	private CheckBox yaosuanBox;
	private CheckBox niaopinBox;
	private CheckBox renshenbianmiBox;
	private CheckBox gupentongBox;
	private CheckBox fuzhongBox;
	private CheckBox fenciBox;
	private CheckBox shentisuantongBox;
	private CheckBox pifusaoyangBox;
	private CheckBox shishuiBox;
	private CheckBox pijuanBox;
	private CheckBox rufangzhangtongBox;
	private CheckBox shimianBox;
	private CheckBox ganmaoBox;
	private CheckBox shiyubuzhenBox;
	private CheckBox fenmiBox;
	private CheckBox huxiBox;
	private CheckBox choujinBox;

 	 /**
 	  * 34 slots, but collectChecked writes only 25 indices: 0 to 7, 10 to 12, 16 to 22 and 24 to
 	  * 30. Indices 8, 9, 13 to 15, 23 and 31 to 33 keep whatever value they had, including values
 	  * carried in from the incoming model. An incoming array needs at least 31 entries, since
 	  * restoreChecked reads index 30.
 	  */
 	 private boolean[] symptomFlags = new boolean[34];
     private ArrayList<String> customSymptoms = new ArrayList<String>();

 	private TextView headRightText;
    private LinearLayout contentContainer;
    private ScrollView scrollView;

	private Context appContext;
	/**
	 * Package-private, so other classes in this package can read it directly; its tags become the
	 * custom symptom list.
	 */
	TagGroup tagGroup;
	
	/**
	 * Same launch path as the baby screen, but it takes an Activity. The listener replaces
	 * whatever the static slot held, and the new-task flag is still added.
	 */
	public static void enterActivity(Activity activity,SymptomModel model,ResultListener listener)
    {
        Intent mIntent = new Intent();
        mIntent.putExtra("symptomModel", model);
        resultListener = listener;
        mIntent.setClass(activity, SymptomPregnancyActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Slides the screen in from the bottom; finish plays the matching bottom-out animation.
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_animation_none);

        // Views must be bound first, since getIntentData ends in restoreChecked, which writes into
        // the checkboxes and tagGroup.
        initViews();
        getIntentData();
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_symptom_pregnancy_main;
	}
 
	/**
	 * Binds every view, then calls show, which needs the checkboxes, tagGroup, header text and
	 * container already set.
	 */
	private void initViews(){
    	initTitle();
    	
        Window window = getWindow();
    	window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, instead of panning
        // it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        mRootView = (LinearLayout) findViewById(R.id.rootView);
        
 		contentContainer = (LinearLayout) findViewById(R.id.linearContainer);
 		scrollView = (ScrollView) findViewById(R.id.mScrollView);

		toutongBox = (CheckBox) findViewById(R.id.chk_toutong);
		xuanyunBox = (CheckBox) findViewById(R.id.chk_xuanyun);
		yuntuBox = (CheckBox) findViewById(R.id.chk_yuntu);
		fuxieBox = (CheckBox) findViewById(R.id.chk_fuxie);
		xiaofuzhuizhangBox = (CheckBox) findViewById(R.id.chk_xiaofuzhuizhang);
		futongBox = (CheckBox) findViewById(R.id.chk_futong);
		yichangtaidongBox = (CheckBox) findViewById(R.id.chk_yichangtaidong);
		zhangqiBox = (CheckBox) findViewById(R.id.chk_zhangqi);
		yaosuanBox = (CheckBox) findViewById(R.id.chk_yaosuan);
		niaopinBox = (CheckBox) findViewById(R.id.chk_niaopin);
		renshenbianmiBox = (CheckBox) findViewById(R.id.chk_renshenbianmi);
		gupentongBox = (CheckBox) findViewById(R.id.chk_gupentong);
		fuzhongBox = (CheckBox) findViewById(R.id.chk_fuzhong);
		fenciBox = (CheckBox) findViewById(R.id.chk_fenci);
		shentisuantongBox = (CheckBox) findViewById(R.id.chk_shentisuantong);
		pifusaoyangBox = (CheckBox) findViewById(R.id.chk_pifusaoyang);
		shishuiBox = (CheckBox) findViewById(R.id.chk_shishui);
		pijuanBox= (CheckBox) findViewById(R.id.chk_pijuan);
		rufangzhangtongBox= (CheckBox) findViewById(R.id.chk_rufangzhangtong);
		shimianBox= (CheckBox) findViewById(R.id.chk_shimian);
		ganmaoBox= (CheckBox) findViewById(R.id.chk_ganmao);
		shiyubuzhenBox= (CheckBox) findViewById(R.id.chk_shiyubuzhen);
		fenmiBox= (CheckBox) findViewById(R.id.chk_fenmiwuzengduo);
		huxiBox= (CheckBox) findViewById(R.id.chk_huxikunnan);
		choujinBox= (CheckBox) findViewById(R.id.chk_choujin);

        headRightText  = (TextView) findViewById(R.id.tv_symptom_head_right);
        TextView cancelText  = (TextView) findViewById(R.id.tv_cancel);
        TextView confirmText  = (TextView) findViewById(R.id.tv_confirm);

        headRightText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // tagGroup must be bound here, before show recolors it and before restoreChecked loads
        // tags into it.
        tagGroup = ((TagGroup) findViewById( R.id.tag_group));
        final TextView tvTgHint = (TextView) findViewById(R.id.tv_tg_hint);
        tagGroup.setHintTextView(tvTgHint);
        show();
    }

	/**
	 * Reads each checkbox into its fixed index, in field order rather than array order. For
	 * example, yuntuBox goes to 17 and shishuiBox to 18. Then customSymptoms is replaced with a
	 * new list copied from tagGroup.getTags().
	 */
	private void collectChecked(){
		symptomFlags[0] = toutongBox.isChecked();
		symptomFlags[3] = xuanyunBox.isChecked();
		symptomFlags[17] = yuntuBox.isChecked();
		symptomFlags[2] = fuxieBox.isChecked();
		symptomFlags[12] = xiaofuzhuizhangBox.isChecked();
		symptomFlags[10] = futongBox.isChecked();
		symptomFlags[24] = yichangtaidongBox.isChecked();
		symptomFlags[26] = zhangqiBox.isChecked();
		symptomFlags[11] = yaosuanBox.isChecked();
		symptomFlags[20] = niaopinBox.isChecked();
		symptomFlags[21] = renshenbianmiBox.isChecked();
		symptomFlags[27] = gupentongBox.isChecked();
		symptomFlags[19] = fuzhongBox.isChecked();
		symptomFlags[5] = fenciBox.isChecked();
		symptomFlags[1] = shentisuantongBox.isChecked();
		symptomFlags[28] = pifusaoyangBox.isChecked();
		symptomFlags[18] = shishuiBox.isChecked();
		symptomFlags[22] = pijuanBox.isChecked();
		symptomFlags[4] = rufangzhangtongBox.isChecked();
		symptomFlags[7] = shimianBox.isChecked();
		symptomFlags[16] = ganmaoBox.isChecked();
		symptomFlags[6] = shiyubuzhenBox.isChecked();
		symptomFlags[25] = fenmiBox.isChecked();
		symptomFlags[29] = huxiBox.isChecked();
		symptomFlags[30] = choujinBox.isChecked();
		// Empties the list currently held, which may be the incoming model's own list, before the
		// field points at a fresh ArrayList. That ArrayList copies the tag array's items, so it
		// shares no storage with the array returned by the tag group.
		customSymptoms.clear();

		customSymptoms = new ArrayList<String>(
				Arrays.asList(tagGroup.getTags()));
	}

 	/**
 	 * 根据标记设置选择状态
 	 */
	private void restoreChecked(){
		// Reads with exactly the indices collectChecked writes, for example symptomFlags[17] back
		// into yuntuBox. Changing one side without the other would move symptoms between boxes on
		// the next round trip.
		toutongBox.setChecked(symptomFlags[0]);
		xuanyunBox.setChecked(symptomFlags[3]);
		yuntuBox.setChecked(symptomFlags[17]);
		fuxieBox.setChecked(symptomFlags[2]);
		xiaofuzhuizhangBox.setChecked(symptomFlags[12]);
		futongBox.setChecked(symptomFlags[10]);
		yichangtaidongBox.setChecked(symptomFlags[24]);
		zhangqiBox.setChecked(symptomFlags[26]);
		yaosuanBox.setChecked(symptomFlags[11]);
		niaopinBox.setChecked(symptomFlags[20]);
		renshenbianmiBox.setChecked(symptomFlags[21]);
		gupentongBox.setChecked(symptomFlags[27]);
		fuzhongBox.setChecked(symptomFlags[19]);
		fenciBox.setChecked(symptomFlags[5]);
		shentisuantongBox.setChecked(symptomFlags[1]);
		pifusaoyangBox.setChecked(symptomFlags[28]);
		shishuiBox.setChecked(symptomFlags[18]);
		pijuanBox.setChecked(symptomFlags[22]);
		rufangzhangtongBox.setChecked(symptomFlags[4]);
		shimianBox.setChecked(symptomFlags[7]);
		ganmaoBox.setChecked(symptomFlags[16]);
		shiyubuzhenBox.setChecked(symptomFlags[6]);
		fenmiBox.setChecked(symptomFlags[25]);
		huxiBox.setChecked(symptomFlags[29]);
		choujinBox.setChecked(symptomFlags[30]);

		// Loads the custom list as tags, then clears focus from the tag group and hands focus to
		// the container.
		tagGroup.setTags(customSymptoms);
		tagGroup.clearFocus();
		focusContainer();
	}

    /**
     * 同步界面
     */
    public void show() {
        // Applies skin colors to the boxes and a skinned background to the tag group, then places
        // focus on the container and scrolls to the top.
        applyTextColors(mRootView);
        tagGroup.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_b));
        focusContainer();
        // 让scrollview滚动到头部
        scrollView.smoothScrollTo(0, 0);
    }
     
    /**
     * Gives every checkbox the same skinned color state list. If a lookup or call throws, the
     * exception is printed, and the failing box and all boxes after it keep their layout colors.
     */
    @SuppressLint("ResourceAsColor") private void applyTextColors(View parent) {
        try {
        	// 设置文字颜色
    		toutongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		xuanyunBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		yuntuBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		fuxieBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		xiaofuzhuizhangBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		futongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		yichangtaidongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		zhangqiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		yaosuanBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		niaopinBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		renshenbianmiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		gupentongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		fuzhongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		fenciBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		shentisuantongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		pifusaoyangBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		shishuiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		pijuanBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		rufangzhangtongBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		shimianBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		ganmaoBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		shiyubuzhenBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		fenmiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		huxiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		choujinBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }	private void focusContainer() {
		// Only yuntuBox is made non-focusable here. The header text and then the container request
		// focus, so the container, focusable even in touch mode, holds it last.
		yuntuBox.setFocusable(false);
		headRightText.requestFocus();
		contentContainer.setFocusable(true);
		contentContainer.setFocusableInTouchMode(true);
		contentContainer.requestFocus();
	}

    /**
     * Configures the base class's title bar: it hides the left icon button, sets the heading, and
     * wires the left text to cancel and the right text to save through chained setters.
     */
    private void initTitle(){
        TitleBarCommon titleBarCommon = getTitleBar();
        titleBarCommon.getLeftButtonView().setVisibility(View.GONE);
        titleBarCommon.setTitle("症状");
        titleBarCommon.setLeftTextViewString(R.string.txt_symptom_clean)
                .setRightTextViewString(R.string.txt_symptom_sure)
                .setLeftTextViewListener(new PregnancySymptomCancelListener(this))
                .setRightTextViewListener(new PregnancySymptomSaveListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        // super.finish comes first, then the override, so closing plays the bottom-out animation.
        super.finish();
        overridePendingTransition(R.anim.activity_animation_none,
                R.anim.activity_bottom_out);
    }


    /**
     * Loads a model into the screen. A null model keeps the current array and list; otherwise both
     * are taken by reference, so later collectChecked writes to the array reach the caller's
     * model. Either way, restoreChecked refreshes every box and the tags.
     */
    public void setSymptom(SymptomModel symptomModel) {
        if(symptomModel != null) {
            symptomFlags = symptomModel.symptomArray;
            customSymptoms = symptomModel.sympCustomList;
        }

        restoreChecked();
    }

    /**
     * Reads the model under the "symptomModel" key that enterActivity writes; a missing extra
     * gives null, which setSymptom handles.
     */
    public void getIntentData(){
        Intent intent = getIntent();
        if(intent!=null){
            setSymptom((SymptomModel) intent.getSerializableExtra("symptomModel"));
        }
    }


    /**
     * Builds a new model after collectChecked. The flag array is shared with this activity, while
     * the custom list is the fresh copy that collectChecked created on this call.
     */
    public SymptomModel getSymptom() {
        collectChecked();
        SymptomModel sym = new SymptomModel();
        sym.symptomArray = symptomFlags;
        sym.sympCustomList = customSymptoms;

        return sym;
    }

}
