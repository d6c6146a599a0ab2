package com.velnenex.calendar.model;

/**
 * The temperature analysis result posted on the event bus: type 17 the advice lines (results),
 * 18 the state text (result); temperatureModel is the reading it was computed for.
 */
public class TempEventModel {
    public int type;
    public String result;
    public String[] results;
    public TemperautreRecordModel temperatureModel;

    public TempEventModel(int type, String result, TemperautreRecordModel temperatureModel) {
        this.type = type;
        this.result = result;
        this.results = new String[]{result};
        this.temperatureModel = temperatureModel;
    }

    public TempEventModel(int type, String[] results, TemperautreRecordModel temperatureModel) {
        this.type = type;
        this.results = results;
        this.result = results != null && results.length > 0 ? results[0] : null;
        this.temperatureModel = temperatureModel;
    }
}
