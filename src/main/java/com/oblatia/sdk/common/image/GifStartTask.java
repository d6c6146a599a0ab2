/*
 * Runnable that GifManager.startGif posts through its Handler after the configured delay to start
 * GIF animations. When it runs it clears the manager's startPending flag. For an Activity context
 * it then starts only that Activity's registered views; for any other context, including null, it
 * starts every registered view. Views whose soft reference was cleared, or whose controller or
 * Animatable is null, are skipped, and running animations are left alone. It reads gifViews
 * directly, so it depends on the same hashCode-string keys that registerGif writes.
 */
package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;

import com.quavolix.frescopainter.FrescoImageView;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class GifStartTask implements Runnable {

    final GifManager manager;
    /**
     * Held strongly until the task runs or stopGif removes it from the handler.
     */
    final Context context;

    GifStartTask(GifManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    // 开始GIF任务的执行
    @Override
    public void run() {
        try {
            LogUtils.i("ImageLoaderGifManager", "==>handleStartGif DO context.hashCode:" + (context != null ? context.hashCode() : ""));
            // Cleared on entry because this task is no longer pending; stopGif only clears the
            // handler queue while the flag is set.
            manager.startPending = false;
            if (context != null && context instanceof Activity) {//指定某个Activity的加载，其他页面Gif将不继续加载
                if (context instanceof Activity) {
                    // An Activity with no registered list ends the task without touching other
                    // Activities.
                    List<SoftReference<FrescoImageView>> softReferenceList = manager.gifViews.get(context.hashCode() + "");
                    if (softReferenceList == null)
                        return;
                    LogUtils.i("ImageLoaderGifManager", "handleStartGif 该页面gif总数为 ："
                            + softReferenceList.size());
                    for (SoftReference<FrescoImageView> softReference : softReferenceList) {
                        if (softReference == null || softReference.get() == null || softReference.get().getController() == null) {//被GC了
                            LogUtils.i("ImageLoaderGifManager", "该gif已被回收");
                            continue;
                        }
                        Animatable animatableStart = softReference.get().getController().getAnimatable();
                        if (animatableStart == null) {
                            LogUtils.i("ImageLoaderGifManager", "animatableStart 为空");
                            continue;
                        } else if (animatableStart != null && !animatableStart.isRunning()) {
                            animatableStart.start();//启动Gif
                            LogUtils.i("ImageLoaderGifManager", "启动了Gif ：" + context.getClass().getSimpleName());
                        } else {
                            LogUtils.i("ImageLoaderGifManager", "已经处于running状态");
                        }
                    }
                }
            } else {//全部Gif加载
                // Non-Activity contexts start the GIFs of every registered Activity.
                Iterator<Map.Entry<String, List<SoftReference<FrescoImageView>>>> gifInterator = manager.gifViews.entrySet().iterator();
                while (gifInterator.hasNext()) {
                    Map.Entry<String, List<SoftReference<FrescoImageView>>> entry = gifInterator.next();
                    List<SoftReference<FrescoImageView>> softReferenceList = entry.getValue();
                    if (softReferenceList == null)
                        continue;
                    for (SoftReference<FrescoImageView> softReference : softReferenceList) {
                        if (softReference == null || softReference.get() == null || softReference.get().getController() == null) {//被GC了
                            LogUtils.i("ImageLoaderGifManager", "-该gif已被回收");
                            continue;
                        }
                        Animatable animatableStart = softReference.get().getController().getAnimatable();
                        if (animatableStart == null) {
                            LogUtils.i("ImageLoaderGifManager", "-animatableStart 为空");
                            continue;
                        } else if (animatableStart != null && !animatableStart.isRunning()) {
                            animatableStart.start();//启动Gif
                            LogUtils.i("ImageLoaderGifManager", "-启动了Gif");
                        } else {
                            LogUtils.i("ImageLoaderGifManager", "-已经处于running状态");
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The exception is printed and swallowed; views later in the loop are left unstarted.
            e.printStackTrace();
        }
    }

}
