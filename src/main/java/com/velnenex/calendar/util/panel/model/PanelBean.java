/*
 * Serializable panel entry: its type id and display name are read from and written to JSON under
 * the keys "id" and "val", and init fills in the rest from the registered panels.
 */
package com.velnenex.calendar.util.panel.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velnenex.calendar.util.panel.PanelManager;

import java.io.Serializable;

public class PanelBean implements Serializable {
    /**
     * 类型id
     */
    @JSONField(name = "id")
    public int type = 0;

    /**
     * 面板显示名称
     */
    @JSONField(name = "val")
    public String name = "";

    /**
     * 面板实现类
     */
    public String className = "";

    /**
     * Copies name and className from the first entry in PanelManager's allPanels with the same
     * type; if none matches, both fields keep their current values.
     */
    public void init(){
        for (PanelBean bean: PanelManager.getInstance().allPanels) {
            if (bean.type == this.type){
                this.name = bean.name;
                this.className = bean.className;
                break;
            }
        }
    }
}
