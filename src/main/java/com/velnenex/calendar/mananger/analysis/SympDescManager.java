/*
 * Singleton that holds the symptom description tables and picks the description for an analysis
 * model. loadSymptomDescs passes a SympDescLoadTasker to ThreadUtil.addTask, and that task
 * replaces the four lists and fills symptomNames. Until it has run, the lists are empty and
 * getDescription returns null. Lookups read the current mode from the controller's identity
 * manager on each call.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.SympDescModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SympDescManager {
    public ArrayList<SympDescModel> symptomDescs = new ArrayList<>();
    public ArrayList<SympDescModel> tongjingDescs = new ArrayList<>();
    public ArrayList<SympDescModel> pregnancyDescs = new ArrayList<>();
    public ArrayList<SympDescModel> babyDescs=new ArrayList<>();
    private static SympDescManager instance;

    String symptomNames = "";

    public void loadSymptomDescs() {
        Context context = AppContextProvider.getContext();
        ThreadUtil.addTask(context, "", new SympDescLoadTasker(this, context));
    }


    public static SympDescManager getInstance() {
        if (instance == null) {
            instance = new SympDescManager();
        }
        return instance;
    }

    /**
     * Chooses the table by flag. For flag 0, pregnancy mode reads the pregnancy table by index;
     * otherwise it searches the symptom table by id and, if that finds nothing, falls back to the
     * pregnancy table by index within bounds. Flags 1 and 4 read the tongjing and baby tables by
     * index. Any other flag, and any out-of-range index, whose exception is caught, gives null.
     */
    public SympDescModel getDescription(SymptomAnalysisModel symptomModel) {
        SympDescModel desc = null;
        try {
            boolean pregnancyMode = CalendarController.getInstance().getIdentityManager().isPregnancyMode();
            if (symptomModel.flag == 0) {
                if (pregnancyMode) {
                    desc = pregnancyDescs.get(symptomModel.mType);
                } else {
                    desc = findDescById(symptomModel.mType, symptomDescs);
                    if (desc == null) {
                        if (symptomModel.mType >= 0 && symptomModel.mType < pregnancyDescs.size()) {
                            desc = pregnancyDescs.get(symptomModel.mType);
                        }
                    }
                }
            } else if (symptomModel.flag == 1) {
                desc = tongjingDescs.get(symptomModel.mType);
            }else if(symptomModel.flag==4){
                desc=babyDescs.get(symptomModel.mType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desc;
    }

    /**
     * Linear search that returns the first entry with a matching id, skipping null entries; it
     * returns null for a null or empty list.
     */
    private SympDescModel findDescById(int id, List<SympDescModel> descs) {
        if (descs != null && descs.size()>0) {
            for (SympDescModel desc : descs) {
                if (desc!=null&&desc.id == id ) {
                    return desc;
                }
            }
        }
        return null;
    }

    /**
     * Parses in two steps, first into raw JsonObjects and then each into cls. Any exception is
     * caught, and the list is returned holding whatever items were converted before the failure,
     * possibly none.
     */
    public static <T> ArrayList<T> parseJsonArray(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        try {
            List<JsonObject> jsonObjects = new Gson().fromJson(json, new JsonObjectListToken().getType());
            for (JsonObject obj : jsonObjects) {
                list.add(new Gson().fromJson(obj, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Exact, case-sensitive match against the names taken from the symptom, tongjing and pregnancy
     * tables.
     */
    public boolean containsSymptomName(String name) {
        // 将symptomNames字符串按逗号分割为数组
        String[] namesArray = symptomNames.split(",");
        return Arrays.asList(namesArray).contains(name);
    }
}
