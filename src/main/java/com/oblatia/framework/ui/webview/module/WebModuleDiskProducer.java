/*
 * Decides whether a web module must be downloaded or can be served from the unpacked copy on disk.
 * The constructor works out the module directory and its config.json path, then chains a
 * DownloadProducer that unzips into that directory. produce hands off to the download when
 * config.json is missing or ignoreCheckCache is set. Otherwise it reports the existing config path
 * as finished.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;

import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.producer.DownloadProducer;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

/*
 *  WebModule模块存储Producer,提供本地存放，及网络下载获取支持
 */
public class WebModuleDiskProducer extends AbstractProducer {
    private static final String TAG = "DiskProducer";
    protected static final String CONFIG_FILE_NAME = "config.json";
    private boolean loading = false;
    private boolean ignoreCheckCache = false;// 是否忽略检查本地存在，忽略即使本地存在，也要重新下载

    public WebModuleDiskProducer(Context context, String name, String platform, ProducerListener listener) {
        try {
            if (StringUtils.contains(platform, "?")) {// 针对类似名字后面带有problems_symptoms?page=1的，只取前面的名字
                moduleName = platform.split("\\?")[0];
            } else {
                moduleName = platform;
            }
            this.listener = listener;
            cacheDir = WebModuleUtils.getInstance().getModuleCacheDir(context, name);// 存储webmodule的路径
            configPath = getConfigPath(cacheDir);
            nextProducer = new DownloadProducer(cacheDir, moduleName, configPath, this.listener);
            // The downloaded package is unzipped into cacheDir, where config.json is then read.
            nextProducer.setUnzip(true);
        } catch (Exception e1) {
            // Setup failures go to notifyError instead of escaping the constructor. Fields
            // assigned after the failing step stay unset.
            notifyError(e1);
        }
    }

    /**
     * 执行下载数据包
     *
     * @param object
     */
    @Override
    public void produce(Object object) {
        // config.json marks a complete unpack, so its absence means nothing usable is on disk.
        if (!new File(configPath).exists()) {
            LogUtils.logDebugFormatted(TAG, "执行WebModule下载Producer");
            nextProducer.produce(object);
        } else {
            if (ignoreCheckCache) {
                LogUtils.logInfoFormatted(TAG, "本地存在，但是由于ignoreChechCache为true,所以执行下载逻辑");
                nextProducer.produce(object);
            } else {
                LogUtils.logDebugFormatted(TAG, "本地存在" + moduleName);
                if (loading) {
                    return;
                }
                // The listener receives the config path, which a listener such as
                // WebModuleProducerListener reads as the module source.
                notifyFinish(configPath);
            }
        }
    }

    /**
     * Call before produce to force a fresh download over an existing copy.
     */
    public void setIgnoreCheckCache(boolean ignore) {
        ignoreCheckCache = ignore;
    }

    public boolean isIgnoreCheckCache() {
        return ignoreCheckCache;
    }

    private String getConfigPath(String file) {
        return StringUtils.concat(new Object[]{file, File.separator, CONFIG_FILE_NAME});
    }

    /**
     * 销毁下载请求队列Producer
     */
    @Override
    public void destroy() {
        //清除队列
        nextProducer.destroy();
        //清除listener的引用
        listener = null;
    }
}
