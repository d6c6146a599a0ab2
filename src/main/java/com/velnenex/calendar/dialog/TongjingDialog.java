/*
 * A dialog where the user ticks sixteen dysmenorrhea symptom checkboxes and sees the resulting
 * pain degree on a progress bar. bindModel must run before show(), because show and every checkbox
 * handler read the bound model, which is a new object built from the caller's model. Checkbox
 * changes flow through onCheckedChanged into the model's boolean array and then into
 * updateProgress, which places the bar using pixel offsets from getOffsetForItem. The showing,
 * cancelled and suppressed flags make that handler ignore changes. Confirm saves and reports
 * onResult(false), cancel resets and reports onResult(true), and the analysis link notifies its
 * listener; all three then dismiss.
 */
package com.velnenex.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.DysmenorrheaModel;
import com.velnenex.calendar.view.TongjingProgressbar;

@Deprecated
public class TongjingDialog  extends Dialog implements OnClickListener,OnCheckedChangeListener {
	private Context context;
	CheckBox noPainBox;//无痛经复选框
	CheckBox greatPainBox;//有些痛经复选框
	CheckBox obviousPainBox;//较明显复选框
	CheckBox unbearablePainBox;//无法忍受复选框
	CheckBox cannotSitBox;//无法站立/坐下复选框
	CheckBox shockBox;//休克复选框
	CheckBox paleBox;//面色苍白复选框
	CheckBox coldBox;//皮肤发冷复选框
	CheckBox limbsBox;//四肢麻木复选框
	CheckBox bedBox;//必须卧床复选框
	CheckBox lifeBox;//影响生活复选框
	CheckBox waistBox;//腰酸背痛复选框
	CheckBox nauseaBox;//恶心反胃复选框
	CheckBox anusBox;//肛门下坠复选框
	CheckBox easeBox;//较易缓解复选框
	CheckBox noEaseBox;//较难缓解复选框
	private TextView confirmView,cancelView;
	private DysmenorrheaModel model;
	private TextView sexualAnalysisView;
	private OnResultListener resultListener;
	private LinearLayout rootLayout;

	private OnDissmissAndResultListener dismissListener;

	// 痛经程度layout
	private LinearLayout degreeLayout;
	// 无痛
	private TextView noPainView;
	// 轻微
	private TextView mildView;
	// 中度
	private TextView moderateView;
	// 重度
	private TextView severeView;
	// 严重
	private TextView seriousView;

	/**
	 * Gap between degree labels, in dp; getOffsetForItem adds it once for each label passed.
	 */
	private static final int PADDING_DP = 30;

	private TongjingProgressbar progressBar;

	/**
	 * True only while show() loads the checkboxes from the model, so the change callbacks this
	 * triggers are ignored; any dismissal also clears it.
	 */
	private boolean showing = false;

	/**
	 * Set by the cancel button and cleared by bindModel; while it is true, checkbox changes leave
	 * the model alone.
	 */
	private boolean cancelled = false;

    public interface OnDissmissAndResultListener {
        public void onAnalysisClick();
    }
	
	/**
	 * Catches and prints any exception from dismiss, so the click handlers can always finish.
	 */
	public void dismissSafely() {
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 痛经结果回调
	 *
	 */
	public interface OnResultListener {
		/**
		 * @param isCancel true:取消 false:确定
		 */
		public void onResult(boolean isCancel);
	}
	
	public TongjingDialog(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public TongjingDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		this.context = context;
		initViews();
	}
	
	public TongjingDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_dysmenorrhea);
		// The color literal has a zero alpha byte, so the window background is fully transparent
		// and only the layout draws.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00ff00));
		
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		sexualAnalysisView = (TextView) rootLayout.findViewById(R.id.dg_sexual_analysis);//性分析
		initDegreeViews();
		
		noPainBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_nopain);
		greatPainBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_greatpain);
		obviousPainBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_obviouspain);
		unbearablePainBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_unbearablepain);
		cannotSitBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_cannotsit);
		shockBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_shock);
		paleBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_pale);
		coldBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_cold);
		limbsBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_limbs);
		bedBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_bed);
		lifeBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_life);
		waistBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_waist);
		nauseaBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_nausea);
		anusBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_anus);
		noEaseBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_noease);
		easeBox = (CheckBox) rootLayout.findViewById(R.id.chk_tongjing_ease);
		cancelView = (TextView)rootLayout.findViewById(R.id.tv_cancel);
		confirmView = (TextView)rootLayout.findViewById(R.id.tv_confirm);

		sexualAnalysisView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		// Every checkbox reports to onCheckedChanged, which keeps the model and the progress bar
		// in step with the boxes.
		noPainBox.setOnCheckedChangeListener(this);
		greatPainBox.setOnCheckedChangeListener(this);
		obviousPainBox.setOnCheckedChangeListener(this);
		unbearablePainBox.setOnCheckedChangeListener(this);
		cannotSitBox.setOnCheckedChangeListener(this);
		shockBox.setOnCheckedChangeListener(this);
		paleBox.setOnCheckedChangeListener(this);
		coldBox.setOnCheckedChangeListener(this);
		limbsBox.setOnCheckedChangeListener(this);
		bedBox.setOnCheckedChangeListener(this);
		lifeBox.setOnCheckedChangeListener(this);
		waistBox.setOnCheckedChangeListener(this);
		nauseaBox.setOnCheckedChangeListener(this);
		anusBox.setOnCheckedChangeListener(this);
		noEaseBox.setOnCheckedChangeListener(this);
		easeBox.setOnCheckedChangeListener(this);

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				showing = false;
			}
		});
    }
    
    private void initDegreeViews(){
		degreeLayout = (LinearLayout) rootLayout.findViewById(R.id.tongjingDegreeLayout);
		// 无痛
		noPainView = (TextView) rootLayout.findViewById(R.id.noPainTv);
		// 轻微
		mildView = (TextView) rootLayout.findViewById(R.id.mildTv);
		// 中度
		moderateView = (TextView) rootLayout.findViewById(R.id.moderateTv);
		// 重度
		severeView = (TextView) rootLayout.findViewById(R.id.severeTv);
		// 严重
		seriousView = (TextView) rootLayout.findViewById(R.id.seriousTv);
		progressBar = (TongjingProgressbar)rootLayout.findViewById(R.id.tongjingPrgLayout);
    }
    
    @SuppressLint("ResourceAsColor")
    private void attachView(View view){
    }
    
    /**
     * 痛经程度
     */
    private void applyProgress(int level)
    {
    }
    
    /**
     * 获取痛经程度的偏移量
     */
    public float getOffsetForItem(int item)
    {
    	float offset = 0;
    	// Uses the no-pain label's width as the width of every label. Before layout getWidth
    	// returns 0, so offsets then reduce to the layout's left edge plus padding.
    	int moveWidth = noPainView.getWidth();
    	LogUtils.logInfoFormatted("tongjing",item+"->itemWidth=>>"+moveWidth);
    	// For item n from 1 to 5 the result is left + width*(n - 0.5) + pad*(n - 1). For example,
    	// with left 10, width 100 and pad 60 px, item 3 gives 10 + 250 + 120 = 380. Item 0 and any
    	// other value give 0.
    	switch (item)
    	{
    	// 无痛
    	case 0:
    		break;
    	// 轻微
    	case 1:
    		offset = (float) (degreeLayout.getLeft() + moveWidth * 1.0d / 2);
    		break;
    	// 中度
    	case 2:
    		offset = (float) (degreeLayout.getLeft() + moveWidth * 1.5d + DensityUtils.dpToPx(AppContextProvider.getContext(), PADDING_DP));
    		break;
    	// 重度
    	case 3:
    		offset = (float) (degreeLayout.getLeft() + moveWidth * 2.5d + DensityUtils.dpToPx(AppContextProvider.getContext(), PADDING_DP) * 2);
    		break;
    	// 严重
    	case 4:
    		offset = (float) (degreeLayout.getLeft() + moveWidth * 3.5d + DensityUtils.dpToPx(AppContextProvider.getContext(), PADDING_DP) * 3);
    		break;
    	case 5:
    		offset = (float) (degreeLayout.getLeft() + moveWidth * 4.5d + DensityUtils.dpToPx(AppContextProvider.getContext(), PADDING_DP) * 4);
    		break;
    	}
    	LogUtils.logInfoFormatted("tongjing",item+"=>>"+offset);
    	return offset;
    }

	/**
	 * 保存选择项
	 */
	private void saveSelections(){
		// The index order is fixed: noPainBox at 0 through easeBox at 15, with noEaseBox at 14
		// before easeBox. syncChecks reads the same order, and the array needs at least 16
		// entries.
		model.mDysmenorrhea[0] = noPainBox.isChecked();
		model.mDysmenorrhea[1] = greatPainBox.isChecked();
		model.mDysmenorrhea[2] = obviousPainBox.isChecked();
		model.mDysmenorrhea[3] = unbearablePainBox.isChecked();
		model.mDysmenorrhea[4] = cannotSitBox.isChecked();
		model.mDysmenorrhea[5] = shockBox.isChecked();
		model.mDysmenorrhea[6] = paleBox.isChecked();
		model.mDysmenorrhea[7] = coldBox.isChecked();
		model.mDysmenorrhea[8] = limbsBox.isChecked();
		model.mDysmenorrhea[9] = bedBox.isChecked();
		model.mDysmenorrhea[10] = lifeBox.isChecked();
		model.mDysmenorrhea[11] = waistBox.isChecked();
		model.mDysmenorrhea[12] = nauseaBox.isChecked();
		model.mDysmenorrhea[13] = anusBox.isChecked();
		model.mDysmenorrhea[14] = noEaseBox.isChecked();
		model.mDysmenorrhea[15] = easeBox.isChecked();
	}

	/**
	 * 获取选择项
	 */
	public boolean[] getSelections(){
		// First copies the checkbox states into the model, so the result reflects the screen; the
		// array returned is the model's own, not a copy.
		saveSelections();
		return model.mDysmenorrhea;
	}
	
	/**
	 * 重置选择项
	 */
	public void resetSelections(){
		String[] tongjingArr = getContext().getResources().getStringArray(R.array.dysmenorrhea);
		// The array size comes from the dysmenorrhea string resource, but syncChecks below reads
		// indices 0 to 15, so that resource needs at least 16 items.
		model.mDysmenorrhea = new boolean[tongjingArr.length];
		for (int i = 0; i < model.mDysmenorrhea.length; i++) {
			model.mDysmenorrhea[i] = false;
		}
		// Setting the boxes here fires onCheckedChanged; on cancel, cancelled is already true, so
		// those callbacks return without touching the model.
		syncChecks(false);
	}

	/**
	 * 设置结果监听
	 * @param resultListener
	 */
	public void setResultListener(OnResultListener resultListener){
		this.resultListener = resultListener;
	}

	/**
	 * 设置点击分析入口后的回调
	 * @param dismissListener
	 */
	public void setDismissListener(OnDissmissAndResultListener dismissListener){
		this.dismissListener = dismissListener;
	}

	/**
	 * 同步多选框状态
	 * isChange 为 true 时不同步无痛经选项
	 */
	private void syncChecks(boolean isChange){
		// With false the no-pain box is set as well; with true it is left as the user set it.
		if (!isChange){
			noPainBox.setChecked(model.mDysmenorrhea[0]);
		}
		greatPainBox.setChecked(model.mDysmenorrhea[1]);
		obviousPainBox.setChecked(model.mDysmenorrhea[2]);	
		unbearablePainBox.setChecked(model.mDysmenorrhea[3]);
		cannotSitBox.setChecked(model.mDysmenorrhea[4]);
		shockBox.setChecked(model.mDysmenorrhea[5]);
		paleBox.setChecked(model.mDysmenorrhea[6]);
		coldBox.setChecked(model.mDysmenorrhea[7]);
		limbsBox.setChecked(model.mDysmenorrhea[8]);
		bedBox.setChecked(model.mDysmenorrhea[9]);
		lifeBox.setChecked(model.mDysmenorrhea[10]);
		waistBox.setChecked(model.mDysmenorrhea[11]);
		nauseaBox.setChecked(model.mDysmenorrhea[12]);
		anusBox.setChecked(model.mDysmenorrhea[13]);
		noEaseBox.setChecked(model.mDysmenorrhea[14]);
		easeBox.setChecked(model.mDysmenorrhea[15]);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on every focus change. Once the dialog is laid out, the label widths are non-zero,
		// so updateProgress gets real pixel positions.
		updateProgress();
	}

	@Override
	public void show()
	{
		super.show();
		// The flag makes onCheckedChanged ignore the setChecked calls in syncChecks, so loading
		// the model neither rewrites it nor drops the preset level.
		showing = true;
		syncChecks(false);
		showing = false;
	}

    boolean suppressed = false;
    private boolean hasPreset = false;

	/**
	 * 绑定痛经model
	 * @param dysmenorrheaModel
	 */
	public void bindModel(DysmenorrheaModel dysmenorrheaModel){
		// Builds a new model from the argument's toString(), so later checkbox edits go to that
		// object rather than to the argument.
		this.model = new DysmenorrheaModel(dysmenorrheaModel.toString());
        hasPreset = false;
        // A positive menalgia level with no symptom data is kept as a preset; getMenalgiaLevel
        // returns it instead of the calculated level until the user changes a box.
        if (dysmenorrheaModel.getMenalgia() > 0 && !dysmenorrheaModel.hasDysmenrrheaData()) {
            hasPreset = true;
            model.setMenalgia(dysmenorrheaModel.getMenalgia());
        }
		// Rebinding turns checkbox handling back on after an earlier cancel.
		cancelled = false;
		suppressed = false;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.dg_sexual_analysis){
			if(dismissListener != null){
				dismissListener.onAnalysisClick();
			}
			dismissSafely();
		} else if(id == R.id.tv_confirm){
			// Writes the boxes into the model before the listener runs, so a listener that reads
			// getSelections sees the confirmed state.
			saveSelections();
			if(resultListener != null)
				resultListener.onResult(false);

			dismissSafely();
		} else if(id == R.id.tv_cancel){
			// Must be set before resetSelections, so the unchecking that resetSelections triggers
			// does not reach the model.
			cancelled = true;
			resetSelections();
			if(resultListener != null){
				resultListener.onResult(true);
			}
			dismissSafely();
		}
	}

	private int getMenalgiaLevel()
	{
		// A preset level, such as 3 passed through bindModel, wins while hasPreset is true;
		// otherwise the model's calculated level is used.
		return hasPreset ? model.getMenalgia() : model.getMenalgiaCalc();
	}

	private void updateProgress()
	{
		// Both cases without a level hide the arrow and set the end to twice the item-5 offset.
		// With symptom data, the arrow sits at the level's offset and the end at the item-5
		// offset.
		if (hasPreset && model.getMenalgia() <= 0) {
			progressBar.setArrowVisible(View.INVISIBLE);
			progressBar.setFinalPosition(0, 2 * getOffsetForItem(5));
			applyProgress(getMenalgiaLevel());
		} else if (!model.hasDysmenrrheaData()) {
			progressBar.setArrowVisible(View.INVISIBLE);
			progressBar.setFinalPosition(0, 2 * getOffsetForItem(5));
			applyProgress(getMenalgiaLevel());
		} else {
			progressBar.setArrowVisible(View.VISIBLE);
			progressBar.setFinalPosition(getOffsetForItem(getMenalgiaLevel()), getOffsetForItem(5));
			applyProgress(getMenalgiaLevel());
		}
	}


    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checks run in this order: cancelled, suppressed, then showing; any one of them stops
		// the model from changing.
		if(cancelled) return; // don't touch model after cancellation
		if (suppressed) return;
		if (showing) return;

        // The first accepted change drops a preset level by setting menalgia to -1, so the level
        // is computed from the boxes from then on.
        if (hasPreset && !model.hasDysmenrrheaData()) {
            model.setMenalgia(-1);
            hasPreset = false;
        }

		if(buttonView.getId() == R.id.chk_tongjing_nopain){
			if(isChecked){
				// Calls model.clear() and records the no-pain state at index 0. Unchecking each
				// other box that was checked then re-enters this method with isChecked false,
				// which saves the selections and refreshes the bar.
				model.clear();
				model.mDysmenorrhea[0] = noPainBox.isChecked();
				greatPainBox.setChecked(false);
				obviousPainBox.setChecked(false);
				unbearablePainBox.setChecked(false);
				cannotSitBox.setChecked(false);
				shockBox.setChecked(false);
				paleBox.setChecked(false);
				coldBox.setChecked(false);
				limbsBox.setChecked(false);
				bedBox.setChecked(false);
				lifeBox.setChecked(false);
				waistBox.setChecked(false);
				nauseaBox.setChecked(false);
				anusBox.setChecked(false);
				noEaseBox.setChecked(false);
				easeBox.setChecked(false);
			} else {
				model.mDysmenorrhea[0] = noPainBox.isChecked();
				saveSelections();
			}
		}else{
			if(isChecked){
				// If no-pain was checked, unchecking it re-enters this method through the branch
				// above and saves; this outer call then saves again with the new box included.
				noPainBox.setChecked(false);
			}
			saveSelections();
		}
		updateProgress();
	}
}
