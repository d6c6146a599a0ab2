/*
 * Shows the habit score popup: a title, a score or full-score section with five stars, and a
 * flower. setStarLevelByProgress is the entry point; it stores the score, checks one star per 20
 * points and shows either the plain score or, at exactly 100, the full-score layout, with a hide
 * runnable posted one second later. The first showing after construction or
 * resetFirstShowIndex(true) also springs the shown section in, fades it, unchecks the last lit
 * star and posts the star runnable. Springs, the fade animator and posted runnables are kept in
 * fields and torn down by recycleViewAction and on detach.
 */
package com.velnenex.calendar.util.panel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;

/**
 * 养成习惯View，3个view切换，标题，分数，flower
 */
public class HabitDialogView extends LinearLayout {
    private static final String TAG = "HabitDialogView";
    private static final int STAR_COUNT = 5;
    private static final int FULL_SCORE = 100;
    private static final int STAR_ANIMATION_DELAY = 200;
    /**
     * One star is earned per 20 points, so FULL_SCORE of 100 lights all five stars.
     */
    private static final int SCORE_PER_STAR = 20;

    /**
     * True until animateStar first runs; it gates the one-time entrance animation and is set again
     * by resetFirstShowIndex.
     */
    private boolean firstShow = true;
    private HabitStarCheckBox[] starBoxes;
    private View fullScoreLayout;
    private View scoreLayout;
    ImageView flowerImage;
    View starLayout;
    private View starsLayout;
    private TextView fullScoreText;
    private TextView titleText;
    private TextView scoreText;
    private Spring viewSpring;
    private Spring flowerSpring;
    private int score;
    private AnimatorSet set;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator rotationAnimator;
    private Runnable runnable;
    private Runnable starRunnable;
    /**
     * When false, the next non-full score puts starLayout's scale back to 1;
     * setStarLevelByProgress then sets it true again.
     */
    boolean starScaleEnabled = true;

