/*
 * Countdown timer built on RxJava. start emits ticks every intervalTime seconds on the Android
 * main thread, writes the remaining count back into totalTime and reports it to the listener, then
 * calls onFinish when the range ends. pause disposes the subscription but keeps totalTime, so
 * resume restarts from the remaining count. cancel also sets isCancel, and isComplete is set on a
 * natural finish; either flag blocks resume until start runs again.
 */
package com.talvotix.utils;

import com.library.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxCountDownUtil {
    String TAG = "RxCountDownUtil";
    /**
     * totalTime is both the configured length and, while the timer runs, the live remaining count
     * written by each tick.
     */
    long totalTime, intervalTime;
    private Disposable disposable;
    boolean isCancel = false;
    boolean isComplete = false;
    private TimerListener mTimerListener;

    public interface TimerListener {
        void onInterval(long time);

        void onFinish();
    }

    public void setTimerListener(TimerListener listener) {
        mTimerListener = listener;
    }

    /**
     * 构造函数
     *
     * @param totalTime    倒计时总时长,单位秒
     * @param intervalTime 间隔时间，单位秒
     */
    public RxCountDownUtil(long totalTime, long intervalTime) {
        this.totalTime = totalTime;
        this.intervalTime = intervalTime;
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        LogUtil.log(TAG + "==>取消倒计时");
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // isCancel stays true until the next start, which resets it.
        isCancel = true;
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        // Unlike cancel, pause sets no flag, so resume may restart the countdown afterwards.
        LogUtil.log(TAG + "==>倒计时暂停");
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 恢复倒计时
     */
    public void resume() {
        LogUtil.log(TAG + "==>倒计时恢复");
        /**
         * 倒计时已结束时不再恢复
         */
        if (isComplete) {
            return;
        }
        /**
         * 手动调用取消以后，不允许再次设置resume
         */
        if (isCancel) {
            return;
        }
        // resume before any start does nothing, since disposable is still null. While the timer is
        // running it also does nothing, because the subscription is not yet disposed.
        if (disposable != null) {
            if (disposable.isDisposed()) {
                start();
            }
        }
    }

    /**
     * 设置倒计时总时间，可在调用start之前设置
     *
     * @param totalTime 倒计时总时长,单位秒
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // startTime snapshots totalTime because the tick callback rewrites totalTime. A value of
        // zero or less calls onFinish at once, without subscribing and without changing the flags.
        final long startTime = totalTime;
        if (startTime <= 0) {
            if (mTimerListener != null) {
                mTimerListener.onFinish();
            }
            return;
        }
        isComplete = false;
        isCancel = false;
        LogUtil.log(TAG + "==>倒计时开始");
        // Disposing any running subscription first keeps two countdowns from writing into the same
        // totalTime.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // intervalRange emits 1..startTime, the first value after one interval, so there are
        // always startTime ticks whatever intervalTime is. With totalTime 10 and interval 1,
        // onInterval receives 9, 8, ... down to 0, and then onFinish fires.
        disposable = Flowable.intervalRange(1, startTime, intervalTime, intervalTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // 剩余时间 = 开始时的总时长 - 已计数次数
                        totalTime = startTime - aLong;
                        LogUtil.log(TAG + "==>倒计时：" + totalTime);
                        if (mTimerListener != null) {
                            mTimerListener.onInterval(totalTime);
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() {
                        LogUtil.log(TAG + "==>倒计时结束");
                        isComplete = true;
                        if (mTimerListener != null) {
                            mTimerListener.onFinish();
                        }
                    }
                }).subscribe();
    }
}
