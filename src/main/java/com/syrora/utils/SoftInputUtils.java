/*
 * Shows, hides and checks the soft keyboard for a Context, Activity, EditText or View. Static
 * initialization builds one JoinPoint.StaticPart per service lookup. Each public lookup method
 * makes a JoinPoint from its part, packs context, service name and join point into a matching
 * closure, hands it to AspectjUtil.location and casts the result to InputMethodManager. The
 * delayed variants instead pass a ShowSoftInputTask or HideSoftInputTask to scheduleOnce, which
 * runs it once on its own Timer thread.
 */
package com.syrora.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 软键盘操作工具类
 *
 *
 * */
public class SoftInputUtils {

	// 缓存切面对象
	private static JoinPoint.StaticPart showContextPoint = null;
	private static JoinPoint.StaticPart isActivePoint = null;
	private static JoinPoint.StaticPart hideActivityPoint = null;
	private static JoinPoint.StaticPart hideContextPoint = null;
	private static JoinPoint.StaticPart hideViewPoint = null;
	private static JoinPoint.StaticPart showActivityViewPoint = null;

	static {
		// Runs once at class initialization, so every StaticPart field is set before any public
		// method can use it.
		initPointcuts();
	}

	// 初始化，提前将切点包装进 JoinPoint
	private static void initPointcuts() {
		Factory factory = new Factory("SoftInputUtils.java", SoftInputUtils.class);
		showContextPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 27);

		isActivePoint = factory.makeSJP("method-call",
				factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 56);

