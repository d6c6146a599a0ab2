/*
 * Shows a sheet of baby symptom checkboxes that slides in from the bottom. It restores their state
 * from a SymptomBabyModel passed in the launching intent and packs the current state back into a
 * new model on request. enterActivity puts the caller's ResultListener in the static slot shared
 * by all symptom screens, then starts the screen. onCreate binds views before reading the intent,
 * because restoring writes into the checkboxes. A boolean array and a custom-symptom list are the
 * shared state: collectChecked fills the array from the boxes, restoreChecked fills the boxes from
 * the array, and both use the same index mapping.
 */
package com.velnenex.calendar.activity.symptom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomBabyModel;

import java.util.ArrayList;

/**
 * 宝宝症状界面
 */
public class SymptomBabyActivity  extends SymptomBaseActivity
{
 	 private LinearLayout mRootView;
	 
     private LinearLayout uncomfortLayout;
     private TextView uncomfortHeadText;

     private LinearLayout headerLayout;
     private LinearLayout bodyLayout;
     private LinearLayout footerLayout;
	 private CheckBox bitiBox;
	 private CheckBox heshouBox;
	 private CheckBox tunaiBox;
	 private CheckBox zhentuBox;
	 private CheckBox moyaBox;
	 private CheckBox bixueBox;
	 private CheckBox yanshiBox;
	 private CheckBox koushuiBox;
	 private CheckBox dahanBox;
	 private CheckBox kouchouBox;
	 private CheckBox duziBox;
	 private CheckBox fuxieBox;
	 private CheckBox hongpiguBox;
	 private CheckBox bianmiBox;
	 private CheckBox niaopinBox;
	 
	 
	 private CheckBox fareBox;
	 private CheckBox zhenziBox;
	 private CheckBox duohanBox;
	 private CheckBox chouchuBox;
	 private CheckBox aixiaoBox;
	 private CheckBox wujingBox;
	 private CheckBox shiyuBox;
	 private CheckBox qingxuBox;
	 private CheckBox yetiBox;
	 private CheckBox shishuiBox;

 	 /**
 	  * One flag per checkbox, indices 0 to 24, all written by collectChecked. applyModel replaces
 	  * this array with the incoming model's array, so that array must also hold at least 25
 	  * entries, or restoreChecked fails when it reads index 24.
 	  */
 	 private boolean[] symptomFlags = new boolean[25];
     /**
      * Custom symptom names. applyModel replaces this by reference with the incoming model's list,
      * and every collectChecked call empties it.
      */
     private ArrayList<String> customSymptoms = new ArrayList<String>();

 	 private TextView headRightText;
     private TextView cancelText;
     private TextView confirmText;
     private LinearLayout contentContainer;
     private ScrollView scrollView;
 
     private Context appContext;
     private RelativeLayout bottomBar;
 
     /**
      * 进入界面
      */
     public static void enterActivity(Context context,SymptomBabyModel model, ResultListener listener)
     {
         Intent mIntent = new Intent();
         mIntent.putExtra("symptomModel", model);
         // The listener goes into the static field shared by every SymptomBaseActivity subclass,
         // so launching any symptom screen replaces the previous one. It is stored before
         // startActivity, so it is already in place when the new screen's buttons are pressed.
         resultListener = listener;
         mIntent.setClass(context, SymptomBabyActivity.class);
         // Needed because context may be an application or service context, and starting an
         // activity from one of those without a new task fails.
         mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(mIntent);
     }
 
     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
     	super.onCreate(savedInstanceState);
         appContext = getApplicationContext();
 
