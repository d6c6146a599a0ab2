/*
 * Fills PanelManager's full panel list from the bundled panel_item.json, then fetches the panel
 * order and splits it into the grouped lists; loadPanelOrder must save its answer before
 * parsePanels reads it.
 */
package com.velnenex.calendar.util.panel;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.velnenex.calendar.util.AssetJsonReader;
import com.velnenex.calendar.util.panel.model.PanelBean;

class PanelLoadTask extends HttpRunnable{

    final PanelManager manager;

    PanelLoadTask(PanelManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 从asset请求
        String json =AssetJsonReader.read(AppContextProvider.getContext(),"panel_item.json");
        manager.allPanels = JSON.parseArray(json, PanelBean.class);
        String panelOrder = manager.loadPanelOrder();
        manager.parsePanels(panelOrder);
    }
}
