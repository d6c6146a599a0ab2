/*
 * Receives the temperature algorithm result from the JS evaluator and turns it into an analysis
 * tip, posted on the EventBus as an AnalysisTipEvent with code 2. The manager, the record type and
 * the record are captured at construction. The manager supplies each decision: whether to handle
 * the result again, which prediction tip to use, and the activity checks. It also builds the final
 * notice pop model.
 */
package com.velnenex.calendar.mananger.analysis;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.event.AnalysisTipEvent;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;
import com.velnenex.calendar.model.ShowPopModel;
import com.velnenex.calendar.model.TemperautreRecordModel;

import org.greenrobot.eventbus.EventBus;

class TemperatureJsCallback implements JsCallback {

    final TemperatureManager manager;
    final int type;
    final TemperautreRecordModel record;

    TemperatureJsCallback(TemperatureManager manager, int type, TemperautreRecordModel record) {
        this.manager = manager;
        this.type = type;
        this.record = record;
    }


    @Override
    public void onResult(String data) {
        ShowPopModel showPopModel;
        String tip = "";
        String title = null;
        String uri = "";
        String top_txt = "";
        int has_btn = -1;
        LogUtils.e("TemperatureLog","==== 体温js算法结果 === " + data);
        LogUtils.e("TemperatureLog","==== 体温js算法结果isDontHandleAgain === " + manager.isDontHandleAgain());
        // Nothing is posted when the manager reports that it should not handle the result again,
        // even if the data is present.
        if (!StringUtils.isEmpty(data) && !manager.isDontHandleAgain()) {//算法结果不能为空
            if(type == 17 || type == 18){//这两种类型直接交由管理器处理
                manager.handleSuggestionMatch(type,data,record);
            }else {
                // Both branches create a fresh ShowPopModel. The type 1 activity case sets tip,
                // title and uri only as local values, which reach buildNoticePopModel and are not
                // set on the model.
                if (!manager.hasPredictionTip(data)) {//算法结果没有预测提示
                    showPopModel = new ShowPopModel();
                    if (type == 1 && manager.hasActivityTip(record, 2)) {
                        title = "设置";
                        tip = "备孕身份下有排卵试纸和白带功能哦~";
                        uri = manager.getSettingUri();
                    }
                } else {//算法结果有预测提示
                    showPopModel = new ShowPopModel();
                    tip = manager.getPredictionTip(data);
                    title = "查看分析";
                }
                // The model receives the tip, the temperature analysis route and the right text
                // only when the result has a prediction tip. The isShow checks below then decide
                // whether a fallback text is needed.
                if (!StringUtils.isEmpty(tip) && manager.hasPredictionTip(data)) {
                    //设置算法推算出的温度tip
                    showPopModel.setTip(tip);
                    showPopModel.setUriDirect("/record/analyze/temperature");
                    showPopModel.setRightText(title);
                }
                // Type 1 fallback when the model is not showing: the activity notice takes
                // precedence, then the improving-prediction text with has_btn 1. If neither
                // applies, the earlier local values stay.
                if (type == 1) {
                    LogUtils.e("TemperatureLog","==== showPopModel == " + showPopModel.getTip());
                    if (!showPopModel.isShow()) {
                        if (manager.shouldNotifyActivity(record, 2, false)) {
                            tip = "备孕身份下有排卵试纸和白带功能哦~";
                            uri = manager.getSettingUri();
                            title = "设置";
                            has_btn = -1;
                        } else {
                            if (manager.shouldNotifyActivity(record, 2, true)) {
                                tip = "改善经期预测中";
                                has_btn = 1;
                            }
                        }

                    }
                } else if (type == 2) {
                    // Type 2 falls back to a keep-recording prompt that links to the temperature
                    // analysis.
                    if (!showPopModel.isShow()) {
                        tip = "请持续记录哦~";
                        title = "查看分析";
                        uri = "/record/analyze/temperature";
                        has_btn = -1;
                    }
                }

                // Posted for every type except 17 and 18, even when tip stays empty. has_btn stays
                // -1 except in the improving-prediction case.
                AnalysisTipEvent event = new AnalysisTipEvent(2, manager.buildNoticePopModel(showPopModel, tip, top_txt, uri, has_btn, title));
                EventBus.getDefault().post(event);
            }
        }
    }
}
