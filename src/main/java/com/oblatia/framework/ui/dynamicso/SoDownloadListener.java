/*
 * Handles the outcome of one so download for url. Success schedules a CopySoTask on the finished
 * path. An error ends the download as failed, except when this was not already a backup attempt
 * and a distinct backup address exists; then it starts a download from that address.
 */
package com.oblatia.framework.ui.dynamicso;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class SoDownloadListener implements AbstractProducer.ProducerListener {
        final DynamicSoLoader loader;
        final String url;

        final Context context;

        final boolean copyToSoLoader;
        final boolean useBackupUrl;
        final CommomCallBack callback;
        final SoDownloadConfig backupProvider;

        SoDownloadListener(DynamicSoLoader loader, String url, boolean useBackupUrl,
                                 SoDownloadConfig backupProvider, Context context, CommomCallBack callback,
                                 boolean copyToSoLoader) {
            super();
            this.loader = loader;
            this.url = url;
            this.useBackupUrl = useBackupUrl;
            this.backupProvider = backupProvider;
            this.context = context;
            this.callback = callback;
            this.copyToSoLoader = copyToSoLoader;
        }

        @Override
        public void onError(String sourceUrl, Exception e) {
            try {
                LogUtils.logErrorFormatted("DynamicSoLoader", "onException url:"+ url +
                        " useBackupUrl:"+ useBackupUrl);
                //本次已是备用地址下载，直接失败
                if (useBackupUrl) {
                    // A failure while already on the backup address is final: the flag is cleared
                    // and the callbacks get false.
                    loader.setSoDownloading(url, false);
                    loader.notifyDownloadCallBack(url, false);
                } else {
                    //下载原地址失败，尝试使用备份地址下载
                    String backupUrl = backupProvider.getBackupUrl();
                    // An empty backup address, or one equal to url, also ends in failure; only a
                    // different address leads to a retry.
                    if (StringUtils.isEmpty(backupUrl)) {//备份地址不存在
                        loader.setSoDownloading(url, false);
                        loader.notifyDownloadCallBack(url, false);
                        //备份地址存在
                    } else {
                        if (url.equals(backupUrl)) {//原地址和备份地址相同
                            loader.setSoDownloading(url, false);
                            loader.notifyDownloadCallBack(url, false);
                        } else {//原地址和备份地址不同
                            LogUtils.logErrorFormatted("DynamicSoLoader", "原地址下载失败，现在采用备用地址下载：" + backupUrl);
                            // The flag for url is cleared and the loader is told a backup is
                            // starting before downloadSo runs with backupProvider and true as its
                            // third argument.
                            loader.setSoDownloading(url, false);
                            loader.startBackupDownload(url);
                            loader.downloadSo(context, backupProvider, true, callback);//下载备份地址
                        }
                    }
                }
            } catch (Exception e2) {
                // An exception in this handling is only printed, and in that case no callback is
                // notified from here.
                e2.printStackTrace();
            }
        }

        @Override
        public void onFinish(String targetUrl) {//下载完成
            // targetUrl, the finished download location, becomes the source directory that
            // CopySoTask copies from.
            ThreadUtil.execute(context, new CopySoTask(this, targetUrl));
        }
    }
