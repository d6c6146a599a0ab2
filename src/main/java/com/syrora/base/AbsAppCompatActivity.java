/*
 * Base activity that sets up status bar and orientation handling before super.onCreate, registers
 * each instance with AppManager, and then calls setContentView, prepareData, initializeViews and
 * initializeData in that order. BaseBrowerActivity subclasses also get setFitSystemWindows between
 * prepareData and initializeViews. On every resume it checks the logged-in user's binding state
 * and may show a one-button authorization-failure dialog. On destroy it unregisters the activity
 * from AppManager and PopupManager and clears its CommonParams authorizing flag. A touch outside a
 * focused EditText hides the soft keyboard, and the InputMethodManager lookup goes through an
 * AspectJ around closure.
 */
package com.syrora.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.andview.refreshview.utils.Utils;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.Session;
import com.syrora.R;
import com.syrora.relation.CommonParams;
import com.syrora.entity.PopupInfo;
import com.syrora.utils.AccountBindingHelper;
import com.syrora.utils.DialogUtil;
import com.syrora.utils.ExtendedAppUtils;
import com.syrora.utils.statusbar.StatusBarUtil;
import com.syrora.view.popup.manager.PopupManager;
import com.syrora.view.popups.callback.PopupsCallBack;
import com.syrora.webclient.BaseBrowerActivity;
import com.library.util.LogUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsAppCompatActivity extends AppCompatActivity {

    /**
     * Built once in the static initializer and reused by hideSoftKeyboard on every keyboard hide.
     */
    private static JoinPoint.StaticPart systemServiceStaticPart;

    static {
        initJoinPoints();
    }

    protected Context context;
    public Activity activity;
    protected Dialog dialog;
    protected Session session;

    private static void initJoinPoints() {
        Factory factory = new Factory("AbsAppCompatActivity.java", AbsAppCompatActivity.class);
        // Describes a method-call join point for getSystemService(String) returning Object,
        // matching the call that hideSoftKeyboard wraps.
        systemServiceStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSystemService", "com.syrora.base.AbsAppCompatActivity", "java.lang.String", "name", "",
                        "java.lang.Object"), 203);
    }

    protected abstract void prepareData();

    protected boolean isFullScreenNoStatus() {
        return false;
    }

    protected abstract void initializeViews();

    protected abstract void initializeData();

    protected abstract void setContentView();

    private boolean fitSystemWindows = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 26 and above, a translucent or floating window has its orientation reset to
        // unspecified here, before super.onCreate runs. setRequestedOrientation also ignores
        // orientation requests for such windows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(isTranslucentOrFloating( this )) {
                boolean result = fixOrientation(this);
                LogUtil.log("api 26 全屏横竖屏切换 crash fixOrientation:"+result);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarUtil.applyDisplayCutout( this );
        }
        // Full screen is decided by the overridable isFullScreenNoStatus, which returns false
        // unless a subclass overrides it.
        if (isFullScreenNoStatus()) {
            StatusBarUtil.enterFullScreen( this );
        } else {
            StatusBarUtil.exitFullScreen( this );
        }
        super.onCreate( savedInstanceState );
        // context and activity both refer to this object and are set only after super.onCreate, so
        // any code that runs earlier sees them as null.
        context = this;
        activity = this;
        session = Session.getInstance();
        // Injection runs before setContentView and the subclass hooks, so injected fields are
        // ready in prepareData. Injection failures are only printed.
        initDilutions();
        AppManager.getInstance().addActivity( this );
        StatusBarUtil.initStatusBar( this );
        setContentView();
        // Both branches call the hooks in the same order. A BaseBrowerActivity subclass can call
        // setFit(false) inside prepareData to skip the status bar fitting that follows it.
        if (context instanceof BaseBrowerActivity) {
            prepareData();
            setFitSystemWindows();
            initializeViews();
            initializeData();
        } else {
            prepareData();
            initializeViews();
            initializeData();
        }
    }

    /**
     * Uses reflection to set screenOrientation to unspecified in the activity's private
     * mActivityInfo. Returns true on success; if the field cannot be read or written, the
     * exception is printed and false is returned.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests for translucent or floating windows on API 26 and above are
        // dropped, matching the reset in onCreate; all other requests go to super.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(isTranslucentOrFloating(this)){
                LogUtil.log("api 26 全屏横竖屏切换 crash");
                return;
            }
        }
        super.setRequestedOrientation( requestedOrientation );
    }

    /**
     * Reads the internal Window styleable array by reflection and obtains those attributes from
     * the activity's theme. It then asks ActivityInfo.isTranslucentOrFloating for the answer, and
     * any reflection failure yields false.
     */
    public static boolean isTranslucentOrFloating(Activity activity){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean)m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycling in finally returns the TypedArray even when the reflective invoke
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private void initDilutions() {
        try {
            QuavolixDilutions.getInstance().inject( this );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an effect only if called before setFitSystemWindows runs in onCreate, for example from
     * prepareData.
     */
    protected void setFit(boolean fit) {
        this.fitSystemWindows = fit;
    }

    protected void setFitSystemWindows() {
        if (!fitSystemWindows) {
            return;
        }
        int statusBarColor = activity.getResources().getColor( R.color.fh_main_FAFAFA );
        StatusBarUtil.setStatusBarColor( this, statusBarColor, 0 );
        StatusBarUtil.fitSystemWindows(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AppManager removal pairs with addActivity in onCreate and onRestart. The
        // PopupManager key is derived from this same activity, and this activity's authorizing
        // flag is cleared.
        AppManager.getInstance().remove( this );
        PopupManager.getInstance().remove( PopupManager.getInstance().getActivityKey( activity ) );
        CommonParams.getInstance().setAuthorizing( activity, false );
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadOnResumeBackground();
        // Runs on every resume, including the first one after onCreate.
        checkAuthState();
    }

    public void uploadOnResumeBackground() {
        try {
            boolean enabled = ExtendedAppUtils.enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers the activity with AppManager again each time it returns from the stopped
        // state.
        AppManager.getInstance().addActivity( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState( outState );
    }

    /**
     * 授权处理
     */
    protected boolean showAuthFail = false;

    /**
     * When true, checkAuthState requests binding info on resume even if this activity is not
     * marked as authorizing.
     */
    public void setShowAuthFailDialog(boolean showFail) {
        this.showAuthFail = showFail;
    }

    /**
     * Does nothing while logged out. If the activity is marked authorizing or showAuthFail is set,
     * binding info is requested, and the failure dialog appears only when shouldShowAuthFail() is
     * true and the callback result is 1. Otherwise a delayed binding refresh is scheduled.
     */
    private void checkAuthState() {
        boolean isLogin = Session.getInstance().isLogin();
        if (!isLogin) {
            // 没有登录就跳过
            return;
        }
        boolean isAuthSuccess = CommonParams.getInstance().isAuthorizing( activity );
        if (isAuthSuccess || showAuthFail) {
            AccountBindingHelper.requestBindingInfo( false, result -> {
                if (CommonParams.getInstance().shouldShowAuthFail() && result == 1) {
                    showAuthFailTipDialog();
                }
            } );
        } else {
            AccountBindingHelper.refreshBindingInfoDelayed( true );
        }
    }

    /**
     * 授权失败提示
     */
    protected void showAuthFailTipDialog() {
        // The flag is cleared first, so a later resume takes the delayed-refresh branch unless
        // showAuthFail is set.
        CommonParams.getInstance().setAuthorizing( activity, false );
        if (activity != null && !activity.isFinishing()) {
            // The dialog is built once and cached in the field, and later calls only re-show it
            // when hidden. Its button callback clears the authorizing flag again.
            if (dialog == null) {
                dialog = DialogUtil.showOneButtonDialog( activity, "授权失败", "当前的淘宝帐号已授权其他西柚帐号，建议使用已授权的西柚帐号登录，或切换淘宝帐号重新授权", "知道了", () -> CommonParams.getInstance().setAuthorizing( activity, false ), false );
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    /**
     * Only ACTION_DOWN is examined, and the event always continues to super, so the touched view
     * still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 判断是否点击了输入框以外的其他地方，如果是，隐藏键盘
         */
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText( v, ev )) {
                hideSoftKeyboard( v.getWindowToken() );
            }
        }
        return super.dispatchTouchEvent( ev );
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; a null or non-EditText focus gives false. For example, an EditText at (100, 200)
     * sized 300 by 50 has bounds from 100 to 400 and from 200 to 250, so a touch at (50, 220)
     * returns true. The comparisons are strict, so a touch exactly at x = 100 also counts as
     * outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow( l );
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // The getSystemService call is routed through AspectjUtil's around advice
    private void hideSoftKeyboard(IBinder token) {
        try {
            if (token != null) {
                // Builds the join point with this as both caller and target and
                // INPUT_METHOD_SERVICE as the argument. The state array follows the order that
                // SystemServiceClosure.run unpacks: instance, activity, service name, join point.
                JoinPoint joinPoint = Factory.makeJP( systemServiceStaticPart, this, this, Context.INPUT_METHOD_SERVICE );
                AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
                Object[] state = {this, this, Context.INPUT_METHOD_SERVICE, joinPoint};
                // AspectjUtil.location receives the linked closure and returns the service object.
                // The closure's run ends in getSystemServiceAdvice, which makes the real
                // getSystemService call.
                InputMethodManager im = (InputMethodManager) aspectjUtil.location( new SystemServiceClosure( state ).linkClosureAndJoinPoint( 4112 ) );
                im.hideSoftInputFromWindow( token, InputMethodManager.HIDE_NOT_ALWAYS );
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow rather than
            // wrapped.
            throw sneakyThrow( throwable );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // PopupManager sees each result first, then ActivityResultHandle.
        PopupManager.getInstance().onActivityResult( this, requestCode, resultCode, data );
        ActivityResultHandle.handleActivityResult( this, requestCode, resultCode, data );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.log( "AbsAppCompatActivity==>onEventMainThread" );
        // Each Map event this instance receives is handed to PopupManager together with this
        // activity.
        PopupManager.getInstance().handleEvent( this, map );
    }

    protected void showReturnPopups(PopupInfo info, PopupsCallBack popupsCallBack) {
        PopupManager.getInstance().showPopups( activity, info, 1, popupsCallBack );
    }


    // Body of the original getSystemService call, invoked by SystemServiceClosure
    static final Object getSystemServiceAdvice(AbsAppCompatActivity inst, AbsAppCompatActivity activity, String name, JoinPoint pjp) {
        return activity.getSystemService( name );
    }


    /**
     * Sizes the placeholder view to the status bar height and sets dark or light status bar text
     * from isDeep. On API 19 and above, MIUI, Flyme or API 23+ devices get the caller's color, and
     * other devices get fh_main_FAFAFA. statusBarColor must be a color resource id, since it
     * passes through ContextCompat.getColor. Failures, such as a view without layout params, are
     * printed and ignored.
     */
    protected void setStatusBarFix(View view, int statusBarColor, boolean isDeep) {
        if (view == null) {
            return;
        }
        try {
            StatusBarUtil.setDarkMode( this, isDeep);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int height = Utils.getStatusBarHeight( this );
            layoutParams.height = height;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (StatusBarUtil.isMiui() || StatusBarUtil.isFlyme() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.setBackgroundColor( ContextCompat.getColor( this, statusBarColor ) );
                } else {
                    view.setBackgroundColor( ContextCompat.getColor( this, R.color.fh_main_FAFAFA ) );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so the original Throwable is thrown as it
        // is. The declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
