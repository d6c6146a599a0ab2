/*
 * A symptom picker for pregnancy: twenty-five check boxes plus a tag group for custom symptoms,
 * mapped onto a boolean array and a string list held in a SymptomModel. The constructor builds the
 * views, bindModel loads model state into them, the user edits, and confirm reads the views back
 * through buildModel and hands the result to resultListener before closing. Each box is tied to
 * one fixed array index, and writeSymptomsToViews and readSymptomsFromViews must use the same
 * pairs. show reapplies skin colours and resets focus and scroll each time the dialog opens.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.view.TagGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The view fields below are all assigned in initViews, which the constructor calls, so bindModel
 * and show may be used straight after construction.
 */
public class PregnancySymptomDialog extends SymptomSuperDialog implements android.view.View.OnClickListener{
	private TagGroup tagGroup;
	private LinearLayout rootLayout;
	private LinearLayout containerLayout;
	private ScrollView scrollView;
	private TextView headRightText;
	private CheckBox headacheBox, dizzinessBox, nauseaBox, diarrheaBox, abdominalBloatingBox,
			abdominalPainBox, abnormalFetalMovementBox, flatulenceBox, backacheBox,
			urinaryFrequencyBox, constipationBox, pelvicPainBox, swellingBox, acneBox,
			bodyAcheBox, itchySkinBox, dehydrationBox, fatigueBox, breastPainBox,
			insomniaBox, coldBox, appetiteLossBox, dischargeIncreaseBox,
			breathingDifficultyBox, crampsBox;
	// 当前症状数组，大小为34，使用 true/false 表示对应症状。
	private boolean[] symptomArray = new boolean[34];
	/**
	 * Replaced by a new list on every read from the views rather than edited in place.
	 */
	private ArrayList<String> customList = new ArrayList<>();  // 自定义症状列表
	private Context mContext;

	public PregnancySymptomDialog(Context context) {
		super(context);
		this.mContext = context;
		initViews();
	}

	private void initViews() {
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_symptom_pregnancy_main);
		// ColorDrawable takes ARGB and the alpha byte of 0x00FF00 is zero, so the window
		// background is transparent and only the layout draws.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00FF00));
		// The window resizes when the soft keyboard opens rather than staying the same height
		// under it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		containerLayout = (LinearLayout) findViewById(R.id.linearContainer);
		scrollView = (ScrollView) findViewById(R.id.mScrollView);

		// These ids do not decide array slots; the index each box uses is set only in the write
		// and read methods below.
		headacheBox = findViewById(R.id.chk_toutong);
		dizzinessBox = findViewById(R.id.chk_xuanyun);
		nauseaBox = findViewById(R.id.chk_yuntu);
		diarrheaBox = findViewById(R.id.chk_fuxie);
		abdominalBloatingBox = findViewById(R.id.chk_xiaofuzhuizhang);
		abdominalPainBox = findViewById(R.id.chk_futong);
		abnormalFetalMovementBox = findViewById(R.id.chk_yichangtaidong);
		flatulenceBox = findViewById(R.id.chk_zhangqi);
		backacheBox = findViewById(R.id.chk_yaosuan);
		urinaryFrequencyBox = findViewById(R.id.chk_niaopin);
		constipationBox = findViewById(R.id.chk_renshenbianmi);
		pelvicPainBox = findViewById(R.id.chk_gupentong);
		swellingBox = findViewById(R.id.chk_fuzhong);
		acneBox = findViewById(R.id.chk_fenci);
		bodyAcheBox = findViewById(R.id.chk_shentisuantong);
		itchySkinBox = findViewById(R.id.chk_pifusaoyang);
		dehydrationBox = findViewById(R.id.chk_shishui);
		fatigueBox = findViewById(R.id.chk_pijuan);
		breastPainBox = findViewById(R.id.chk_rufangzhangtong);
		insomniaBox = findViewById(R.id.chk_shimian);
		coldBox = findViewById(R.id.chk_ganmao);
		appetiteLossBox = findViewById(R.id.chk_shiyubuzhen);
		dischargeIncreaseBox = findViewById(R.id.chk_fenmiwuzengduo);
		breathingDifficultyBox = findViewById(R.id.chk_huxikunnan);
		crampsBox = findViewById(R.id.chk_choujin);