         //底部进入动画
         overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_animation_none);   
 
         // initViews must run before getIntentData. Restoring the model calls setChecked on the
         // checkbox fields, and those stay null until initViews looks them up.
         initViews();
         getIntentData();
 
     }


	@Override
	protected int getLayoutId() {
		// Layout supplied to the base class; every id that initViews looks up is expected to be in
		// it.
		return R.layout.layout_dialog_symptom_baby_main;
	}
 
     private void initViews()
     {	
    	 // The title bar's left and right text actions carry the cancel and save listeners, and
    	 // its left icon button is hidden.
    	 initTitle();
    	
        Window window = getWindow();
    	window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, instead of panning
        // it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        mRootView = (LinearLayout) findViewById(R.id.rootView);
       
    	bottomBar = (RelativeLayout) findViewById(R.id.dialog_bottom);
    	
 		contentContainer = (LinearLayout) findViewById(R.id.linearContainer);
 		scrollView = (ScrollView) findViewById(R.id.mScrollView);
        
         uncomfortLayout = (LinearLayout) findViewById(R.id.linearUncomfort);
         uncomfortHeadText = (TextView) findViewById(R.id.tvUncomfortHead);
         
         // Each checkbox id pairs with one fixed index in symptomFlags; collectChecked shows the
         // mapping.
         bitiBox  = (CheckBox) findViewById(R.id.chk_biti);
         heshouBox  = (CheckBox) findViewById(R.id.chk_heshou);
         tunaiBox  = (CheckBox) findViewById(R.id.chk_tunai);
         zhentuBox  = (CheckBox) findViewById(R.id.chk_zhentu);
         moyaBox  = (CheckBox) findViewById(R.id.chk_moya);
         bixueBox  = (CheckBox) findViewById(R.id.chk_bixue);
         yanshiBox  = (CheckBox) findViewById(R.id.chk_yanshi);
         koushuiBox  = (CheckBox) findViewById(R.id.chk_koushui);
         dahanBox  = (CheckBox) findViewById(R.id.chk_dahan);
         kouchouBox  = (CheckBox) findViewById(R.id.chk_kouchou);
         duziBox  = (CheckBox) findViewById(R.id.chk_duziteng);
         fuxieBox  = (CheckBox) findViewById(R.id.chk_fuxie);
         hongpiguBox  = (CheckBox) findViewById(R.id.chk_hongpigu);
         bianmiBox  = (CheckBox) findViewById(R.id.chk_bianmi);
         niaopinBox  = (CheckBox) findViewById(R.id.chk_niaopin);
         
         fareBox  = (CheckBox) findViewById(R.id.chk_faren);
         zhenziBox  = (CheckBox) findViewById(R.id.chk_zhenzi);
         duohanBox  = (CheckBox) findViewById(R.id.chk_duohan);
         chouchuBox  = (CheckBox) findViewById(R.id.chk_chouchu);
         aixiaoBox  = (CheckBox) findViewById(R.id.chk_aixiao);
         wujingBox  = (CheckBox) findViewById(R.id.chk_wujing);
         shiyuBox  = (CheckBox) findViewById(R.id.chk_shiyu);
         qingxuBox  = (CheckBox) findViewById(R.id.chk_qingxu);
         yetiBox  = (CheckBox) findViewById(R.id.chk_yeti);
         shishuiBox  = (CheckBox) findViewById(R.id.chk_shishui);
         
         headRightText  = (TextView) findViewById(R.id.tv_symptom_head_right);
         cancelText  = (TextView) findViewById(R.id.tv_cancel);
         confirmText  = (TextView) findViewById(R.id.tv_confirm);

         // show runs only after every view is bound, because it recolors the checkboxes and moves
         // focus onto the container.
         show();
     }
     
     /**
      * Configures the base class's title bar: it hides the left icon button, sets the heading, and
      * wires the left text to cancel and the right text to save. The setters are chained, each
      * returning the title bar for the next call.
      */
     private void initTitle()
     {
     	TitleBarCommon mTitleBarCommon = getTitleBar();
     	mTitleBarCommon.getLeftButtonView().setVisibility(View.GONE);
     	mTitleBarCommon.setTitle("宝宝症状");
     	mTitleBarCommon.setLeftTextViewString(R.string.txt_symptom_clean)
     					.setRightTextViewString(R.string.txt_symptom_sure)
     					.setLeftTextViewListener(new BabySymptomCancelListener(this))
     					.setRightTextViewListener(new BabySymptomSaveListener(this));
     }
 
     @Override
     public void finish()
     {
         // super.finish comes first and the transition override right after it, so closing plays
         // the bottom-out animation, with no animation for the screen underneath.
         super.finish();
         overridePendingTransition(R.anim.activity_animation_none,
                 R.anim.activity_bottom_out);
     }

     /**
      * With a null model the fields keep their defaults (all 25 flags false, empty list), and
      * restoreChecked clears every box. Otherwise the model's array and list are taken by
      * reference, not copied, so later writes in collectChecked land in them.
      */
     private void applyModel(SymptomBabyModel model) {
        if(model != null) {
            symptomFlags = model.babyArray;
            customSymptoms = model.sympCustomList;
        }

        restoreChecked();
    }

 	/**
 	 * Writes every checkbox state into symptomFlags. Indices follow the field order except for
 	 * two: qingxuBox goes to 20 and wujingBox to 21, the reverse of their field order.
 	 * restoreChecked reads with the same mapping, so a box checked here, e.g. qingxuBox via index
 	 * 20, comes back checked in the same box.
 	 */
 	private void collectChecked() {
         symptomFlags[0] = bitiBox.isChecked();
         symptomFlags[1] = heshouBox.isChecked();
         symptomFlags[2] = tunaiBox.isChecked();
         symptomFlags[3] = zhentuBox.isChecked();
         symptomFlags[4] = moyaBox.isChecked();
         symptomFlags[5] = bixueBox.isChecked();
         symptomFlags[6] = yanshiBox.isChecked();
         symptomFlags[7] = koushuiBox.isChecked();
         symptomFlags[8] = dahanBox.isChecked();
         symptomFlags[9] = kouchouBox.isChecked();
         symptomFlags[10] = duziBox.isChecked();
         symptomFlags[11] = fuxieBox.isChecked();
         symptomFlags[12] = hongpiguBox.isChecked();
         symptomFlags[13] = bianmiBox.isChecked();
         symptomFlags[14] = niaopinBox.isChecked();
         
         
         symptomFlags[15] = fareBox.isChecked();
         symptomFlags[16] = zhenziBox.isChecked();
         symptomFlags[17] = duohanBox.isChecked();
         symptomFlags[18] = chouchuBox.isChecked();
         symptomFlags[19] = aixiaoBox.isChecked();
         symptomFlags[21] = wujingBox.isChecked();
         symptomFlags[22] = shiyuBox.isChecked();
         symptomFlags[20] = qingxuBox.isChecked();
         symptomFlags[23] = yetiBox.isChecked();
         symptomFlags[24] = shishuiBox.isChecked();
         
         // Empties the custom list, so a model built by getSymptom on this screen always carries
         // no custom symptoms. The list may be the incoming model's own, so that model's list is
         // emptied too.
         customSymptoms.clear();

        }
 
 
 
	 /**
 	 * 根据标记设置选择状态
 	 */
 	 private void restoreChecked()
 	 {
 	 	// Reads symptomFlags[0] through [24]; index 20 drives qingxuBox and 21 drives wujingBox,
 	 	// mirroring collectChecked.
 	 	bitiBox.setChecked(symptomFlags[0]);
 	 	heshouBox.setChecked(symptomFlags[1]);
 	 	tunaiBox.setChecked(symptomFlags[2]);
 	 	zhentuBox.setChecked(symptomFlags[3]);
 	 	moyaBox.setChecked(symptomFlags[4]);
 	 	bixueBox.setChecked(symptomFlags[5]);
 	 	yanshiBox.setChecked(symptomFlags[6]);
 	 	koushuiBox.setChecked(symptomFlags[7]);
 	 	dahanBox.setChecked(symptomFlags[8]);
 	 	kouchouBox.setChecked(symptomFlags[9]);
 	 	duziBox.setChecked(symptomFlags[10]);
 	 	fuxieBox.setChecked(symptomFlags[11]);
 	 	hongpiguBox.setChecked(symptomFlags[12]);
 	 	bianmiBox.setChecked(symptomFlags[13]);
 	 	niaopinBox.setChecked(symptomFlags[14]);
 	 	
 		fareBox.setChecked(symptomFlags[15]);
 		zhenziBox.setChecked(symptomFlags[16]);
 		duohanBox.setChecked(symptomFlags[17]);
 		chouchuBox.setChecked(symptomFlags[18]);
 		aixiaoBox.setChecked(symptomFlags[19]);
 		wujingBox.setChecked(symptomFlags[21]);
        shiyuBox.setChecked(symptomFlags[22]);
 		qingxuBox.setChecked(symptomFlags[20]);
 		yetiBox.setChecked(symptomFlags[23]);
 		shishuiBox.setChecked(symptomFlags[24]);
 	}

     /**
      * 同步界面
      */
     public void show()
     {
        // Recolors the boxes first, then moves focus. The header text takes it, then the content
        // container is made focusable, also in touch mode, and takes it last, so no checkbox ends
        // up focused.
        applyTextColors(mRootView);
        headRightText.requestFocus();
        contentContainer.setFocusable(true);
        contentContainer.setFocusableInTouchMode(true);
        contentContainer.requestFocus();
 		// Returns the scroll view to the top each time show runs.
 		scrollView.smoothScrollTo(0, 0);
     }
 
     /**
      * Gives every checkbox the same skinned color state list from SkinManager. If a lookup or
      * call throws, the exception is printed, and the failing box and all boxes after it keep
      * their layout colors.
      */
     @SuppressLint("ResourceAsColor") private void applyTextColors(View parent) {
         try {
        	// 设置文字颜色
    		bitiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		heshouBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		tunaiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		zhentuBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		moyaBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		bixueBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		yanshiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		koushuiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		dahanBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		kouchouBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		duziBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		fuxieBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		hongpiguBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		bianmiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    		niaopinBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	
    	 	fareBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	zhenziBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	duohanBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	chouchuBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	aixiaoBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	wujingBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	shiyuBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	qingxuBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	yetiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
    	 	shishuiBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

    /**
     * Reads the serialized model under the same "symptomModel" key that enterActivity writes. A
     * missing extra yields null, which applyModel treats as an empty selection.
     */
    public void getIntentData(){
        Intent intent = getIntent();
        if(intent!=null) {
            SymptomBabyModel model = (SymptomBabyModel)intent.getSerializableExtra("symptomModel");
            applyModel(model);
        }
    }


    /**
     * Builds a new model from the current boxes. The returned model shares this activity's array
     * and list objects rather than copies, so a later collectChecked call changes it.
     */
    public SymptomBabyModel getSymptom() {
        collectChecked();
        SymptomBabyModel sym = new SymptomBabyModel();
        sym.babyArray = symptomFlags;
        sym.sympCustomList = customSymptoms;

        return sym;
    }

}
