/*
 * Describes one symptom entry on the analysis page: a display name, an icon id, a type index into
 * a description list, a count and a flag choosing the symptom group. The static helpers resolve a
 * (part, flag) pair to a SympDescModel from SympDescManager, then read its name or turn its icon
 * name into a drawable id. A lookup that fails or falls outside the chosen list yields an empty
 * SympDescModel instead of throwing.
 */
package com.velnenex.calendar.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.analysis.SympDescManager;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 功能描述：分析页面的症状记录模型类
 */
public class SymptomAnalysisModel implements Serializable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FLAG_SYMPTOM {
    }

    /**
     * 症状模型类别
     */
    public static final int FLAG_PART = 0;          //部位症状
    public static final int FLAG_TONGJING = 1;      //痛经症状
    public static final int FLAG_CUSTOM = 2;        //自定义症状
    public static final int FLAG_PREGNANCY = 3;     //孕期症状
    public static final int FLAG_BABY = 4;          //宝宝症状
    public static final int FLAG_BABY_CUSTOM = 5;   //宝宝自定义症状

    /**
     * 标题
     */
    public String name;

    /**
     * 图片res id
     */
    public int icon;

    /**
     * 类别ID
     */
    public int mType = -1;


    /**
     * 总数
     */
    public int mCount = -1;

    /**
     * 类别
     */
    public int flag;


    /**
     * 构造函数
     *
     * @param type 类别
     */
    public SymptomAnalysisModel(int type, int flag) {
        // The count starts at 0 here, replacing the -1 field default; this is the only
        // constructor.
        mType = type;
        mCount = 0;
        this.flag = flag;
    }

    /**
     * 获取症状描述的名称
     *
     * @param part
     * @return
     */
    public static String getDescRes(int part, int flag) {
        SympDescModel model = getSympDescModel(part, flag);
        return model.name;
    }

    /**
     * 获取图片资源ID
     *
     * @param part
     * @return
     */
    public static int getIconRes(Context context, int part, int flag) {

        SympDescModel model = getSympDescModel(part, flag);

        String res_name = model.icon_name;

        // An empty icon name maps to R.drawable.trans; otherwise the name is looked up among the
        // app's drawables, and getIdentifier returns 0 when none has that name.
        return TextUtils.isEmpty(res_name) ? R.drawable.trans : context.getResources().getIdentifier(res_name, "drawable", context.getPackageName());

    }

    /**
     * Calls the period manager's loadData, then picks the manager's list for FLAG_PART,
     * FLAG_TONGJING or FLAG_BABY; any other flag keeps the empty list. An index past the end (e.g.
     * part 5 on a 3-entry list) gives a new empty SympDescModel. A negative index makes get throw,
     * and the catch returns the same empty model.
     */
    private static SympDescModel getSympDescModel(int part, int flag) {
        try {
            ArrayList<SympDescModel> mSympDesc = new ArrayList<>();
            CalendarController.getInstance().getPeriodManager().loadData();

            if (flag == SymptomAnalysisModel.FLAG_PART) {
                mSympDesc = SympDescManager.getInstance().pregnancyDescs;
            } else if (flag == SymptomAnalysisModel.FLAG_TONGJING) {
                mSympDesc = SympDescManager.getInstance().tongjingDescs;
            } else if (flag == SymptomAnalysisModel.FLAG_BABY) {
                mSympDesc = SympDescManager.getInstance().babyDescs;
            }

            if (part <= mSympDesc.size() - 1) {
                return mSympDesc.get(part);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SympDescModel();
    }


    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
