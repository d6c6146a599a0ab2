/*
 * Shows the symptom row of a calendar day panel. fillData takes the day's symptom model from
 * mCalendarModel.record, and refreshContent writes either its summary text or, when nothing is
 * recorded, shows the more icon. Tapping the row, or a CalendarEvent of type 1, opens the
 * pregnancy or the regular symptom editor with resultListener. The listener's callbacks feed
 * loadSymptom, which stores the symptom on recordModel and updates the cycle record in the
 * background, then swaps in the new model and refreshes.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.symptom.SymptomActivity;
import com.velnenex.calendar.activity.symptom.SymptomBaseActivity;
import com.velnenex.calendar.activity.symptom.SymptomPregnancyActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.CalendarEvent;
import com.velnenex.calendar.activity.AnalysisActivity;
import com.velnenex.calendar.model.SymptomCommonModel;
import com.velnenex.calendar.model.SymptomModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SymptomView extends BasePanelView
{
	/**
	 * Model currently shown. It is set by fillData and replaced in loadSymptom's callback, read by
	 * refreshContent, and handed to the editors.
	 */
	SymptomModel symptomModel;
	private TextView titleView;
	private ImageView moreIcon;
	private TextView contentView;
	Runnable pendingRunnable;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	public SymptomView(Context context)
	{
		super(context);
		// Views are bound right after the base constructor so that later fillData and fillResource
		// calls find them.
		initViews();
	}
	
	
	public void initViews(){
		// Inflates the panel layout through the base class; the findViewById calls below need it
		// to run first.
		super.infactor(R.layout.layout_calendar_panel_zhengzhuang);
		findViewById(R.id.rl_symptom_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSymptomEditor();
			}
		});
		contentView = (TextView) findViewById(R.id.tv_symptom_content);
		titleView = (TextView) findViewById(R.id.tv_symptom_title);
		moreIcon = (ImageView) findViewById(R.id.iv_symptom_more);
	}

	/**
	 * 打开症状编辑
	 */
	public void openSymptomEditor(){
		// Any exception while opening an editor is printed and swallowed, so the tap then does
		// nothing.
		try {
			CalendarController.getInstance().getPeriodManager().isPregnancyMode();
			// Pregnancy picks the pregnancy editor. Otherwise the regular editor gets tag 1 when
			// the day is inside a real menstrual period, and 0 when it is not.
			if (mCalendarModel.isPregnancy()) {
				SymptomPregnancyActivity.enterActivity(mActivity, symptomModel, resultListener);
			} else {
				int tag = 0;
				if (mCalendarModel.isInRealMenstrual()) {
					tag = 1;
				}
				SymptomActivity.enterActivity(mActivity, symptomModel, resultListener, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fillData(){
		try {
			// A failure here or in refreshContent, such as a null symptom model, is printed and
			// leaves the previous text in place.
			symptomModel = mCalendarModel.record.getmSymptom();
			refreshContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fillResource() {
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.rl_symptom_layout), R.drawable.trans);
		SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.tv_symptom_title), R.color.black_a);
		SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.tv_symptom_content), R.color.red_b);
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.divider), R.drawable.trans);
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.iv_symptom_more), R.drawable.icon_detail_selector);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPanelEvent(CalendarEvent calendarEvent) {
		super.onPanelEvent(calendarEvent);
		// The base handler runs for every event; only type 1 also opens the editor.
		if (calendarEvent.type == 1) {
			openSymptomEditor();
		}
	}




	/**
	 * onResult saves and shows the edited model, and the cast assumes the editor returns a
	 * SymptomModel. onCancel clears the record's symptom and passes whatever getmSymptom then
	 * returns. onConfirm opens AnalysisActivity without saving.
	 */
	SymptomBaseActivity.ResultListener resultListener = new SymptomBaseActivity.ResultListener() {
		@Override
		public void onResult(SymptomCommonModel symptomModel) {
			loadSymptom((SymptomModel) symptomModel);
		}

		@Override
		public void onCancel() {
			recordModel.cleanSymptom();
			loadSymptom(recordModel.getmSymptom());
		}

		@Override
		public void onConfirm() {
			AnalysisActivity.enter(mActivity, false);
		}
	};

	
	public void refreshContent() {
		titleView.setText(mActivity.getResources().getString(R.string.symptom));
		// With a record, the summary text is shown and the more icon hidden; without one, the text
		// is cleared and the icon shown.
		if (symptomModel.hasRecord()) {
			String content = symptomModel.getRecordReal(mActivity);
			contentView.setText(content);
			moreIcon.setVisibility(View.GONE);
		} else {
			contentView.setText("");
			moreIcon.setVisibility(View.VISIBLE);
		}
	}
	
	

	/**
	 * 保存症状，刷新查看处的症状内容
	 * @param symptom
	 */
	final void loadSymptom(final SymptomModel symptom)
	{
		// onExcute stores the symptom and updates the record through the cycle manager, then
		// callback swaps the model and refreshes. Both null checks mean a null symptom changes
		// neither storage nor the display.
		ThreadUtil.runInBackground(mActivity.getApplicationContext(), true, "", new ThreadUtil.Callback()
		{
			@Override
			public void callback(Object result)
			{
				if (symptom == null) return;
				symptomModel = symptom;
				refreshContent();
			}

			@Override
			public Object onExcute()
			{
				if (symptom != null) {
					recordModel.setmSymptom(symptom);
					CalendarController.getInstance().getCycleManager().updateRecord(recordModel);
				}
				return null;
			}
		});
	}
	
	
	


}