		// The two Activity parts describe Activity.getSystemService rather than Context's,
		// matching the Activity target passed in hideActivitySoftInput and
		// showSoftInputFromActivity.
		hideActivityPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 66);

		hideContextPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 97);

		hideViewPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 105);

		showActivityViewPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "", "java.lang.Object"), 121);
	}



	/**
	 * 弹出软键盘。有延迟的方式
	 *
	 * @param context ： 上下文
	 *
	 * @param edittext ： 待获取焦点的输入框
	 */
	public static void showSoftInputDelayed(Context context, EditText edittext, boolean isShort) {

		// Focus is requested at once on the calling thread; only the keyboard call is delayed.
		edittext.setFocusable(true);
		edittext.setFocusableInTouchMode(true);
		edittext.requestFocus();

		// The delay is 100 ms when isShort is true and 500 ms otherwise, and each call starts a
		// new Timer.
		scheduleOnce(new ShowSoftInputTask(context, edittext), isShort ? 100 : 500);
	}

	public static void showSoftInput2(Context context, EditText edittext) {
		try {
			edittext.setFocusable(true);
			edittext.setFocusableInTouchMode(true);
			edittext.requestFocus();
			// The this-object is null because the method is static; context is the join point's
			// target and the service name its only argument.
			JoinPoint aroundPoint = Factory.makeJP(showContextPoint, null, context, Context.INPUT_METHOD_SERVICE);
			AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
			Object[] args= {context, Context.INPUT_METHOD_SERVICE, aroundPoint};
			// The array order (context, name, join point) must match the casts in
			// ContextShowInputClosure.run.
			Object result = aspectsUtil.location(new ContextShowInputClosure(args).linkClosureAndJoinPoint(16));
			InputMethodManager imm = (InputMethodManager) result;
			// SHOW_IMPLICIT is used here, unlike showSoftInputFromActivity, which passes
			// SHOW_FORCED.
			imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/***
	 *
	 * 隐藏键盘， 有主动延迟执行的动作
	 *
	 * @param context ： 上下文
	 *
	 * @param edittext ： 待获取焦点的输入框
	 *
	 * */
	public static void hideSoftInputDelayed(Context context, EditText edittext, boolean isShort) {
		// Unlike showSoftInputDelayed, focus is left untouched; the task reads the EditText's
		// window token when it fires.
		scheduleOnce(new HideSoftInputTask(context, edittext), isShort ? 100 : 500);
	}

	public static void hideSoftInput(Context context, EditText edittext) {
		try {
			JoinPoint aroundPoint = Factory.makeJP(hideContextPoint, null, context, Context.INPUT_METHOD_SERVICE);
			AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
			Object[] args= {context, Context.INPUT_METHOD_SERVICE, aroundPoint};
			Object result = aspectsUtil.location(new ContextHideInputClosure(args).linkClosureAndJoinPoint(16));
			InputMethodManager imm = (InputMethodManager) result;
			// The token comes from the EditText, and getWindowToken returns null if that view is
			// not attached to a window.
			imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * 判断键盘是否显示
	 *
	 * @param edittext ： 基于的 EditText 对象
	 *
	 * @param context ： 上下文
	 *
	 * @return true ： 键盘展示；false ： 键盘未展示
	 */
	public static boolean isSoftInputActive(Context context, EditText edittext) throws Throwable {
		// Unlike the other lookups, a Throwable here is not passed through sneakyThrow; the method
		// declares throws Throwable instead.
		JoinPoint aroundPoint = Factory.makeJP(isActivePoint, null, context, Context.INPUT_METHOD_SERVICE);
		AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
		Object[] args= {context, Context.INPUT_METHOD_SERVICE, aroundPoint};
		Object result = aspectsUtil.location(new ContextIsActiveClosure(args).linkClosureAndJoinPoint(16));
		InputMethodManager imm = (InputMethodManager) result;
		// Returns InputMethodManager.isActive for this EditText; isKeyboardShowing measures the
		// visible frame instead.
		boolean isOpen = imm.isActive(edittext);
		return isOpen;
	}

	// 根据窗口可见区域与 DecorView 高度判断键盘是否显示
	public static boolean isKeyboardShowing(Activity activity) {
		int screenHeight = activity.getWindow().getDecorView().getHeight();

		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// Example: with a decor height of 1920 the threshold is 1920 * 2 / 3 = 1280, so a visible
		// bottom of 1000 gives true and one of 1920 gives false; a height of 0 before layout
		// yields false unless the bottom is negative.
		return screenHeight * 2 / 3 > rect.bottom;
	}



	/**
	 * 隐藏软键盘_通用方法
	 *
	 */
	public static void hideSoftInputFromView(Context context, View v) throws Throwable {
		// Declares throws Throwable rather than wrapping errors, and v supplies only the window
		// token.
		JoinPoint aroundPoint = Factory.makeJP(hideViewPoint, null, context, Context.INPUT_METHOD_SERVICE);
		AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
		Object[] args= {context, Context.INPUT_METHOD_SERVICE, aroundPoint};
		Object result = aspectsUtil.location(new ContextHideViewInputClosure(args).linkClosureAndJoinPoint(16));
		InputMethodManager im = (InputMethodManager) result;
		im.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideActivitySoftInput(Activity activity) {
		try{
			JoinPoint aroundPoint = Factory.makeJP(hideActivityPoint, null, activity, Context.INPUT_METHOD_SERVICE);
			AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
			Object[] args= {activity, Context.INPUT_METHOD_SERVICE, aroundPoint};
			Object result = aspectsUtil.location(new ActivityHideInputClosure(args).linkClosureAndJoinPoint(16));
			InputMethodManager imm = (InputMethodManager) result;
			// This is the only method here that checks the manager for null before using it.
			if (imm != null) {
				// The decor view's token stands for the whole window, so no particular focused
				// view is needed.
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
		}catch(Throwable throwable){
			throw sneakyThrow(throwable);
		}


	}

	/**
	 * Activity或fragment弹出键盘
	 */
	public static void showSoftInputFromActivity(Activity activity, View v) throws Throwable {
		JoinPoint aroundPoint = Factory.makeJP(showActivityViewPoint, null, activity, Context.INPUT_METHOD_SERVICE);
		AspectjUtil aspectsUtil = AspectjUtil.aspectOf();
		Object[] args= {activity, Context.INPUT_METHOD_SERVICE, aroundPoint};
		Object result = aspectsUtil.location(new ActivityShowInputClosure(args).linkClosureAndJoinPoint(16));
		InputMethodManager im = (InputMethodManager) result;
		// SHOW_FORCED is used here, where the other show paths pass SHOW_IMPLICIT.
		im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 设置属性为SOFT_INPUT_ADJUST_RESIZE模式，会自动适应软键盘
	 *
	 */
	public static void setAdjustResizeMode(Activity activity) {
		// Replaces the window's whole soft input mode with ADJUST_RESIZE, so any state bits set
		// earlier are dropped.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Six lookup helpers are the bodies the closures call; each ignores its JoinPoint argument and
	 * returns getSystemService(serviceName).
	 */
	static final Object getActivityServiceForHide(Activity activity, String serviceName, JoinPoint point) {
		return activity.getSystemService(serviceName);
	}

	static final Object getActivityServiceForShow(Activity activity, String serviceName, JoinPoint point) {
		return activity.getSystemService(serviceName);
	}

	static final Object getContextServiceForHideView(Context context, String serviceName, JoinPoint point) {
		return context.getSystemService(serviceName);
	}

	static final Object getContextServiceForHide(Context context, String serviceName, JoinPoint point) {
		return context.getSystemService(serviceName);
	}

	static final Object getContextServiceForShow(Context context, String serviceName, JoinPoint point) {
		return context.getSystemService(serviceName);
	}

	static final Object getContextServiceForActive(Context context, String serviceName, JoinPoint point) {
		return context.getSystemService(serviceName);
	}

	// Runs the task once on a new Timer and ends that Timer's thread afterwards.
	private static void scheduleOnce(final TimerTask task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					// This runs on the Timer's background thread, not on the thread that scheduled
					// it.
					task.run();
				} finally {
					// Placed in finally so that a task which throws still cancels its Timer.
					timer.cancel();
				}
			}
		}, delay);
	}

	// 不声明受检异常，原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original Throwable escapes unchanged, and the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
