/*
 * Task that fills a SympDescManager's four description lists from bundled asset JSON files and
 * returns a comma-joined string of names. onExcute reads the symptom, tongjing, pregnancy and baby
 * files through SympDescManager.parseJsonArray and writes each list straight into the manager's
 * fields. onFinish stores the returned string in manager.symptomNames, which containsSymptomName
 * later splits. The baby descriptions are loaded, but their names are not added to the string.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.model.SympDescModel;
import com.velnenex.calendar.util.AssetJsonReader;

class SympDescLoadTasker implements ThreadUtil.ITasker {

        final SympDescManager manager;
        final Context context;

        SympDescLoadTasker(SympDescManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public Object onExcute() {
            manager.symptomDescs = SympDescManager.parseJsonArray(AssetJsonReader.readAsset(context, "symptom.json"), SympDescModel.class);
            manager.tongjingDescs = SympDescManager.parseJsonArray(AssetJsonReader.readAsset(context, "tongjing.json"), SympDescModel.class);
            manager.pregnancyDescs = SympDescManager.parseJsonArray(AssetJsonReader.readAsset(context, "pregnancy.json"), SympDescModel.class);
            manager.babyDescs = SympDescManager.parseJsonArray(AssetJsonReader.readAsset(context, "babaSymptom.json"), SympDescModel.class);
            // Each name is followed by a comma, so names A and B give "A,B,"; String.split(",")
            // drops the trailing empty piece.
            String symptomNames = "";
            for (SympDescModel model : manager.symptomDescs) {
                symptomNames += model.name + ",";
            }
            for (SympDescModel model : manager.tongjingDescs) {
                symptomNames += model.name + ",";
            }
            for (SympDescModel model : manager.pregnancyDescs) {
                symptomNames += model.name + ",";
            }
            return symptomNames;
        }

        @Override
        public void onFinish(Object result) {
            manager.symptomNames = (String) result;
        }
    }
