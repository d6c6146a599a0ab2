/*
 * Turns PopEvent messages from EventBus into tips for a calendar screen. The constructor registers
 * the instance, and it stays registered until unregister is called. onPopEvent branches on the
 * event type to build weight, BMI, temperature, symptom, pregnancy-rate, cycle and fixed tips.
 * These go three ways: through showModel to FloatViewUtil; through showFloatTip as a
 * PeriodGuideBubbleView with a right-hand label; or, for cycle tips, through showPopup as a
 * PopupWindow under anchorView that closes after three seconds. lastTipText and
 * lastPregnancyPercent keep the last values seen so that repeats are detected.
 * SpringAnimationHandler grows floating views to full height.
 */
package com.velnenex.calendar.util.panel;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.velnenex.framework.context.ContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.framework.ui.views.FloatViewUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.PopEvent;
import com.velnenex.calendar.mananger.analysis.LoveManagerCalendar;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.ShowPopModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.TemperautreRecordModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipPopupManager {
	/**
	 * Type codes compared with PopEvent.type; types 0, 5 and 6 are matched by literal values in
	 * onPopEvent.
	 */
	private static final int TYPE_WEIGHT = 1; // 体重
	private static final int TYPE_TEMPERATURE = 2; // 体温
	private static final int TYPE_SYMPTOM = 3; // 症状
	private static final int TYPE_PREGNANCY = 4; // 怀孕几率
	private View anchorView;
	/**
	 * Starts at -1, so the first type-4 event passes the change check unless the rate itself is
	 * -1.
	 */
	private int lastPregnancyPercent = -1;
	Activity activity;
	private String tipText = "";
	/**
	 * Last cycle tip seen, written by hasTipChanged and createPopup.
	 */
	public String lastTipText = "";
	private PopupWindow popupWindow;
	private TextView titleView;
	private View popupView;
	
	
	public TipPopupManager(Activity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
		EventBus.getDefault().register(this);
	}
	
	private String getFirstTip(){
		// Throws if the trend manager returns an empty tips array.
		return AnalysisController.getInstance().getTrendManager().getTips()[0].toString();
	}
	
	public String start(){
		Object[] cycleTips = AnalysisController.getInstance().getCycleManager().getCycleTips();
		// The cycle tips are fetched even in pregnant mode, where a fixed text is returned instead
		// of the first tip.
		return CalendarController.getInstance().getModeManager().isPregnant() ? "当前已怀孕哦" : cycleTips[0].toString();
	}
	
	/**
	 * True only for a non-empty tip that differs from lastTipText: "A" then "B" gives true, and
	 * "B" again gives false. lastTipText is overwritten in every case, even with an empty tip.
	 */
	public boolean hasTipChanged(){
		String t = start();
		if(!TextUtils.isEmpty(t) && !lastTipText.equals(t)){
			lastTipText = t;
			return true;
		}
		lastTipText = t;
		return false;
	}
	
	public void unregister(){
		// The isRegistered check makes repeated calls do nothing.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
	
	
	/**************  这里是气泡Event监听 *********************/
	private static final String PREGNANCY_SYMPTOM_KEY = "key_pregnancy_symptom_popup";
	/**
	 * Runs on the main thread, so branches may touch views and the Handlers they create use the
	 * main looper.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPopEvent(PopEvent bpe) {
		int type = bpe.type;
		// Each branch casts data to the type it expects (CalendarRecordModel, ShowPopModel or
		// String). A mismatched payload throws, and only the weight branch catches exceptions.
		final Object obj = bpe.data;
		if (type == TYPE_PREGNANCY) {
			CalendarRecordModel recordModel = (CalendarRecordModel) obj;
			boolean isPregnancyMode = CalendarController.getInstance().getPeriodManager().isPregnancyMode();
			// Rate tips are skipped while the period manager is in pregnancy mode.
			if(isPregnancyMode) {
				return;
			}
			int percent = AnalysisController.getInstance().getLoveManager().getPregnancyRate(false);
			// lastPregnancyPercent is updated before the date check, so a changed rate on another
			// day is remembered but not shown.
			if (percent != lastPregnancyPercent) {
				lastPregnancyPercent = percent;
				String tip;
				// A rate of 0 uses the first rate label. Otherwise the percentage is appended to
				// the string resource; for 23, that gives the resource text followed by "23%".
				if (percent == 0) {
					tip = LoveManagerCalendar.RATE_LABELS[0];
				} else {
					tip = activity.getString(R.string.sexing_pregnant_pop) + percent + "%";
				}
				// 仅仅显示当天或者今天的预测
				if (recordModel.getmCalendar() == null
						|| CalendarHelper.isSameDate(Calendar.getInstance(), recordModel.getmCalendar())) {
					ShowPopModel model = new ShowPopModel();
					model.setTip(tip);
					// Type 0 is passed; showModel uses it only when it shows a jump-code-1 model
					// again.
					showModel(model,0);
				}
			}
		} else if (type == TYPE_WEIGHT) { // 体重 显示体重
			try {
				CalendarRecordModel record = (CalendarRecordModel) obj;
				boolean isBMI = bpe.isBmi(); // 是否是bmi
				String msg = "";
				// Weight is parsed from the record's string in kilograms. A null or non-numeric
				// value throws and is caught below.
				final double weight = Double.valueOf(record.getmWeight());   //公斤
				float mHeight = CalendarController.getInstance().getListener().getUserHeight();  //cm
				if (isBMI) {
					// Without a positive height no BMI can be computed, so a bubble with jump code
					// 1 is shown instead.
					if (mHeight <= 0f) {
						showFloatTip("无法得出体质指数", 1, "记录身高", null);
					} else {
						// Height is in centimetres, so BMI is kg over metres squared. For example,
						// 60 kg at 165 cm gives 60 / 2.7225 ≈ 22.04, which is formatted with US
						// symbols to "22.0" and parsed back to one decimal.
						float height = mHeight/100f;
						double bmi = weight / (height * height);
						DecimalFormat df1 = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
						bmi = Double.parseDouble(df1.format(bmi));
						msg = "您当前的BMI值为" + bmi;
						
						showFloatTip(msg, 2, "了解BMI", null);
					}
				} else {
					// A weight change is reported only for today's record, and only when
					// getLastRecord(true) returns a record to compare with.
					if(CalendarHelper.isToday(record.getmCalendar())){
						CalendarRecordModel lastRM = CalendarController.getInstance().getRecordManager().getLastRecord(true);
						if(lastRM!=null){
							double lastWeight = Double.valueOf(lastRM.getmWeight());
							// The sign picks the text. 58.5 after 60.0 gives dis -1.5, so the
							// minus resource plus "1.5kg" is shown; exactly zero gives a fixed
							// same-weight text; and a gain uses the add resource. "0.0" uses the
							// default locale's symbols.
							double dis = weight-lastWeight;
							DecimalFormat dfm = new DecimalFormat("0.0");
							msg = dis<0?activity.getString(R.string.weight_pop_minus)+dfm.format(-dis)+"kg":
								(dis==0?"和上次一样重~":activity.getString(R.string.weight_pop_add)+dfm.format(dis)+"kg");
							showFloatTip(msg, 3, "查看分析", null);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == TYPE_TEMPERATURE) { // 体温
			// A null payload is ignored. A CalendarRecordModel is turned into a ShowPopModel
			// through the trend manager; any other payload is cast directly.
			if(obj==null) return;
			ShowPopModel model;
			if(obj instanceof CalendarRecordModel){
				CalendarRecordModel recordModel = (CalendarRecordModel) obj;
				TemperautreRecordModel trModel = AnalysisController.getInstance().getTrendManager().getTemperatureRecord(recordModel);
				model = AnalysisController.getInstance().getTrendManager().getPopModel(trModel);
			}else{
				model = (ShowPopModel)obj;
			}
			if(model!=null && model.isShow()){
				showModel(model,type);
			}
		} else if (type == TYPE_SYMPTOM) { // 症状
			CalendarRecordModel recordModel = (CalendarRecordModel) obj;
			// getmSymptom must be non-null here; a record without a symptom entry gives no tip.
			boolean hasSymptom = recordModel.getmSymptom().hasRecord();
			if (!hasSymptom) {
				return;
			}
			// In pregnancy mode, the first symptom event shows a bubble for the first selected
			// symptom. The PREGNANCY_SYMPTOM_KEY flag is set only after a non-empty name is shown,
			// and from then on events take the frequency branch.
			boolean isPregnancyMode = CalendarController.getInstance().getPeriodManager().isPregnancyMode();
			//孕期,宝宝信息显示
			if (isPregnancyMode && !StaticFileStore.getBooleanNoGroup(PREGNANCY_SYMPTOM_KEY, false)) {
				//孕期 第一次显示
				int index = recordModel.getmSymptom().getFirstSelectedIndexForPopupPregnancyBaby();
				String popupstr = recordModel.getmSymptom().getNameForSymptom(index, 0);
				if (!TextUtils.isEmpty(popupstr)) {
					String tip = "了解一下" +popupstr + "吧~";
					// Index and sub-index 0 are used for both the displayed name and the
					// SymptomAnalysisModel passed with the bubble.
					SymptomAnalysisModel analysisModel = new SymptomAnalysisModel(index, 0);
					analysisModel.name = popupstr;
					//显示
					showFloatTip(tip, 4,"查看分析", analysisModel);
					StaticFileStore.putBooleanNoGroup(PREGNANCY_SYMPTOM_KEY, true);
				}
			} else {
				// The frequency tip is built from getDesForPopup and, as in the rate branch, shown
				// only for an undated record or today's.
				String des = recordModel.getmSymptom().getDesForPopup(activity);
				if (TextUtils.isEmpty(des)) {
					return;
				}
				String tip = "最近" + des + "有些频繁哦";
				if (recordModel.getmCalendar() == null
						|| CalendarHelper.isSameDate(Calendar.getInstance(), recordModel.getmCalendar())) {
					ShowPopModel model = new ShowPopModel();
					model.setTip(tip);
					showModel(model,0);
				}
			}
		}else if(type ==0){
			final CalendarRecordModel recordModel = (CalendarRecordModel) obj;
			// Waits 500 ms, then shows the first cycle tip as the top popup; the record's date is
			// read when the delay ends.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showTipIfDue(AnalysisController.getInstance().getCycleManager().getCycleTips()[0].toString(),recordModel.getmCalendar());
				}
			},500);
			
		}else if(type==5){
			// Type 5 shows a non-empty String payload as a plain tip.
			String tip = (String) obj;
			if(!TextUtils.isEmpty(tip)){
				ShowPopModel model = new ShowPopModel();
				model.setTip(tip);
				showModel(model,0);
			}
		}else if(type==6){
			String tip = "注意监测排卵情况哦~";
			ShowPopModel model = new ShowPopModel();
			model.setTip(tip);
			model.setRightText("了解更多");
			// Whether this shows as a plain tip or a bubble depends on the model's redirect flag
			// in showModel.
			model.setH5Url(ApiUrl.bodyBaidaiHelp.getUrl());
			showModel(model,0);
		}
	}
	
	
	/***************** 创建气泡 ***************/
	private void createPopup(String msg ){
		// Built once, on the first showPopup, then reused. The layout is inflated through
		// ViewFactory with ContextHolder's context rather than the activity.
		popupView = ViewFactory.from(ContextHolder.getContext()).getLayoutInflater().inflate(R.layout.pop_title_sexing_layout, null);
		
		titleView = (TextView)popupView.findViewById(R.id.popTitleTv);
		popupWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// With a background drawable and outside touch enabled, a touch outside closes the window;
		// a tap on its content calls detach.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		titleView.setText(msg);
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detach();
			}
		});
		// Marks the current cycle tip as seen, so hasTipChanged returns false for it until it
		// changes.
		lastTipText = start();
	}
	
	/**顶部气泡显示*/
	public void showPopup(String msg,final Activity activity) {
		try {
			// A popup that is already showing is dismissed first, then shown again with the new
			// text.
			if(popupWindow == null){
				createPopup(msg);
			}else{
				detach();
			}
			titleView.setText(msg);
			// Anchored below anchorView with no x offset and a y offset of -20 dp, overlapping the
			// anchor by 20 dp.
			popupWindow.showAsDropDown(anchorView,DensityUtils.dpToPx(ContextHolder.getContext(), 0.0F),-DensityUtils.dpToPx(ContextHolder.getContext(), 20.0F));
			
			//气泡显示3秒，自动消失
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 3000 ms after showing. It dismisses only if the popup is still showing
					// and the activity passed to showPopup is the one this manager holds.
					if(popupWindow!=null && popupWindow.isShowing() && activity == TipPopupManager.this.activity){ //判断Activity是否相同
						detach();
					}
				}
			},3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void detach(){
		// Only dismisses; the window is kept for reuse by showPopup.
		if(popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Shows msg only for a null date, or a date that CalendarHelper finds equal to
	 * Calendar.getInstance().
	 */
	public void showTipIfDue(String msg,Calendar calendar){
		// 仅仅显示当天或者今天的预测
		if (calendar==null
			  || CalendarHelper.isSameDate(Calendar.getInstance(), calendar)){
			showPopup(msg,activity);
		}
	}
	
	
	/**
	 * One handler is shared by every float tip this manager shows, and it is set on FloatViewUtil
	 * before each show.
	 */
	private FloatViewUtil.AnimationHadler animationHandler = new SpringAnimationHandler();
	/********************* 这里是气泡显示 ************************/
	
	private void showFloatTip(final String tip, final int jumpCode,final String rightText,final Object obj) {
		FloatViewUtil.getInstance().setAnimationHandler(animationHandler);
		// The bubble is built in onCreate when FloatViewUtil asks for it; both its close button
		// and a content tap dismiss the float view.
		FloatViewUtil.getInstance().show(activity.getApplicationContext(), new FloatViewUtil.FloatView() {
			@Override
			public View onCreate() {
				PeriodGuideBubbleView bubbleView = new PeriodGuideBubbleView(activity);
				bubbleView.setTip(tip);
				bubbleView.setRightText(rightText);
				bubbleView.setCloseListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FloatViewUtil.getInstance().dismiss(activity.getApplicationContext());
					}
				});
				bubbleView.setContentClick(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FloatViewUtil.getInstance().dismiss(activity.getApplicationContext());
					}
				});
				
				return bubbleView;
			}
		});
	}
	
	private void showModel(final ShowPopModel model,final int type){
		// Null or hidden models are dropped. A model that does not redirect, or redirects with
		// jump code 1, becomes a plain text tip; any other redirecting model gets a bubble with
		// its right-hand text.
		if(null==model || !model.isShow()) return;
		if((!model.isRedirect()) || (model.isRedirect() && model.getJumpCode()==1)){
			FloatViewUtil.getInstance().setAnimationHandler(animationHandler);
			FloatViewUtil.getInstance().showTip(activity.getApplicationContext(),model.getTip());
		}else{
			FloatViewUtil.getInstance().setAnimationHandler(animationHandler);
			FloatViewUtil.getInstance().show(activity.getApplicationContext(), new FloatViewUtil.FloatView() {
				
				@Override
				public View onCreate() {
					PeriodGuideBubbleView bubbleView = new PeriodGuideBubbleView(activity);
					bubbleView.setTip(model.getTip());
					bubbleView.setRightText(model.getRightText());
					bubbleView.setCloseListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							FloatViewUtil.getInstance().dismiss(activity.getApplicationContext());
						}
					});
					bubbleView.setContentClick(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							FloatViewUtil.getInstance().dismiss(activity.getApplicationContext());
						}
					});
					return bubbleView;
				}
			});
		}
		// A jump-code-1 model is changed to jump code -1 with a fixed follow-up text and shown
		// again after 1000 ms; -1 ends the chain after that second show.
		if(model.getJumpCode()==1){
			model.setJumpCode(-1);
			model.setTip("经期预测已改善");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showModel(model,type);
				}
			},1000);
		}
	}
	
	/**
	 * Grows a float view's window height from 0 to its layout height with a Rebound spring of
	 * tension 400 and friction 26, updating the window layout on each step.
	 */
	public static class SpringAnimationHandler extends FloatViewUtil.AnimationHadler implements SpringListener {
		Spring spring;
		SpringConfig springConfig = new SpringConfig(400, 26);
	
		@Override
		public void attach(View view, Runnable runnable, int showTime, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
			super.attach(view, runnable, showTime, windowManager, layoutParams);
			// The spring is reused between attaches; detach destroys it and sets it to null, so
			// the next attach creates a new one.
			if (spring == null) {
				spring = SpringSystem.create().createSpring();
			}
			spring.setSpringConfig(springConfig);
			spring.setCurrentValue(0);
			spring.setEndValue(layoutParams.height);
			spring.addListener(this);
			
		}
	
		@Override
		public void onSpringUpdate(Spring spring) {
			float value = (float) spring.getCurrentValue();
			try{
				// Null fields skip the update, and any exception from updateViewLayout is ignored
				// so the spring keeps running.
				if (windowManager != null && view != null && layoutParams != null) {
					layoutParams.height = (int) value;
					windowManager.updateViewLayout(view, layoutParams);
				}
			}catch (Exception e){
			}
			// start is called on each update at or above the end value, including repeated updates
			// if the spring overshoots.
			if (value >= spring.getEndValue()) {
				start();
			}
		}
	
		@Override
		public void onSpringAtRest(Spring spring) {
		
		}
	
		@Override
		public void onSpringActivate(Spring spring) {
		
		}
	
		@Override
		public void onSpringEndStateChange(Spring spring) {
		
		}
	
		@Override
		public void detach() {
			super.detach();
			if (spring != null) {
				spring.destroy();
				spring = null;
			}
		}
	}
	
	
	
}
