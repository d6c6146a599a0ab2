/*
 * Coordinates an EditText, the soft keyboard, a switch button and a panel beneath a list. All four
 * children are found by ids given as XML attributes. Construction reads the ids and fetches the
 * input method manager. onFinishInflate then finds the views and attaches
 * HideKeyboardTouchListener, ToggleClickListener and EditTouchListener, which act directly on the
 * package-visible fields. While the view is attached, KeyboardLayoutListener measures the visible
 * window frame on every layout, stores keyboardShown, and lets onKeyboardVisibilityChanged close
 * an open panel. System services are fetched through AspectJ around closures handed to
 * AspectjUtil.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.app.aspectj.AspectjUtil;
import com.velnenex.account.R;
import com.velnenex.ui.widget.PullToRefreshRecycleView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 协调输入框、软键盘与切换面板的布局
 */
public class InputConflictView extends LinearLayout {
    private static final String SHARE_NAME = "share_name";
    private static final String COLUMN_NAME = "column_name";
    /**
     * Built once in the static block and passed to Factory.makeJP on each lookup. showJoinPoint
     * serves initFromAttributes and hideJoinPoint serves hideKeyboard.
     */
    private static JoinPoint.StaticPart showJoinPoint;
    private static JoinPoint.StaticPart hideJoinPoint;
    /**
     * editText资源id
     */
    private int editTextId;
    /**
     * listView资源id
     */
    private int listViewId;
    /**
     * panelView资源id
     */
    private int panelViewId;
    /**
     * switchBtn 资源id
     */
    private int switchBtnId;

    /**
     * Shared with the listeners and runnables. It is shown only while the switch is selected.
     */
    View panelView;
    /**
     * 输入框
     */
    EditText editText;

    /**
     * 支持存在按钮开关的参数
     */
    ImageView switchBtn;


    /**
     * Set once in initFromAttributes. ToggleClickListener uses it to toggle the soft input.
     */
    InputMethodManager inputMethodManager;

    /**
     * The inner RecyclerView of the PullToRefreshRecycleView, which receives the hide-keyboard
     * touch listener.
     */
    private RecyclerView listView;

    /**
     * Null until setCheckAddViewStateListener is called, so every caller checks it first.
     */
    CheckAddViewStateListener stateListener;
    /**
     * 键盘的监听
     */
    private KeyboardLayoutListener keyboardListener;
    /**
     * Rewritten by KeyboardLayoutListener on each global layout and read by ToggleClickListener to
     * pick its branch. It is false until the first layout.
     */
    boolean keyboardShown = false;

    /**
     * Must be an Activity, because the runnables and ToggleClickListener cast it to set the soft
     * input mode.
     */
    Context context;

    static {
        initJoinPoints();
    }

    /**
     * With null attrs, all four ids fall back to -1.
     */
    public InputConflictView(Context context) throws Throwable {
        super(context);
        this.context = context;
        initFromAttributes(null);
    }

