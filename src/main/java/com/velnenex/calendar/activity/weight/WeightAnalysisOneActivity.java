/*
 * Drives the weight analysis screen: it binds the views, fills weight, height, BMI and chart data
 * through loader and subscriber pairs given to RxDisposableManager, and lets the user record
 * height and weight through dialogs. onCreate registers the app event listener, runs initUI to
 * bind views and clicks, then initLogic, which starts the title summary load. onClick sends each
 * tapped area to its dialog, the landscape chart or a help page. saveRecord stores a record and
 * then notifies listeners. onDestroy disposes the TAG subscriptions, unregisters the listener,
 * resets the shared AnalysisController and sets controller to null, so later calls that use
 * controller fail.
 */
package com.velnenex.calendar.activity.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.ExtendOperationListener;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseSensorActivity;
import com.velnenex.calendar.activity.chart.LineModel;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.dialog.HeightDialog;
import com.velnenex.calendar.dialog.WeightDialog;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.util.LinkUtils;
import com.velnenex.calendar.view.BmiView;

import java.util.Calendar;

public class WeightAnalysisOneActivity extends AnalysisBaseSensorActivity implements View.OnClickListener{
    /**
     * Used as the log tag and also handed to every subscriber started here; onDestroy passes the
     * same value to dispose.
     */
    private static final String TAG = "WeightAnalysisOneActivity";
	/**
	 * Intent extra read in initUI; intents built without it default to false.
	 */
	private static final String SHOW_HEIGHT_PICK_KEY = "IS_SHOW_HEIGHT_PICK";
	/**
	 * Passed as the source when the height row is tapped.
	 */
	private static final int FLAG_HEIGHT = 0x01 ;

