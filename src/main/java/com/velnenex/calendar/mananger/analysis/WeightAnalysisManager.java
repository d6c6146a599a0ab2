/*
 * Turns the user's calendar records into weight and BMI results: a filtered list of weight
 * entries, the latest BMI, a status or pregnancy weight-gain message, and a chart series for about
 * the last 60 days. Height is read from the controller's listener in centimetres and held in
 * metres by reloadHeight, which the constructor calls. Every BMI result depends on that height and
 * falls back to 0, "-", "无" or an "unknown" message when it is not positive. loadWeightRecords
 * rebuilds the list from the cycle manager on each call, and the advice, position, BMI and empty
 * checks all go through it. buildWeightAdvice also sets the next and previous records that the two
 * getters return.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.Helper;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.model.WeightAnalysisModel;
import com.velnenex.calendar.model.WeightRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeightAnalysisManager extends CalendarBaseManager {


    /**
     * The last array built by buildWeightAdvice; clearCache sets it back to null.
     */
    private Object[] cachedResult;

    /**
     * Replaced by a new list on every loadWeightRecords call, so it always holds the most recent
     * load.
     */
    private List<WeightRecordModel> weightRecords;

    /**
     * Set only by the pregnancy branch of buildWeightAdvice: the first record found on the
     * negative side of the pregnancy start, or null.
     */
    private WeightRecordModel nextRecord;
    /**
     * Set only by the pregnancy branch of buildWeightAdvice: the first record in the list when
     * that record is not on the negative side, or null.
     */
    private WeightRecordModel previousRecord;
    private CalendarController calendarController;
    // 身高（单位：m）
    private float heightMeters;
    /**
     * Source of all records for loadWeightRecords; it is assigned only when the controller
     * instance is non-null.
     */
    private RecordManager recordController;

    private Context context;


    public WeightAnalysisManager(Context context) {
        super(context);
        this.context = context;
        // recordController must be assigned before any record load, and reloadHeight then reads
        // the height through the same controller's listener.
        calendarController = CalendarController.getInstance();
        if (null != calendarController) {
            recordController = calendarController.getCycleManager();
        }
        reloadHeight();
    }

    //    获取BMI分类标签（偏瘦、标准、肥胖等）

    private String getBmiLabel(String duration) {

        String bmIstring = "";
        // The string is parsed as a weight in kg. Category 0 (no height) becomes "-", and a
        // category outside 0 to 4 leaves the empty label.
        int bmi = getBmiCategory(Float.parseFloat(duration));
        switch (bmi) {
            case 0:
                bmIstring = "-";
                break;
            case 1:
                bmIstring = "标准";
                break;
            case 2:
                bmIstring = "偏瘦";
                break;
            case 3:
                bmIstring = "偏胖";

                break;

            case 4:
                bmIstring = "肥胖";
                break;
        }
        return bmIstring;
    }

    /**
     * 根据体重计算BMI
     *
     * @param weight 体重（单位：kg）
     * @return BMI数值，如果身高未设置返回0
     */
    public float calculateBmi(float weight) {
        // Without a height there is nothing to divide by, so 0 is returned rather than an infinite
        // value.
        if (heightMeters <= 0) {
            return 0;
        }
        // Example: 60 kg at 1.65 m gives 60 / 2.7225 ≈ 22.04, which rounds half-up at one decimal
        // to 22.0.
        BigDecimal bigDecimal = new BigDecimal(weight / (heightMeters * heightMeters));
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 返回最新BMI
     */
    public String getLatestBmi() {
        // Uses index 0, the first weight entry in the order the record manager returns, and not
        // necessarily the newest date.
        List<WeightRecordModel> recordModels = loadWeightRecords();
        WeightRecordModel chartModel = null;
        try {
            if (recordModels.size() > 0) {
                chartModel = recordModels.get(0);
            }
            if (chartModel != null) {
                double dou = 0;
                String bmiStr = chartModel.mDuration;
                // Reached only when a record exists; without a height, or on any parse exception,
                // the result is the "无" text.
                if (heightMeters <= 0) {
                    return "无";
                }
                dou = Double.parseDouble(bmiStr) / ((heightMeters) * (heightMeters));
                // The US locale forces '.' as the decimal separator so the formatted text parses
                // back with Double.parseDouble. DecimalFormat rounds half-even here, while
                // calculateBmi rounds half-up.
                DecimalFormat decimalFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));//保留一位小数
                double a1 = Double.parseDouble(decimalFormat.format(dou));//format 返回的是字符串
                return a1 + "";
            }
        } catch (Exception e) {
        }


        return "无";
    }

    /**
     * 返回身高文案
     */
    public String getHeightText() {
        if (hasHeight()) {
            // Reads the listener's current height value as text, while hasHeight checks the height
            // cached by the last reloadHeight.
            return calendarController.getListener().getUserHeight() + "";
        } else {
            return "0";
        }
    }

    /**
     * 获取体重记录列表
     */
    public List<WeightRecordModel> loadWeightRecords() {
        LogUtils.debug("getRecordLists", "recordController getWeightRecordLists");
        weightRecords = new ArrayList<>();
        weightRecords.clear();
        List<CalendarRecordModel> allRecordLists =
                recordController.getAllRecordList();
        // The null check before parsing skips records without a weight. A weight that is not
        // numeric makes Double.parseDouble throw NumberFormatException, which is not caught in
        // this method. Values of zero or below are skipped.
        int size = allRecordLists.size();
        if (size == 0) {
            return weightRecords;
        }
        for (int i = 0; i < size; i++) {
            if (null != allRecordLists.get(i).getmWeight() && Double.parseDouble(allRecordLists.get(i).getmWeight()) > 0) {
                WeightRecordModel weight = new WeightRecordModel();
                // The calendar is cloned so that later changes to a weight entry's date cannot
                // alter the source record.
                weight.mStartCalendar = (Calendar) (allRecordLists.get(i).getmCalendar().clone());
                weight.mDuration = allRecordLists.get(i).getmWeight();
                // The label and BmiValue both depend on the current heightMeters, so they go stale
                // if the height changes without a reload.
                weight.mBMI = getBmiLabel(weight.mDuration);
                try {
                    weight.BmiValue = calculateBmi(Float.parseFloat(weight.mDuration));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                weightRecords.add(weight);
            }
        }
        return weightRecords;
    }


    public WeightRecordModel getNextRecord() {
        return nextRecord;
    }

    public WeightRecordModel getPreviousRecord() {
        return previousRecord;
    }

    /**
     * 返回Weight建议内容
     */
    public Object[] buildWeightAdvice() {

        // Slot 0 holds the headline text, slot 1 the advice text, slot 2 a drawable resource id
        // and slot 3 the faceType int.
        Object[] infos = new Object[4];

        int faceType = 0;
        if (calendarController.getPeriodManager().isPregnancy()) {
            // Both are reset first so that a previous run's records do not remain when nothing is
            // found this time.
            nextRecord = null;
            previousRecord = null;
            Calendar calendar = calendarController.getModeManager().getPregnancyStartCalendar();
            List<WeightRecordModel> weightRecords = loadWeightRecords();
            int before = -1;
            int after = -1;
            for (int i = 0; i < weightRecords.size(); i++) {
                WeightRecordModel model = weightRecords.get(i);
                // after becomes the first record whose getDayDifference from the pregnancy start
                // is negative, and before becomes the first index ahead of it. The messages below
                // treat after as the pre-pregnancy weight and before as the post-pregnancy one.
                // nextRecord and previousRecord are reset first and only assigned when found, so
                // otherwise they are null.
                if (CalendarHelper.getDayDifference(calendar, model.mStartCalendar) < 0) {
                    after = i;
                    nextRecord = model;
                    break;
                }
                // The loop stops at the first negative difference, so before ends as 0 when record
                // 0 is not negative and stays -1 when it is.
                if (before == -1) {
                    before = i;
                }
            }
            if (before != -1) {
                previousRecord = weightRecords.get(before);
            }
            // Both indexes stay -1 only when the list is empty.
            if (before == -1 && after == -1) {
                infos[0] = "怀孕后增重未知";
                infos[1] = "";
                infos[2] = R.drawable.trans;
            } else if (after == -1) {
                infos[0] = "怀孕前体重未知";
                infos[1] = "";
                infos[2] = R.drawable.trans;
            } else if (before == -1) {
                infos[0] = "怀孕后体重未知";
                infos[1] = "";
                infos[2] = R.drawable.trans;
            } else {
                float after_chart = weightRecords.get(after).getDuration();
                float before_chart = weightRecords.get(before).getDuration();
                // Example: a later weight of 62.5 and an earlier one of 55.0 give 7.5, shown as
                // "孕期已增重7.5kg"; a negative difference uses the loss wording with its absolute
                // value.
                float weight = before_chart - after_chart;

                // For differences strictly between -1 and 1, a literal "0" is written in front of
                // the formatted value.
                if (weight < 1 && weight > -1) {
                    if (weight >= 0) {
                        infos[0] = "孕期已增重0" + Helper.formatFloat(weight) + "kg";
                    } else {
                        infos[0] = "孕期已减重0" + Helper.formatFloat(Math.abs(weight)) + "kg";
                    }
                } else {
                    if (weight >= 0) {
                        infos[0] = "孕期已增重" + Helper.formatFloat(weight) + "kg";
                    } else {
                        infos[0] = "孕期已减重" + Helper.formatFloat(Math.abs(weight)) + "kg";
                    }
                }
                infos[2] = R.drawable.trans;
                //按BMI所在区间给出孕期宜增重范围

                if (heightMeters <= 0) {
                    infos[1] = "";
                } else {
                    double dou = 0;
                    // The recommended range comes from the BMI of the record treated as the
                    // pre-pregnancy weight. Example: 50 kg at 1.6 m gives 19.53, formatted as
                    // 19.5, which selects faceType 5 and the 10~12kg range.
                    dou = after_chart / ((heightMeters) * (heightMeters));
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));//保留一位小数
                    double a1 = Double.parseDouble(decimalFormat.format(dou));//format 返回的是字符串
                    // a1 has exactly one decimal, so the bounds 23.9/24 and 26.9/27 leave no value
                    // without a band.
                    if (a1 < 18.5) {
                        faceType = 4;
                        infos[1] = "孕期宜增重12~15kg";
                    } else if (a1 <= 23.9 && a1 >= 18.5) {
                        faceType = 5;
                        infos[1] = "孕期宜增重10~12kg";
                    } else if (a1 <= 26.9 && a1 >= 24) {
                        faceType = 6;
                        infos[1] = "孕期宜增重7~10kg";
                    } else if (a1 >= 27) {
                        faceType = 7;
                        infos[1] = "孕期宜增重<6kg";
                    }
                }
            }
        } else {
            List<WeightRecordModel> weightRecords = loadWeightRecords();
            if (weightRecords.size() > 0) {

                try {
                    if (heightMeters <= 0) {
                        infos[0] = "身材状况未知";
                        infos[1] = "身材状况未知";
                        infos[2] = R.drawable.trans;
                    } else {
                        // Outside pregnancy the status uses record 0, the same entry getLatestBmi
                        // reads.
                        double dou = Double.parseDouble(weightRecords.get(0).mDuration) / ((heightMeters) * (heightMeters));
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));//保留一位小数
                        double a1 = Double.parseDouble(decimalFormat.format(dou));//format 返回的是字符串
                        if (a1 < 18.5) {
                            infos[0] = "身材偏瘦";
                            faceType = 1;
                            infos[1] = "再肉一点气色多一些哦~";
                            infos[2] = R.drawable.trans;
                        } else if (a1 <= 23.9 && a1 >= 18.5) {
                            infos[0] = "身材保持良好";
                            faceType = 2;
                            infos[1] = "哇哦！你简直是魔鬼身材！";
                            infos[2] = R.drawable.trans;
                        } else if (a1 <= 26.9 && a1 >= 24) {
                            // This band assigns no faceType, so slot 3 stays 0 for it.
                            infos[0] = "身材偏胖";
                            infos[1] = "小心漂亮衣服穿不下咯~";
                            infos[2] = R.drawable.trans;
                        } else if (a1 >= 27) {
                            infos[0] = "身材肥胖";
                            faceType = 3;
                            infos[1] = "注意肉肉蹉跎成伤悲咯~";
                            infos[2] = R.drawable.trans;
                        }
                    }
                } catch (Exception e) {

                }

            } else {
                infos[0] = "身材状况未知";
                infos[1] = "身材状况未知";
                infos[2] = R.drawable.trans;
            }

        }

        // faceType is 1 to 3 for the normal statuses, 4 to 7 for pregnancy ranges, and 0 wherever
        // no band set it.
        infos[3] = faceType;
        // The array is stored as well as returned; clearCache drops it.
        cachedResult = infos;
        return cachedResult;
    }


    public boolean hasHeight() {
        return heightMeters > 0;
    }


    /**
     * 判断体重记录相对于怀孕的分布
     *
     * @return 没有孕后记录返回1，没有孕前记录返回-1，否则（含非怀孕模式）返回0
     */
    public int getRecordPosition() {
        // Uses the same scan as buildWeightAdvice. Because before is tested first, an empty list
        // returns 1, a list whose first record is negative returns 1, and a list with no negative
        // record returns -1.
        if (calendarController.getPeriodManager().isPregnancy()) {
            Calendar calendar = calendarController.getModeManager().getPregnancyStartCalendar();
            List<WeightRecordModel> weightRecords = loadWeightRecords();
            int before = -1;
            int after = -1;
            for (int i = 0; i < weightRecords.size(); i++) {
                WeightRecordModel model = weightRecords.get(i);
                if (CalendarHelper.getDayDifference(calendar, model.mStartCalendar) < 0) {
                    after = i;
                    break;
                }
                if (before == -1) {
                    before = i;
                }
            }
            if (before == -1) {
                return 1;
            }
            if (after == -1) {
                return -1;
            }
            return 0;
        } else {
            return 0;
        }
    }


    /**
     * 判断当前BMI记录是否为空
     */
    public boolean isWeightRecordsEmpty() {
        List<WeightRecordModel> beanList = loadWeightRecords();
        return beanList.size() == 0;
    }

    public void reloadHeight() {
        // Example: a stored height of 165 becomes 1.65 m. The cache is cleared because records and
        // advice built with the old height are no longer valid.
        heightMeters = calendarController.getListener().getUserHeight() / 100F;
        clearCache();
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        weightRecords = null;
        cachedResult = null;
    }

    public int getBmiCategory(float weight) {
        // This check is needed because calculateBmi returns 0 without a height, and 0 would
        // otherwise fall into the underweight band as 2.
        if (heightMeters <= 0) {
            return 0;
        }
        float bmi = calculateBmi(weight);
        if (bmi < 18.5) {
//            偏瘦
            return 2;
        } else if (bmi >= 18.5 && bmi <= 23.9) {
//            标准
            return 1;
        } else if (bmi >= 24 && bmi <= 26.9) {
//            偏胖
            return 3;
        } else if (bmi >= 27) {
//            肥胖
            return 4;
        }
        // Returned only for a BMI that matches none of the four bands.
        return 3;

    }


    public RCVDataModel buildChartData(Context mContext) {
        RCVDataModel mOriginalValues = new RCVDataModel();
        try {
            List<WeightAnalysisModel> mArrayList = new ArrayList<WeightAnalysisModel>();
            Calendar predictDay = null;
            float maxValue = 0;
            // max starts at 0 and min is taken from the first point; with no points minValue stays 100.
            float minValue = 100;
            if (calendarController.getPeriodManager().isPregnancy()) {
                predictDay = calendarController.getModeManager().getPregnancyStartCalendar();
            }
            // The window starts 60 days before the current date and runs up to a fresh current
            // time read below.
            Calendar today = (Calendar) (Calendar.getInstance().clone());
            Calendar startDay = (Calendar) today.clone();
            startDay.add(Calendar.DAY_OF_YEAR, -60);
            //获取记录列表
            LogUtils.debug("getRecordLists", "recordController getWeightAnalysisList");
            List<CalendarRecordModel> DayRecordList =
                    calendarController.getCycleManager().getAllRecordList();
            // With no records, the model is returned with its arrays unset.
            if (DayRecordList == null || DayRecordList.size() == 0) {
                return mOriginalValues;
            }
            //从列表末尾找到第一条有体重的记录
            CalendarRecordModel lastWeightRecord = null;
            // Scans from the end to find the last list entry whose weight StringUtils.isEmpty does
            // not reject. That entry supplies the value for the leading dashed points.
            for (int i = DayRecordList.size() - 1; i >= 0; i--) {
                CalendarRecordModel record = DayRecordList.get(i);
                if (!StringUtils.isEmpty(record.getmWeight())) {
                    lastWeightRecord = record;
                    CalendarHelper.getDaysBetween(record.getmCalendar(), startDay);
                    break;
                }
            }
            //构造从startDay到today的数组
            Calendar tempMin = (Calendar) startDay.clone();
            int days = CalendarHelper.getDaysBetween(tempMin, Calendar.getInstance());
            // Builds one point per day of the window. For each day the whole record list is
            // searched, so the cost grows with days times records.
            for (int i = 0; i < days; i++) {
                Calendar aDay = (Calendar) tempMin.clone();
                aDay.add(Calendar.DAY_OF_YEAR, i);
                CalendarRecordModel findRecord = null;

                for (CalendarRecordModel r :
                        DayRecordList) {
                    if (CalendarHelper.isSameDate(r.getmCalendar(), aDay)) {
                        if (!StringUtils.isEmpty(r.getmWeight())) {
                            findRecord = r;
                            break;
                        }
                    }
                }
                // A day with a recorded weight gives a solid point. In pregnancy mode, its
                // description depends on whether the record's date is on or after the pregnancy
                // start.
                if (findRecord != null) {
                    //找到记录
                    WeightAnalysisModel weight = new WeightAnalysisModel();
                    weight.values = StringUtils.toFloat(findRecord.getmWeight());
                    weight.lables = DateFormatUtil.getInstance().format("M/d", findRecord.getmCalendar().getTime());
                    weight.week_day = CalendarDateUtil.getWeekDay(findRecord.getmCalendar());
                    weight.timestamp = findRecord.getmCalendar().getTimeInMillis();
                    weight.booleansEmpty = false;
                    if (calendarController.getPeriodManager().isPregnancy()) {
                        if (CalendarHelper.getDaysBetween(predictDay, findRecord.getmCalendar()) >= 0) {
                            weight.des = mContext.getString(R.string.weight_preg_after);
                        } else {
                            weight.des = mContext.getString(R.string.weight_preg_before);
                        }
                    }
                    mArrayList.add(weight);
                } else {
                    //新建虚线
                    int size = mArrayList.size();
                    // Until the first point exists, a missing day is filled with the last weight
                    // record's value as a dashed point. Its pregnancy description uses that
                    // record's date, not the day's date.
                    if (size == 0 && lastWeightRecord != null) {
                        WeightAnalysisModel model = new WeightAnalysisModel();
                        model.values = StringUtils.toFloat(lastWeightRecord.getmWeight());

                        model.lables = DateFormatUtil.getInstance().format("M/d", aDay.getTime());
                        model.week_day = CalendarDateUtil.getWeekDay(aDay);
                        model.timestamp = aDay.getTimeInMillis();
                        model.booleansEmpty = true;
                        if (calendarController.getPeriodManager().isPregnancy()) {
                            if (CalendarHelper.getDaysBetween(predictDay, lastWeightRecord.getmCalendar()) >= 0) {
                                model.des = mContext.getString(R.string.weight_preg_after);
                            } else {
                                model.des = mContext.getString(R.string.weight_preg_before);
                            }
                        }
                        mArrayList.add(model);
                    } else if (size > 0) {
                        //尾巴补虚线
                        float lastValue = mArrayList.get(size - 1).values;
                        WeightAnalysisModel model = new WeightAnalysisModel();
                        model.values = lastValue;
                        model.lables = DateFormatUtil.getInstance().format("M/d", aDay.getTime());
                        model.week_day = CalendarDateUtil.getWeekDay(aDay);
                        model.timestamp = aDay.getTimeInMillis();
                        model.booleansEmpty = true;
                        if (calendarController.getPeriodManager().isPregnancy()) {
                            if (CalendarHelper.getDaysBetween(predictDay, aDay) >= 0) {
                                model.des = mContext.getString(R.string.weight_preg_after);
                            } else {
                                model.des = mContext.getString(R.string.weight_preg_before);
                            }
                        }
                        mArrayList.add(model);
                    }
                }
            }



            // A single point becomes a two-point series by inserting a dashed copy dated one day
            // earlier at the front.
            if (mArrayList.size() == 1) {
                WeightAnalysisModel addbean = mArrayList.get(0);
                Calendar firstDay = Calendar.getInstance();
                firstDay.setTimeInMillis(addbean.timestamp);
                firstDay.add(Calendar.DAY_OF_YEAR, -1);
                WeightAnalysisModel model = new WeightAnalysisModel();
                model.values = addbean.values;
                //只有一个点时在前一天补一个虚点

                model.lables = DateFormatUtil.getInstance().format("M/d", firstDay.getTime());
                model.week_day = CalendarDateUtil.getWeekDay(firstDay);
                model.timestamp = firstDay.getTimeInMillis();
                model.booleansEmpty = true;
                if (calendarController.getPeriodManager().isPregnancy()) {
                    if (CalendarHelper.getDaysBetween(predictDay, lastWeightRecord.getmCalendar()) >= 0) {
                        model.des = mContext.getString(R.string.weight_preg_after);
                    } else {
                        model.des = mContext.getString(R.string.weight_preg_before);
                    }
                }
                mArrayList.add(0, model);


            }

            //填充数组并算出最大和最小值
            int size = mArrayList.size();
            // All parallel arrays share one length, so index i refers to the same day in each of
            // them.
            mOriginalValues.booleansEmpty = new Boolean[size];
            mOriginalValues.lables = new String[size];
            mOriginalValues.values = new Float[size];
            mOriginalValues.week_day = new String[size];
            mOriginalValues.timestamp = new long[size];
            mOriginalValues.weightDes = new String[size];
            mOriginalValues.unit = "KG";//体重单位：kg
            mOriginalValues.circleUnit = "日";

            for (int i = 0; i < size; i++) {
                WeightAnalysisModel aDay = mArrayList.get(i);
                mOriginalValues.booleansEmpty[i] = aDay.booleansEmpty;
                mOriginalValues.lables[i] = aDay.lables;
                mOriginalValues.values[i] = aDay.values;
                // Because maxValue starts at 0, it stays at least 0, while minValue is the
                // smallest value in the series.
                if (aDay.values > maxValue) {
                    maxValue = aDay.values;
                }
                if (i == 0 || aDay.values < minValue) {
                    minValue = aDay.values;
                }
                mOriginalValues.week_day[i] = aDay.week_day;
                mOriginalValues.timestamp[i] = aDay.timestamp;
                mOriginalValues.weightDes[i] = aDay.des;

            }
            mOriginalValues.minValue = minValue;
            mOriginalValues.maxValue = maxValue;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mOriginalValues;

    }

    /** Which empty-screen message fits: 0 when no height is known, 1 otherwise (no weight yet). */
    public int getEmptyMessageType() {
        return hasHeight() ? 1 : 0;
    }

    /** True when there is nothing to chart: no height or no weight record. */
    public boolean isDataEmpty() {
        return !hasHeight() || loadWeightRecords().isEmpty();
    }

    /**
     * Copies the date (cloned) and the weight string, so changes made through the chart model do
     * not reach the record.
     */
    private static com.velnenex.calendar.model.ChartModel toChart(WeightRecordModel record) {
        if (record == null) {
            return null;
        }
        com.velnenex.calendar.model.ChartModel model = new com.velnenex.calendar.model.ChartModel();
        model.mStartCalendar = record.mStartCalendar == null ? null : (Calendar) record.mStartCalendar.clone();
        model.mDuration = record.mDuration;
        return model;
    }

    /** The latest weight record (by day) as a chart point, or null. */
    public com.velnenex.calendar.model.ChartModel getCurrentWeight() {
        WeightRecordModel latest = null;
        for (WeightRecordModel r : loadWeightRecords()) {
            // Because after is strict, when two entries have the same time the one earlier in the
            // list is kept.
            if (r.mStartCalendar != null && (latest == null || r.mStartCalendar.after(latest.mStartCalendar))) {
                latest = r;
            }
        }
        return toChart(latest);
    }

    /** The last weight recorded before the current pregnancy started, or null. */
    public com.velnenex.calendar.model.ChartModel getPrePregnancyWeight() {
        // The start date comes from the pregnancy manager, whereas buildWeightAdvice and
        // getRecordPosition use the mode manager's pregnancy start calendar.
        Calendar start = calendarController.getPregnancyManager().getPregnancyStartDate();
        if (start == null) {
            return null;
        }
        WeightRecordModel best = null;
        for (WeightRecordModel r : loadWeightRecords()) {
            // Only entries strictly before the start count, and among them the latest date wins.
            if (r.mStartCalendar != null && r.mStartCalendar.before(start)
                    && (best == null || r.mStartCalendar.after(best.mStartCalendar))) {
                best = r;
            }
        }
        return toChart(best);
    }

    /** BMI band of a weight (see getBmiCategory); 0 when the value or the height is missing. */
    public int findSection(Float weight) {
        // The null check comes before unboxing, so a null weight returns 0 instead of throwing.
        if (weight == null || weight <= 0) {
            return 0;
        }
        return getBmiCategory(weight);
    }

    // The weight analysis under the names the weight screens call.

    public RCVDataModel loadDataModel(Context context) {
        return buildChartData(context);
    }

    /** Reads the user's height again (BMI). */
    public void loadValues() {
        reloadHeight();
    }

    public boolean isEmptyData() {
        return isDataEmpty();
    }

    /** A weight was saved: the cached records and advice are rebuilt on the next read. */
    public void notifyDataChanged() {
        clearCache();
    }

    public Object[] getWeightTexts() {
        // Builds the advice again on every call, which in pregnancy mode also resets the next and
        // previous records.
        return buildWeightAdvice();
    }

    public String getBmi() {
        // Loads the records again and returns the BMI text for the first entry, or "无".
        return getLatestBmi();
    }
}
