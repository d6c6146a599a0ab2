/*
 * Event carrying a knowledge list, a result code and the read ids. putAll copies the ids into this
 * object's own map, so a null argument leaves it empty and later changes to the caller's map do
 * not show here.
 */
package com.velnenex.calendar.activity.knowledgedata.result;

import com.velnenex.calendar.activity.knowledge.model.KnowledgePregnancyModel;
import com.velnenex.calendar.event.CodeResult;

import java.util.HashMap;
import java.util.List;

public class KnowledgeListResult extends CodeResult<List<KnowledgePregnancyModel>> {

    public HashMap<Integer,Integer> readIds = new HashMap<>();

    public KnowledgeListResult(int code,List<KnowledgePregnancyModel> list, HashMap<Integer, Integer> readIds) {
        super(code, list);
        if(readIds!=null) {
            this.readIds.putAll(readIds);
        }
    }

}
