/*
 * Tracks GIF-showing image views per Activity and starts or stops their animations. registerGif
 * stores each view as a soft reference in a list keyed by its Activity's hash code in string form.
 * stopGif, and the delayed GifStartTask posted by startGif, walk those lists for one Activity or
 * for all of them, and toggle each view's controller Animatable. startPending marks a posted start
 * that stopGif should cancel, and paused blocks new registrations. removeGifs stops and drops one
 * Activity's list; otherwise entries stay in the map.
 */
package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import com.quavolix.frescopainter.FrescoImageView;
import com.quavolix.frescopainter.IFrescoImageView;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GifManager {

    private static final String TAG = "ImageLoaderGifManager";
    private static GifManager instance;
    /**
     * Keys are the string form of an Activity's hashCode. Values hold soft references, so tracked
     * views can still be reclaimed by the garbage collector. Package-visible because GifStartTask
     * reads it directly.
     */
    Map<String, List<SoftReference<FrescoImageView>>> gifViews = Collections.synchronizedMap(
            new HashMap<String, List<SoftReference<FrescoImageView>>>());
    private boolean paused = false;
    /**
     * Delay in milliseconds between startGif and its GifStartTask running; 1000 unless
     * setDelayMillis changes it.
     */
    private long delayMillis = 1000;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that first calls
     * getInstance.
     */
    private Handler handler = new Handler();
    /**
     * True from startGif until the posted GifStartTask runs or stopGif cancels it; package-visible
     * because GifStartTask clears it.
     */
    boolean startPending = false;

    // 获取是否暂停Gif
    public boolean isPaused() {
        return paused;
    }

    // 停止Gif，并取消尚未执行的startGif任务
    public void stopGif(Context context) {
        try {
            LogUtils.i(TAG, "==>handleStopGif context.hashCode:" + (context != null ? context.hashCode() : ""));
            // Cancelling happens before the stop loop so that a start posted just earlier cannot
            // restart animations after this call returns. Every pending start is dropped,
            // whichever context it was posted for.
            if (startPending) {
                LogUtils.i(TAG, "handleStopGif 禁用所有的startGif任务");
                handler.removeCallbacksAndMessages(null);//禁用所有的startGif与stopGif交叉情况下的启动操作，{@link GifStartTask}
                startPending = false;
            }
            if (context != null && context instanceof Activity) {//只停止指定Activity的Gif
                if (context instanceof Activity) {
                    // Uses the same key format as registerGif; an Activity that never registered a
                    // GIF returns here with nothing stopped.
                    List<SoftReference<FrescoImageView>> softReferenceList = gifViews.get(context.hashCode() + "");
                    if (softReferenceList == null)
                        return;

                    LogUtils.i(TAG, "handleStopGif 该页面gif总数为 ："
                            + softReferenceList.size());
                    for (SoftReference<FrescoImageView> softReference : softReferenceList) {
                        if (softReference == null || softReference.get() == null || softReference.get().getController() == null) {//被GC了
                            continue;
                        }
                        Animatable animatableStop = softReference.get().getController().getAnimatable();
                        // Only running animations are stopped; a null Animatable is simply
                        // skipped.
                        if (animatableStop != null && animatableStop.isRunning()) {
                            animatableStop.stop();//停掉Gif
                            LogUtils.i(TAG, "停止了Gif ：" + context.getClass().getSimpleName());
                        } else {
                            LogUtils.i(TAG, "-已经处于stop状态");
                        }
                    }
                }
            } else {//全部Gif停掉
                // Any non-Activity context, including null or an Application context, ends up here
                // and stops every registered GIF.
                Iterator<Map.Entry<String, List<SoftReference<FrescoImageView>>>> gifInterator = gifViews.entrySet().iterator();
                while (gifInterator.hasNext()) {
                    Map.Entry<String, List<SoftReference<FrescoImageView>>> entry = gifInterator.next();
                    List<SoftReference<FrescoImageView>> softReferenceList = entry.getValue();
                    if (softReferenceList == null)
                        continue;

                    for (SoftReference<FrescoImageView> softReference : softReferenceList) {
                        if (softReference == null || softReference.get() == null || softReference.get().getController() == null) {//被GC了
                            continue;
                        }
                        Animatable animatableStop = softReference.get().getController().getAnimatable();
                        if (animatableStop != null && animatableStop.isRunning()) {
                            animatableStop.stop();//停掉Gif
                            LogUtils.i(TAG, "停止了Gif");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed; views after the failing one in the loop are
            // left as they were.
            e.printStackTrace();
        }
    }

    // 设置是否暂停
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    // 设置暂停
    public void pauseGif(boolean paused, Context context) {
        // Pausing stops GIFs before the flag is set. Unpausing only clears the flag and restarts
        // nothing, so startGif has to be called separately.
        if (paused == true) {
            stopGif(context);
        }
        setPaused(paused);
    }

    // 获得实例
    public static synchronized GifManager getInstance() {
        // Lazy creation under the class lock; the first caller's thread fixes the handler's
        // Looper.
        if (instance == null) {
            instance = new GifManager();
        }
        return instance;
    }

    // 注册Gif显示的图像和地址
    public void registerGif(IFrescoImageView imageView, String url) {
        try {
            // While paused, new views are not registered at all, so later start or stop calls
            // never reach them.
            if (paused)
                return;
            // Only FrescoImageView instances whose URL contains .gif anywhere are tracked. For
            // example, a URL ending in .gif?w=100 qualifies, while one ending in .webp does not.
            if (imageView != null && url != null && url.contains(".gif") && imageView instanceof FrescoImageView) {
                // The duplicate check scans every Activity's list, not just the list for this
                // view's Activity.
                if (findExistingView((FrescoImageView) imageView) != null)
                    return;//防重

                // The view must resolve to an Activity through ActivityFinder; views with no
                // Activity are not registered.
                Activity activity = ActivityFinder.getInstance().findActivity((View) imageView);
                if (activity == null)
                    return;

                String actHashCode = activity.hashCode() + "";

                List<SoftReference<FrescoImageView>> softReferenceList = gifViews.get(actHashCode);
                if (softReferenceList == null) {
                    softReferenceList = new ArrayList<SoftReference<FrescoImageView>>();
                    SoftReference<FrescoImageView> softReference = new SoftReference((FrescoImageView) imageView);
                    softReferenceList.add(softReference);
                    gifViews.put(actHashCode, softReferenceList);
                } else {
                    softReferenceList.add(new SoftReference<FrescoImageView>((FrescoImageView) imageView));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Gif延迟时间
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    // 延迟开始Gif
    public void startGif(Context context) {

        LogUtils.i(TAG, "==>handleStartGif context.hashCode:" + (context != null ? context.hashCode() : ""));
        // The flag is set before posting, so a stopGif that runs before the delay elapses sees it
        // and cancels the task.
        startPending = true;
        // Each call posts a separate task; two calls within the delay both run unless stopGif
        // cancels them.
        handler.postDelayed(new GifStartTask(this, context), delayMillis);


    }

    // 移除activity
    public void removeGifs(Activity activity) {
        try {
            // Stopping first means the list is still there to walk; removing first would leave
            // running views with no entry to reach them.
            stopGif(activity);
            gifViews.remove(activity.hashCode() + "");
            LogUtils.i(TAG, "移除整个页面的Gif ：" + activity.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 查找存在的View
    private IFrescoImageView findExistingView(FrescoImageView view) {//防重

        // Linear scan of every list. It returns the tracked view identical to the argument, or
        // null when none matches or an exception is caught.
        try {
            Iterator<Map.Entry<String, List<SoftReference<FrescoImageView>>>> gifInterator = gifViews.entrySet().iterator();
            while (gifInterator.hasNext()) {
                Map.Entry<String, List<SoftReference<FrescoImageView>>> entry = gifInterator.next();
                List<SoftReference<FrescoImageView>> softReferenceList = entry.getValue();
                if (softReferenceList == null)
                    continue;

                for (SoftReference<FrescoImageView> softReference : softReferenceList) {
                    if (softReference != null
                            && softReference.get() != null
                            && view == softReference.get()
                            && view.getTag() == softReference.get().getTag()) {//同一个imageView且tag一致
                        return (IFrescoImageView) softReference.get();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
