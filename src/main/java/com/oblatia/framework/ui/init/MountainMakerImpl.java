/*
 * Connects the framework's host table and task manager to the SDK: mapHost resolves a URL through
 * HostConfig.hostMap, and runTask passes work to TaskManager.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.sdk.common.http.mountain.IMountainMaker;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;

public class MountainMakerImpl implements IMountainMaker {

    @Override
    public String mapHost(String url) {
        String mappedUrl = HostConfig.hostMap.get(url);
        // fall back to the https form of the url when no mapping exists for http
        if (StringUtils.isEmpty(mappedUrl) && url.startsWith("http://")) {
            mappedUrl = url.replaceAll("http://", "https://");
            mappedUrl = HostConfig.hostMap.get(mappedUrl);
        }
        // A URL with no entry in either form returns null; a found value goes through
        // HttpHelper.convertUrl.
        return (mappedUrl != null) ? HttpHelper.convertUrl(mappedUrl) : mappedUrl;
    }

    @Override
    public void runTask(String type , String groupId,  Runnable runnable) {
        TaskManager.getInstance().submitTask(type, groupId, runnable);
    }
}
