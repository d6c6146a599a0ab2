/*
 * Base for symptom models: subclasses own fixed-length boolean flag arrays and pass them to these
 * helpers. The helpers convert flags to and from a bitmask long and a comma string of booleans,
 * build name lists from a string-array resource, and compare flag arrays. The custom-symptom list
 * lives here and is serialized as a JSON string array.
 */
package com.velnenex.calendar.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class SymptomCommonModel implements Serializable {

    /**
     * 自定义症状
     */
    public ArrayList<String> sympCustomList = new ArrayList<>();

    /**
     * Appends the resource name at each set index followed by a comma, leaving the trailing comma
     * for the caller to strip; the resource array must cover every set index.
     */
    final String getSympCat(Context context, int symptomsId, boolean[] sympArray) {
        String symptom = "";
        String[] sym_name_array = context.getResources()
                .getStringArray(symptomsId);
        for (int i = 0; i < sympArray.length; i++) {
            if (sympArray[i]) {
                symptom = symptom + sym_name_array[i] + ",";
            }
        }
        return symptom;
    }

    public String getSympCustom() {
        String tongjing = JSON.toJSONString(sympCustomList);
        return tongjing;
    }

    final long getSympInt(boolean[] sympArray) {
        long symptom = 0;
        for (int i = 0; i < sympArray.length; i++) {
            // Bit i mirrors entry i, e.g. [true,false,true] gives 5; a long holds at most 64
            // flags.
            symptom |= (sympArray[i] ? 1L : 0L) << i;
        }
        return symptom;
    }

    final String getSympStr(boolean[] sympArray) {
        String symptom = "";
        for (boolean b : sympArray) {
            // Output such as "true,false," keeps a trailing comma, which split drops when
            // setSympStr reads it back.
            symptom = symptom + b + ",";
        }
        return symptom;
    }

    boolean hasRecordCustom() {
        if (sympCustomList != null && sympCustomList.size() > 0) {
            return true;
        }
        return false;
    }


    final boolean hasRecordSymp(boolean[] sympArray) {
        for (boolean b : sympArray) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    final boolean isArrayEqual(boolean[] sym1, boolean[] sym2) {
        if (sym1.length != sym2.length) {
            return false;
        }

        for (int i = 0; i < sym1.length; i++) {
            if (sym1[i] != sym2[i]) {
                return false;
            }
        }
        return true;
    }


    boolean isEqualCustom(SymptomCommonModel syms) {
        // Compares the lists' string forms, so element order matters and both lists must be
        // non-null.
        return sympCustomList.toString().equals(syms.sympCustomList.toString());
    }


    /**
     * 根据json字符串设置自定义的症状
     *
     * @param customSymp
     */
    public void setSympCustom(String customSymp) {
        if (!TextUtils.isEmpty(customSymp)) {
            List<String> tmp = JSON.parseArray(customSymp, String.class);
            sympCustomList = (ArrayList<String>) tmp;
        }
    }


    final void setSympInt(long symptom, boolean[] sympArray) {
        for (int i = 0; i < sympArray.length; i++) {
            // Shift binds tighter than &, so this tests bit i of symptom; e.g. 5 into three
            // entries sets true,false,true.
            sympArray[i] = (1L << i & symptom) > 0;
        }
    }

    final void setSympStr(String symptom, boolean[] sympArray) {
        try {
            if (symptom == null || symptom.equals("")) {
                return;
            }

            // More parts than entries makes the loop throw, which is caught after the earlier
            // entries are written; fewer parts leave the later entries unchanged.
            String[] sympStrArray = symptom.split(",");
            for (int i = 0; i < sympStrArray.length; i++) {
                sympArray[i] = StringUtils.toBoolean(sympStrArray[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否记录了数据
     *
     * @return
     */
    public abstract boolean hasRecord();

    /**
     * 清空数据
     */
    public abstract void clear();

}
