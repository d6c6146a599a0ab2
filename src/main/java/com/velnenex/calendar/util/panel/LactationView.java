/*
 * Calendar panel row that shows the latest lactation entry for the selected day, and is shown only
 * while the baby is under three years old. On construction it gets its controller through
 * injection, inflates its layout and starts the controller's timer with itself as listener. Timer
 * text arrives on the timer thread through onTimer and is passed through a LactationHandler to
 * showText. fillData and lactation events both redraw the row through refreshData, and updateArrow
 * switches between the description text and the arrow.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.LactationActivity;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.listener.OnRefreshLactationTimerListener;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.util.DateUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Timer;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LactationView extends BasePanelView  implements View.OnClickListener,OnRefreshLactationTimerListener{
	private View rootLayout;
	private TextView desText;

    private ImageView arrowView ;

	private Calendar calendar;
	/**
	 * Created in initView before the timer starts; onTimer drops any tick that arrives while this
	 * is still null.
	 */
	private Handler handler = null;
	@Inject
	LactationController controller;
	/**
	 * True only when the panel's date is the same day per the controller; showText ignores timer
	 * text otherwise, so other days keep their stored entry.
	 */
	private boolean hasData = false;
	public LactationView(Context context) {
		super(context);
		AppContextHolder.inject(this);
		initView();
	}

	public void initView() {
		infactor(R.layout.layout_calendar_panel_baby_buru_record);
		rootLayout = findViewById(R.id.rl_panel_baby_buru_root);
		desText = (TextView)findViewById(R.id.tv_panel_baby_buru_des);
		rootLayout.setOnClickListener(this);
		arrowView = (ImageView) rootLayout.findViewById(R.id.iv_lactation_arrow);

		// The listener and handler are set before startTimer so the first tick can already be
		// delivered.
		controller.setTimerListener(this);
		handler = new LactationHandler(this);
		controller.startTimer(mContext);
	}

	boolean isRootShown(){
		return rootLayout.isShown();
	}

	public void fillData() {
		super.fillData();
		// Age in whole years between the baby's birthday and the panel date; for example, 2 years
		// 11 months gives 2 and the row stays visible, while 3 years hides it.
		int years = DateUtils.getPeriodBetween(CalendarController.getInstance().getListener().getBabyBirthday(),mCalendarModel.calendar).getYears();
		if (years < 3) {
			rootLayout.setVisibility(View.VISIBLE);
			calendar = mCalendarModel.calendar;
			refreshData(calendar);
			hasData = controller.isSameDay(calendar.getTimeInMillis());
		} else {
			rootLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void fillResource() {
		SkinManager.getInstance().setTextColor((TextView)findViewById(R.id.tv_panel_baby_buru_text), R.color.black_a);
		SkinManager.getInstance().setDrawable(findViewById(R.id.dividerLove), R.drawable.trans);
		SkinManager.getInstance().setTextColor(desText, R.color.red_b);
	}

	@Override
	public void onClick(View view) {
		// Before fillData has stored a date, the click opens the activity at the current time.
		Calendar calendarTitle = calendar==null?Calendar.getInstance():calendar;
		LactationActivity.enterActivity(mContext,calendarTitle.getTimeInMillis());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOnLactationDataEvent( LactationEvent event ) {
		switch ( event.type ) {
			// Only event type 2 triggers a redraw, for the date last stored by fillData.
			case 2:
				refreshData( calendar );
				break;
		}
	}

	public void showText(String text){
		if(!StringUtils.isEmpty(text) && hasData){
			desText.setText(text);
			updateArrow(true);
		}
	}

	private void refreshData(Calendar calendar) {
		// A null calendar is looked up as time 0.
		LactationModel model = controller.findModelByTime(calendar!=null?calendar.getTimeInMillis():0L);
		if(model!=null){
			StringBuilder sb = new StringBuilder();
			long beginTime =  model.getBeginTime();
			Calendar calendarBegin = Calendar.getInstance();
			calendarBegin.setTimeInMillis(beginTime);
			// Begin time as zero-padded hour and minute with a trailing space, for example 08:05
			// for a begin time of 8:05.
			sb.append(LactationController.formatTwoDigits(calendarBegin.get(Calendar.HOUR_OF_DAY))+":"+LactationController.formatTwoDigits(calendarBegin.get(Calendar.MINUTE))+" ");
			// Type 1 shows the side (左边 when the last side is 1, otherwise 右边); any other type
			// shows the dose followed by mL, for example 120mL.
			if(model.getWeiyangType() ==  1 ){
				String str =(model.getQinweiLastBearing() == 1) ?"左边":"右边";
				sb.append(str);
			}else{
				sb.append(model.getPingweiDose());
				sb.append("mL");
			}
				desText.setText(sb.toString());
			    updateArrow(true);
		}else{
			updateArrow(false);
		}
	}

	private void updateArrow(boolean isShowText)
    {
        // Shows either the text or the arrow: when there is text the arrow is hidden, otherwise
        // the text is cleared and the arrow shown.
        if(isShowText)
        {
            arrowView.setVisibility(View.GONE);
        }
        else
        {
            desText.setText("");
            arrowView.setVisibility(View.VISIBLE);
        }
    }
	@Override
	public void onTimer(Timer timer,String text) {
		if(handler != null) {
			// The Handler was built on the thread that constructed the view, so the text is
			// handled on that thread rather than on the timer thread.
			handler.obtainMessage(0, text).sendToTarget();
		}
	}

	private static class LactationHandler extends Handler {
		/**
		 * A weak reference, so a pending message does not keep a discarded view alive;
		 * handleMessage skips the message once the view is gone.
		 */
		private WeakReference<LactationView> view;

		public LactationHandler(LactationView view) {
			this.view = new WeakReference<LactationView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			LactationView v = view.get();
			if(v != null) {
				v.showText((String) msg.obj);
			}
		}
	}
}
