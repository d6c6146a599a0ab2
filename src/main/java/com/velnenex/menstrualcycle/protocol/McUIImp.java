package com.velnenex.menstrualcycle.protocol;

import com.oblatia.app.common.config.PlatformConfig;
import com.oblatia.framework.context.AppContext;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.velnenex.menstrualcycle.support.UserSettings;

import java.util.HashMap;
import java.util.Map;

@Protocol("IUIFunction")
public class McUIImp implements IUI {
    @Override
    public void jumpToSetHospital() {

    }

    /**
     * Read from UserSettings on each call, so a mode change shows up without caching.
     */
    @Override
    public boolean getIsNightMode() {
        return UserSettings.getInstance(AppContext.getContext()).isNightMode();
    }

    @Override
    public String getTbUserId() {
        return PlatformConfig.getInstance().getTbUserId(AppContext.getContext());
    }

    /**
     * The "pregnancy" key is added only in pregnancy-baby mode, so consumers must treat it as
     * optional. The map is rebuilt on every call.
     */
    @Override
    public Map<String, Object> getUserInfo() {
        Map<String, Object> outMap=new HashMap<String, Object>();
        //待产时期
        if(ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).isInPregnancyBabyMode()){
            outMap.put("pregnancy",ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getPregnancyYuchanTimeString());
        }
        outMap.put("birthday",UserSettings.getInstance(AppContext.getContext()).getUserHeight());

        return outMap;
    }
}
