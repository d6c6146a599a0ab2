/*
 * Converts records of times, type and image names between JSON and objects. jsonToList turns one
 * JSON object into one model per image, and toJSONObject packs a model's comma-separated Images
 * back into a JSON array.
 */
package com.velnenex.calendar.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PrenatalDiagnosisModel{
    public int Times;
    public int Type;
    public String Images;
    public boolean DefaultData = false;//是否是默认数据，默认是false
    public long Id;

    public PrenatalDiagnosisModel(){}

    //数据加工
    public static List<PrenatalDiagnosisModel> jsonToList(JSONObject jsonObject){
        // A missing times or type stays 0. The images value is flattened to text, stripped of
        // brackets and quotes and split on commas, so ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and
        // yields two models that share times and type. Without an images key the list is empty,
        // and a JSONException returns whatever was added before it.
        List<PrenatalDiagnosisModel> prenatalDiagnosisModelList = new ArrayList<PrenatalDiagnosisModel>();
        PrenatalDiagnosisModel temp = new PrenatalDiagnosisModel();
        temp.DefaultData = false;
        try{
        if(jsonObject.has("times"))
            temp.Times = jsonObject.getInt("times");
        if(jsonObject.has("type"))
            temp.Type = jsonObject.getInt("type");
        if(jsonObject.has("images")){
            String imagesStr =  jsonObject.get("images").toString();
            imagesStr = imagesStr.replaceAll("\\[","").replaceAll("]","").replaceAll("\"","");
            String[] images = imagesStr.split(",");
            for(int i = 0; i < images.length; i++){
                PrenatalDiagnosisModel prenatalDiagnosisModel = temp.clone();
                prenatalDiagnosisModel.Images = images[i];
                prenatalDiagnosisModelList.add(prenatalDiagnosisModel);
            }
        }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return prenatalDiagnosisModelList;
    }

    //打包成Json格式
    public JSONObject toJSONObject(){
        JSONObject obj = new JSONObject();
        try {

            obj.put("times", Times);
            obj.put("type", Type);
            // Id and DefaultData are not written. Images is split on commas and each part is
            // trimmed, so "a.jpg, b.jpg" gives ["a.jpg","b.jpg"]; a null Images gives an empty
            // array.
            JSONArray array = new JSONArray();
            if (Images != null) {
                if (Images.indexOf(",") != -1) {
                    String [] tempimgs = Images.split(",");
                    for (int i=0; i<tempimgs.length; i++) {
                        array.put(tempimgs[i].trim());
                    }
                } else { //只有一张图片时，直接放入该图片
                    array.put(Images.trim());
                }
            }
            obj.put("images", array);


        }catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "PrenatalDiagnosisModel{" +
                "Id=" + Id + ", " +
                "Times=" + Times +
                ", Type=" + Type +
                ", Images=" + Images +
                ", DefaultData=" + DefaultData +
                '}';
    }

    @Override
    public PrenatalDiagnosisModel clone() {
        // Copies all five fields into a fresh instance by hand. jsonToList relies on this to give
        // each image its own model.
        PrenatalDiagnosisModel prenatalDiagnosisModel = new PrenatalDiagnosisModel();
        prenatalDiagnosisModel.Id = this.Id;
        prenatalDiagnosisModel.Times = this.Times;
        prenatalDiagnosisModel.Type = this.Type;
        prenatalDiagnosisModel.Images = this.Images;
        prenatalDiagnosisModel.DefaultData = this.DefaultData;
        return prenatalDiagnosisModel;
    }
}
