/*
 * Fragment that shows habit statistics for a chosen time range and builds itself lazily the first
 * time it becomes visible. A picker view offers TYPE_RECENT, TYPE_MONTH, TYPE_YEAR or TYPE_ALL.
 * The choice is stored in mType and the period fields, shown as the tab title, and triggers a data
 * reload through an Rx observable whose subscription is grouped under TAG. The fragment also shows
 * the avatar and nickname taken from the calendar router stub and listens for app-wide events to
 * refresh them. onDestroy releases the subscription and the event listener.
 */
package com.velnenex.calendar.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.ExtendOperationListener;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.AnalysisHabitAdapter;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.calendar.view.HabitTimeChooseView;
import com.velnenex.period.base.activity.MenstrualBaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisHabitFragment extends MenstrualBaseFragment implements View.OnClickListener, HabitTimeChooseView.OnTimeChooseListener, ExtendOperationListener {
	public static String TAG = "AnalysisHabitFragment";
	/**
	 * Five fixed labels; habitIconIds holds five drawables in the same order.
	 */
	public static String[] habitTitle = {
			"早饭",
			"水果",
			"喝水",
			"运动",
			"便便"
	};
	public static int[] habitIconIds = {
			R.drawable.yima_button_eat_on,
			R.drawable.yima_button_fruit_on,
			R.drawable.yima_button_drink_on,
			R.drawable.yima_button_sport_on,
			R.drawable.yima_button_bian_on
	};
	AnalysisHabitAdapter analysisHabitAdapter;
	AnalysisController mController;
	TextView analysis_habit_total_tv;
	TextView analysis_habit_time_tv;
	List<HabitModel> mHabitModels = new ArrayList();
	boolean isFirstLoadData = true;
	private RecyclerView analysis_habit_rv;
	private HabitTimeChooseView analysis_habit_choose_view;
	private RoundedImageView analysis_habit_avatar_iv;
	private TextView analysis_habit_name_tv;
	private TextView analysis_habit_example_tv;
	/**
	 * Set once the first-visible setup has run, so setUserVisibleHint runs initUI and initLogic
	 * only once.
	 */
	private boolean mHasInit = false;
	/**
	 * mType selects the range mode. mYearMonth and mMonth feed the TYPE_MONTH title and the
	 * adapter, and mYear feeds the TYPE_YEAR title. All of them keep their defaults until
	 * onTimeChosen.
	 */
	int mType = HabitAnalysisManager.TYPE_RECENT;
	int mYear = 0;
	int mYearMonth = 0;
	int mMonth = 0;
	String totalNum = "0";
	String firstTime = "0";
	private TextView analysis_habit_type_tv;//选择的类型
	
	
	/**
	 * Builds the adapter over mHabitModels with the current month selection and sends item clicks
	 * to HabitItemClickListener. analysis_habit_rv must exist, so initUI has to run first.
	 */
	final void initAdapter() {
		analysisHabitAdapter = new AnalysisHabitAdapter(R.layout.layout_analysis_habit_item,mHabitModels);
		analysisHabitAdapter.setYearMonth(mYearMonth,mMonth);
		analysis_habit_rv.setAdapter(analysisHabitAdapter);
		analysisHabitAdapter.setItemClickListener(new HabitItemClickListener(this));
	}

	/**
	 * Runs on first visibility and again on event -40801. Each run reloads the data, refreshes the
	 * avatar and nickname, and calls addListener on AppEventDispatcher again.
	 */
	private void initLogic() {
		mController = AnalysisController.getInstance();
		loadHabitData();
		
		setAvatar();
		setNickName();
		AppEventDispatcher.getInstance().addListener(this);

	}

	/**
	 * These view fields stay null until the first visible call, so handlers that can run earlier
	 * check them before use.
	 */
	private void initUI() {
		analysis_habit_example_tv = (TextView)getRootView().findViewById(R.id.analysis_habit_example_tv);
		analysis_habit_rv = (RecyclerView)getRootView().findViewById(R.id.analysis_habit_rv);
		analysis_habit_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		analysis_habit_total_tv = (TextView)getRootView().findViewById(R.id.analysis_habit_total_tv);
		analysis_habit_avatar_iv = (RoundedImageView)getRootView().findViewById(R.id.analysis_habit_avatar_iv);
		analysis_habit_avatar_iv.setOnClickListener(this);
		analysis_habit_name_tv = (TextView)getRootView().findViewById(R.id.analysis_habit_name_tv);
		analysis_habit_time_tv = (TextView)getRootView().findViewById(R.id.analysis_habit_time_tv);
		analysis_habit_choose_view = (HabitTimeChooseView)getRootView().findViewById(R.id.analysis_habit_choose_view);
		analysis_habit_choose_view.setOnTimeChooseListener(this);
		analysis_habit_type_tv = (TextView)getRootView().findViewById(R.id.analysis_habit_type_tv);
		analysis_habit_type_tv.setOnClickListener(this);
	
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_analysis_habit;
	}
	
    /**
     * HabitDataSource produces the data, which reaches HabitDataConsumer on the schedulers set by
     * schedulersTransformer; errors go to an RxErrorConsumer labelled loadHabitData. The
     * disposable is stored under TAG so that onDestroy can cancel a load that is still running.
     */
    private void loadHabitData(){
     
    	try {
			Observable<List<HabitModel>> observable = Observable.create(new HabitDataSource(this));
			ObservableTransformer transformer = RxDisposableManager.schedulersTransformer;
			RxDisposableManager.checkTransformer(transformer);
			Disposable disposable = observable.compose(transformer)
					.subscribe(new HabitDataConsumer(this), new RxDisposableManager.RxErrorConsumer("loadHabitData"));
			RxDisposableManager.getInstance().add(TAG, disposable);
		}catch (Exception e){
			e.getStackTrace();
		}
    }


    public static AnalysisHabitFragment newInstance() {
        return new AnalysisHabitFragment();
    }
    private void setAvatar(){
    	ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).setAvatar(getActivity(),analysis_habit_avatar_iv);
    }
    /**
     * Shows the example text only when the chart manager has no record models; mController must
     * already be set by initLogic.
     */
    private void setExampleTxt(){
    	 List<CalendarRecordModel> list = mController.getChartManager().getRecordModels();
    	 if(list!=null && list.size()>0){
    		 analysis_habit_example_tv.setVisibility(View.GONE);
    	 }else{
    		 analysis_habit_example_tv.setVisibility(View.VISIBLE);
    	 }
    }
    private void setNickName(){
    	String nickName = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getNickName();
    	analysis_habit_name_tv.setText(nickName);
    }
  /**
   * TYPE_RECENT and any unknown type keep the default label. TYPE_MONTH joins mYearMonth and
   * mMonth with fixed suffixes, and TYPE_YEAR uses mYear.
   */
  private void setTypeTitle(){
	   String title = "最近七天";
	   if(mType == HabitAnalysisManager.TYPE_RECENT){
		   title = "最近七天";
	   }else if(mType == HabitAnalysisManager.TYPE_MONTH){
		   title  = mYearMonth+"年"+mMonth+"月";
	   }else if(mType == HabitAnalysisManager.TYPE_YEAR){ 
		   title = mYear+"年";
	   }else if(mType == HabitAnalysisManager.TYPE_ALL){
		   title ="全部";
	   }
	   analysis_habit_type_tv.setText(title);
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
    
	/**
	 * Event types -40800 and -12440 reload the avatar. -40801 reruns initLogic and updates the
	 * example text. Other types are ignored, and exceptions are printed rather than thrown.
	 */
	@Override
	public void excuteExtendOperation(int type, Object object) {
		try {
			switch (type){
			case -40800:
			case -12440:
				setAvatar();
				break;
			case -40801:
				initLogic();
				setExampleTxt();
		    break;
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onCancel() {
		// Closing the picker also clears the tab's selected state, keeping the two in step.
		if(analysis_habit_choose_view!=null){
			analysis_habit_choose_view.setVisibility(View.GONE);
		}
		if(analysis_habit_type_tv!=null){
			analysis_habit_type_tv.setSelected(false);
		} 
		
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.analysis_habit_type_tv){
			// The tab's selected state mirrors the picker's visibility, and each click flips both.
			boolean isSelect = !analysis_habit_type_tv.isSelected();
			if(isSelect){
				analysis_habit_type_tv.setSelected(true);
				analysis_habit_choose_view.setVisibility(View.VISIBLE);
			}else{
				analysis_habit_type_tv.setSelected(false);
				analysis_habit_choose_view.setVisibility(View.GONE);
			}
			
			// The reported type reflects the current mType, because a click only opens or closes
			// the picker and does not change the range.
			Map<String, String> params = new HashMap<String, String>();
			String type = "最近七天";
			if(mType == HabitAnalysisManager.TYPE_RECENT){
				type = "最近七天";
			}else if(mType==HabitAnalysisManager.TYPE_MONTH){
				type = "月";
			}else if(mType==HabitAnalysisManager.TYPE_YEAR){
				type = "年";
			}else if(mType==HabitAnalysisManager.TYPE_ALL){
				type = "全部";
			}
			params.put("类型", type);
			StatisticsHelper.onEvent(getActivity(), "hqgfx-fltj",params);
			
		}else if(id == R.id.analysis_habit_avatar_iv){
			// Avatar taps go to the router's login flow with both flags false.
			ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).login(getActivity(),false,false);
		}
		
	}


	@Override
	public void onDestroy() {
		// Disposing before super cancels a pending habit load, and removing the listener stops
		// events from reaching this fragment after it is destroyed.
		RxDisposableManager.getInstance().dispose(TAG);
		AppEventDispatcher.getInstance().removeListener(this);
		super.onDestroy();
	}


	@Override
	public boolean isCustomLayout() {
		return true;
	}


	@Override
	public void onTimeChosen(int type, int yearMonth, int month, int year) {
		if(analysis_habit_choose_view!=null){
			analysis_habit_choose_view.setVisibility(View.GONE);
		}
		if(analysis_habit_type_tv!=null){
			analysis_habit_type_tv.setSelected(false);
		} 
		// The chosen range is stored before setTypeTitle and loadHabitData, which both read these
		// fields. The picker's listener is set in initUI, so the views already exist when this
		// runs.
		this.mType = type;
		this.mYearMonth = yearMonth;
		this.mMonth = month;
		this.mYear = year;
		setTypeTitle();
		loadHabitData();
	}


	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first visibility does the one-time setup. Hiding closes the picker, clears the tab's
		// selected state and calls the adapter's onHidden.
		if (isVisibleToUser) {//当前的fragment是否显示 
            if (!mHasInit) {
            	initUI();
            	initLogic();
                mHasInit = true;
                setExampleTxt();
            }
        } else {
        	if(analysis_habit_choose_view!=null){
				analysis_habit_choose_view.setVisibility(View.GONE);
			}
			if(analysis_habit_type_tv!=null){
				analysis_habit_type_tv.setSelected(false);
			} 
			if(analysisHabitAdapter!=null){
				analysisHabitAdapter.onHidden();
			}
        }
	}
    
	
}
