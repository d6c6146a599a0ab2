/*
 * Shows the explanation for one symptom. onCreate reads a SymptomAnalysisModel from the launching
 * intent, titles the screen with its name, and fills the description, analysis and suggestion
 * views. The text comes from SympDescManager's description for that model. showDetail is the
 * matching launcher; it stores the model under EXTRA_SYMPTOM.
 */
package com.velnenex.calendar.activity.babasymp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.mananger.analysis.SympDescManager;
import com.velnenex.calendar.model.SympDescModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;

/**
 * 症状分析， 点击某个症状后的详细解释
 */
@Deprecated
public class BabySymptomDetailActivity extends AnalysisBaseActivity implements View.OnClickListener {

	private SymptomAnalysisModel symptom ;
	/**
	 * showDetail writes the model under this key and onCreate reads it back with
	 * getSerializableExtra, so both sides must use it.
	 */
	private static final String EXTRA_SYMPTOM = "symptom";
	
	@Override
	public int getChildLayoutId() {
		return R.layout.layout_analy_symptoms_detail;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取症状的具体信息
		symptom = (SymptomAnalysisModel)getIntent().getSerializableExtra(EXTRA_SYMPTOM);
		titleBarCommon.setTitle(symptom.name);
		// 绑定症状的具体信息到页面上
		bindSymptomDetail();
	}

	private void bindSymptomDetail() {
		// Any exception while binding is printed, and the three views keep their layout text.
		try {
			TextView tv_suggest = (TextView) findViewById(R.id.tv_suggest);
			TextView tv_analysis = (TextView) findViewById(R.id.tv_analysis);
			TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
			// 如果症状为空的
			if(symptom==null){
				return;
			}
			// 查找症状文字
			SympDescModel desc = SympDescManager.getInstance().getDescription(symptom);
			// With no stored description for the symptom, the text views are left unchanged.
			if (desc == null) {
				return;
			}
			tv_desc.setText(desc.description);
			tv_analysis.setText(desc.analysis);
			tv_suggest.setText(desc.suggest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showDetail(Context context, SymptomAnalysisModel model) {
		Intent intent = new Intent();
		// NEW_TASK is added because callers pass an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BabySymptomDetailActivity.class);
		intent.putExtra(EXTRA_SYMPTOM, model);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
