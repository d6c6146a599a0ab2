/*
 * Replaces one day's growth record. It deletes that day's stored records, parses the three texts
 * (an empty text counts as 0) and passes non-zero values to the controller as strings for the last
 * height, weight and head size, with "" for zeros. It then builds a model with sync status 0,
 * saves it, posts CalendarResult(1003) and hands a one-item list to postGrowthRecords. For
 * example, if heightText is empty and parseValue returns 7.5 for weightText, then strHeight is ""
 * and strWeight is "7.5". A parsed value of exactly 0 also gives "".
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.event.CalendarResult;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.GrowthValueParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class SaveGrowthRecordTask implements Runnable {
    final GrowthController controller;

    final long timestamp;
    final String heightText;
    final String weightText;
    final String headText;

    SaveGrowthRecordTask(GrowthController controller, long timestamp, String heightText, String weightText, String headText) {

        this.controller = controller;
        this.timestamp = timestamp;
        this.heightText = heightText;
        this.weightText = weightText;
        this.headText = headText;
    }

    @Override
    public void run() {
        // The delete runs before the save, so the day is left with only the new record.
        controller.mGrowthManager.deleteRecordsOnDay(timestamp);
        double height = StringUtils.isEmpty(heightText) ? 0 : GrowthValueParser.parseValue(heightText);

        double weight = StringUtils.isEmpty(weightText) ? 0 : GrowthValueParser.parseValue(weightText);

        double headSize = StringUtils.isEmpty(headText) ? 0 : GrowthValueParser.parseValue(headText);

        String strHeight = "", strWeight = "", strHeadSize = "";
        if (height != 0) strHeight = String.valueOf(height);
        if (weight != 0) strWeight = String.valueOf(weight);
        if (headSize != 0) strHeadSize = String.valueOf(headSize);
        controller.setLastHeight(strHeight);
        controller.setLastWeight(strWeight);
        controller.setLastHeadSize(strHeadSize);
        GrowthModel growthModel = controller.createGrowthModel(timestamp, height, weight, headSize, 0);
        growthModel.setSyncStatus(0);
        controller.mGrowthManager.save(growthModel);
        EventBus.getDefault().post(new CalendarResult(1003));
        List<GrowthModel> models = new ArrayList<>();
        models.add(growthModel);
        controller.postGrowthRecords(models);
    }
}
