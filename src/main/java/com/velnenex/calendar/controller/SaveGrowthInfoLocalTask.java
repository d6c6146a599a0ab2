package com.velnenex.calendar.controller;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.event.CalendarResult;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.GrowthValueParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Replaces the growth record at timestamp on this device only: as SaveGrowthRecordTask, without
 * handing the record to the server.
 */
class SaveGrowthInfoLocalTask implements Runnable {
    final GrowthController controller;

    final long timestamp;
    final String heightText;
    final String weightText;
    final String headText;

    SaveGrowthInfoLocalTask(GrowthController controller, long timestamp, String heightText, String weightText, String headText) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.heightText = heightText;
        this.weightText = weightText;
        this.headText = headText;
    }

    @Override
    public void run() {
        controller.mGrowthManager.deleteRecordsOnDay(timestamp);
        double height = StringUtils.isEmpty(heightText) ? 0 : GrowthValueParser.parseValue(heightText);
        double weight = StringUtils.isEmpty(weightText) ? 0 : GrowthValueParser.parseValue(weightText);
        double headSize = StringUtils.isEmpty(headText) ? 0 : GrowthValueParser.parseValue(headText);

        controller.setLastHeight(height != 0 ? String.valueOf(height) : "");
        controller.setLastWeight(weight != 0 ? String.valueOf(weight) : "");
        controller.setLastHeadSize(headSize != 0 ? String.valueOf(headSize) : "");
        GrowthModel growthModel = controller.createGrowthModel(timestamp, height, weight, headSize, 0);
        growthModel.setSyncStatus(0);
        controller.mGrowthManager.save(growthModel);
        EventBus.getDefault().post(new CalendarResult(1003));
    }
}
