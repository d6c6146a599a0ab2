/*
 * Drives a floating "back to top" button that can expand into a wider hint and shrink back.
 * bindViews looks up the views and sizes, and must run before any method that touches them.
 * toggleExpand animates deformationLayout between 50 dp and 127 dp through helper listener
 * classes. A one-second Timer task with AKeyTopHandler drives the hint countdown, and the
 * shared-preference key "a_key_top" records whether the hint has been shown. Package-visible
 * fields such as expanded, animating, countdown and timer hold the state that those helper classes
 * read and change.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DensityUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Timer;

public class AKeyTopView implements View.OnClickListener {
	private final String TAG = "AKeyTopView";
	private Context context;
	private boolean dimmed;
	private boolean shownFlag;
	private OnAKeyTopClickListener clickListener;

	/**
	 * Set by onVisibilityChanged to the visibility passed in while the button is expanded.
	 */
	boolean stopped;
	// 隐藏倒计时
	int countdown = 3;
	int timerDelay = 1000;
	Timer timer;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so its
	 * messages run on that thread.
	 */
	Handler handler = new AKeyTopHandler(this);
	// ==========一键提顶的关闭layout==============
	RelativeLayout closeLayout;
	// ==========一键提顶的containerLayout==============
	RelativeLayout containerLayout;
	// 外面需要加上透明层来布局
	public RelativeLayout baseLayout;

	public View akeyTopView;
	public RelativeLayout deformationLayout;
	public TextView hintText;
	ImageView hintImage;
	public LinearLayout circularLayout;
	/** 展开 */
	boolean expanded;
	/** 动画 */
	boolean animating;
	/**
	 * Set in bindViews to 127 dp in pixels (expanded width); heightPx is 50 dp (collapsed size).
	 */
	int widthPx;
	int heightPx;

	public interface OnAKeyTopClickListener {
		void onAKeyTopClick();
	}

	/**
	 * Hides the container at once; it stays hidden until something makes it visible.
	 */
	public AKeyTopView(Context context, RelativeLayout containerLayout,
			RelativeLayout closeLayout) {
		this.closeLayout = closeLayout;
		this.context = context;
		this.containerLayout = containerLayout;
		containerLayout.setVisibility(View.GONE);
	}

	/**
	 * The circular and deformed layouts share this handler. A click hides the hint image,
	 * schedules the hide and reports the event with the value 2.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlDeformationAKeyTop || id == R.id.llCircularAKeyTop) {
			if (clickListener != null)
				clickListener.onAKeyTopClick();
			hintImage.setVisibility(View.GONE);
			
			// 收缩一键提顶的layout,并隐藏蒙层背景
			scheduleHide();
			
			reportClick(2);
		}
	}

	/**
	 * 显示弹性动画
	 */
	final void showBounceAnimation() {

		// scaleUp ends at 1.1 where scaleDown starts, so run back to back they form one 0.75 to
		// 1.1 to 1.0 bounce.
		AnimatorSet set = new AnimatorSet();
		
		final ValueAnimator scaleDown = ValueAnimator.ofFloat(new float[] { 1.1f, 1.0f });
		scaleDown.a(80L);
		
		final ValueAnimator scaleUp = ValueAnimator.ofFloat(new float[] { 0.75f, 1.1f });
		scaleUp.a(120L);
		
		scaleDown.a(new AKeyTopScaleDownListener(this, scaleDown));
		scaleUp.a(new AKeyTopScaleUpListener(this, scaleUp));
		
		set.play(scaleUp).b(scaleDown);
		set.j();
	}

	/**
	 * 收缩的动画
	 */
	private void shrinkOut() {
		// Cancelling the timer and resetting countdown to 3 means a later startTimer counts from 3
		// again.
		if (timer != null)
			timer.cancel();
		
		countdown = 3;
		deformationLayout.setVisibility(View.VISIBLE);
		
		final ValueAnimator scaleDown = ValueAnimator.ofFloat(new float[] { 1.0f, 0.75f });
		scaleDown.a(160L);
		
		scaleDown.a(new AKeyTopShrinkListener(this, scaleDown));
		scaleDown.j();
	}

	/**
	 * While animating is true, further calls return at once, so two size animations never overlap.
	 */
	final void toggleExpand() {
		if (animating) {
			return;
		}
		
		animating = true;
		akeyTopView.setVisibility(View.GONE);
		
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deformationLayout.getLayoutParams();
		final ValueAnimator realAnimator;
		
		// When expanded, animates from widthPx to heightPx, that is from 127 dp to 50 dp, and
		// hides the hint image. Otherwise it grows from 50 dp to 127 dp.
		if (expanded) {
			hintImage.setVisibility(View.GONE);
			realAnimator = ValueAnimator.ofInt(new int[] { widthPx, heightPx });
		} else {
			realAnimator = ValueAnimator.ofInt(new int[] { heightPx, widthPx });
		}
		
		realAnimator.a(new AKeyTopCollapseListener(this, lp, realAnimator));
		realAnimator.a(240L);
		realAnimator.j();
	}

	/**
	 * The timer is cancelled first so no tick fires during the collapse.
	 */
	final void collapseIfExpanded() {
		if (expanded) {
			if (timer != null)
				timer.cancel();
			
			toggleExpand();
		}
	}

	/**
	 * The first tick comes after 1000 ms, then one every 1000 ms, on the Timer's own thread.
	 */
	final void startTimer() {
		timer = new Timer();
		timer.schedule(new AKeyTopTimerTask(this), 1000L, 1000L);
	}

	/**
	 * Defaults to false, so the hint is shown until "a_key_top" has been stored as true.
	 */
	final boolean hasShownHint() {
		return SharedPrefUtil.getBoolean(context, "a_key_top", false);
	}

	final void markHintShown() {
		SharedPrefUtil.putBoolean(context, "a_key_top", true);
	}

	private void bindClickListeners() {
		circularLayout.setOnClickListener(this);
		deformationLayout.setOnClickListener(this);
		containerLayout.setOnClickListener(new AKeyTopBackgroundClickListener(this));
	}

	public void hideCloseLayout() {
		if (closeLayout != null)
			closeLayout.setVisibility(View.GONE);
	}

	public boolean isOpen() {
		return shownFlag;
	}

	public void showBaseLayout() {
		if (baseLayout != null)
			baseLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts AKeyTopHideRunnable 300 ms later through a new Handler on the calling thread's looper;
	 * that thread must have a looper.
	 */
	public void scheduleHide() {
		if (timer != null) {
			timer.cancel();
		}
		
		new Handler().postDelayed(new AKeyTopHideRunnable(this), 300L);
	}

	/**
	 * Only stores the flag that isOpen returns.
	 */
	public void setOpen(boolean open) {
		shownFlag = open;
		if(open){
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			} else {
			}
		}else{
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			} else {
			}
		}
	}

	/**
	 * Pixel sizes are computed here from 127 dp and 50 dp. The layout starts hidden.
	 */
	public void bindViews(View v) {
		widthPx = DensityUtils.dpToPx(context, 127.0F);
		heightPx = DensityUtils.dpToPx(context, 50.0F);

		baseLayout = (RelativeLayout) v.findViewById(R.id.rl_base_akeytop);
		baseLayout.setVisibility(View.GONE); // 默认进来是隐藏的

		circularLayout = (LinearLayout) v.findViewById(R.id.llCircularAKeyTop);
		deformationLayout = (RelativeLayout) v.findViewById(R.id.rlDeformationAKeyTop);

		// 可能是TextView或ImageView
		akeyTopView = v.findViewById(R.id.tvAkeyTop);
		// Looks for tvAkeyTop first and falls back to ivUiAkeyTop. hintText is set only when
		// tvAkeyTop exists and is a TextView, otherwise it stays null.
		if (akeyTopView == null) {
			akeyTopView = v.findViewById(R.id.ivUiAkeyTop);
		} else {
			hintText = akeyTopView instanceof TextView ? (TextView) akeyTopView : null;
		}

		hintImage = (ImageView) v.findViewById(R.id.ivHint);

		bindClickListeners();
	}

	/**
	 * When true on API 11 or later, fades circularLayout from its current alpha to 0.6 over the
	 * animation. Passing false only records the flag and does not restore alpha.
	 */
	public void setDimmed(boolean needScaleAndClickAnim) {
		dimmed = needScaleAndClickAnim;
		if (needScaleAndClickAnim && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final ValueAnimator animator = ValueAnimator.ofFloat(
					new float[] { circularLayout.getAlpha(), 0.6f });
			animator.a(200L);
			animator.a(new AKeyTopAlphaListener(this, animator));
			animator.j();
		}
	}

	public void hideBaseLayout() {
		if (baseLayout != null)
			baseLayout.setVisibility(View.GONE);
	}

	/**
	 * 开始计时器,每秒一执行的逻辑
	 */
	public void startHintFlow() {
		// If the hint was already shown, only collapses an expanded button. Otherwise it shows the
		// hint image and starts the one-second timer.
		if (hasShownHint()) {
			collapseIfExpanded();
		} else {
			hintImage.setVisibility(View.VISIBLE);
			startTimer();
		}
	}

	/**
	 * Sends the event "floatScrollTop" with key "次数" holding the number as a string, for example
	 * "2" from onClick.
	 */
	private void reportClick(int times) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("次数", times + "");

		StatisticsHelper.onEvent(context, "floatScrollTop", map);
	}

	/**
	 * When expanded, hides the close layout, stores the visibility in stopped, cancels the timer
	 * and collapses. When not expanded, it only hides the base layout.
	 */
	public void onVisibilityChanged(boolean isVisible) {
		if (expanded) {
			hideCloseLayout();
			stopped = isVisible;

			if (timer != null)
				timer.cancel();

			toggleExpand();
		} else {
			hideBaseLayout();
		}
	}
	
	public void setOnAKeyTopClickListener(OnAKeyTopClickListener listener) {
		this.clickListener = listener;
	}

}
