/*
 * Derives weight, BMI and weight-gain advice from the calendar records held by the shared
 * CalendarController, and builds the per-day series behind a weight chart. The user's height is
 * read from the user manager into a field, divided by 100. Every BMI figure divides a weight by
 * the square of that field and falls back to an "unknown" result when it is zero or below.
 * getWeightRecords rebuilds the positive-weight list on each call and feeds getBmiText,
 * isRecordEmpty, getPregnancyWeightStatus and getWeightAdvice, which take index 0 as the current
 * weight and, in pregnancy mode, split the list at the pregnancy start date. getWeightAdvice also
 * sets prevRecord and nextRecord, so their getters reflect only its last pregnancy-mode run, while
 * getWeightAnalysis reads the raw record list and fills gaps in a 60-day window.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.app.common.util.NumberFormatUtil;
import com.velnenex.app.common.util.WeekDayUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.model.WeightAnalysisModel;
import com.velnenex.calendar.model.WeightRecordModel;
import com.velnenex.calendar.util.DateFormatter;
import com.velnenex.calendar.util.DateUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.sdk.core.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 记录数据中体重的管理
 */
public class WeightManagerCalendar extends CalendarBaseManager {
    /**
     * Shared controller from CalendarController.getInstance(); the record, user, mode and
     * pregnancy managers used below are all reached through it.
     */
    private CalendarController mainController;
    private RecordManager recordManager;
    /**
     * User height divided by 100 in loadHeight, e.g. 165 becomes 1.65; zero or below means no
     * height, and then each BMI path returns its fallback.
     */
    private float height;

    private Context context;

    /**
     * Replaced by a fresh list on every getWeightRecords call and nulled by clearCache; the
     * methods here work on the returned list rather than reading this field.
     */
    private List<WeightRecordModel> weightRecordList;

    /**
     * Last array returned by getWeightAdvice; written only there and reset by clearCache.
     */
    private Object[] cachedAdvice;

    /**
     * In pregnancy mode getWeightAdvice sets nextRecord to the first listed record dated before
     * the pregnancy start and prevRecord to the first on or after it. Neither is reset when no
     * such record is found, so both can keep values from an earlier call.
     */
    private WeightRecordModel nextRecord;
    private WeightRecordModel prevRecord;

    public WeightManagerCalendar(Context context) {
        super(context);
        this.context = context;
        mainController = CalendarController.getInstance();
        if (mainController != null) {
            recordManager = mainController.getRecordManager();
        }
        // Reads the height so BMI methods work straight after construction; the read goes through
        // mainController, so CalendarController must already have an instance.
        loadHeight();
    }

    public WeightRecordModel getNextRecord() {
        return nextRecord;
    }

    public WeightRecordModel getPrevRecord() {
        return prevRecord;
    }

    /**
     * 清除缓存的体重记录列表和建议
     */
    public void clearCache() {
        // Also called from loadHeight, so a height change drops the list and advice whose BMI
        // figures were computed with the old height.
        weightRecordList = null;
        cachedAdvice = null;
    }

