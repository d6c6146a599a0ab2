/*
 * Takes the summary request result, parses its JSON array of hint entries and writes each entry's
 * text into the matching hint card or hint view of the analysis activity. Each entry's id picks
 * the target slot, and unknown ids are ignored. Data that is not an HttpResult, or a failed
 * request, leaves every hint as it was.
 */
package com.velnenex.calendar.activity;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.util.LogFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提示文案
 */
class AnalysisHintObserver extends BaseRecordObserver<Object> {
    final AnalysisMainActivity activity;

    AnalysisHintObserver(AnalysisMainActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(Object data) {
        // A Boolean result carries no hints, such as the false that RecordUploadSubscriber returns
        // when there is no token. Only other non-null data is cast to HttpResult.
        if (data != null && !(data instanceof Boolean)) {
            try {
                HttpResult httpResult = (HttpResult) data;
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    String _content = (String) httpResult.getResult();
                    // The result string must be a JSON array of objects, each with an id and a
                    // desc. A missing id reads as 0 and falls through to the default branch.
                    JSONArray _array = new JSONArray(_content);
                    LogUtils.e("AnalysisBaseActivity", LogFormatter.getInstance().join("httpResult === ", _content));
                    for (int i = 0; i < _array.length(); i++) {
                        JSONObject _o = _array.getJSONObject(i);
                        int type = _o.optInt("id");
                        String hintMsg = _o.optString("desc");
                        LogUtils.e("AnalysisBaseActivity", LogFormatter.getInstance().join("type = ", String.valueOf(type), "     hintMsg = ", hintMsg));
                        // Ids 1, 3, 5 and 7 set a card's text directly. Ids 2, 4, 6 and 8 go
                        // through showHint with a view, so an entry with id 4 fills hintView4.
                        switch (type) {
                            case 1:
                                activity.hintCard1.hintText.setText(hintMsg);
                                break;
                            case 2:
                                activity.showHint(activity.hintView2, hintMsg);
                                break;
                            case 3:
                                // Id 3 is skipped while the period manager reports hints hidden,
                                // so card 3 keeps whatever text it had.
                                if (!CalendarController.getInstance().getPeriodManager().isHintHidden()) {
                                    activity.hintCard3.hintText.setText(hintMsg);
                                    break;
                                }
                                break;
                            case 4:
                                activity.showHint(activity.hintView4, hintMsg);
                                break;
                            case 5:
                                activity.hintCard5.hintText.setText(hintMsg);
                                break;
                            case 6:
                                activity.showHint(activity.hintView6, hintMsg);
                                break;
                            case 7:
                                activity.hintCard7.hintText.setText(hintMsg);
                                break;
                            case 8:
                                activity.showHint(activity.hintView8, hintMsg);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any cast or JSON failure ends the loop, and entries already handled keep their
                // new text.
                e.printStackTrace();
            }
        }
    }
}