    public InputConflictView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs);
    }

    public InputConflictView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFromAttributes(attrs);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InputConflictView.java", InputConflictView.class);
        // Both parts describe a call to Context.getSystemService(String) returning Object, and
        // differ only in the last argument to makeSJP.
        showJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 65);
        hideJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 260);
    }

    /**
     * 绑定base方法
     */
    private void bindListeners() {
        // bindListeners dereferences listView, switchBtn and editText, so the layout must set all
        // three attributes.
        this.listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        this.switchBtn.setOnClickListener(new ToggleClickListener(this));
        this.editText.setOnTouchListener(new EditTouchListener(this));
    }

    /**
     * 查找id
     */
    private void findViews() {
        if (this.editTextId != -1) {
            this.editText = ((EditText) findViewById(this.editTextId));
        }
        if (this.listViewId != -1) {
            // The view with this id must be a PullToRefreshRecycleView, or the cast fails.
            this.listView = ((PullToRefreshRecycleView) findViewById(this.listViewId)).getRefreshableView();
        }
        if (this.panelViewId != -1) {
            this.panelView = findViewById(this.panelViewId);
        }
        if (this.switchBtnId != -1) {
            this.switchBtn = ((ImageView) findViewById(this.switchBtnId));
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        try {
            Context context = this.context;
            // The join point records this view as the caller and "input_method" as the argument.
            // The closure carries the same four values, and the aspect's result is cast to
            // InputMethodManager.
            JoinPoint joinPoint = Factory.makeJP(InputConflictView.hideJoinPoint, this, context, "input_method");
            ((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputServiceClosure(new Object[]{
                    this, context, "input_method", joinPoint
            }).linkClosureAndJoinPoint(4112)))
                    .hideSoftInputFromWindow(this.editText.getApplicationWindowToken(), 0);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged.
            throw sneakyRethrow(throwable);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children are inflated, so findViewById can reach them. findViews must run
        // before bindListeners, which uses the fields it sets.
        findViews();
        bindListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and removed again on detach so the window no longer
        // calls it.
        getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this.keyboardListener);
        super.onDetachedFromWindow();
    }

    public void setCheckAddViewStateListener(CheckAddViewStateListener listener) {
        this.stateListener = listener;
    }


    /**
     * 初始化控件
     */
    private void initFromAttributes(AttributeSet attrs) throws Throwable {
        // Created here, before any attach, so onAttachedToWindow always registers a non-null
        // listener.
        this.keyboardListener = new KeyboardLayoutListener();
        Context context = this.context;
        JoinPoint joinPoint = Factory.makeJP(InputConflictView.showJoinPoint, this, context, "input_method");
        this.inputMethodManager = ((InputMethodManager) AspectjUtil.aspectOf().location(new InitInputServiceClosure(new Object[]{
                this, context, "input_method", joinPoint
        }).linkClosureAndJoinPoint(4112)));
        // The styled attributes are read into the four ids and then recycled.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InputConflictView);
        this.editTextId = typedArray.getResourceId(R.styleable.InputConflictView_editText, -1);
        this.listViewId = typedArray.getResourceId(R.styleable.InputConflictView_listView, -1);
        this.panelViewId = typedArray.getResourceId(R.styleable.InputConflictView_panelView, -1);
        this.switchBtnId = typedArray.getResourceId(R.styleable.InputConflictView_switchBtn, -1);
        typedArray.recycle();
    }

    /**
     * Called on every global layout, not only on change. hiddenHeight is the height below the
     * visible frame. When the keyboard is up, an open panel is closed and the host is told
     * checkState(false).
     */
    private void onKeyboardVisibilityChanged(boolean shown, int hiddenHeight) {
        // While the keyboard is up, the switch is made unfocusable and focus is requested for the
        // editText on every layout.
        if (shown) {
            this.switchBtn.setFocusable(false);
            this.switchBtn.setFocusableInTouchMode(false);
            this.editText.requestFocus();
            if (this.switchBtn.isSelected()) {
                this.panelView.setVisibility(View.GONE);
                this.switchBtn.setSelected(false);
                if (this.stateListener != null) {
                    this.stateListener.checkState(false);
                }
            }
        } else if (this.switchBtn.isSelected()) {
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * checkState(false) comes from ResetPanelRunnable, HidePanelRunnable and
     * onKeyboardVisibilityChanged when they hide the panel. checkState(true) comes from the other
     * switch-click paths.
     */
    public interface CheckAddViewStateListener {
        void touchListViewcheckState();

        void checkState(boolean state);
    }

    /**
     * 监听器
     */
    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private static JoinPoint.StaticPart initJoinPoint;
        /**
         * 0 means not yet read. The first positive value is kept and never refreshed.
         */
        int cachedHeight = 0;
        /**
         * Reused on every layout pass and filled by getWindowVisibleDisplayFrame.
         */
        Rect visibleFrame = new Rect();

        static {
            initWindowJoinPoint();
        }

        private KeyboardLayoutListener() {
        }

        private static void initWindowJoinPoint() {
            Factory factory = new Factory("InputConflictView.java", KeyboardLayoutListener.class);
            initJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 239);
        }

        private int getScreenHeight() {
            try {
                if (this.cachedHeight > 0) {
                    return this.cachedHeight;
                }
                Context context = InputConflictView.this.getContext();
                JoinPoint joinPoint = Factory.makeJP(InputConflictView.KeyboardLayoutListener.initJoinPoint, this, context, "window");
                // Looks up the window service through the aspect, with this listener recorded as
                // the caller.
                WindowManager windowManager = (WindowManager) AspectjUtil.aspectOf().location(new WindowServiceClosure(new Object[]{
                        this, context, "window", joinPoint
                }).linkClosureAndJoinPoint(4112));
                this.cachedHeight = windowManager.getDefaultDisplay().getHeight();
                return this.cachedHeight;
            } catch (Throwable throwable) {
                throw sneakyRethrow(throwable);
            }
        }

        @Override
        public void onGlobalLayout() {
            InputConflictView.this.getWindowVisibleDisplayFrame(this.visibleFrame);
            int screenHeight = getScreenHeight();
            // Height covered below the visible frame. For example, a 1920px screen with the frame
            // bottom at 1100 hides 820px.
            int hiddenHeight = screenHeight - this.visibleFrame.bottom;
            boolean shown = false;
            // The keyboard counts as shown when more than a fifth of the screen is covered. With
            // 1920px the threshold is 384, so 820 is shown and 0 is not.
            if (Math.abs(hiddenHeight) > screenHeight / 5) {
                shown = true;
            }
            InputConflictView.this.keyboardShown = shown;
            InputConflictView.this.onKeyboardVisibilityChanged(InputConflictView.this.keyboardShown, hiddenHeight);
        }

        /**
         * Only context and name are used. Reached through WindowServiceClosure.run.
         */
        static final Object getWindowServiceFromLayout(KeyboardLayoutListener listener, Context context, String name, JoinPoint joinPoint) {
            return context.getSystemService(name);
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Only context and name are used. Reached through InitInputServiceClosure.run.
     */
    static final Object getInputServiceForInit(InputConflictView view, Context context, String name, JoinPoint joinPoint)  {
        return context.getSystemService(name);
    }

    /**
     * Only context and name are used. Reached through HideInputServiceClosure.run.
     */
    static final Object getInputServiceForHide(InputConflictView view, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}
