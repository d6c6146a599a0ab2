/*
 * Keeps baby symptoms as 25 boolean flags plus the inherited custom list. The base-class helpers
 * convert these flags to a bitmask long and to a comma string of true/false values. Display names
 * for set flags come from SympDescManager's babyDescs by index.
 */
package com.velnenex.calendar.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velnenex.calendar.mananger.analysis.SympDescManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：宝宝症状
 * <p>
 * 用位来表示是否有症状，用1表示有，用0表示没有
 */
public class SymptomBabyModel extends SymptomCommonModel {

    private static final String TAG = "SymptomBabyModel";

    /**
     * 宝宝记录的条目个数
     */
    public static final int SYM_COUNT_BABY = 25;
    /**
     * 症状存放布尔量
     */
    public boolean[] babyArray = new boolean[SYM_COUNT_BABY];


    @Override
    public boolean hasRecord() {
        return hasRecordBaby() || hasRecordCustom();
    }

    public boolean hasRecordBaby() {
        return hasRecordSymp(babyArray);
    }


    @Override
    public void clear() {
        // A fresh array is assigned while the custom list is emptied in place, so a caller still
        // holding that list sees it emptied.
        babyArray = new boolean[SYM_COUNT_BABY];
        sympCustomList.clear();
    }

    public long getIntBaby() {
        return getSympInt(babyArray);
    }


    /**
     * Joins babyDescs names for set flags, then custom entries, and drops the final comma. For
     * example, flags 0 and 2 with custom ["x"] give "name0,name2,x". babyDescs must have an entry
     * for every set index.
     */
    public String getRecordReal() {
        String symptom = "";
        ArrayList<SympDescModel> mSympDesc = SympDescManager.getInstance().babyDescs;

        for (int i = 0; i < babyArray.length; i++) {
            if (babyArray[i]) {
                symptom = symptom + mSympDesc.get(i).name + ",";
            }
        }

        for (String msg : sympCustomList) {
            symptom = symptom + msg + ",";
        }

        if (symptom.length() > 0) {
            symptom = symptom.substring(0, symptom.length() - 1);
        }
        return symptom;
    }

    public String getStrBaby() {
        return getSympStr(babyArray);
    }

    @Override
    public String getSympCustom() {
        String tongjing = JSON.toJSONString(sympCustomList);
        return tongjing;
    }

    public boolean isEqual(SymptomBabyModel syms) {
        return isEqualBaby(syms) && isEqualCustom(syms);
    }

    public boolean isEqualBaby(SymptomBabyModel syms) {
        return isArrayEqual(babyArray, syms.babyArray);
    }


    /**
     * Only bits 0 to 24 of the int are read; higher bits are ignored.
     */
    public void setSympBaby(int baby) {
        setSympInt(baby, babyArray);
    }

    /**
     * 根据json字符串设置自定义的症状
     *
     * @param customSymp
     */
    @Override
    public void setSympCustom(String customSymp) {
        if (!TextUtils.isEmpty(customSymp)) {
            List<String> tmp = JSON.parseArray(customSymp, String.class);
            sympCustomList = (ArrayList<String>) tmp;
        }
    }


    public void setSympBaby(String baby) {
        if (TextUtils.isEmpty(baby)) return;
        setSympStr(baby, babyArray);
    }

}