    /**
     * 监听回调
     */
    static OnAnalysisNotifyLitener notifyListener ;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen; show true makes initUI
     * open the height picker right after binding. The static notifyListener is left as it was.
     */
    public static void enter(final Context context, final boolean show) {
        Intent intent = new Intent();
        intent.setClass(context, WeightAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(SHOW_HEIGHT_PICK_KEY, show);
        context.startActivity(intent);
    }

    /**
     * The listener is stored statically before the start; no height-picker extra is set, so initUI
     * reads false.
     */
    public static void enter(Context context, OnAnalysisNotifyLitener listener) {
        notifyListener = listener;
        Intent intent = new Intent();
        intent.setClass(context, WeightAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears any stored listener and only builds the intent; the caller decides when to start it.
     */
    public static Intent getNotifyIntent(Context context) {
        notifyListener = null;
        Intent intent = new Intent();
        intent.setClass(context, WeightAnalysisOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    AnalysisController controller;
	LinearLayout adviceContainer;

	/**
	 * Exceptions thrown while the subscription is set up are printed and not passed on; onCreate,
	 * refreshData and setWeightValue all come through here.
	 */
	final void initLogic() {
        try {
            setHeadTitle();
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	

    RCVDataModel dataModel;
    private float startValue,endValue;
    private boolean showHeightPick;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private ExtendOperationListener operationListener = new ExtendOperationHandler(this);
    /**
     * Must run after super.onCreate has set the layout, since every findViewById here expects the
     * views to exist; "?" placeholders stay until the loaders fill them.
     */
    private void initUI(){
        initLoadingView();
        controller = AnalysisController.getInstance();

        titleBarCommon.setTitle(R.string.body_weight_anlysis);
        titleBarCommon.setRightTextViewString("所有记录");
        titleBarCommon.setLeftButtonListener(new LeftButtonListener(this));
        titleBarCommon.setRightTextViewListener(new RecordClickListener(this));

        analyPeriodResDes = (TextView) findViewById(R.id.analy_period_res_des_);
        analyPeriodRes = (TextView)findViewById(R.id.analy_period_res_);
        weightCurrentLayout = (LinearLayout) findViewById(R.id.ll_weight_current);
        weightTitle = (TextView) findViewById(R.id.tv_weight_title);
        weightValue = (TextView)findViewById(R.id.tv_weight_value);
        weightUnit = (TextView)findViewById(R.id.tv_weight_unit);
        weightIcon = (ImageView) findViewById(R.id.iv_weight_icon);
        weightValue.setText("?");

        heightLayout = (LinearLayout) findViewById(R.id.ll_height);
        heightValue = (TextView)findViewById(R.id.tv_height_value);
        heightValue.setText("?");

        progressIcon = (ImageView)findViewById(R.id.analysis_progress);
        cicleText = (TextView)findViewById(R.id.analy_period_cicle);

        weightPbLayout = (LinearLayout) findViewById(R.id.ll_weight_pb);
        weightTitlePb = (TextView) findViewById(R.id.tv_weight_title_pb);
        weightValuePb = (TextView)findViewById(R.id.tv_weight_value_pb);
        weightUnitPb = (TextView)findViewById(R.id.tv_weight_unit_pb);
        weightIconPb = (ImageView) findViewById(R.id.iv_weight_icon_pb);
        weightValuePb.setText("?");


        chartHeader = (RelativeLayout)findViewById(R.id.rl_chart_header);
        bmiView = (BmiView)findViewById(R.id.weight_analysis_bmiBV);
        adviceContainer=(LinearLayout)findViewById(R.id.llAdviceContainer);

        // Click handlers are attached before performClick below, otherwise the simulated tap would
        // reach no listener and no height dialog would open.
        setListener();
        showHeightPick = getIntent().getBooleanExtra(SHOW_HEIGHT_PICK_KEY, false);
		if(showHeightPick){
			heightLayout.performClick();
			// Reset after the one automatic open so the picker is not reopened later by
			// disableCover.
			showHeightPick = false;
		}
    }

    /**
     * Loads the statistics model and, when it has a latest recorded value, fills its chart
     * settings. The latest value is the last index whose booleansEmpty entry is false; if all
     * entries are empty, index 0 is used. A null or too-short value at that index returns null. A
     * null model or null booleansEmpty skips setup and returns the model as loaded.
     */
    final RCVDataModel prepareDataModel() {
        Context context = WeightAnalysisOneActivity.this.getApplicationContext();
        RCVDataModel modelLocal = controller.getStatisticsManager().loadDataModel(context);// NOTE 数据填充
        LogUtils.logInfoFormatted(TAG, "mDataModel === " + modelLocal);
            try {
                if (modelLocal != null && modelLocal.booleansEmpty != null) {
                    int max = 0;
                    for (int i = 0; i < modelLocal.booleansEmpty.length; i++) {
                        if (!modelLocal.booleansEmpty[i])
                            max = i;
                    }
                    if (modelLocal.values.length <= max || modelLocal.values[max] == null)
                        return null;
                    else
                        modelLocal.defaultValue = modelLocal.values[max];

                    // modelLocal is already known non-null here, so only the size decides; a size
                    // below 1 falls back to 45, which becomes a start of 35 after the steps below.
                    if (modelLocal != null && modelLocal.getSize() >= 1) {
                        modelLocal.unitStartFrom = modelLocal.values[max];
                    } else {
                        modelLocal.unitStartFrom = 45;  // 默认值
                    }
                    // Start is 10 below the latest value, ceiled, then snapped to a multiple of 5:
                    // 58.3 gives 48.3, then 49; 49 % 5 is 4, above 2.5, so it rises to 50. A
                    // latest value of 57 gives 47, and 47 % 5 is 2, so it drops to 45.
                    modelLocal.unitStartFrom = (float) Math.ceil(modelLocal.unitStartFrom - 10.0);
                    // 不能被5整除，四舍五入时
                    if (modelLocal.unitStartFrom % 5 != 0) {
                        if (modelLocal.unitStartFrom % 5 > 2.5)
                            modelLocal.unitStartFrom = modelLocal.unitStartFrom
                                    - (modelLocal.unitStartFrom % 5) + 5;
                        else
                            modelLocal.unitStartFrom = modelLocal.unitStartFrom
                                    - (modelLocal.unitStartFrom % 5);

                    }

                    modelLocal.unitIncremental = 1;
                    modelLocal.unit = "KG";
                    modelLocal.circleUnit = "日";
                    modelLocal.hightLightPtn = "*";

                    modelLocal.unitRange = 15;
                    modelLocal.defaultText = "未记录";
                    // Pregnancy picks dataType 3, otherwise 2; onCreate uses the same check to
                    // show the pregnancy weight row.
                    if (CalendarController.getInstance().getPeriodManager().isPregnant())
                        modelLocal.dataType = 3;
                    else
                        modelLocal.dataType = 2;
                    // If this or any earlier step throws, the exception is printed and the partly
                    // filled model is still returned by the last line.
                    modelLocal.bodyHeight = Float.valueOf(controller.getStatisticsManager().getHeightText());
                    return modelLocal;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return modelLocal;
    }

	/**
	 * In onDestroy, true makes it call notifyChanged on the calendar listener before the
	 * controller is reset.
	 */
	boolean shouldReset = false;
	
	final void fillWeightAndHeight() {
        RxDisposableManager.subscribe(new LatestRecordLoader(this),
                new HeightFillSubscriber(this, WeightAnalysisOneActivity.TAG, "fillWeightAndHeight"));
	}
	

	/**
	 * refreshChart reruns this, so each refresh starts a new chart loader subscription.
	 */
	final void initChartView() {
        RxDisposableManager.subscribe(new ChartViewLoader(this),
                new ChartViewSubscriber(this, WeightAnalysisOneActivity.TAG, "initChartView"));
	}
	
    @SuppressWarnings("ResourceAsColor")
	final void initEmptyView() {
        initViewStubEmpty((ViewStub) findViewById(R.id.vs_weight_empty),
                getString(R.string.empty_weight_tip), new FinishClickListener(this));
	}

    final void initHealthDevice() {
        RxDisposableManager.subscribe(new HealthDeviceLoader(this),
                new HealthDeviceSubscriber(this, WeightAnalysisOneActivity.TAG, "initHealthDevice"));
    }

    /**
     * Repeats the start-value rounding of prepareDataModel on the dataModel field in place,
     * without touching units, texts or dataType; it returns with no change when the latest index
     * has no value. For example, a latest value of 62 ends with unitStartFrom 50: 62 - 10 is 52,
     * and 52 % 5 is 2, so it drops to 50.
     */
    private void applyDefaultRange() {
        if (dataModel != null && dataModel.booleansEmpty != null) {
            int max = 0;
            for (int i = 0; i < dataModel.booleansEmpty.length; i++) {
                if (!dataModel.booleansEmpty[i])
                    max = i;
            }
            if (dataModel.values.length <= max || dataModel.values[max] == null)
                return;
            else
                dataModel.defaultValue = dataModel.values[max];

            if (dataModel != null && dataModel.getSize() >= 1) {
                dataModel.unitStartFrom = dataModel.values[max];
            } else {
                dataModel.unitStartFrom = 45;  // 默认值
            }

            dataModel.unitStartFrom = (float) Math.ceil(dataModel.unitStartFrom - 10.0);
            // 不能被5整除，四舍五入时
            if (dataModel.unitStartFrom % 5 != 0) {
                if (dataModel.unitStartFrom % 5 > 2.5)
                    dataModel.unitStartFrom = dataModel.unitStartFrom
                            - (dataModel.unitStartFrom % 5) + 5;
                else
                    dataModel.unitStartFrom = dataModel.unitStartFrom
                            - (dataModel.unitStartFrom % 5);

            }
        }
    }

	final void refreshChart() {
        initChartView();
	}

	/**
	 * Both arguments are ignored; it only reruns initLogic.
	 */
	final void refreshData(String str,int flag){
        initLogic();
	}

    /**
     * Every area here routes to this activity's onClick, which tells them apart by view id.
     */
    private void setListener() {

        progressIcon.setOnClickListener(this);
        findViewById(R.id.weight_analysis_land_tv).setOnClickListener(this);
        weightCurrentLayout.setOnClickListener(this);
        weightPbLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        findViewById(R.id.rl_weight_header).setOnClickListener(this);
        findViewById(R.id.weight_analysis_moreTV).setOnClickListener(this);
        chartHeader.setOnClickListener(this);
    }

    /**
     * When the show-height-picker flag is still set, the height picker is opened once the loading
     * cover is removed.
     */
    @Override
    public void disableCover(LinearLayout ll_loading) {
        super.disableCover(ll_loading);
        if (showHeightPick) {
            heightLayout.performClick();
        }
    }

    @Override
    public void doIntent() {
        super.doIntent();
        Intent intent = new Intent(this, WeightAnalysisLandscapeActivity.class);
        intent.putExtra("dataModel", dataModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean isHaveData() {
        if (dataModel != null && dataModel.values != null && dataModel.values.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analy_weight_1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weight_analysis_land_tv) {
            doIntent();
        } else if (id == R.id.ll_height) {
            showHeightDialog(FLAG_HEIGHT);
        } else if (id == R.id.ll_weight_current) {
            // Both weight rows pass 1 as the source; the pregnancy row uses a separate loader for
            // an earlier record.
            showWeightDialog(1);
        } else if (id == R.id.ll_weight_pb) {
            showWeightDialogForPb(1);
        } else if (id == R.id.rl_chart_header) {
            // 图表头部点击不处理
        } else if (id == R.id.rl_weight_header || id == R.id.weight_analysis_moreTV) {
            // The same pregnancy check chooses both the page address and its title, so they always
            // match.
            LinkUtils.openWebPage(WeightAnalysisOneActivity.this, isPregnancyMode()?ApiUrl.qTizhongAnalysis.getUrl():ApiUrl.bodyTizhongHelp.getUrl(), isPregnancyMode()?"孕期体重":"体重参考");
        }


    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppEventDispatcher.getInstance().register(operationListener);
        initUI();
        initLogic();
        if(CalendarController.getInstance().getPeriodManager().isPregnant()){
            weightPbLayout.setVisibility(View.VISIBLE);
        }else{
            weightPbLayout.setVisibility(View.GONE);
        }
	}

	@SuppressWarnings("ResourceType")
	public void setEmptyViewMessage(int tag) {
		switch (tag){
			case 0:
				fillEmptyMessage(heightState==-1 ? getString(R.string.empty_height_tip) : getString(R.string.empty_weight_tip));
				break;
			default:
				fillEmptyMessage(getString(R.string.empty_weight_tip));
				break;
		}
	}

	/**
	 * Shows or hides the BMI gauge, the more section, the divider, the centre line and the chart
	 * header together; pass View.VISIBLE or View.GONE.
	 */
	public void setViewsVisibly(int visibility) {
        bmiView.setVisibility(visibility);
        findViewById(R.id.eight_analysis_more).setVisibility(visibility);
        findViewById(R.id.id_divider).setVisibility(visibility);
        findViewById(R.id.id_line_center).setVisibility(visibility);
        setChartHeaderVisibly(visibility);
    }

    static void saveRecordOn(WeightAnalysisOneActivity activity, CalendarRecordModel recordModel) {
        activity.saveRecord(recordModel);
    }

    final void setChartHeaderVisibly(int visibility) {
        chartHeader.setVisibility(visibility);
    }
    /**
     * Loads records first; the subscriber gets the source so it knows which row opened the dialog.
     */
    private void showWeightDialog(final int source) {
        RxDisposableManager.subscribe(new RecordsLoader(this),
                new TodayWeightSubscriber(this, TAG, "showWeightDialog", source));
    }

    /**
     * Writes the text into the height field (null becomes "null"), reloads statistics, and reruns
     * initLogic only when flag is 1, the text is neither empty nor "0", and statistics are not
     * empty.
     */
    final void setWeightValue(String str,int flag){
        heightValue.setText(""+str);
        controller.getStatisticsManager().loadValues();
        if(flag==1 && !StringUtils.isEmpty(str) && !str.equals("0") && !controller.getStatisticsManager().isEmptyData()){
            initLogic();
        }
    }

    final void postHeightUpdate(final int first,final float defaultValue,final float centerValue){
        try{
            // Posted to the activity's handler, so the score animation runs later on that
            // handler's thread; any exception from getting the handler or posting is printed.
            getHandler().post(new ScoreAnimationTask(this, first, defaultValue, centerValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showRecordDialogOn(WeightAnalysisOneActivity activity, String title, CalendarRecordModel recordModel,
            String[] weightInitValue, int relatedDate) {
        activity.showRecordDialog(title, recordModel, weightInitValue, relatedDate);
    }

    /**
     * The stored user height is the dialog's starting value; the source goes to the confirm
     * listener. Any exception is printed and no dialog is shown.
     */
    private void showHeightDialog(final int source) {
        try {
            // This local float shadows the heightValue TextView field for the rest of the method.
            float heightValue = CalendarController
                    .getInstance().getListener().getUserHeight();
            LogUtils.logDebugFormatted(TAG, "==== 默认值是" + heightValue);
            heightDialog = new HeightDialog(this,heightValue);
            heightDialog.setOkButton("确定", new HeightConfirmListener(this, source));
            heightDialog.setCancelListener(new NoopDialogClickListener(this));
            heightDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * 显示dialog
	 */
	void showRecordDialog(final String dialog,final CalendarRecordModel recordModel,final String[] weightInitValue,final int relatedDate) {
        WeightDialog weightDialog = new WeightDialog(this,weightInitValue,2);
        weightDialog.setButtonTexts("确认", "取消");
        weightDialog.setTitle(dialog);
        weightDialog.reset();
        weightDialog.setOnSelectResultListener(new WeightSelectListener(this, recordModel, relatedDate));
        weightDialog.show();
	}

    private void showWeightDialogForPb(final int source) {
        RxDisposableManager.subscribe(new PreviousRecordLoader(this),
                new PregnancyWeightSubscriber(this, TAG, "showWeightDialogForPb", source));
    }

    /**
     * The notifications follow the store, so the listeners see the new record.
     */
    void saveRecord(CalendarRecordModel recordModel) {
        CalendarController.getInstance().getCycleManager().updateRecord(recordModel);
        CalendarController.getInstance().notifyNormalCalendarChange(false);
        controller.getStatisticsManager().notifyDataChanged();
    }

	private void onSetupDone(boolean mIsPro){}

	private void onPrepare(){}

	private void onRelease(){}

    final void handleEmptyWHView() {
        RxDisposableManager.subscribe(new ConcatDataLoader(this),
                new ConcatDataSubscriber(this, WeightAnalysisOneActivity.TAG, "handleEmptyWHView"));
	}

    void setBMIValue() {
        RxDisposableManager.subscribe(new WeightTextLoader(this),
                new BmiSubscriber(this, WeightAnalysisOneActivity.TAG, "setBMIValue"));
	}
	
	/**
	 * 填充标题
	 */
	private void setHeadTitle() {
        RxDisposableManager.subscribe(new ChartDataLoader(this),
                new WeightSummarySubscriber(this, WeightAnalysisOneActivity.TAG, "setHeadTitle"));
	}

    TextView weightTitlePb;
    private TextView weightUnitPb;
    TextView weightValuePb;
    LinearLayout weightPbLayout;
    private ImageView weightIconPb;

    private LinearLayout heightLayout;
    TextView heightValue;

    /**
     * Starts at 0; -1 makes setEmptyViewMessage show the height tip for tag 0.
     */
    private int heightState = 0;
    private LinearLayout weightCurrentLayout;
    private ImageView weightIcon;
    private TextView weightUnit;

    /**
     * Replaced by a new dialog on each showHeightDialog call.
     */
    HeightDialog heightDialog;

	TextView analyPeriodRes;
    TextView analyPeriodResDes;
    TextView weightTitle;
    TextView weightValue;

	TextView cicleText;
    ImageView progressIcon;
    private LineModel lineModel;
    private RelativeLayout chartHeader;
    BmiView bmiView;
    Calendar calendar;
    CalendarRecordModel recordModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        notifyListener = null;

        RxDisposableManager.getInstance().dispose(TAG);
        // One try covers every step: if loadValues throws, the event listener is never
        // unregistered and the controller is not reset.
        try {
            controller.getStatisticsManager().loadValues();
            AppEventDispatcher.getInstance().unregister(operationListener);
            if (shouldReset) {
                CalendarController.getInstance().getListener().notifyChanged();
            }
            controller.reset();
            controller.getLoveManager().chartBuilder = null;
            controller.getCycleManager().listener = null;
            controller = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Turns the BMI gauge needle from one angle to another (degrees) over duration ms and keeps it there. */
    void rotateAnalysisProgress(float fromDegrees, float toDegrees, long duration) {
        // Guards calls made before initUI has bound the gauge.
        if (progressIcon == null) {
            return;
        }
        // Rotation pivots on the icon's centre and always starts from fromDegrees, not from
        // wherever an earlier animation left the needle.
        android.view.animation.RotateAnimation anim = new android.view.animation.RotateAnimation(fromDegrees, toDegrees,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        progressIcon.startAnimation(anim);
    }
}
