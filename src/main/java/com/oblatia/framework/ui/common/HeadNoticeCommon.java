/*
 * Header notice widget that inflates a box icon with an unread-count badge. It hides itself when
 * the count is zero or less and otherwise shows the count. Counts under 100 use a 16x16 dp badge
 * with the number, and counts of 100 and more use a 28x16 dp badge with "99+". Both sizes are
 * converted to pixels with dip2px from the screen density.
 */
package com.oblatia.framework.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.SkinDrawableUtils;

public class HeadNoticeCommon extends RelativeLayout {
    View headNoticeLayout;
    Context context;
    private TextView msgCountView;
    private ImageView boxView;

    public HeadNoticeCommon(Context context) {
        this(context, null);
    }

    public HeadNoticeCommon(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater inflater = ViewFactory.from(context).getLayoutInflater();
        // With attach set to true the inflated layout becomes a child of this RelativeLayout, and
        // init then finds the badge and the icon inside it.
        headNoticeLayout = inflater.inflate(R.layout.layout_base_header_notice, this, true);
        init();
    }

    /**
     * 设置按钮点击事件
     *
     * @param l 按钮事件
     */
    public void setNotifyClickListener(OnClickListener l) {
        // boxView is assigned by init in the constructor, so this can be called on any constructed
        // instance.
        boxView.setOnClickListener(l);
    }

    public void init() {
        msgCountView = (TextView) headNoticeLayout.findViewById(R.id.tvMsgCount_base);
        boxView = (ImageView) headNoticeLayout.findViewById(R.id.ivBox_base);
    }

    /**
     * dip值转换为px值
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 16 dp at
        // density 1.5 gives 24.0 + 0.5, which is cast to 24 px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 显示盒子图标
     *
     * @param msgCount 未读数
     */
    public void showBox(int msgCount) {
        try {
            // A count of zero or less hides the whole widget, icon included, not just the badge.
            if (msgCount <= 0) {
                this.setVisibility(View.GONE);
                return;
            } else {
                this.setVisibility(View.VISIBLE);
            }

            // Both background ids are passed as 0, so the default red-dot drawables are used.
            updateBadge(msgCountView, msgCount, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏盒子图标
     */
    public void hideBox() {
        try {
            this.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the badge size through its RelativeLayout.LayoutParams and calls requestLayout so the
     * new size is applied.
     */
    private void updateBadge(TextView msgCountView, int msgCount, int dotBgResId, int big_dotBgResId) {
        if (msgCount > 0) {
            msgCountView.setVisibility(VISIBLE);
        } else {
            msgCountView.setVisibility(GONE);
        }

        // For example, 99 shows "99" in the small badge, while 100 or 1234 shows "99+" in the
        // wider one.
        if (msgCount < 100) {
            applyBadgeStyle(context, msgCountView, dotBgResId);
            msgCountView.setText(msgCount + "");
        } else {
            if (big_dotBgResId > 0) {
                SkinDrawableUtils.setDrawable(context, msgCountView, dotBgResId);
            } else {
                SkinDrawableUtils.setDrawable(context, msgCountView, R.drawable.apk_oval_red_dot_bg);
            }

            // The cast requires the badge's parent in the inflated layout to be a RelativeLayout;
            // applyBadgeStyle relies on the same cast.
            LayoutParams layoutParams = (LayoutParams) msgCountView.getLayoutParams();
            layoutParams.width = HeadNoticeCommon.dip2px(context, 28);
            layoutParams.height = HeadNoticeCommon.dip2px(context, 16);
            msgCountView.requestLayout();

            msgCountView.setText("99+");
        }
    }

    /**
     * 更新控件皮肤
     */
    public void updateSkin() {
        // Reapplies the icon drawable through SkinDrawableUtils so that it follows the current
        // skin.
        SkinDrawableUtils.setDrawable(context, boxView, R.drawable.apk_newsbg);
    }

    private void applyBadgeStyle(Context context, TextView msgCountView, int backggroundDrawable) {

        // 替换尺寸
        LayoutParams layoutParams = (LayoutParams) msgCountView.getLayoutParams();
        layoutParams.width = HeadNoticeCommon.dip2px(context, 16);
        layoutParams.height = HeadNoticeCommon.dip2px(context, 16);
        // A positive id selects the caller's drawable; otherwise apk_big_red_dot_bg is used.
        if (backggroundDrawable > 0) {
            SkinDrawableUtils.setDrawable(context, msgCountView, backggroundDrawable);
        } else {
            SkinDrawableUtils.setDrawable(context, msgCountView, R.drawable.apk_big_red_dot_bg);
        }

        msgCountView.setVisibility(VISIBLE);
        msgCountView.requestLayout();
    }
}
