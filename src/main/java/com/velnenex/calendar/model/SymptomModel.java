/*
 * Holds a 34-entry part flag array, a 12-entry tongjing flag array and the inherited custom list.
 * The part array is read from a JSON array of 32-bit chunks or from the older comma string of
 * booleans, and is written back in the chunk form. The tongjing array goes through the bitmask and
 * comma-string helpers. Popup, name and description text come from AnalysisController's header
 * models and SympDescManager, and display strings come from string-array resources.
 */
package com.velnenex.calendar.model;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.mananger.analysis.SympDescManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：症状，用位来表示是否有症状，用1表示有，用0表示没有
 * 部位症状和痛经症状共用
 */
public class SymptomModel extends SymptomCommonModel {
    private static final String TAG = "SymptomModel";
    /**
     * 身体部位记录的条目个数
     */
    public static final int SYM_COUNT = 34;
    /**
     * 身体部位痛经记录的条目个数
     */
    public static final int SYM_COUNT_TONGJING = 12;

    /**
     * 身体部位症状存放布尔量
     */
    public boolean[] symptomArray = new boolean[SYM_COUNT];
    /**
     * 痛经症状存方布尔量
     */
    public boolean[] tongjingArray = new boolean[SYM_COUNT_TONGJING];


    @Override
    public boolean hasRecord() {
        return hasRecordPart() || hasRecordTongjing() || hasRecordCustom();
    }

    public boolean hasRecordPart() {
        return hasRecordSymp(symptomArray);
    }

    public boolean hasRecordTongjing() {
        return hasRecordSymp(tongjingArray);
    }

    @Override
    public void clear() {
        symptomArray = new boolean[SYM_COUNT];
        tongjingArray = new boolean[SYM_COUNT_TONGJING];
        sympCustomList.clear();
    }

    /**
     * Returns the name of the earliest header model whose mType matches a set part flag, or an
     * empty string. For example, flags 3 and 7 with headers of types [7,1,3] collect indices
     * [0,2], and the sort makes the result the type-7 name. Headers sharing a type each add their
     * index.
     */
    public String getDesForPopup(Context context) {
        List<SymptomAnalysisModel> symptoms = AnalysisController.getInstance().getHeaderManager().getSymptomModels();

        if (symptoms.size() <= 0) {
            return "";
        }

        // 收集已选症状在分析列表中的下标
        List<Integer> symptomIds = new ArrayList<>();
        for (int i = 0; i < symptomArray.length; i++) {
            if (symptomArray[i]) {
                for (int j = 0; j < symptoms.size(); j++) {
                    SymptomAnalysisModel model = symptoms.get(j);
                    if (model.mType == i) {
                        symptomIds.add(j);
                    }
                }
            }
        }
        if (symptomIds.size() <= 0) {
            return "";
        }

        // 只有一个值情况
        if (symptoms.size() == 1) {
            // With a single header every collected index is 0, so this branch returns that
            // header's name.
            if (symptomIds.contains(0)) {
                return symptoms.get(0).name;
            } else {
                return "";
            }
        }

        // 返回排序后最靠前的
        Collections.sort(symptomIds);
        SymptomAnalysisModel model = symptoms.get(symptomIds.get(0));
        // 有三个以上值，前两个相等时
        if (symptomIds.size() > 2 && model.mCount == symptoms.get(symptomIds.get(1)).mCount) {
            return model.name;
        }
        return model.name;
    }

    /**
     * 获取症状描述
     *
     * @param symType 症状
     * @return
     */
    public String getDesForSymptom(int symType, int mode) {
        if (symType < 0) {
            return "";
        }

        // A temporary analysis model carries the type and mode into the manager's description
        // lookup.
        SymptomAnalysisModel symModel = new SymptomAnalysisModel(symType, mode);

        SympDescModel descModel = SympDescManager.getInstance().getDescription(symModel);
        // Text over 20 characters is cut to 20 plus "...", so 25 characters become 23, while
        // exactly 20 stays whole.
        return descModel.analysis.length() > 20 ? descModel.analysis.substring(0, 20) + "..." : descModel.analysis;
    }

    /**
     * 获取症状名称
     *
     * @param symType 症状类别
     * @return
     */
    public String getNameForSymptom(int symType, int mode) {
        if (symType < 0) {
            return "";
        }

        // Negative types stop above; others go through getDescRes, which falls back to an empty
        // description model on a bad index.
        return SymptomAnalysisModel.getDescRes(symType, mode);
    }

    /**
     * 获取第一个选中的索引
     *
     * @return
     */
    public int getFirstSelectedIndexForPopupPregnancyBaby() {

        // Scans only the part array and returns the lowest set index, or -1 when none is set;
        // tongjing flags are ignored.
        for (int i = 0; i < symptomArray.length; i++) {
            if (symptomArray[i]) {
                return i;
            }
        }

        return -1;
    }

    public long getIntPart() {
        return getSympInt(symptomArray);
    }

    public long getIntTongjing() {
        return getSympInt(tongjingArray);
    }

    public String getRecordReal(Context context) {
        String symptom = "";

        // Part names come first, then tongjing names, then custom entries, each comma-terminated
        // before the last comma is trimmed.
        symptom = symptom + getSympCat(context, R.array.samptoms, symptomArray);
        symptom = symptom + getSympCat(context, R.array.tongjing_samptoms, tongjingArray);

        for (String msg : sympCustomList) {
            symptom = symptom + msg + ",";
        }

        if (symptom.length() > 0) {
            symptom = symptom.substring(0, symptom.length() - 1);
        }
        return symptom;
    }

