/*
 * Shows text messages through one shared Toast, held by a lazily built singleton and reused for
 * every message. Each show method first asks NotificationManagerCompat whether notifications are
 * enabled. If they are, it sets text and duration on the shared Toast and calls showToast on the
 * main thread, which on API 24–25 wraps the Toast's internal handler first. If they are not, API
 * 28 and lower route the Toast through a proxied system notification service, and newer versions
 * draw a FanhuanToast on the current activity. Position comes from two static fields that
 * getInstance resets and showShort(text, gravity, yOffset) overrides.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotix.R;
import com.talvotix.utils.toast.FanhuanToast;
import com.library.util.report.ExceptionReporter;
import com.library.util.LogUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 自定义Toast 防止重复弹出提示
 *
 */
public class ToastUtil {
    /**
     * 0 and 1 match the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so these can be passed
     * as the duration argument of the show methods.
     */
    public static int SHORT = 0;
    public static int LONG = 1;
    /**
     * Real system notification service, cached by showSystemToast; once non-null, the proxy is
     * already installed in Toast.sService and is not installed again.
     */
    private static Object iNotificationManagerObj;
    /**
     * The single Toast behind every show call. Each call overwrites its text and duration before
     * showing it, so messages reuse one instance instead of creating new ones.
     */
    private Toast mToast;
    private Context mContext;
    private static ToastUtil mInstance = null;

    /**
     * Shared by setToastGravity and showFhToast. Static, so a value set through one showShort call
     * stays in force for all later calls until getInstance resets it.
     */
    private static int TOAST_GRAVITY = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
    private static int Y_OFFSET = 200;
    /**
     * The FanhuanToast shown last; showFhToast hides it before building the next one.
     */
    FanhuanToast fanhuanToast ;

    private ToastUtil(Context context) {
        mToast = makeToast(context);
        mContext = context;
    }

    /**
     * 默认底部居中显示
     */
    public static ToastUtil getInstance(Context context) {
        // Builds the singleton from the application context on the first call only; later calls
        // ignore the context argument.
        if (mInstance == null) {
            mInstance = new ToastUtil(context.getApplicationContext());
        }
        // Restores bottom-centre with offset 200 on every call, so a custom position from
        // showShort(text, gravity, yOffset) lasts only until the next getInstance.
        TOAST_GRAVITY = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        Y_OFFSET = 200;
        return mInstance;
    }

    /**
     * 默认底部居中显示
     */
    public static ToastUtil getInstance() {
        // Same as the other factory, but takes the context from AppContextProvider.
        if (mInstance == null) {
            mInstance = new ToastUtil(AppContextProvider.getApplicationContext());
        }
        TOAST_GRAVITY = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        Y_OFFSET = 200;
        return mInstance;
    }
    /**
     * 始终视为主线程
     */
    public static boolean isMainThread(){
        // Returns true whatever thread calls it; the methods in this class instead compare
        // Thread.currentThread() with the main looper's thread.
        return true;
    }


