/*
 * Describes one page as a view id and name, either built empty and filled through setters or read
 * from a JSON object. It is Serializable, with columnId marked as the database id column.
 */
package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.sdk.common.database.annotation.Id;

import java.io.Serializable;

import org.json.JSONObject;

public class BehaviorPageModel implements Serializable {

    @Id(column = "columnId")
    public int columnId = 0;

    public int view_id;
    public String view_name;

    public BehaviorPageModel() {
    }

    /**
     * Uses optInt and optString, so a missing view_id becomes 0 and a missing view_name becomes an
     * empty string instead of throwing.
     */
    public BehaviorPageModel(JSONObject object) {
        this.view_id = object.optInt("view_id");
        this.view_name = object.optString("view_name");
    }


    public int getColumnId() {
        return columnId;
    }

    public int getView_id() {
        return view_id;
    }

    public String getView_name() {
        return view_name;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setView_id(int view_id) {
        this.view_id = view_id;
    }

    public void setView_name(String view_name) {
        this.view_name = view_name;
    }
}
