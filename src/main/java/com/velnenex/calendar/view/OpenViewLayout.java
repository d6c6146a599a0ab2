/*
 * Custom LinearLayout holding a three-item picker that switches between a collapsed and an
 * expanded state by animating flowText and tongjingText by one and two itemOffset steps. Every tap
 * and every selectItem or changeState call goes through animateSelection. From the collapsed state
 * it expands. From the expanded state it collapses and, when the leading animator ends, rotates
 * the labels array so the chosen label moves into cycleText. The expanded flag and the
 * canExpand/canCollapse guards are shared between the click handlers and the animator callbacks.
 * The listener hears about a tap first and about the resulting position about 100 ms after a
 * collapse finishes.
 */
package com.velnenex.calendar.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.sdk.core.DisplayUtil;
import com.velnenex.calendar.R;

public class OpenViewLayout extends LinearLayout {
    private boolean expanded = false;
    private TextView cycleText, flowText, tongjingText;
    /**
     * initViews overwrites this with 80dp converted to pixels during construction, so 240f is
     * never used by an animation.
     */
    private float itemOffset = 240f;

    /**
     * Both animators are recreated on every toggle and run for the same 200 ms. Only flowAnimator
     * carries the listener that updates state; tongjingAnimator runs alongside it.
     */
    private ObjectAnimator flowAnimator = null;
    private ObjectAnimator tongjingAnimator = null;
    private OnItemSelectListener listener;
    private RelativeLayout cycleLayout;

    // 新数组是否代表当前logo选中的顺序，依赖当前状态 cycleText, flowText, tongjingText 三项
    private String[] labels = {"", "", ""};

    // 当前选中项在 labels 中的下标
    private int currentIndex = 0;
    /**
     * Cleared only while the expand animation runs. While it is false the collapse branch of
     * animateSelection does nothing, so a tap mid-expansion cannot start a collapse.
     */
    private boolean canExpand = true;
    /**
     * Cleared only while the collapse animation runs. While it is false a toggle from the
     * collapsed state is ignored until the label rotation at the end of that animation has been
     * done.
     */
    private boolean canCollapse = true;
    private Context context;
    /**
     * onItemClicked gets the 0-based index as soon as a non-silent call starts. onItemSelected
     * gets the 1-based position from getCurrentPosition after a collapse completes, and it fires
     * for silent calls too.
     */
    public interface OnItemSelectListener {

        void onItemClicked(int position);

        void onItemSelected(int position);
    }

    public OpenViewLayout(Context context) {
        this(context, null);
    }