    private void initToast(final Context context){
        // Builds the Toast only when none exists yet, so repeated calls keep the same instance.
        if(mToast==null)
        {
            mToast = new Toast(context);
            // The Toast gets a custom view, so the later setText calls need this layout to hold a
            // TextView with id android.R.id.message, which showFhToast also looks up.
            View v = LayoutInflater.from(context).inflate(R.layout.talvotix_toast, null);
            mToast.setView(v);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 200);
        }
    }


    /**
     * 往上推200下面留出空间
     */
    public Toast makeToast(final Context context){

        // On the main thread the Toast is built at once and returned. On any other thread the
        // build is posted, and the value returned is mToast as it stands then, which stays null
        // until the posted task runs and fills the field itself.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
           initToast(context);
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initToast(context);
                }
            });

        }
        return mToast;
    }

    private void tryToHack()
    {
        // Reaches into Toast.mTN and its mHandler by reflection. If either field cannot be read,
        // the exception is caught before show is reached, so the message is not shown at all on
        // that attempt.
        try {
            //获取 Toast  中的属性 mTN
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object obj = mTNField.get(mToast);
            //获得 TN 中的属性 mHandler
            Field mHandlerField = obj.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            //替换 Handler ，设置代理
            Handler mHandler = (Handler) mHandlerField.get(obj);
            // mToast is reused, so its TN already holds a HandlerProxy after the first show; this
            // check stops the proxy from being wrapped again.
            if (!(mHandler instanceof HandlerProxy)) {
                HandlerProxy proxyHandler = new HandlerProxy(mHandler);
                mHandlerField.set(obj, proxyHandler);
            }
            // Skips showing when the context is an Activity that is finishing; mContext comes from
            // application contexts in both factories.
            if (mContext instanceof Activity) {
                if (!((Activity)mContext).isFinishing()) {
                    mToast.show();
                }
            } else {
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查系统版本，看是否需要 hack
     * @return
     */
    protected boolean checkIfNeedToHack() {
        // True only for API 24 and 25.
        final int systemVersion = Build.VERSION.SDK_INT;
        if (systemVersion >= 24 && systemVersion < 26) {
            return true;
        }
        return false;
    }

    public void showShort(String text, int gravity, int yOffset){
        // Writes the static position before delegating, so showToast's setToastGravity picks it
        // up.
        ToastUtil.TOAST_GRAVITY=gravity;
        ToastUtil.Y_OFFSET = yOffset;

        showShort(text);
    }

    public void showShort(final String text) {
        try {
            LogUtil.log("ToastUtil==>isNotificationEnabled:"+isNotificationEnabled(AppContextProvider.getApplicationContext()));
            // Three paths: notifications enabled uses the normal Toast, disabled on API 28 or
            // lower uses the proxied system service, disabled on newer versions uses FanhuanToast.
            if(isNotificationEnabled(AppContextProvider.getApplicationContext())) {
                // Toast text and show are done on the main thread; from any other thread the same
                // steps are posted to the main looper with the captured text.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    mToast .setText(text);
                    mToast .setDuration(Toast.LENGTH_SHORT);
                    showToast();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mToast .setText(text);
                            mToast .setDuration(Toast.LENGTH_SHORT);
                            showToast();
                        }
                    });

                }
            }else {
                // Here setText runs on the calling thread, and only the show in showJudge is moved
                // to the main thread.
                if(Build.VERSION.SDK_INT <= 28) {
                    mToast.setText(text);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    showJudge(mToast);
                }else {
                    handleShowToast(text);
                }
            }

        }catch (Exception e){
            // Exceptions are reported and dropped, so the caller gets no sign that nothing was
            // shown.
            ExceptionReporter.reportTryCatchException(AppContextProvider.getApplicationContext(),e);
            e.printStackTrace();
        }
    }

    public void showToast() {
        // 定制化显示条件
        setToastGravity();
        // On API 24–25 the show happens inside tryToHack after the handler is wrapped; otherwise
        // it is shown directly, still skipping a finishing Activity.
        if(checkIfNeedToHack())
        {
            tryToHack();
        }
        else
        {
            if (mContext instanceof Activity) {
                if (!((Activity)mContext).isFinishing()) {
                    mToast.show();
                }
            } else {
                mToast.show();
            }
        }

    }



    /**
     * Same paths as showShort(String), with Toast.LENGTH_LONG.
     */
    public void showLong(final String text) {
        try {
            if(isNotificationEnabled(AppContextProvider.getApplicationContext())) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    mToast .setText(text);
                    mToast .setDuration(Toast.LENGTH_LONG);
                    showToast();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mToast .setText(text);
                            mToast .setDuration(Toast.LENGTH_LONG);
                            showToast();
                        }
                    });

                }
            }else {
                if(Build.VERSION.SDK_INT <= 28) {
                    mToast.setText(text);
                    mToast.setDuration(Toast.LENGTH_LONG);
                    showJudge(mToast);
                }else {
                    handleShowToast(text);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportTryCatchException(AppContextProvider.getApplicationContext(),e);
            e.printStackTrace();
        }
    }


    /**
     * duration goes straight to Toast.setDuration, so SHORT or LONG are the values to pass. Of the
     * disabled-notification branches, only this one checks mToast for null.
     */
    public void show(String message,int duration) {
        try {
            if(isNotificationEnabled(AppContextProvider.getApplicationContext())) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    mToast .setText(message);
                    mToast .setDuration(duration);
                    showToast();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mToast .setText(message);
                            mToast .setDuration(duration);
                            showToast();
                        }
                    });

                }
            }else {
                if(Build.VERSION.SDK_INT <= 28){
                    if (mToast != null )
                    {
                        mToast.setText(message);
                        mToast .setDuration(duration);
                        showJudge(mToast);
                    }
                }else {
                    // On this path duration is not used; showFhToast always sets 2000.
                    handleShowToast(message);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportTryCatchException(AppContextProvider.getApplicationContext(),e);
            e.printStackTrace();
        }
    }

    public void show(int resId ,int duration) {
        try {
            if(isNotificationEnabled(AppContextProvider.getApplicationContext())) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    // setText(int) resolves the string resource itself.
                    mToast .setText(resId);
                    mToast .setDuration(duration);
                    showToast();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mToast .setText(resId);
                            mToast .setDuration(duration);
                            showToast();
                        }
                    });

                }
            }else {
                if(Build.VERSION.SDK_INT <= 28){
                    mToast.setText(resId);
                    mToast .setDuration(duration);
                    showJudge(mToast);
                }else {
                    handleShowToast(resId);
                }
            }
        } catch (Exception e) {
            LogUtil.log("e:"+e.toString());
            ExceptionReporter.reportTryCatchException(AppContextProvider.getApplicationContext(),e);
            e.printStackTrace();
        }
    }


    public void show(Spanned spanned ,int duration) {
        try {
            if(isNotificationEnabled(AppContextProvider.getApplicationContext())) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    // Passing the Spanned as a CharSequence keeps its styling in the TextView.
                    mToast.setText(spanned);
                    mToast.setDuration(duration);
                    showToast();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mToast.setText(spanned);
                            mToast.setDuration(duration);
                            showToast();
                        }
                    });

                }
            }else {
                if(Build.VERSION.SDK_INT <= 28){
                    mToast.setText(spanned);
                    mToast .setDuration(duration);
                    showJudge(mToast);
                }else {
                    handleShowToast(spanned);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportTryCatchException(AppContextProvider.getApplicationContext(),e);
            e.printStackTrace();
        }
    }

    private void setToastGravity(){
        try {
            if(mToast != null){
                // x offset is always 0; only gravity and the vertical offset vary.
                mToast .setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知关闭时，在主线程通过系统服务代理显示 Toast
     * @param toast
     */
    private void showJudge(Toast toast) {
        // Position is set on the calling thread, before any hop to the main thread.
        setToastGravity();
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                ToastUtil.showSystemToast(toast);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showSystemToast( toast);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSystemToast( Toast toast) {
        try {
            // On API above 28 this method does nothing; callers only reach it on API 28 or lower.
            if (Build.VERSION.SDK_INT <= 28) {
                Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                //通过动态代理替换 sService，入队时把包名改为 android
                if (iNotificationManagerObj == null) {
                    Object invoke = getServiceMethod.invoke(null);
                    iNotificationManagerObj = invoke;
                    Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                    Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader()
                            , new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // For enqueueToast and enqueueToastEx the first argument, the package
                            // name, is replaced with "android"; every other call is forwarded
                            // unchanged to the real service.
                            if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                args[0] = "android";
                            }
                            return method.invoke(iNotificationManagerObj, args);
                        }
                    });
                    Field sServiceField = Toast.class.getDeclaredField("sService");
                    sServiceField.setAccessible(true);
                    // sService is static, so from here on every Toast in the process goes through
                    // the proxy, including those shown on the notifications-enabled path.
                    sServiceField.set(null, iNotificationManagerProxy);
                }
                toast.show();
            }
        } catch (Exception e) {
            LogUtil.log("e:"+e.toString());
            ExceptionReporter.reportTryCatchException(AppContextProvider.getApplicationContext(),e);
            e.printStackTrace();
        }
    }


    /**
     * 代理 Handler，忽略 handleMessage 中抛出的异常
     */
    private static class HandlerProxy extends Handler {
        /**
         * The TN handler that messages are forwarded to.
         */
        private Handler mHandler;

        public HandlerProxy(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Any Throwable raised while the original handler processes a show or hide message
                // is dropped, so it does not reach the main looper.
                mHandler.handleMessage(msg);
            } catch (Throwable e) {}
        }
    }
    private void handleShowToast(int resId){
        // FanhuanToast is built on the main thread; other callers post the work there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showFhToast(resId);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showFhToast(resId);
                }
            });

        }
    }
    private void handleShowToast(String message){
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showFhToast(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showFhToast(message);
                }
            });

        }
    }
    private void handleShowToast(Spanned spanned){
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showFhToast(spanned);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showFhToast(spanned);
                }
            });

        }
    }
    private void showFhToast(int resId) {
        try {
            // When there is no current activity, the log line throws a NullPointerException, which
            // is caught, and nothing is shown.
            Activity activity = AppManager.getInstance().currentActivity();
            LogUtil.log("ToastUtil==>activity:"+activity.getClass().getSimpleName());
            // Hides the previous FanhuanToast first, so only the newest message stays on screen.
            if(fanhuanToast!=null) { fanhuanToast.handleHide();}
            fanhuanToast = new FanhuanToast(activity);
            // The view comes from the application context while the toast itself is attached to
            // the current activity.
            View v = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.talvotix_toast, null);
            fanhuanToast.setView(v);
            ((TextView)v.findViewById(android.R.id.message)).setText(resId);
            // Fixed at 2000 whatever duration the caller asked for.
            fanhuanToast.setDuration(2000);
            fanhuanToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            fanhuanToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same steps as the resource variant, with styled text.
     */
    private void showFhToast(Spanned spanned) {
        try {
            Activity activity = AppManager.getInstance().currentActivity();
            LogUtil.log("ToastUtil==>activity:"+activity.getClass().getSimpleName());
            if(fanhuanToast!=null) { fanhuanToast.handleHide();}
            fanhuanToast = new FanhuanToast(activity);
            View v = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.talvotix_toast, null);
            fanhuanToast.setView(v);
            ((TextView)v.findViewById(android.R.id.message)).setText(spanned);
            fanhuanToast.setDuration(2000);
            fanhuanToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            fanhuanToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same steps as the resource variant, with a plain string.
     */
    private void showFhToast(String message) {
        try {
            Activity activity = AppManager.getInstance().currentActivity();
            LogUtil.log("ToastUtil==>activity:"+activity.getClass().getSimpleName());
            if(fanhuanToast!=null) { fanhuanToast.handleHide();}
            fanhuanToast = new FanhuanToast(activity);
            View v = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.talvotix_toast, null);
            fanhuanToast.setView(v);
            ((TextView)v.findViewById(android.R.id.message)).setText(message);
            fanhuanToast.setDuration(2000);
            fanhuanToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            fanhuanToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static boolean isNotificationEnabled(Context context) {
        // Decides which branch every show method takes.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