    public HabitDialogView(@NonNull Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_calendar_panel_habit_dialog, this, true);
        initViews();
    }

    /**
     * Checks the first progress/20 boxes and unchecks the rest, e.g. 60 gives three checked and
     * two unchecked; a box's setChecked, and so its animation, runs only when its state actually
     * differs.
     */
    private void updateStars(int progress) {
        int starCount = progress / SCORE_PER_STAR;
        for (int i = 0; i < STAR_COUNT; i++) {
            if (i < starCount) {
                if (!starBoxes[i].isChecked()) {
                    starBoxes[i].setChecked(true);
                }
            } else {
                if (starBoxes[i].isChecked()) {
                    starBoxes[i].setChecked(false);
                }
            }
            starBoxes[i].setCanShowAnimation(true);
        }
    }

    private void initViews() {
        fullScoreLayout = findViewById(R.id.ll_score_full);
        scoreLayout = findViewById(R.id.ll_score);
        starLayout = findViewById(R.id.ll_habit_star);
        starsLayout = findViewById(R.id.ll_star);
        flowerImage = (ImageView) findViewById(R.id.img_flower);
        fullScoreText = (TextView) findViewById(R.id.tv_habit_score_full);
        titleText = (TextView) findViewById(R.id.tv_title);
        scoreText = (TextView) findViewById(R.id.tv_habit_score);
        HabitStarCheckBox mStar1 = (HabitStarCheckBox) findViewById(R.id.chk_habit_star1);
        HabitStarCheckBox mStar2 = (HabitStarCheckBox) findViewById(R.id.chk_habit_star2);
        HabitStarCheckBox mStar3 = (HabitStarCheckBox) findViewById(R.id.chk_habit_star3);
        HabitStarCheckBox mStar4 = (HabitStarCheckBox) findViewById(R.id.chk_habit_star4);
        HabitStarCheckBox mStar5 = (HabitStarCheckBox) findViewById(R.id.chk_habit_star5);
        // Array order matches star order, so index i is star i+1 for updateStars and
        // setLastCBShow.
        starBoxes = new HabitStarCheckBox[STAR_COUNT];
        starBoxes[0] = mStar1;
        starBoxes[1] = mStar2;
        starBoxes[2] = mStar3;
        starBoxes[3] = mStar4;
        starBoxes[4] = mStar5;
    }

    /**
     * 开始花朵动画
     */
    final void startFlowerAnimation() {
        flowerImage.setVisibility(View.VISIBLE);
        // A fresh spring is built on each call and replaces flowerSpring; it runs from 0.4 to 1
        // with tension 300 and friction 27, and HabitMainSpringListener receives its updates.
        flowerSpring = SpringSystem.create().createSpring();
        SpringConfig mFlowerSpringConfig = new SpringConfig(300, 27);
        flowerSpring.setSpringConfig(mFlowerSpringConfig);
        flowerSpring.addListener(new HabitMainSpringListener(this));
        flowerSpring.setCurrentValue(0.4f);
        flowerSpring.setEndValue(1);

        // The rotation animator is built once and restarted on later calls: 0 to 90 degrees over
        // 2000 ms after a 200 ms delay.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(flowerImage, "rotation", 0F, 90F);
            rotationAnimator.addListener(new HabitAnimatorListener(this));
            rotationAnimator.setDuration(2000);
            rotationAnimator.setStartDelay(200);
        }
        rotationAnimator.start();
    }

    /**
     * 设置最后一颗亮起的星星是否选中
     *
     * @param show
     */
    final void setLastCBShow(boolean show) {
        // The last lit star is score/20 - 1, e.g. score 60 gives index 2; scores below 20, or 120
        // and above, fall outside 1..5 and leave every star alone.
        int starCount = score / SCORE_PER_STAR;
        if (starCount < 1 || starCount > STAR_COUNT) {
            return;
        }
        LogUtils.e(TAG, "=== setLastCBShow ===");
        starBoxes[starCount - 1].setChecked(show);
    }

    final void setLinearLayoutVisible(boolean show) {
        // Shows or hides the title, score, star and full-score sections together.
        titleText.setVisibility(show ? View.VISIBLE : View.GONE);
        scoreLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        starsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        fullScoreLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void cancleAnimation() {
        // Cancels the shared fade and destroys whichever springs exist.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        destroySprings();
    }

    /**
     * 获取满分时延迟执行的runnable
     *
     * @return
     */
    public Runnable getRunnable() {
        // Created once and reused so removeRunnableCallback can remove the exact instance that was
        // posted.
        if (null == runnable) {
            runnable = new HabitHideRunnable(this);
        }
        return runnable;
    }

    public Runnable getStarRunnable() {
        // Built once, like getRunnable, so the posted instance can later be removed.
        if (null == starRunnable) {
            starRunnable = new HabitLastShowRunnable(this);
        }
        return starRunnable;
    }

    /**
     * 回收资源
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops animations and pending posts before the view leaves the window.
        recycleViewAction();
        super.onDetachedFromWindow();
    }

    /**
     * 回收View的动画
     * 移除延迟队列
     */
    public void recycleViewAction() {
        cancleAnimation();
        removeRunnableCallback();
    }

    /**
     * 移除runnable
     */
    public void removeRunnableCallback() {
        // Each runnable is removed only if it was ever created; this clears a pending hide or star
        // post so it cannot fire after the score changes.
        if (null != runnable) {
            this.getHandler().removeCallbacks(runnable);
        }
        if (null != starRunnable) {
            getHandler().removeCallbacks(starRunnable);
        }
    }

    public void resetFirstShowIndex(boolean show) {
        firstShow = show;
    }

    /**
     * 根据分数设置View的状态
     *
     * @param progress
     * @param title
     */
    public void setStarLevelByProgress(int progress, String title) {
        // The stored score is what setLastCBShow later reads to find the last lit star.
        score = progress;
        LogUtils.e(TAG, "=== setStarLevelByProgress === " + progress);
        updateStars(progress);
        titleText.setText(title);
        // Only exactly 100 takes the full-score branch; any earlier post is removed before the
        // hide runnable is posted to run one second later.
        if (progress == FULL_SCORE) {
            removeRunnableCallback();
            getHandler().postDelayed(getRunnable(), 1000L);
            fullScoreText.setText(String.valueOf(progress));
            fullScoreLayout.setVisibility(VISIBLE);
            scoreLayout.setVisibility(GONE);
            animateStar(fullScoreLayout);
        } else {
            // A non-full score cancels pending posts and springs, restores all sections and hides
            // the flower, so dropping below 100 undoes the full-score state.
            removeRunnableCallback();
            destroySprings();
            setLinearLayoutVisible(true);
            flowerImage.setVisibility(GONE);
            scoreText.setText(String.valueOf(progress));
            fullScoreLayout.setVisibility(GONE);
            scoreLayout.setVisibility(VISIBLE);
            animateStar(starLayout);
            // The 5 ms set animates scaleX and scaleY from 1 to 1, which puts starLayout back at
            // normal scale; it is built once and replayed.
            if (!starScaleEnabled) {
                if (set == null) {
                    set = new AnimatorSet();
                    set.setDuration(5);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(starLayout, "scaleX", 1, 1);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(starLayout, "scaleY", 1, 1);
                    set.play(animator1).with(animator2);
                }
                set.start();
            }
            starScaleEnabled = true;
        }
    }

    /**
     * 播放星星的动画
     * 随着第一次显示动画
     *
     * @param view
     */
    private void animateStar(View view) {
        // Runs only on the first call after construction or resetFirstShowIndex(true): springs the
        // view from 0.4 to 1 with tension 512 and friction 35, unchecks the last lit star and
        // posts the star runnable 200 ms later.
        if (firstShow) {
            springAlphaIn(view, 512.0, 35.0, 0.4F, 1.0F);
            setLastCBShow(false);
            getHandler().postDelayed(getStarRunnable(), STAR_ANIMATION_DELAY);
            firstShow = false;
        }
    }

    private void destroySprings() {
        // Either spring may not exist yet before its first animation, hence the null checks.
        if (viewSpring != null) {
            viewSpring.destroy();
        }
        if (flowerSpring != null) {
            flowerSpring.destroy();
        }
    }

    /**
     * 缩放rebound
     *
     * @param view
     * @param stiffness
     * @param bounciness
     * @param from
     * @param to
     */
    final void springAlphaIn(View view, double stiffness, double bounciness, float from, float to) {
        // Each call builds a new spring from a new SpringSystem and overwrites viewSpring, so only
        // the latest one is destroyed later; HabitScaleSpringListener gets the view it drives.
        viewSpring = SpringSystem.create().createSpring();
        SpringConfig mSpringConfig = new SpringConfig(stiffness, bounciness);
        viewSpring.setSpringConfig(mSpringConfig);
        viewSpring.addListener(new HabitScaleSpringListener(this, view));
        viewSpring.setCurrentValue(from);
        viewSpring.setEndValue(to);

        // The fade animator is created with the first view and retargeted to the current view on
        // every call before fading it from 0 to 1 over 200 ms.
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
            alphaAnimator.setDuration(200L);
        }
        alphaAnimator.setTarget(view);
        alphaAnimator.start();
    }
}