    public String getStrPart() {
        return getSympStr(symptomArray);
    }

    public String getStrTongjing() {
        return getSympStr(tongjingArray);
    }

    /**
     * 获取部位症状整型JSON化的字符串
     *
     * @return
     */
    public String getSymptomPartToDB() {
        // Writes the part array as 32-bit chunks, e.g. "[5,2]" for parts 0, 2 and 33.
        return parseArrayBooleanToJson(symptomArray);
    }

    public List<String> getTongjingDataList() {
        List<String> tongjingDataList = new ArrayList<>();
        // Uses the app context from AppContextProvider rather than a caller's context; the
        // tongjing_samptoms array must cover every set index.
        Resources resources = AppContextProvider.getContext().getResources();
        String tongjingArrays[] = resources.getStringArray(R.array.tongjing_samptoms);
        for (int i = 0; i < tongjingArray.length; i++) {
            if (tongjingArray[i]) {
                tongjingDataList.add(tongjingArrays[i]);
            }
        }
        return tongjingDataList;
    }


    public boolean isEqual(SymptomModel syms) {
        return isEqualPart(syms) && isEqualTongjing(syms) && isEqualCustom(syms);
    }

    public boolean isEqualPart(SymptomModel syms) {
        return isArrayEqual(symptomArray, syms.symptomArray);
    }

    public boolean isEqualTongjing(SymptomModel syms) {
        return isArrayEqual(tongjingArray, syms.tongjingArray);
    }


    public void setTongjing(long tongjing) {
        setSympInt(tongjing, tongjingArray);
    }

    public void setTongjing(String tongjing) {
        setSympStr(tongjing, tongjingArray);
    }

    public SymptomModel() {
    }

    public SymptomModel(String symptom_part) {
        // Loads only the part array; tongjing stays all false until setTongjing is called.
        parseJsonToArrayBoolean(symptom_part, symptomArray);
    }

    /**
     * 构造方式
     * symptom 字段是以 , 逗号隔开的旧格式
     * symptom_part 字段是整型转成的json字串
     * symptom_part 为空时按旧格式 symptom 解析，否则按 symptom_part 解析
     *
     * @param symptom      逗号分隔的旧格式记录
     * @param symptom_part 整型JSON格式的记录
     */
    public SymptomModel(String symptom, String symptom_part) {
        // Neither constructor fills tongjingArray; an empty symptom string as well leaves the part
        // array all false.
        if (!StringUtils.isEmpty(symptom_part)) {
            parseJsonToArrayBoolean(symptom_part, symptomArray);
        } else {
            setSympStr(symptom, symptomArray);
        }
    }


    /**
     * 将布尔数组按每32位一组转换成整型JSON数组
     *
     * @param symptomArray 布尔数据
     * @return JSON数据
     */
    @NonNull
    private String parseArrayBooleanToJson(@NonNull boolean[] symptomArray) {
        JSONArray jsonArray = new JSONArray();
        // A null or empty array yields "[]".
        if (symptomArray != null && symptomArray.length > 0) {
            // 数据的长度
            long length = symptomArray.length;
            // 需要的int的数量
            long countInt = length % 32 > 0 ? length / 32 + 1 : length / 32;
            // The chunk count is the length rounded up to whole 32s: 34 entries give 2.
            for (int i = 0; i < countInt; i++) {
                // 定义int的临时数组
                boolean[] newIntArray = new boolean[32];
                // Every chunk is 32 wide except the last, which takes the remainder. For 34
                // entries, chunk 0 copies 32 entries, and chunk 1 copies entries 32 and 33 into a
                // zeroed 32-entry array. Each chunk becomes a nonnegative long below 2^32.
                int size = countInt > 1 ? i < countInt - 1 ? 32 : (int) (length - i * 32) : (int) length;
                // 复制新的int内容
                System.arraycopy(symptomArray, i * 32, newIntArray, 0, size);
                // 添加jsonArray中
                jsonArray.add(getSympInt(newIntArray));
            }
        }
        return jsonArray.toJSONString();
    }

    /**
     * 将整型JSON数组解析成布尔数据
     *
     * @param json
     * @param symptomArray
     */
    private void parseJsonToArrayBoolean(String json, @NonNull boolean[] symptomArray) {
        if (!StringUtils.isEmpty(json)) {
            List<Long> javaList = null;
            try {
                javaList = JSON.parseArray(json, Long.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure or an empty list leaves the target array untouched.
            if (javaList != null && javaList.size() > 0) {
                // 数据的长度
                long length = javaList.size() * 32;
                // 需要的数据
                boolean[] resultArray = new boolean[(int) length];
                for (int i = 0; i < javaList.size(); i++) {
                    Long mInt = javaList.get(i);
                    // Null elements count as 0.
                    if (mInt == null)
                        mInt = 0L;
                    // 定义int的临时数组
                    boolean[] newIntArray = new boolean[32];
                    // Only the low 32 bits of each value are read, since the chunk array is 32
                    // long.
                    setSympInt(mInt, newIntArray);
                    // 复制新的内容
                    System.arraycopy(newIntArray, 0, resultArray, i * 32, 32);
                }
                // Chunks beyond the target length are dropped, and missing chunks leave tail
                // entries as they were; e.g. "[5,2]" into 34 entries sets 0, 2 and 33.
                System.arraycopy(resultArray, 0, symptomArray, 0, Math.min(resultArray.length, symptomArray.length));
            }
        }
    }
}