    public List<WeightRecordModel> getWeightRecords() {
        LogUtils.log("getRecordLists", "recordController getWeightRecordLists");
        // A new list is built on every call, so each caller gets its own snapshot and nothing is
        // reused between calls.
        weightRecordList = new ArrayList<WeightRecordModel>();
        weightRecordList.clear();
        List<CalendarRecordModel> recordList = recordManager.getRecordList();
        int listCount = recordList.size();
        if (listCount != 0) {
            for (int i = 0; i < listCount; i++) {
                // Records without a weight are skipped, and the next check drops weights of zero
                // or below, so only positive weights enter the list, in the order recordManager
                // returns them.
                if (recordList.get(i).getmWeight() == null) {
                    continue;
                }
                if (Double.parseDouble(recordList.get(i).getmWeight()) > 0) {
                    WeightRecordModel weightRecordModel = new WeightRecordModel();
                    // The calendar is cloned so later changes to the model's date cannot alter the
                    // source record.
                    weightRecordModel.mStartCalendar = (Calendar) recordList.get(i).getmCalendar().clone();
                    // mDuration carries the weight string here; getWeightAdvice later reads it
                    // back as a float through getDuration.
                    weightRecordModel.mDuration = recordList.get(i).getmWeight();
                    // Both the label and the numeric BMI fall back ("-" and 0) when no height is
                    // loaded.
                    weightRecordModel.mBMI = getBmiLabel(weightRecordModel.mDuration);
                    try {
                        weightRecordModel.BmiValue = computeBmi(Float.parseFloat(weightRecordModel.mDuration));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    weightRecordList.add(weightRecordModel);
                }
            }
        }
        return weightRecordList;
    }
    public String getBmiText() {
        // Returns "无" unless a first record and a height exist; otherwise weight / height² to one
        // decimal. E.g. 55 at height 1.65: 55 / 2.7225 = 20.20… → "20.2" → "20.2". Any exception,
        // such as an unparsable weight, is swallowed and "无" returned.
        List<WeightRecordModel> weightList = getWeightRecords();
        WeightRecordModel currentWeightModel = null;
        String re = "无";
        try {
            if (weightList.size() > 0) {
                currentWeightModel = weightList.get(0);
            }
            if (null != currentWeightModel) {
                String curWeight = currentWeightModel.mDuration;
                if (height <= 0) {
                } else {
                    double bmi = Double.parseDouble(curWeight) / (height * height);
                    // Locale.US fixes '.' as the decimal separator, so the parseDouble on the
                    // following lines can read the text whatever the device locale.
                    DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    String bmiStr = df.format(bmi);
                    re = Double.parseDouble(bmiStr) + "";
                }
            }
        } catch (Exception e) {
        }
        return re;
    }
    public void loadHeight() {
    	// Height is read only here, so this must be called again whenever the user's height
    	// changes; the cache is cleared with it.
    	height = mainController.getUserManager().getHeight() / 100.0F;
        clearCache();
    }

    public String getHeightText() {
        // Returns the undivided height from the user manager (e.g. "165"), not the field, and "0"
        // when the field is zero or below.
        String heightValue = "0";
        if (hasHeight()) {
            heightValue = mainController.getUserManager().getHeight() + "";
        }
        return heightValue;
    }

    public boolean hasHeight() {
        return height > 0;
    }

    public boolean isRecordEmpty() {
        // Rebuilds the whole record list just to test whether any positive weight exists.
        return getWeightRecords().size() == 0;
    }

    /**
     * 返回当前孕期体重记录状态
     * 1-备孕日起始及之后无体重记录
     * -1-备孕日前无体重记录
     * 0-前后均有体重记录，或不在孕期
     */
    public int getPregnancyWeightStatus() {
        // Every branch below overwrites this initial value.
        int re = -1;
        boolean hasPregDate = mainController.getModeManager().isPregnancyMode() ;
        if (hasPregDate) {//有孕期
            Calendar pregnancyStartDate = mainController.getPregnancyManager().getPregnancyStartCalendar();
            List<WeightRecordModel> recordList = getWeightRecords();
            int before = -1;
            int after = -1;
            // Walks the list in order, keeps the index of the first record on or after the start
            // and stops at the first record dated before it. Only records ahead of that stop are
            // seen, so the result depends on list order: in [after, before, after] the third entry
            // is never examined.
            for (int i = 0; i < recordList.size(); i++) {
                int beforeOrAfter = DateUtil.compareDay(pregnancyStartDate, recordList.get(i).mStartCalendar);
                if (beforeOrAfter >= 0) {//在备孕日起始及之后
                    if (before == -1) {
                        before = i;
                    }
                } else {//在备孕日前
                    after = i;
                    break;
                }
            }

            // An empty list leaves both indices at -1 and gives 1, as does a list whose first
            // entry is already before the start.
            if (before == -1) {//在备孕日起始及之后无体重记录
                re = 1;
            } else if (after == -1) {//在备孕日前无体重记录
                re = -1;
            } else {//有记录
                re = 0;
            }
        }else{
        	re=0;
        }

        return re;
    }

    /**
     * 获取 增重建议 以及目前身材状态
     * 格式为 {主要提示, 次要提示, 图标资源id, 建议类型}
     */
    public Object[] getWeightAdvice() {
        // Advice codes: 1 thin, 2 good and 3 obese outside pregnancy, with overweight leaving 0; 4
        // to 7 are the pregnancy gain bands; 0 also whenever BMI cannot be worked out.
        int advice = 0;
        Object[] re = new Object[4];
       
        if (mainController.getModeManager().isPregnancyMode()) {//孕期
            Calendar pregnancyStartDate = mainController.getPregnancyManager().getPregnancyStartCalendar();
            List<WeightRecordModel> recordList = getWeightRecords();
            int before = -1;
            int after = -1;
            // Same scan as getPregnancyWeightStatus, additionally keeping the pre-start record it
            // stops at as nextRecord.
            for (int i = 0; i < recordList.size(); i++) {
                WeightRecordModel m = recordList.get(i);
                int beforeOrAfter = DateUtil.compareDay(pregnancyStartDate, m.mStartCalendar);
                if (beforeOrAfter >= 0) {//在备孕日起始及之后
                    if (before == -1) {
                        before = i;
                    }
                } else {//在备孕日前
                    after = i;
                    nextRecord = m;
                    break;
                }
            }
            
            if (before != -1) {
                prevRecord = recordList.get(before);
            }
            
            WeightRecordModel beforeRecord = null, afterRecord = null;
            // Branch order matters: with both indices -1 the first branch wins, so "after == -1"
            // below covers only lists that have on-or-after records but none before.
            if (before == -1 && after == -1) {//无任何体重记录
                re[0] = "怀孕后增重未知";
                re[1] = "";
                re[2] = R.drawable.trans;
            } else if (after == -1) {//在备孕日之前无体重记录
                re[0] = "怀孕前体重未知";
                re[1] = "";
                re[2] = R.drawable.trans;
            } else if (before == -1) {//在备孕日起始及之后无体重记录
                re[0] = "怀孕后体重未知";
                re[1] = "";
                re[2] = R.drawable.trans;
            } else {//前后均有体重记录
                // The names cross over: beforeRecord is the pre-start record found at index after,
                // afterRecord the first on-or-after record at index before. E.g. 52.0 before and
                // 58.5 after give afterKg = 6.5 and the gain wording.
                beforeRecord = recordList.get(after);
                afterRecord = recordList.get(before);
                float beforeW = beforeRecord.getDuration();
                float afterW = afterRecord.getDuration();
                float afterKg = afterW - beforeW;
                // For changes strictly between -1 and 1 a literal "0" is written before the
                // formatted amount; losses are shown as an absolute value with the 减重 wording.
                if (afterKg > -1 && afterKg < 1) {
                    if (afterKg >= 0) {
                        re[0] = "孕期已增重0" + NumberFormatUtil.format(afterKg) + "kg";
                    } else {
                        re[0] = "孕期已减重0" + NumberFormatUtil.format(Math.abs(afterKg)) + "kg";
                    }
                } else {
                    if (afterKg >= 0) {
                        re[0] = "孕期已增重" + NumberFormatUtil.format(afterKg) + "kg";
                    } else {
                        re[0] = "孕期已减重" + NumberFormatUtil.format(Math.abs(afterKg)) + "kg";
                    }
                }
                re[2] = R.drawable.trans;

                // Without a height the gain text is still shown, but re[1] is empty and advice
                // stays 0.
                if(height<=0){
                	re[1] = "";
                }else{
                    // The recommended band is chosen from the pre-pregnancy weight beforeW, not
                    // the current one. Rounding to one decimal leaves no values between 23.9 and
                    // 24 or 26.9 and 27: e.g. 23.96 formats to "24.0" and lands in the 7~10kg
                    // band.
                    double bmi = beforeW/ (height * height);
                    DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    String bmiStr = df.format(bmi);
                    double bmiValue = Double.parseDouble(bmiStr);
                    if (bmiValue < 18.5) {
                        re[1] = "孕期宜增重12~15kg";
                        advice = 4;
                    } else if (bmiValue <= 23.9 && bmiValue >= 18.5) {
                        re[1] = "孕期宜增重10~12kg";
                        advice = 5;
                    } else if (bmiValue <= 26.9 && bmiValue >= 24) {
                        re[1] = "孕期宜增重7~10kg";
                        advice = 6;
                    } else if (bmiValue >= 27) {
                        re[1] = "孕期宜增重<6kg";
                        advice = 7;
                    }
                }
            }
        } else {//非孕期
            List<WeightRecordModel> recordList = getWeightRecords();
            // An empty list and a missing height both end in the same "unknown" texts with advice
            // 0.
            if (recordList.size() > 0) {
                try {
                    if (height <= 0) {
                        re[0] = "身材状况未知";
                        re[1] = "身材状况未知";
                        re[2] = R.drawable.trans;
                    } else {
                        // Uses the first listed record as current weight. E.g. 70 at 1.65: 70 /
                        // 2.7225 = 25.71… → 25.7, the 偏胖 branch, where advice stays 0. An
                        // exception here leaves re[0] to re[2] null, while re[3] is still set
                        // below.
                        double bmi = Double.parseDouble(recordList.get(0).mDuration) / (height * height);
                        DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
                        String bmiStr = df.format(bmi);
                        double bmiValue = Double.parseDouble(bmiStr);
                        if (bmiValue < 18.5) {
                            re[0] = "身材偏瘦";
                            advice = 1;
                            re[1] = "再肉一点气色多一些哦~";
                            re[2] = R.drawable.trans;
                            advice = 1;
                        } else if (bmiValue <= 23.9) {
                            re[0] = "身材保持良好";
                            advice = 2;
                            re[1] = "哇哦！你简直是魔鬼身材！";
                            re[2] = R.drawable.trans;
                            advice = 2;
                        } else if (bmiValue <= 26.9) {
                            re[0] = "身材偏胖";
                            re[1] = "小心漂亮衣服穿不下咯~";
                            re[2] = R.drawable.trans;
                        } else {
                            re[0] = "身材肥胖";
                            advice = 3;
                            re[1] = "注意肉肉蹉跎成伤悲咯~";
                            re[2] = R.drawable.trans;
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                re[0] = "身材状况未知";
                re[1] = "身材状况未知";
                re[2] = R.drawable.trans;
            }
        }
        // Set on every path, so callers can always read the advice code from index 3 even when the
        // texts are null.
        re[3] = advice;
        cachedAdvice = re;
        return re;
    }

    private String getBmiLabel(String weight) {
        // Parses with Float.parseFloat outside any try, so a non-numeric weight throws
        // NumberFormatException out of this method and out of getWeightRecords.
        int bmi = getBmiCategory(Float.parseFloat(weight));
        String re = "";
        // Translates the codes of getBmiCategory into display text; code 0 (no height) shows "-".
        switch (bmi) {
        case 0:
            re = "-";
            break;
        case 1:
            re = "标准";
            break;
        case 2:
            re = "偏瘦";
            break;
        case 3:
            re = "偏胖";
            break;
        case 4:
            re = "肥胖";
            break;

        default:
            break;
        }
        return re;
    }

    /**
     * @return 0-无法确定 1-标准 2-偏瘦 3-偏胖 4-肥胖
     */
    public int getBmiCategory(float weight) {
        // Returns 0 without a height. Otherwise bands on the rounded BMI: below 18.5 → 2, 18.5 to
        // 23.9 → 1, 27 or more → 4, and the rest, 24.0 to 26.9 after rounding, → 3.
        int re = 0;
        if (height <= 0) {
        } else {
            float bmiValue = computeBmi(weight);
            if (bmiValue < 18.5) {
                re = 2;
            } else if (bmiValue <= 23.9 && bmiValue >= 18.5) {
                re = 1;
            } else if (bmiValue >= 27) {
                re = 4;
            } else {
                re = 3;
            }
        }

        return re;
    }

    public float computeBmi(float weight) {
        float re = 0;
        if (height <= 0) {
        } else {
            // Rounded HALF_UP to one decimal through BigDecimal, e.g. 60 / 1.7² = 20.76… → 20.8;
            // returns 0 when there is no height.
            float bmi = weight / (height * height);
            BigDecimal b = new BigDecimal(bmi);
            float bmiValue = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            re = bmiValue;
        }
        return re;
    }

	  /**
     * 获取体重 分析列表数据
     */
    public RCVDataModel getWeightAnalysis(Context context) {
        // Returned empty when there are no records, and returned with whatever fields were set if
        // an exception reaches the catch at the end.
        RCVDataModel rcvDataModel = new RCVDataModel();
        try {
            List<WeightAnalysisModel> dataList = new ArrayList<WeightAnalysisModel>();
            
            // The start date is fetched only in pregnancy mode; each later use of it sits behind
            // the same mode check.
            Calendar mPregnancyCalendar = null;
            if(mainController.getModeManager().isPregnancyMode()) {
                mPregnancyCalendar = mainController.getPregnancyManager().getPregnancyStartCalendar();
            }
            
            // Window start: now minus 60 days, keeping the current time of day.
            Calendar dday = (Calendar) ((Calendar) Calendar.getInstance().clone()).clone();
            // 取60天前
            dday.add(Calendar.DAY_OF_YEAR, -60);

            LogUtils.log("getRecordLists",
                    "recordController getWeightAnalysisList");
            // Reads the controller's list directly rather than getWeightRecords, so zero or
            // negative weights are not filtered here; only weights StringUtil.isNull rejects are
            // skipped.
            List<CalendarRecordModel> calendarRecordModels = mainController.getRecordManager().getRecordList();
            if (null == calendarRecordModels || calendarRecordModels.size() == 0) {
                return rcvDataModel;
            }
            Calendar orgin = (Calendar) dday.clone();
            CalendarRecordModel firstWeightRecord=null;
            // 从列表末尾起取第一条有体重的记录
            for (int i = calendarRecordModels.size() - 1; i >= 0; i--) {
                CalendarRecordModel record = calendarRecordModels.get(i);
                if (StringUtil.isNull(record.getmWeight())) {
                    continue;
                }
                firstWeightRecord = record;
                if (DateUtil.daysBetween(record.getmCalendar(), dday) > 0) {
                    // 不论日期先后都使用这条记录
                }
                break;
            }

            CalendarRecordModel weightRecord = null;
            Calendar currentItemDay = null;
            // 从起始日起每天一条数据
            Calendar o = (Calendar) orgin.clone();
            float values = 0;
            // Days from the window start to now; the loop below runs inclusively, so a result of
            // 60 yields 61 daily points.
            int drawDays=DateUtil.daysBetween(o, Calendar.getInstance()); 
            
            for (int i = 0; i <= drawDays; i++) {
                Calendar cal = (Calendar) o.clone();
                cal.add(Calendar.DAY_OF_YEAR, i);
                // 取当天第一条有体重的记录
                for (CalendarRecordModel record : calendarRecordModels) {
                    if (DateUtil.isSameDay((record.getmCalendar()), (cal))
                            && !StringUtil.isNull(record.getmWeight())) {
                        weightRecord = record;
                        break;
                    }
                    weightRecord = null;
                }
                // A real measurement: its own date, weight and booleansEmpty false.
                if (null != weightRecord) {
                    WeightAnalysisModel dataModel2 = new WeightAnalysisModel();

                    values = StringUtil.toFloat(weightRecord.getmWeight());
                    dataModel2.values = (values);
                    dataModel2.lables = DateFormatter.getInstance()
                            .format("M/d", weightRecord.getmCalendar().getTime());
                    dataModel2.week_day = WeekDayUtil.getWeekDay(weightRecord
                            .getmCalendar());
                    dataModel2.timestamp = weightRecord.getmCalendar()
                            .getTimeInMillis();
                    dataModel2.booleansEmpty = false;
                    // des follows whether the record's date is on or after the pregnancy start, by
                    // daysBetween being zero or more.
                    if(mainController.getModeManager().isPregnancyMode()) {
                        int beforeOrAfter = DateUtil.daysBetween(mPregnancyCalendar, weightRecord.getmCalendar());
                        if (beforeOrAfter >= 0) {// 在备孕日后
                            dataModel2.des = context.getString(R.string.weight_preg_after);
                        }else{
                            dataModel2.des = context.getString(R.string.weight_preg_before);
                        }
                    }
                    dataList.add(dataModel2);
                } else {
                    // Leading gap: until the first point is added, empty days take
                    // firstWeightRecord's weight, dated to the day and flagged empty; des follows
                    // firstWeightRecord's date, not the day's.
                    if (dataList.size() == 0 && null != firstWeightRecord ) {
                        WeightAnalysisModel dataModel2 = new WeightAnalysisModel();
                        values = StringUtil.toFloat(firstWeightRecord.getmWeight());
                        dataModel2.values = (values);

                        currentItemDay = (Calendar) cal.clone();
                        dataModel2.lables = DateFormatter
                                .getInstance()
                                .format("M/d", currentItemDay.getTime());
                        dataModel2.week_day = WeekDayUtil
                                .getWeekDay(currentItemDay);
                        dataModel2.timestamp = currentItemDay.getTimeInMillis();
                        dataModel2.booleansEmpty = true;

                        if(mainController.getModeManager().isPregnancyMode()) {
	                        int beforeOrAfter = DateUtil.daysBetween(mPregnancyCalendar, firstWeightRecord.getmCalendar());
	                        if (beforeOrAfter >= 0) {// 在备孕日后
	                            dataModel2.des = context.getString(R.string.weight_preg_after);
	                        }else{
	                            dataModel2.des = context.getString(R.string.weight_preg_before);
	                        }
                        }

                        dataList.add(dataModel2);

                    } else {
                        // Later gaps carry the previous point's value forward, flagged empty. E.g.
                        // 58.0 recorded on one day and nothing on the next two gives 58.0 for
                        // both, with des based on each day's own date.
                        values = dataList.get(dataList.size() - 1).values;
                        WeightAnalysisModel dataModel2 = new WeightAnalysisModel();
                        dataModel2.values = values;
                        
                        currentItemDay = (Calendar) cal.clone();
                        dataModel2.lables = DateFormatter
                                .getInstance()
                                .format("M/d", cal.getTime());
                        dataModel2.week_day = WeekDayUtil
                                .getWeekDay(cal);
                        dataModel2.timestamp = currentItemDay.getTimeInMillis();
                        dataModel2.booleansEmpty = true;
                        if(mainController.getModeManager().isPregnancyMode()) {
	                        int beforeOrAfter = DateUtil.daysBetween(mPregnancyCalendar, cal);
	                        if (beforeOrAfter >= 0) {// 在备孕日后
	                            dataModel2.des = context.getString(R.string.weight_preg_after);
	                        }else{
	                            dataModel2.des = context.getString(R.string.weight_preg_before);
	                        }
                        }
                        dataList.add(dataModel2);

                    }

                }
            }

            
           int size=dataList.size();

            // 只有一条数据时，在其前一天补一条
            if (size == 1) {
            	// A lone point gets a copy dated one day earlier, same value and flagged empty,
            	// prepended to the list; size is then set to 2 to match.
            	WeightAnalysisModel cur= dataList.get(0);
                Calendar lastTime = Calendar.getInstance();
                lastTime.setTimeInMillis(cur.timestamp);
                lastTime.add(Calendar.DAY_OF_YEAR, -1);
				WeightAnalysisModel dataModel1 = new WeightAnalysisModel();

				dataModel1.values = cur.values;

				dataModel1.lables = DateFormatter.getInstance()
						.format("M/d", lastTime.getTime());
				dataModel1.week_day = WeekDayUtil
						.getWeekDay(lastTime);
				dataModel1.timestamp = lastTime.getTimeInMillis();
				dataModel1.booleansEmpty = true;
                if(mainController.getModeManager().isPregnancyMode()) {
                    int beforeOrAfter = DateUtil.daysBetween(mPregnancyCalendar, firstWeightRecord.getmCalendar());
                    if (beforeOrAfter >= 0) {// 在备孕日后
                    	dataModel1.des = context.getString(R.string.weight_preg_after);
                    }else{
                    	dataModel1.des = context.getString(R.string.weight_preg_before);
                    }
                }
                dataList.add(0, dataModel1);    
                size = 2;
            }
            // Parallel arrays in which index i describes the same day for every field.
            Float[] valuesD = new Float[size];
            Boolean[] booleansEmpty = new Boolean[size];
            String lables[] = new String[size];
            String week_day[] = new String[size];
            long[] timestamp = new long[size];
            
            String[] weightDes = new String[size];
            
            // Because max starts at 0 and min at 100, the reported min never exceeds 100 and max
            // never falls below 0: weights all 120 give min 100 and max 120.
            float max = 0;
            float min = 100;
            for (int i = 0; i < size; i++) {
                WeightAnalysisModel dataModel2 = dataList.get(i);
                booleansEmpty[i] = ((dataModel2.booleansEmpty));
                lables[i] = (dataModel2.lables);
                valuesD[i] = (dataModel2.values);

                if (dataModel2.values > max) {
                    max = dataModel2.values;
                }
                if (dataModel2.values < min) {
                    min = dataModel2.values;
                }
                week_day[i] = (dataModel2.week_day);
                timestamp[i] = (dataModel2.timestamp);
                weightDes[i] = dataModel2.des;
            }
            rcvDataModel.minValue = (min);
            rcvDataModel.maxValue = (max);
            rcvDataModel.booleansEmpty = (booleansEmpty);
            rcvDataModel.lables = (lables);
            rcvDataModel.values = (valuesD);
            rcvDataModel.week_day = (week_day);
            rcvDataModel.timestamp = (timestamp);
            rcvDataModel.weightDes = weightDes;
            // Unit strings shown with the chart: "KG" for values and "日" for the day axis.
            rcvDataModel.unit = ("KG");
            rcvDataModel.circleUnit=("日");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rcvDataModel;
    }

    
}
