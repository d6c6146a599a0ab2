package com.velnenex.calendar.activity.main;

import android.view.View;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Applies the huifuqi flag to the love card. A null result is only logged, and the views stay as
 * they are. True stores the flag, shows huifuqiText and hides the normal layout and the unit.
 * False shows the normal layout and hides huifuqiText. A unit that is already GONE stays hidden.
 */
class HuifuqiResultObserver extends BaseRecordObserver<Boolean>
{
    final AnalysisMainLoveHelper helper;

    HuifuqiResultObserver(AnalysisMainLoveHelper helper, String rxKey, String key)
    {super(rxKey, key);
        this.helper = helper;
    }

    @Override
    public void onNext(Boolean result)
    {
        if (result == null)
        {
            LogUtils.logInfoFormatted("AnalysisLog", "---- 计算是否恢复期出现错误了 -----");
            return;
        }
        helper.huifuqiFlag = result;
        if (helper.huifuqiFlag)
        {
            helper.huifuqiText.setVisibility(View.VISIBLE);
            helper.normalLayout.setVisibility(View.GONE);
            helper.unitText.setVisibility(View.GONE);
        } else
        {
            helper.huifuqiText.setVisibility(View.GONE);
            helper.normalLayout.setVisibility(View.VISIBLE);
            if (helper.unitText.getVisibility() != View.GONE)
            {
                helper.unitText.setVisibility(View.VISIBLE);
            }
        }
    }
}
