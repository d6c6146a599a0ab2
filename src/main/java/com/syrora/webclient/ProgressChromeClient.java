/*
 * WebChromeClient that shows a simulated loading bar and forwards page titles and file-chooser
 * requests. The first progress event of a load creates a Handler and starts a chain of Runnables
 * that share the progress, handler and task fields. Step one climbs by 1 to 61, then step two
 * climbs by 2 to 91. When the page reports 100, the finish task sets progress to 90 and starts
 * random steps until progress passes 100, and reset then hides the bar.
 */
package com.syrora.webclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syrora.utils.ImagePicker;
import com.syrora.webclient.view.interfaces.IwebViewTitle;

/**
 * 网页加载进度条
 */
public class ProgressChromeClient extends WebChromeClient {

    ProgressBar progressBar;

    /**
     * Simulated value drawn on the bar and written by every task; it is not the percentage the
     * WebView reports.
     */
    int progress = 0;
    /**
     * Null between loads. onProgressChanged creates it to start a cycle, and reset clears it,
     * which stops the tasks that check it from rescheduling.
     */
    Handler handler;
    Runnable stepOneTask;
    Runnable stepTwoTask;
    Runnable stepRandomTask;
    private Runnable finishTask;

    /**
     * These two flags make sure step one and the finish task are each posted only once per load
     * cycle.
     */
    private boolean is_first_progress = true; // 是否第一次进度
    private boolean is_finish_posted = false; // 是否已安排完成任务
    private long startTime;

    public IwebViewTitle titleCallback;
    private Activity activity;
    private ImagePicker fileChooser;


    public ProgressChromeClient(ProgressBar progressBar) {
        this(progressBar, null);
    }

    public ProgressChromeClient(ProgressBar progressBar, IwebViewTitle titleCallback) {
        this(null, progressBar, titleCallback);
    }

    /**
     * A file chooser exists only when an activity is given; the shorter constructors pass null, so
     * file requests fall back to the WebChromeClient default.
     */
    public ProgressChromeClient(Activity activity, ProgressBar progressBar, IwebViewTitle titleCallback) {
        this.progressBar = progressBar;
        this.titleCallback = titleCallback;
        this.activity = activity;
        this.fileChooser = activity != null ? new ImagePicker(activity) : null;
    }

    public void setTitleCallback(IwebViewTitle titleCallback) {
        this.titleCallback = titleCallback;
    }

    /**
     * Tasks are removed before handler is set to null because removeTasks needs the handler to
     * cancel them.
     */
    public void reset() {
        removeTasks();
        handler = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each task field is cleared after it is cancelled, so onProgressChanged builds fresh tasks
     * for the next load.
     */
    private void removeTasks() {
        Handler handler;
        if ((handler = this.handler) != null) {
            if (stepOneTask != null) {
                handler.removeCallbacks(stepOneTask);
                this.stepOneTask = null;
            }
            if (stepTwoTask != null) {
                this.handler.removeCallbacks(stepTwoTask);
                this.stepTwoTask = null;
            }
            if (stepRandomTask != null) {
                this.handler.removeCallbacks(stepRandomTask);
                this.stepRandomTask = null;
            }
            if (finishTask != null) {
                this.handler.removeCallbacks(finishTask);
                this.finishTask = null;
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (handler == null) {
            startTime = System.currentTimeMillis();
            handler = new Handler();
            is_first_progress = true;
            is_finish_posted = false;
            if (progressBar != null) {
                // 显示进度条
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // Without a progress bar no tasks are created, because every task writes to the bar.
        if (progressBar != null) {
            if (stepOneTask == null) {
                stepOneTask = new ProgressStepOneTask(this);
            }
            if (stepTwoTask == null) {
                stepTwoTask = new ProgressStepTwoTask(this);
            }
            if (stepRandomTask == null) {
                stepRandomTask = new ProgressRandomStepTask(this);
            }
            if (finishTask == null) {
                finishTask = new ProgressFinishTask(this);
            }
            if (is_first_progress) {
                if (progress <= 60) {
                    if (handler != null) {
                        handler.postDelayed(stepOneTask, 10);
                    }
                }
                is_first_progress = false;
            }
            // The bar stays visible for at least 1250 ms. For example, if the page reports 100
            // after 400 ms, the finish task waits the remaining 850 ms; after 1500 ms, it runs
            // after 10 ms.
            if (newProgress == 100 && !is_finish_posted) {
                is_finish_posted = true;
                long currentTime = System.currentTimeMillis();
                long totalTime = currentTime - startTime;
                long surplus = 1250 - totalTime;
                if (totalTime >= 1250) {
                    if (handler != null) {
                        handler.postDelayed(finishTask, 10);
                    }
                } else {
                    if (handler != null) {
                        handler.postDelayed(finishTask, surplus);
                    }

                }

            }
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 是否有标题回调
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleCallback != null) {
            titleCallback.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (activity != null && !activity.isFinishing() && fileChooser != null) {
            fileChooser.openFileChooser(filePathCallback);
            return true;
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * The hosting activity must forward its results here for a picker opened by onShowFileChooser
     * to complete.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }
}