    public OpenViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OpenViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
        // Assigned after initViews, but it is read only in reportStatistics, which runs from
        // animator callbacks after construction.
        this.context = context;
    }

    private void initViews() {
        itemOffset = DisplayUtil.dip2px(getContext(), 80.0F);
        View view = View.inflate(getContext(), R.layout.open_button_layout, this);
        cycleLayout = (RelativeLayout) view.findViewById(R.id.open_cycle_rl);
        cycleText = (TextView) view.findViewById(R.id.open_cycle_txt);
        flowText = (TextView) view.findViewById(R.id.open_flow_txt);
        tongjingText = (TextView) view.findViewById(R.id.open_tongjing_txt);
        // cycleLayout toggles in both states. When collapsed it expands the picker; when expanded
        // it collapses and keeps the label that cycleText already shows.
        cycleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateSelection(0, false);
            }
        });
        // The other two items respond only while expanded; taps on them in the collapsed state are
        // ignored.
        flowText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    animateSelection(1, false);
                }
            }
        });
        tongjingText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    animateSelection(2, false);
                }
            }
        });
    }

    /**
     * Sends one event for each 1-based position. Values outside 1 to 3 would send nothing, but
     * getCurrentPosition never returns one.
     */
    private void reportStatistics() {
        int pos = getCurrentPosition();
        if (pos == 1) {
            StatisticsAgent.onEvent(context, "");
        } else if (pos == 2) {
            StatisticsAgent.onEvent(context, "");
        } else if (pos == 3) {
            StatisticsAgent.onEvent(context, "");
        }
    }

    /**
     * @param index  被点击的选项下标
     * @param silent false：点击切换， true：后台动画切换
     */
    private void animateSelection(final int index, final boolean silent) {
        // Any exception thrown while building or starting the animators is caught below, and the
        // call returns without rethrowing.
        try {
            // The click callback fires before the state checks, so it is delivered even when a
            // guard flag turns the toggle into a no-op.
            if (!silent && listener != null) {
                listener.onItemClicked(index);
            }

            // 展开状态，点击选项，收起 , 且不能重复收起
            if (expanded) {
                if (canExpand) {
                    // Start values are read from the views' current x at call time, and the
                    // targets lie one and two offsets lower.
                    flowAnimator = ObjectAnimator.ofFloat(flowText, "", flowText.getX(), flowText.getX() - itemOffset);
                    flowAnimator.setDuration(200);
                    tongjingAnimator = ObjectAnimator.ofFloat(tongjingText, "", tongjingText.getX(), tongjingText.getX() - itemOffset * 2);
                    tongjingAnimator.setDuration(200);
                    // Every state change for the collapse hangs off this listener; nothing waits
                    // for tongjingAnimator.
                    flowAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            canCollapse = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            canCollapse = true;
                            //  选中的logo固定位于第一个位置，当前状态为收起状态
                            //  顺次从数组中找出应该位于新状态中的item ，根据 index 自觉数组循环
                            if (index == 0) {
                                // The tapped view's text is compared with labels, and the first
                                // equal entry becomes currentIndex. If no entry matches,
                                // currentIndex keeps its previous value.
                                for (int i = 0; i < labels.length; i++) {
                                    if (cycleText.getText().equals(labels[i])) {
                                        currentIndex = i;
                                        break;
                                    }
                                }
                            } else if (index == 1) {
                                for (int i = 0; i < labels.length; i++) {
                                    if (flowText.getText().equals(labels[i])) {
                                        currentIndex = i;
                                        break;
                                    }
                                }
                            } else if (index == 2) {
                                for (int i = 0; i < labels.length; i++) {
                                    if (tongjingText.getText().equals(labels[i])) {
                                        currentIndex = i;
                                        break;
                                    }

                                }
                            }

                            // 状态选中后的赋值
                            cycleText.setText(labels[currentIndex % 3]);
                            // flowText and tongjingText take the next two labels cyclically; for
                            // example, currentIndex 2 gives cycleText labels[2], flowText
                            // labels[0] and tongjingText labels[1].
                            flowText.setText(labels[(currentIndex + 1) % 3]);
                            tongjingText.setText(labels[(currentIndex + 2) % 3]);
                            // Clears the selected state that the expand branch put on cycleText.
                            cycleText.setSelected(false);
                            if (listener != null) {
                                // The callback is posted 100 ms later and reads getCurrentPosition
                                // when it runs, so the listener gets the 1-based position; for
                                // example, currentIndex 2 yields 3.
                                cycleText.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onItemSelected(getCurrentPosition());
                                    }
                                }, 100);
                            }
                            // silent suppresses only the statistics event here; the onItemSelected
                            // post above still happens.
                            if (!silent) {
                                reportStatistics();
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    flowAnimator.start();
                    tongjingAnimator.start();

                    // expanded flips as soon as the animators start, not when they end. A tap
                    // during the animation therefore takes the other branch and is held back only
                    // by the guard flags.
                    expanded = false;
                }
            } else if (canCollapse) {
                // Targets lie one and two offsets beyond the current x; for example, an itemOffset
                // of 240 gives shifts of 240 and 480.
                flowAnimator = ObjectAnimator.ofFloat(flowText, "", flowText.getX(), flowText.getX() + itemOffset);
                flowAnimator.setDuration(200);
                tongjingAnimator = ObjectAnimator.ofFloat(tongjingText, "", tongjingText.getX(), tongjingText.getX() + itemOffset * 2);
                tongjingAnimator.setDuration(200);
                flowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        canExpand = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // An expand reports the position that was already current, because
                        // currentIndex changes only on collapse.
                        canExpand = true;
                        if (!silent) {
                            reportStatistics();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                flowAnimator.start();
                tongjingAnimator.start();
                // cycleText stays selected for as long as the picker is expanded; the collapse
                // callback clears it.
                cycleText.setSelected(true);

                expanded = true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 获取当前位置，从1开始计数
     *
     * @return 当前选中项的位置
     */
    private int getCurrentPosition() {
        if (currentIndex == 0) {
            return 1;
        } else if (currentIndex == 1) {
            return 2;
        } else if (currentIndex == 2) {
            return 3;
        }
        // Any other currentIndex falls back to position 1.
        return 1;
    }

    public RelativeLayout getCycleLayout() {
        return cycleLayout != null ? cycleLayout : null;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        listener = l;
    }

    /**
     * Takes the same path as a tap. With silent true, onItemClicked and the statistics event are
     * skipped, but onItemSelected still follows a collapse.
     */
    public void selectItem(int index, boolean silent) {
        animateSelection(index, silent);
    }

    /** Set by OpenViewAnimatorListener while an open/close animation runs. */
    boolean isAnimating;

    public boolean isExpanded() {
        return expanded;
    }

    /** Selects item index (0 cycle, 1 flow, 2 pain); silent skips the click callback. */
    public void changeState(int index, boolean silent) {
        // Behaves exactly like selectItem.
        animateSelection(index, silent);
    }

    /** Called when an open animation ends without its own callback. */
    void onOpenFinished() {
        // Clears only isAnimating; expanded and the guard flags are left untouched.
        isAnimating = false;
    }
}
