/*
 * Shows one floating bar in a system overlay window through WindowManager, with text, an optional
 * right icon or right label, and an optional left arrow label. Each show replaces any bar already
 * added: it removes the old one, builds a new view, wires click listeners and adds the view. The
 * hide task is then posted after the display time, or is handed to an AnimationHadler when one is
 * set. Showing needs appContext and a prior markInitialized call, and is skipped while suppressed.
 * Event-bus events, actions and background state post delayed tasks, and a static list of excluded
 * class names suppresses the bar while a matching object is shown.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.event.RequestOptions;
import com.oblatia.framework.event.UploadModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.model.FloatViewModel;
import com.oblatia.framework.ui.text.TextStyler;
import com.oblatia.framework.ui.utils.ViewInflationHelper;
import com.oblatia.framework.watcher.BehaviorActivityWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatViewUtil {

    /**
     * Recreated on every show. It is posted on rootView with the display time and removed in
     * removeView, so both must use the same instance.
     */
    private Runnable hideRunnable;
    /**
     * Obtained from the application context on the first show and kept afterwards.
     */
    private WindowManager windowManager;
    /**
     * The bar currently added to the window, or null; isShowing and removeView both depend on it.
     */
    View rootView;
    /**
     * Set only by markInitialized; until then both show paths return without showing anything.
     */
    private boolean initialized;
    Context appContext;
    private static volatile FloatViewUtil instance;
    /**
     * Built once on the first show with a 40dp height and then reused; setStatusOffset and
     * resetStatusOffset change its y in place.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Optional; when set, addAndShow gives it the timing instead of posting the hide task.
     * removeView detaches it and clears this field, so it covers one bar and must be set again for
     * the next.
     */
    private AnimationHadler animationHandler;
    private int duration = 4000;// 浮层自动消失时间 ms
    /**
     * Added to the display time in show when a listener is given, e.g. 4000 + 2000 = 6000 ms.
     */
    private static final int DEFAULT_EXTRA_DURATION = 2000;
    private int yOffset = 44;//浮层顶部距离 dp
    private TextView contentView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private TextView arrowLeftView;
    /**
     * Last action passed to onActionReceived; it starts empty, so the screen-off check in the show
     * methods is false until an action arrives.
     */
    private String lastAction = "";

    /**
     * When true, a new bar is sent through hideOnAppBackground and a visible-UI event triggers
     * restoreFloat.
     */
    boolean backgroundFlag;
    private boolean suppressed = false;
    /**
     * Static and shared; holds exact class names matched in onObjectShown.
     */
    private static List<String> excludedClassNames;
    /**
     * 浮层后面
     */
    private int backgroundColor = -1;
    /**
     * 字的颜色
     */
    private int textColor = -1;

    /**
     * -1 means no icon, so updateIcon hides the right image.
     */
    private int iconResId = -1;
    /**
     * Caller data from the last show that passed one, returned by getExtraData; other show calls
     * leave it unchanged.
     */
    private Object extraData;

    static {
        excludedClassNames = new ArrayList<>();
    }

    private FloatViewUtil() {
        // appContext is the application context from the start, so init only changes it when this
        // gives null.
        TaskManager.getInstance().submitTask("frame-opt", new ResumeCallback(this));
        appContext = AppContextProvider.getApplication();
    }


    private void createHideRunnable() {
        hideRunnable = new HideRunnable(this);
    }

    final void registerBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates a new bar at 90% opacity and re-applies any stored text color, background and icon,
     * so settings made earlier carry over to each new view.
     */
    private void createView() {
        rootView = ViewFactory.from(appContext).getLayoutInflater().inflate(R.layout.layout_msg_float, null);
        ViewInflationHelper.getInstance().apply(rootView);
        rootView.setAlpha(0.9f);
        contentView = (TextView) rootView.findViewById(R.id.float_content_tv);
        rightImageView = (ImageView) rootView.findViewById(R.id.float_right_iv);
        rightTextView = (TextView) rootView.findViewById(R.id.float_right_tv);
        arrowLeftView = (TextView) rootView.findViewById(R.id.float_arrow_left_tv);
        if (textColor != -1) {
            updateTextColor();
        }
        if (backgroundColor != -1) {
            updateBackground();
        }
        updateIcon();
    }

    /**
     * If the stored resource cannot be applied, the white right arrow is shown instead; with no
     * stored icon the image is hidden.
     */
    private void updateIcon() {
        if (rightImageView != null && iconResId != -1) {
            try {
                rightImageView.setImageResource(iconResId);
                rightImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                rightImageView.setImageResource(R.drawable.all_rightarrow_white);
                rightImageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (rightImageView != null) {
                rightImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the stored color cannot be applied, the skin's red_a color is used.
     */
    private void updateBackground() {
        if (rootView != null) {
            try {
                rootView.setBackgroundColor(backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
                rootView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_a));
            }
        }
    }

    /**
     * If the stored color cannot be applied, the skin's white_a color is used.
     */
    private void updateTextColor() {
        if (contentView != null) {
            try {
                contentView.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
                contentView.setTextColor(SkinManager.getInstance().getColor(R.color.white_a));
            }
        }
    }

    /**
     * 设置浮层背景色
     */
    public void setBackgroundColor(int color) {
        // Stored so later bars get it as well, and applied now to any current view.
        this.backgroundColor = color;
        updateBackground();
    }

    /**
     * 标记已经初始化
     */
    public void markInitialized() {
        this.initialized = true;
    }

    /**
     * Affects only the current view; unlike setIconResource it is not stored, so the next
     * createView resets it.
     */
    public void showIcon(int resId) {
        if (rightImageView != null) {
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageResource(resId);
        }
    }


    public void setIconResource(int iconResId) {
        // An unchanged id returns early without touching the view.
        if (this.iconResId == iconResId) {
            return;
        }
        this.iconResId = iconResId;
        updateIcon();
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
        updateTextColor();
    }


    /**
     * Read only when layoutParams is first built, so after the first show it no longer moves the
     * bar.
     */
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Posts the restore task 50 ms later on a Handler tied to the calling thread's looper, so the
     * caller needs a thread with a looper.
     */
    public void restoreFloat() {
        logDebug("\u6d6e\u5c42\u91cd\u65b0\u5524\u9192");
        Handler handler = new Handler();
        handler.postDelayed(new RestoreRunnable(this), 50);
    }

    /**
     * 后台隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(UploadModel model) {
        hideOnAppBackground();
    }

    /**
     * 界面可见时重新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIVisibleEvent(RequestOptions model) {
        // Restores only when the UI became visible and the bar was flagged as backgrounded.
        if (model.flag) {
            if (backgroundFlag) {
                restoreFloat();
            }
        }
    }


    /**
     * Double-checked locking; instance is volatile, so other threads see a fully constructed
     * object.
     */
    public static FloatViewUtil getInstance() {
        if (instance == null) {
            synchronized (FloatViewUtil.class) {
                if (instance == null) {
                    instance = new FloatViewUtil();
                }
            }
        }
        return instance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Chooses the overlay window type by API level: application overlay from O, phone on N, toast
     * from KitKat up to N, phone below KitKat. The window is not focusable, pinned top-left, full
     * width, placed yOffset dp down and heightDp tall (40dp as the show methods use it).
     */
    private WindowManager.LayoutParams createLayoutParams(int heightDp) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = DensityUtils.dpToPx(appContext, yOffset);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dpToPx(appContext, heightDp);
        return layoutParams;
    }

    public void onObjectChanged(Object view) {
        // Handled the same way as onObjectShown.
        onObjectShown(view);
    }

    public void onObjectHidden(Object view) {
        unsuppress();
    }

    /**
     * 浮层切换到后台
     */
    public void hideOnAppBackground() {
        // Posts the background task 20 ms later on a Handler tied to the calling thread's looper.
        logDebug("\u6d6e\u5c42\u5207\u6362\u5230\u540e\u53f0\u4e86");
        Handler handler = new Handler();
        handler.postDelayed(new BackgroundRunnable(this), 20);
    }

    /**
     * 传入context类型，限定内部context不得为activity context类型
     */
    @Deprecated
    @Cost
    public void init(Context context) {
        // An existing context is kept; only a missing one is replaced, and then by the application
        // context.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public void showText(Context context, String leftTxt) {
        show(context, leftTxt, (OnFloatViewListener) null);
    }

    public Object getExtraData() {
        return extraData;
    }

    /**
     * True only when a bar exists and its visibility is VISIBLE; a bar that is attached but not
     * visible counts as not showing.
     */
    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE ? true : false;

    }

    public void suppress() {
        // Blocks later shows and removes the current bar at once, without animation.
        suppressed = true;
        removeView(false);
    }

    private void logDebug(String message) {
        Log.e("floatview", message);
    }

    /**
     * 间隔顶部一部分
     */
    public void setStatusOffset(Context context) {
        // Sets a 50dp offset, converts it with the given context and relayouts the bar if it is
        // showing; errors are logged.
        try {
            yOffset = 50;//dp
            if (layoutParams != null) {
                layoutParams.y = DensityUtils.dpToPx(context, yOffset);
            }
            if (isShowing()) {
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断应用是否在后台
    private boolean isAppBackground(Context context) {
        return BehaviorActivityWatcher.isAppBg();
    }

    public void addExcludedClass(Class<?> clazz) {
        String className = clazz.getName();
        if (!excludedClassNames.contains(className)) {
            excludedClassNames.add(className);
        }
    }

    public void onObjectCreated(Object view) {
        onObjectHidden(view);
    }

    /**
     * An exact class-name match suppresses and removes the bar; any other object lifts
     * suppression.
     */
    public void onObjectShown(Object view) {
        String cls = view.getClass().getName();
        if (excludedClassNames.contains(cls)) {
            suppress();
        } else {
            unsuppress();
        }
    }


    public void addExcludedName(String className) {
        if (!excludedClassNames.contains(className)) {
            excludedClassNames.add(className);
        }
    }

    /**
     * Adds each property key from the asset and ignores the values; an IOException is logged and
     * not rethrown.
     */
    public void loadExcludedNames(Context context, String assetName) {
        try {
            InputStream is = context.getApplicationContext().getAssets().open(assetName);
            Properties prop = new Properties();
            prop.load(is);
            Enumeration<Object> e = prop.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                if (!excludedClassNames.contains(key)) {
                    excludedClassNames.add(key);
                }
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the arrow label when StringUtils.isNull holds for the text and shows it otherwise; a
     * view must already be built.
     */
    public void setArrowLeftText(String text) {
        if (StringUtils.isNull(text)) {
            arrowLeftView.setVisibility(View.GONE);
        } else {
            arrowLeftView.setVisibility(View.VISIBLE);
            arrowLeftView.setText(text);
        }
    }

    // 取消间隔顶部一部分
    public void resetStatusOffset(Context context) {
        try {
            yOffset = 0;//dp
            if (layoutParams != null) {
                layoutParams.y = DensityUtils.dpToPx(context, yOffset);
            }
            if (isShowing()) {
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a color resource id and resolves it through the skin manager; does nothing before a
     * view exists.
     */
    public void setArrowTextColor(int textColorId) {
        if (arrowLeftView != null) {
            int textColor = SkinManager.getInstance().getColor(textColorId);
            arrowLeftView.setTextColor(textColor);
        }
    }

    /**
     * Returns this for chaining; the handler serves the next show and is cleared when that bar is
     * removed.
     */
    public FloatViewUtil setAnimationHandler(AnimationHadler handler) {
        if (animationHandler == handler) {
            return this;
        }
        animationHandler = handler;
        return this;
    }

    /**
     * Adds the bar to the window. Without animation or a handler it posts hideRunnable itself
     * after duration ms; otherwise the handler receives the view, the task, the delay and the
     * window data. A BadTokenException drops rootView, so the bar counts as not showing.
     */
    private void addAndShow(boolean anim, int duration) {
        try {
            if (!anim || animationHandler == null) {
                windowManager.addView(rootView, layoutParams);
                rootView.postDelayed(hideRunnable, duration);
                return;
            }
            windowManager.addView(rootView, layoutParams);
            animationHandler.attach(rootView, hideRunnable, duration, windowManager, layoutParams);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            rootView = null;
        }

    }

    /**
     * Removes the hide task before removing the view from the window immediately, then clears
     * rootView and detaches the animation handler; errors are logged.
     */
    private void removeView(boolean anim) {
        logDebug("\u6d6e\u5c42\u5173\u95ed");
        try {
            if (windowManager != null && rootView != null) {
                rootView.removeCallbacks(hideRunnable);
                windowManager.removeViewImmediate(rootView);
                rootView = null;
                if (animationHandler != null) {
                    animationHandler.detach();
                    animationHandler = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setArrowVisibility(int visibility) {
        if (arrowLeftView != null) {
            arrowLeftView.setVisibility(visibility);
        }

    }

    /**
     * attach stores what start needs, and start posts the stored hide task after the stored delay;
     * in the animated path of addAndShow, the hide task is posted only when start is called.
     * detach clears the references so the removed view is not held.
     */
    public abstract static class AnimationHadler {
        protected View view;
        private Runnable runnable;
        private int delay;
        protected WindowManager.LayoutParams layoutParams;
        protected WindowManager windowManager;

        public void attach(View view, Runnable runnable, int delay, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.runnable = runnable;
            this.delay = delay;
            this.windowManager = windowManager;
            this.layoutParams = layoutParams;
        }

        public void start() {
            // Does nothing before attach or after detach.
            if (view == null || runnable == null) {
                return;
            }
            view.postDelayed(runnable, delay);
        }

        public void detach() {
            view = null;
            runnable = null;
            windowManager = null;
            layoutParams = null;
        }
    }

    /**
     * When getText and getRightText are not null, they override the model's left and right text in
     * showModel. A non-empty right text shows a clickable right label; otherwise the right arrow
     * image is shown.
     */
    public interface OnFloatViewListener {
        void onFloatViewClick();

        void onRightTextClick();

        boolean isKeepViewClickWholeView();

        String getText();

        String getRightText();

    }

    /**
     * 接收USER_PRESENT
     */
    public void onActionReceived(String action) {
        // Stored so the show methods can see a screen-off action; a user-present action restores
        // the bar.
        lastAction = action;
        if (lastAction.equals(Intent.ACTION_USER_PRESENT)) {
            restoreFloat();
        }
    }

    public void hide() {
        removeView(false);
    }

    /**
     * Throws if appContext is null, and returns quietly before markInitialized or while
     * suppressed. Any current bar is removed first, then a new hide task and view are built. If
     * the app is flagged as backgrounded, the UI is not visible or the screen was last reported
     * off, the background task is posted before the bar is added.
     */
    public void showModel(final FloatViewModel viewModel, final OnFloatViewListener mListener) {
        if (appContext == null) {
            throw new NullPointerException("\u521b\u5efa\u6d6e\u5c42\u524d\u8bf7\u5148\u8c03\u7528FloatUtil.init()\u521d\u59cb\u5316");
        }
        if (!initialized) {
            return;
        }
        if (suppressed) {
            return;
        }
        if (rootView != null && windowManager != null) {
            removeView(false);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        createHideRunnable();
        createView();
        // The right image and label start hidden; only a listener makes one of them visible.
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rootView.setOnClickListener(null);
        if (mListener != null) {
            if (!StringUtils.isNull(mListener.getText())) {
                viewModel.setLeftTxt(mListener.getText());
            }
            if (!StringUtils.isNull(mListener.getRightText())) {
                viewModel.setRightTxt(mListener.getRightText());
            }
            if (TextUtils.isEmpty(viewModel.getRightTxt())) {
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(viewModel.getRightTxt());
                rightTextView.setOnClickListener(new RightTextClickListener(this, mListener));
            }
        }
        setArrowLeftText(viewModel.getArrowLeftTxt());
        // A null or empty left text is shown as an empty string.
        TextStyler.getInstance().setText(contentView, TextUtils.isEmpty(viewModel.getLeftTxt()) ? "" : viewModel.getLeftTxt(), 1);
        logDebug("\u6d6e\u5c42\u521b\u5efa");
        if (backgroundFlag || !BehaviorActivityWatcher.isUIVisble() || lastAction.equals(Intent.ACTION_SCREEN_OFF)) {
            logDebug("\u6d6e\u5c42\u521b\u5efa\uff0c\u5e76\u8bbe\u7f6e\u4e3a\u4e0d\u53ef\u89c1\u72b6\u6001");
            hideOnAppBackground();
        }
        if (layoutParams == null) {
            layoutParams = createLayoutParams(40);
        }
        // The whole bar gets a click listener even when mListener is null.
        rootView.setOnClickListener(new ViewClickListener(this, mListener));
        // The display time comes from the model's local control duration.
        addAndShow(true, viewModel.getLocalControlDuring());
    }

    /**
     * @param mListener 会覆盖leftTxt和 RightText
     */
    public void show(Context context, String leftTxt, final OnFloatViewListener mListener) {
        // Display time is duration, plus 2000 ms when a listener is given: 4000 by default, 6000
        // with a listener.
        int localControlDuring = duration;//默认时间
        if (mListener != null) {
            localControlDuring += DEFAULT_EXTRA_DURATION;
        }
        FloatViewModel viewModel = new FloatViewModel();
        viewModel.setLeftTxt(leftTxt);
        viewModel.setLocalControlDuring(localControlDuring);
        showModel(viewModel, mListener);
    }

    /**
     * 浮层过程中重新设置了extra数据
     */
    public void show(Context context, String leftTxt, Object extra, final OnFloatViewListener mListener) {
        // extraData is replaced before the show, even if the show is then skipped.
        this.extraData = extra;
        show(context, leftTxt, mListener);
    }

    public void show(Context context, OnFloatViewListener mListener) {
        show(context, null, mListener);
    }

    /**
     * Builds the content of a float shown with show(Context, FloatView).
     */
    public interface FloatView {
        View onCreate();
    }

    /**
     * A float with the plain text only.
     */
    public void showTip(Context context, String tip) {
        showText(context, tip);
    }

    /**
     * A float whose content the caller builds; it follows the same rules as showModel (not before
     * markInitialized, not while suppressed, hidden while the app is in the background) and stays
     * for the set duration.
     */
    public void show(Context context, FloatView floatView) {
        if (appContext == null) {
            throw new NullPointerException("\u521b\u5efa\u6d6e\u5c42\u524d\u8bf7\u5148\u8c03\u7528FloatUtil.init()\u521d\u59cb\u5316");
        }
        // A null builder is ignored, like the uninitialized and suppressed cases.
        if (!initialized || suppressed || floatView == null) {
            return;
        }
        if (rootView != null && windowManager != null) {
            removeView(false);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        createHideRunnable();
        // The builder's view is used as the bar unchanged: no stored colors, icon or click
        // listeners are applied, and a null result leaves rootView null.
        rootView = floatView.onCreate();
        if (rootView == null) {
            return;
        }
        if (backgroundFlag || !BehaviorActivityWatcher.isUIVisble() || lastAction.equals(Intent.ACTION_SCREEN_OFF)) {
            hideOnAppBackground();
        }
        if (layoutParams == null) {
            layoutParams = createLayoutParams(40);
        }
        // Uses the configured duration without the listener extra.
        addAndShow(true, duration);
    }

    /**
     * Closes the float at once.
     */
    public void dismiss(Context context) {
        removeView(false);
    }

    public void unsuppress() {
        suppressed = false;
    }

}
