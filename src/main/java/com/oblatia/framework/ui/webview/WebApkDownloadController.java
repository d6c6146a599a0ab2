/*
 * Turns download status events and the known apk info into one status code plus a progress
 * percentage, and draws them as the text and progress of a download button inside a layout. Events
 * enter through onDownloadStatusChanged, which first updates the state in applyDownloadStatus and
 * then redraws through refreshView and setButtonText. Pause, resume and restart act on the last
 * stored download config through the download manager of the WebViewController singleton, then set
 * the state themselves and redraw without waiting for an event. installApk and launchApp act on
 * the stored apk info, and fall back to the hidden STATE_NONE when it is missing.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.download.DownloadApkInfo;
import com.oblatia.framework.download.DownloadApkInfoManager;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadInfo;
import com.oblatia.framework.download.DownloadTask;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.StatisticsFactory;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.util.FileProviderUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

public class WebApkDownloadController {

    private static final String TAG = WebApkDownloadController.class.getSimpleName();

    /**
     * 下载进度状态刷新
     */
    LinearLayout layout;
    /**
     * Button that shows the status text and the progress; each constructor attaches clickListener
     * to it when it is not null.
     */
    DownLoadScheduleView scheduleView;

    /**
     * 等待下载回调接口
     */
    public static interface  WaitDownloadListener {
        public void onWait();
    }
    WaitDownloadListener waitDownloadListener  = null;

    /**
     * Besides storing the listener, this moves the controller to STATE_WAIT with progress 0 and
     * redraws, unless the stored apk info settles the state first.
     */
    public void setWaitDownloadListener(WaitDownloadListener waitDownloadListener) {
        this.waitDownloadListener = waitDownloadListener;
        // The null config passed here replaces the stored downloadConfig, so pause, resume and
        // restart do nothing until a later event brings a config again.
        onDownloadStatusChanged(DownloadStatus.DOWNLOAD_WAIT,null,null);
    }

    private boolean isHideDownloadUI = false;//是否隐藏界面的文本和进度

    private int progress = 0;//当前的下载进度

    /**
     * Holds one of the STATE_ codes and starts as STATE_NONE (-1), so the layout stays hidden
     * until a status arrives.
     */
    int currentStatus = -1;//当前的下载状态
    private DownloadApkInfo downloadApkInfo = null;
    /**
     * Replaced on every non-null status that gets past the apk-info checks in applyDownloadStatus.
     */
    private DownloadConfig downloadConfig = null;//当前下载的Config

    //所需状态
    public static final int STATE_NONE = -1;

    /**
     * refreshView has no case for STATE_NONE, so in that state the button keeps its last text
     * while the layout is hidden.
     */
    public static final int STATE_START = 0;	//开始
    public static final int STATE_DOWNLOADING = 1;//下载中
    public static final int STATE_PAUSE = 2;   //停止
    public static final int STATE_FAIL = 3;  //失败
    public static final int STATE_COMPLETE = 4;  //下载完成
    public static final int STATE_INSTALLED = 5;  //已安装
    public static final int STATE_NOT_APK = 6;  //非apk
    public static final int STATE_WAIT = 7;  //准备下载 等待下载
    /**
     * 下载key
     */
    String downloadKey;
    String label;
    /**
     * layout and scheduleView may be null: without layout nothing is drawn, and without
     * scheduleView only the visibility changes.
     */
    public WebApkDownloadController(LinearLayout layout, DownLoadScheduleView scheduleView) {
        this.layout = layout;
        this.scheduleView = scheduleView;
        if(this.scheduleView!=null) {
            this.scheduleView.setOnClickListener(clickListener);
        }
    }

    /**
     * With isHideDownloadUI set, the layout stays GONE whatever the status, though the button text
     * is still updated.
     */
    public WebApkDownloadController(LinearLayout layout, DownLoadScheduleView scheduleView, boolean isHideDownloadUI) {
        this.layout = layout;
        this.scheduleView = scheduleView;
        this.isHideDownloadUI = isHideDownloadUI;
        if(this.scheduleView!=null) {
            this.scheduleView.setOnClickListener(clickListener);
        }
    }

    /**
     * downloadKey is what isAutoDownloadUrl compares against; controllers built with the other
     * constructors leave it null, so that check is always false for them.
     */
    public WebApkDownloadController(LinearLayout layout, DownLoadScheduleView scheduleView, boolean isHideDownloadUI, String downloadKey,String label){
        this.layout = layout;
        this.scheduleView = scheduleView;
        this.isHideDownloadUI = isHideDownloadUI;
        if(this.scheduleView!=null) {
            this.scheduleView.setOnClickListener(clickListener);
        }
        this.downloadKey = downloadKey;
        this.label = label;
    }
    /**
     * 根据下载状态的变化，更新当前按钮显示的进度与文字
     */
    private void applyDownloadStatus(DownloadStatus downloadStatus, DownloadConfig downloadConfig, String key) {
        // Works in two stages. First the stored apk info can settle the state whatever the event:
        // installed gives STATE_INSTALLED, and an existing file whose path contains ".apk" gives
        // STATE_NOT_APK, both at 100 and with an early return. Otherwise the event decides; for
        // example DOWNLOAD_ING with a config progress of 42 gives STATE_DOWNLOADING at 42, drawn
        // as "42%". A null status leaves both fields as they were.
        try {
            if (downloadApkInfo != null){
                LogUtils.logInfoFormatted(TAG, "updateState mDownloadApkInfo not null");
                if(downloadApkInfo.isInstalled(AppContextProvider.getContext())){
                    //apk已经安装 则显示为打开应用
                    progress = 100;
                    currentStatus = STATE_INSTALLED;
                    LogUtils.logInfoFormatted(TAG, "updateState app已安装");
                    // Returning here also skips storing the config, so downloadConfig keeps its
                    // earlier value.
                    return;
                }else if(downloadApkInfo.isFileExists()){
                    if(downloadApkInfo.getFilePath()!=null&&downloadApkInfo.getFilePath().contains(".apk")){
                        progress = 100;
                        currentStatus = STATE_NOT_APK;
                        LogUtils.logInfoFormatted(TAG, "updateState 非apk");
                        return;
                    }else{
                        LogUtils.logInfoFormatted(TAG, "updateState apk");
                    }
                }else{
                    LogUtils.logInfoFormatted(TAG, "不满足以上条件1");
                }
            }else{
                LogUtils.logInfoFormatted(TAG, "updateState mDownloadApkInfo is null");
            }

            if (downloadStatus != null) {
                LogUtils.logInfoFormatted(TAG, "updateState downloadStatus:" + downloadStatus.value());
                // Stored before branching, so the pause and resume calls use the latest config; a
                // null config clears it.
                this.downloadConfig = downloadConfig;
                if (downloadStatus == DownloadStatus.DOWNLOAD_COMPLETE) {//下载完毕
                    LogUtils.logInfoFormatted(TAG, "updateState downloadStatus DOWNLOAD_COMPLETE");
                    currentStatus = STATE_COMPLETE;
                    progress = 100;
                    // With a non-empty key, the recorded apk info is checked again: a missing
                    // file, a path without ".apk" or no record at all resets the state to
                    // STATE_NONE at 0. An empty key keeps STATE_COMPLETE at 100.
                    if(StringUtils.isNotEmpty(key)) {
                        DownloadApkInfo downloadApkInfo = DownloadApkInfoManager.getInstance().getApkInfo(key);
                        if (downloadApkInfo != null && !downloadApkInfo.isFileExists()){//安装包不存在
                            currentStatus = STATE_NONE;
                            progress = 0;
                            // Drops the record, so later lookups for this key find nothing.
                            DownloadApkInfoManager.getInstance().putApkInfo(key, null);
                            LogUtils.logInfoFormatted(TAG, "updateState downloadStatus NONE 文件不存在");
                        }else if (downloadApkInfo != null && downloadApkInfo.getFilePath() != null && !downloadApkInfo.getFilePath().contains(".apk")) {
                            currentStatus = STATE_NONE;
                            progress = 0;
                            LogUtils.logInfoFormatted(TAG, "updateState downloadStatus NONE 不是apk");
                        }else if(downloadApkInfo==null){
                            currentStatus = STATE_NONE;
                            progress = 0;
                            LogUtils.logInfoFormatted(TAG, "updateState downloadApkInfo不存在");
                        }
                    }
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_FAIL) {//下载失败
                    // Progress is left unchanged, so the bar keeps the percentage reached before
                    // the failure.
                    currentStatus = STATE_FAIL;
                    LogUtils.logInfoFormatted(TAG, "updateState downloadStatus FAIL");
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_START) {//下载开始
                    // Progress is reset only when coming from STATE_NONE; a start after a pause at
                    // 42 keeps 42 until the next progress event.
                    if (currentStatus == STATE_NONE) {
                        progress = 0;
                    }
                    currentStatus = STATE_START;
                    // A config url without ".apk" turns the start into STATE_NONE, which hides the
                    // layout.
                    if (this.downloadConfig != null && this.downloadConfig.url != null && !this.downloadConfig.url.contains(".apk")) {
                        currentStatus = STATE_NONE;
                        progress = 0;
                        LogUtils.logInfoFormatted(TAG, "updateState 非apk downloadStatus NONE");
                    }else{
                        LogUtils.logInfoFormatted(TAG, "updateState downloadStatus START");
                    }
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_ING) {//下载中
                    currentStatus = STATE_DOWNLOADING;
                    // Uses the parameter, not the stored field; a null config throws here, and the
                    // catch below logs it with currentStatus already set and progress unchanged.
                    progress = downloadConfig.progress;
                    LogUtils.logInfoFormatted(TAG, "updateState downloadStatus DOWNING");
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_PAUSE) {//暂停下载
                    currentStatus = STATE_PAUSE;
                    progress = downloadConfig.progress;
                    LogUtils.logInfoFormatted(TAG, "updateState downloadStatus PAUSE");
                }else if(downloadStatus == DownloadStatus.DOWNLOAD_WAIT){//等待下载
                    currentStatus = STATE_WAIT;
                    progress = 0;
                    LogUtils.logInfoFormatted(TAG, "updateState downloadStatus WAIT_DOWNLOAD");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载暂停
     */
     final void pauseDownload() {
        // Does nothing without a stored config; otherwise the button shows "继续下载" at once, before
        // any event from the manager.
        if (downloadConfig != null) {
            WebViewController.getInstance().getDownloadManager().pause(downloadConfig);
            currentStatus = STATE_PAUSE;
            refreshView();
        }
    }

    /**
     * 重新下载
     */
     final void restartDownload() {
        // Unlike resumeDownload, progress drops to 0, so the button reads "0%".
        if (downloadConfig != null) {
            WebViewController.getInstance().getDownloadManager().start(downloadConfig);
            currentStatus = STATE_DOWNLOADING;
            progress = 0;
            refreshView();
        }
    }

    /**
     * 继续下载
     */
    final void resumeDownload() {
        // Keeps the current progress, so a download paused at 42 shows "42%" again.
        if (downloadConfig != null) {
            WebViewController.getInstance().getDownloadManager().start(downloadConfig);
            currentStatus = STATE_DOWNLOADING;
            refreshView();
        }
    }

    /***
     * 刷新按钮的下载进度
     */
    private void refreshView(){
        try {
            // Nothing is drawn without the layout, even when scheduleView is set, because
            // setButtonText is reached only through this switch.
            if (layout != null) {
                LogUtils.logInfoFormatted(TAG, "updateProgress  not null ");
                LogUtils.logInfoFormatted(TAG, "updateProgress  isHideDownloadUI:" + isHideDownloadUI);
                LogUtils.logInfoFormatted(TAG, "updateProgress   mCurrentStatus:" + currentStatus);
                if (!isHideDownloadUI) {
                    layout.setVisibility(currentStatus == STATE_NONE ? View.GONE : View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                switch (currentStatus) {
                    case STATE_START:
                    case STATE_DOWNLOADING:
                        setButtonText(progress + "%");
                        break;
                    case STATE_PAUSE:
                        setButtonText("继续下载");
                        break;

                    case STATE_INSTALLED:
                        setButtonText("打开应用");
                        break;
                    case STATE_NOT_APK:
                    case STATE_COMPLETE:
                        setButtonText("点击安装");
                        break;
                    case STATE_FAIL:
                        // Shown on every redraw while the state stays STATE_FAIL, not only when
                        // the failure first arrives.
                        ToastUtils.show(AppContextProvider.getContext(), "下载失败，请点击重新下载");
                        setButtonText("重新下载");
                        break;
                    case STATE_WAIT:
                        setButtonText("立即下载");
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置安装包信息
     */
    public void setDownloadApkInfo(DownloadApkInfo downloadApkInfo) {
        // Only stores the info; it takes effect at the next onDownloadStatusChanged.
        this.downloadApkInfo = downloadApkInfo;
    }

    /**
     * 设置下载信息 (the apk of a download, once known; null clears it)
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        setDownloadApkInfo(downloadInfo);
    }

    /**
     * A DownloadTask is passed as the apk info in the same way as a DownloadInfo.
     */
    public void setDownloadTask(DownloadTask downloadTask) {
        setDownloadApkInfo(downloadTask);
    }

    /**
     * Whether url is the download this controller was made for, which may start without asking on
     * a mobile network.
     */
    public boolean isAutoDownloadUrl(String url) {
        // The match ignores case and is false when either string is null.
        return url != null && downloadKey != null && url.equalsIgnoreCase(downloadKey);
    }

    /** As isAutoDownloadUrl: the download may start on a mobile network without asking. */
    public boolean isAllowDownloadUrl(String url) {
        return isAutoDownloadUrl(url);
    }

    /**
     * 下载状态变化回调
     */
    public void onDownloadStatusChanged(DownloadStatus downloadStatus,DownloadConfig downloadConfig,String key){
        // The state update must come first so that the redraw shows the new status; exceptions
        // from either step are only printed.
        try {
            applyDownloadStatus(downloadStatus,downloadConfig,key);
            refreshView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 安装
     */
    public void installApk(Callback callback){
        // The callback receives the package name before the installer is opened.
        if(downloadApkInfo!=null && downloadApkInfo.isFileExists()){
            if(callback!=null){
                callback.call(downloadApkInfo.getPackageName());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            FileProviderUtils.setIntentDataAndType(AppContextProvider.getContext(), intent,"application/vnd.android.package-archive", new File(downloadApkInfo.getFilePath()), true);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextProvider.getContext().startActivity(intent);
        }else{
            // A missing apk resets the state, and the null status then leaves STATE_NONE in place,
            // so the layout is hidden.
            currentStatus = STATE_NONE;
            onDownloadStatusChanged(null,null,"");
        }
    }

    public int getCurrentStatus(){
        return currentStatus;
    }

    /**
     * Instance field initializers run before the constructor bodies, so the listener already
     * exists when the constructors attach it.
     */
    private View.OnClickListener clickListener =  new DownloadClickListener(this);

    /**
     * 判断当前key是否正在下载
     * @param key 下载标识
     */
    public boolean isDownloading(String key) {
        // Only a download that is running or paused counts; a started, waiting, failed or finished
        // one, or an unknown key, gives false.
        DownloadInfo info = WebViewController.getInstance().getDownloadManager().getDownloadInfo(key);
        if (info == null) {
            return false;
        }else{
            DownloadStatus downloadStatus = info.status;
            return downloadStatus == DownloadStatus.DOWNLOAD_ING ||
                    downloadStatus == DownloadStatus.DOWNLOAD_PAUSE;
        }
    }

    private void setButtonText(String txt) {
        // The progress is always sent with the text, so a download paused at 42 shows "继续下载" with
        // the bar at 42.
        if(scheduleView!=null){
            scheduleView.setText(txt);
            scheduleView.setProgress(progress);
        }
    }

    public void launchApp(){
        Context context = AppContextProvider.getContext();
        if(this.downloadApkInfo!=null && this.downloadApkInfo.isInstalled(context)){
	        Intent intent = context.getPackageManager()
	                .getLaunchIntentForPackage(this.downloadApkInfo.getPackageName());
	        context.startActivity(intent);
	        // The open is reported to the statistics protocol only when a config is stored, and a
	        // failure there does not affect the launch.
	        if(this.downloadConfig!=null){
		        try {
			        ProtocolInterpreter.getDefault().create(StatisticsFactory.class).openApp(this.downloadConfig.object);
		        }catch (Exception e){
			        e.printStackTrace();
		        }
	        }
        }else{
            // As in installApk, an apk that is not installed resets the state and hides the
            // layout.
            currentStatus = STATE_NONE;
            onDownloadStatusChanged(null,null,"");
        }
    }
}