		headRightText = (TextView) findViewById(R.id.tv_symptom_head_right);
		TextView cancel = (TextView) findViewById(R.id.tv_cancel);
		TextView confirm = (TextView) findViewById(R.id.tv_confirm);
		// All three text buttons share onClick, which tells them apart by view id.
		headRightText.setOnClickListener(this);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);

		tagGroup = (TagGroup) findViewById(R.id.tag_group);
		TextView hint = (TextView) findViewById(R.id.tv_tg_hint);
		tagGroup.setHintTextView(hint);
	}

	/**
	 * A null model leaves the current array and list in place and just redraws them. A non-null
	 * model's array and list are used directly, not copied, so later reads from the views write
	 * into that model's array; it needs at least 31 slots, since index 30 is used.
	 */
	public void bindModel(SymptomModel model) {
		if (model != null) {
			symptomArray = model.symptomArray;
			customList = model.sympCustomList;
		}
		writeSymptomsToViews();
	}

	/**
	 * 将 symptomArray 的数据写入到界面上的checkbox
	 */
	private void writeSymptomsToViews() {
		// Slots run out of order: index 17 drives nauseaBox and 2 drives diarrheaBox. Indices with
		// no box, such as 8, 9, 13 and 31, are never written by this dialog and keep whatever the
		// bound array held.
		headacheBox.setChecked(symptomArray[0]);         // 头痛
		dizzinessBox.setChecked(symptomArray[3]);        // 眩晕
		nauseaBox.setChecked(symptomArray[17]);          // 孕吐
		diarrheaBox.setChecked(symptomArray[2]);         // 腹泻
		abdominalBloatingBox.setChecked(symptomArray[12]); // 小腹坠胀
		abdominalPainBox.setChecked(symptomArray[10]);   // 腹痛
		abnormalFetalMovementBox.setChecked(symptomArray[24]); // 异常胎动
		flatulenceBox.setChecked(symptomArray[26]);      // 胀气
		backacheBox.setChecked(symptomArray[11]);        // 腰酸
		urinaryFrequencyBox.setChecked(symptomArray[20]); // 尿频
		constipationBox.setChecked(symptomArray[21]);    // 妊娠便秘
		pelvicPainBox.setChecked(symptomArray[27]);      // 骨盆痛
		swellingBox.setChecked(symptomArray[19]);        // 浮肿
		acneBox.setChecked(symptomArray[5]);             // 粉刺
		bodyAcheBox.setChecked(symptomArray[1]);         // 身体酸痛
		itchySkinBox.setChecked(symptomArray[28]);       // 皮肤瘙痒
		dehydrationBox.setChecked(symptomArray[18]);
		fatigueBox.setChecked(symptomArray[22]);         // 疲倦
		breastPainBox.setChecked(symptomArray[4]);       // 乳房胀痛
		insomniaBox.setChecked(symptomArray[7]);         // 失眠
		coldBox.setChecked(symptomArray[16]);            // 感冒
		appetiteLossBox.setChecked(symptomArray[6]);     // 食欲不振
		dischargeIncreaseBox.setChecked(symptomArray[25]); // 分泌物增多
		breathingDifficultyBox.setChecked(symptomArray[29]); // 呼吸困难
		crampsBox.setChecked(symptomArray[30]);          // 抽筋
		tagGroup.setTags(customList);
	}

	/**
	 * 将界面上选中的 checkbox 数据读取到 symptomArray
	 */
	private void readSymptomsFromViews() {
		// Must mirror writeSymptomsToViews pair by pair: a ticked headacheBox sets index 0 to
		// true, and a box moved to a new index in only one method would show one symptom and save
		// another.
		symptomArray[0] = headacheBox.isChecked();              // 头痛
		symptomArray[3] = dizzinessBox.isChecked();             // 眩晕
		symptomArray[17] = nauseaBox.isChecked();               // 孕吐
		symptomArray[2] = diarrheaBox.isChecked();              // 腹泻
		symptomArray[12] = abdominalBloatingBox.isChecked();    // 小腹坠胀
		symptomArray[10] = abdominalPainBox.isChecked();        // 腹痛
		symptomArray[24] = abnormalFetalMovementBox.isChecked(); // 异常胎动
		symptomArray[26] = flatulenceBox.isChecked();           // 胀气
		symptomArray[11] = backacheBox.isChecked();             // 腰酸
		symptomArray[20] = urinaryFrequencyBox.isChecked();     // 尿频
		symptomArray[21] = constipationBox.isChecked();         // 妊娠便秘
		symptomArray[27] = pelvicPainBox.isChecked();           // 骨盆痛
		symptomArray[19] = swellingBox.isChecked();             // 浮肿
		symptomArray[5] = acneBox.isChecked();                  // 粉刺
		symptomArray[1] = bodyAcheBox.isChecked();              // 身体酸痛
		symptomArray[28] = itchySkinBox.isChecked();            // 皮肤瘙痒
		symptomArray[18] = dehydrationBox.isChecked();
		symptomArray[22] = fatigueBox.isChecked();              // 疲倦
		symptomArray[4] = breastPainBox.isChecked();            // 乳房胀痛
		symptomArray[7] = insomniaBox.isChecked();              // 失眠
		symptomArray[16] = coldBox.isChecked();                 // 感冒
		symptomArray[6] = appetiteLossBox.isChecked();          // 食欲不振
		symptomArray[25] = dischargeIncreaseBox.isChecked();    // 分泌物增多
		symptomArray[29] = breathingDifficultyBox.isChecked();  // 呼吸困难
		symptomArray[30] = crampsBox.isChecked();               // 抽筋
		customList.clear();
		// The new list is copied out of the tag array, so later changes in the tag group do not
		// reach it.
		customList = new ArrayList<>(Arrays.asList(tagGroup.getTags()));
	}

	@Override
	public void dismissDialogEx() {
		// Any exception from dismiss is printed and dropped, so each branch of onClick finishes
		// even if the window is already gone.
		try {
			this.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each button informs resultListener, when one is set, and then closes the dialog.
		int id = v.getId();
		if (id == R.id.tv_confirm) {
			// In append mode, a pending tag that cannot be submitted makes the click a no-op: the
			// dialog stays open and nothing is reported.
			if (tagGroup.isAppendMode && !tagGroup.submitTag())
				return;
			if (resultListener != null) {
				// buildModel runs only when a listener exists, so without one the box states are
				// never read back into symptomArray.
				SymptomModel tmp = buildModel();
				tmp.hasRecord();
				resultListener.onConfirm(tmp);
			}
			dismissDialogEx();
		} else if (id == R.id.tv_cancel) {
			if (resultListener != null) {
				resultListener.onCancel();
			}
			dismissDialogEx();
		} else if (id == R.id.tv_symptom_head_right) {
			if (resultListener != null) {
				resultListener.onHeadRightClick();
			}
			dismissDialogEx();
		}
	}

	@Override
	public void show() {
		// Colours are fetched from the skin on every show, so a skin changed between openings is
		// picked up.
		applyCheckboxTextColor(rootLayout); // 应用所有 CheckBox 的字体颜色
		tagGroup.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_b)); // 皮肤颜色
		// Focus goes briefly to the header text and then to the container, so no input inside
		// starts focused; the scroll view returns to the top before the window appears.
		headRightText.requestFocus();
		containerLayout.setFocusable(true); // 重置focus
		containerLayout.setFocusableInTouchMode(true);
		containerLayout.requestFocus();
		scrollView.smoothScrollTo(0, 0);
		// super.show comes last so the views are already prepared when the window opens.
		super.show();
	}

	public SymptomModel buildModel() {
		// Reads the views first, so the model reflects the boxes as they are now. The model holds
		// the dialog's own array, not a copy, so a later buildModel or confirm writes into the
		// same array a caller may still hold.
		readSymptomsFromViews();
		SymptomModel model = new SymptomModel();
		model.symptomArray = symptomArray;
		model.sympCustomList = customList;
		return model;
	}

	@SuppressLint("ResourceAsColor")
	private void applyCheckboxTextColor(View view) {
		// One try covers every box, so an exception part way leaves the later boxes with their old
		// text colours.
		try {
			headacheBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 头痛
			dizzinessBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 眩晕
			nauseaBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 孕吐
			diarrheaBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 腹泻
			abdominalBloatingBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 小腹坠胀
			abdominalPainBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 腹痛
			abnormalFetalMovementBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 异常胎动
			flatulenceBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 胀气
			backacheBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 腰酸
			urinaryFrequencyBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 尿频
			constipationBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 妊娠便秘
			pelvicPainBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 骨盆痛
			swellingBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 浮肿
			acneBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 粉刺
			bodyAcheBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 身体酸痛
			itchySkinBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 皮肤瘙痒
			dehydrationBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
			fatigueBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 疲倦
			breastPainBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 乳房胀痛
			insomniaBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 失眠
			coldBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 感冒
			appetiteLossBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 食欲不振
			dischargeIncreaseBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 分泌物增多
			breathingDifficultyBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 呼吸困难
			crampsBox.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom)); // 抽筋
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
