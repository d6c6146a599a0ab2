package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.sdk.common.http.mountain.IMountainMaker;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;

public class MountainMakerImpl implements IMountainMaker {

    @Override
    public String mapHost(String str) {
        String uRLString = HostConfig.hostMap.get(str);
        // fall back to the https form of the url when no mapping exists for http
        if (StringUtils.isEmpty(uRLString) && str.startsWith("http://")) {
            uRLString = str.replaceAll("http://", "https://");
            uRLString = HostConfig.hostMap.get(uRLString);
        }
        return (uRLString != null) ? HttpHelper.convertUrl(uRLString) : uRLString;
    }

    @Override
    public void runTask(String type , String groupId,  Runnable runnable) {
        TaskManager.getInstance().submitTask(type, groupId, runnable);
    }
}
