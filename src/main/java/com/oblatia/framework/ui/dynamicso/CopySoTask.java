/*
 * Copies a downloaded so directory into the loader's so directory, and also to the SoLoader path
 * when the listener asks for it. It then clears the downloading flag for the listener's url and
 * reports the outcome to the loader's callbacks.
 */
package com.oblatia.framework.ui.dynamicso;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

class CopySoTask implements ThreadUtil.ITasker {
        final SoDownloadListener listener;
        final String sourceUrl;

        CopySoTask(SoDownloadListener listener, String sourceUrl) {
            super();
            this.listener = listener;
            this.sourceUrl = sourceUrl;
        }

        @Override
        public Object onExcute() {
            try {
                String sourceUrl = this.sourceUrl;
                String targetPath = this.listener.loader.getSoDir(this.listener.context);
                LogUtils.logInfoFormatted("DynamicSoLoader", "回调成功，开始拷贝 source:"+ sourceUrl +
                        " targetPath:"+ targetPath + " copyToSoLoaderDirectory:"+
                        this.listener.copyToSoLoader);
                // sourceUrl is the directory handed over by SoDownloadListener.onFinish; any
                // exception from here on makes the result false.
                this.listener.loader.copyDir(sourceUrl, targetPath);
                if (this.listener.copyToSoLoader) {
                    String soLoaderPath =
                            this.listener.loader.getSoLoaderPath(this.listener.context);
                    LogUtils.logInfoFormatted("DynamicSoLoader", "开始拷贝到SoLoader加载路径 source:"+ targetPath +
                            " targetPath:"+ soLoaderPath);
                    // Both copies read from sourceUrl, so the so directory and the SoLoader path
                    // end up with the same source contents.
                    this.listener.loader.copyDir(sourceUrl, soLoaderPath);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logErrorFormatted("DynamicSoLoader", "拷贝异常："
                        + e.getMessage());
                return false;
            }
        }

        @Override
        public void onFinish(Object result) {
            // The downloading flag is cleared on success and on failure alike.
            listener.loader.setSoDownloading(listener.url, false);
            // onExcute returns true or false on every path, so this unboxing never meets null.
            boolean isSuccess = (Boolean) result;
            if (isSuccess) {
                LogUtils.logInfoFormatted("DynamicSoLoader", "拷贝成功");
            } else {
                LogUtils.logErrorFormatted("DynamicSoLoader", "拷贝失败！！！");
            }
            listener.loader.notifyDownloadCallBack(listener.url, isSuccess);
        }
    }
