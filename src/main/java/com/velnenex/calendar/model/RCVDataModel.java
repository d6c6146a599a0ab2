/*
 * Carries the data for one chart series in public fields: per-point arrays such as values, lables,
 * week_day and timestamp, plus axis scaling, display texts and units. dataType is matched against
 * the TYPE_ constants to tell temperature and weight series apart.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.Arrays;

public class RCVDataModel implements Serializable {
    /**
     * 统计数据是不是只有一个结果，是或者否，用于体温
     */
    public boolean isShowNone;
    public Float[] values;
    public float unitStartFrom;//开始计算的位置，精确到0.1
    public float unitRange;//计算范围：最高-开始，16精确到0.1
    public float defaultValue;//默认值
    public float unitIncremental;//增量单位 0.1或10
    public String hightLightPtn = "*";//高亮字段
    public String defaultText = "暂无记录";//默认显示文本
    public String unit = "℃";//单位：℃，度;顶部标记显示
    public String circleUnit = "日";//单位：日，次;圈圈显示
    public String[] lables;//圈圈显示的日期
    public String[] weightDes;//重量的文字提示；
    public String[] week_day;//周几
    public Boolean[] booleansEmpty;//是否有记录，true有
    public Integer[] peroid_types;//经期状态
    public long[] timestamp;//每个点的日期（毫秒）
    public Integer[] special_day;//特殊日：3 画成背景块
    public int dataType;//用于数据类型区分
    public float bodyHeight = 0f;//用于记录身高
    public float maxValue = 100.0f;//最大值，暂时等于体重最大值
    public float minValue = 0.0f;

    public final static int TYPE_TMP = 1;//用于区分是temperate
    public final static int TYPE_WEIGHT = 2;//用于区分是weight
    public final static int TYPE_WEIGHT_NO_COVER = 3;//用于区分是weight_nocover

    /**
     * 获取有数据的数目
     */
    public int getSize() {
        // Counts points only when values and lables have the same length, and returns 0 otherwise.
        // lables must not be null whenever values is set.
        if (values != null && values.length == lables.length) {
            return values.length;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Debug text that leaves out timestamp, special_day, weightDes, isShowNone and the min and
        // max values.
        return "RCVDataModel{" +
                "values=" + Arrays.toString(values) + "\n" +
                "\n, unitStartFrom=" + unitStartFrom +
                ", unitRange=" + unitRange +
                ", defaultValue=" + defaultValue +
                ", unitIncremental=" + unitIncremental +
                ", hightLightPtn='" + hightLightPtn + '\'' +
                ", defaultText='" + defaultText + '\'' +
                ", unit='" + unit + '\'' +
                ", circleUnit='" + circleUnit + '\'' +
                ", lables=" + Arrays.toString(lables) + "\n" +
                "\n, week_day=" + Arrays.toString(week_day) + "\n" +
                "\n, booleansEmpty=" + Arrays.toString(booleansEmpty) + "\n" +
                "\n, peroid_types=" + Arrays.toString(peroid_types) +
                ", dataType=" + dataType + ", bodyHeight=" + bodyHeight +
                '}';
    }
}
