/*
 * Draws the floating ball itself: an inflated layout holding a stacked-image view and an
 * unread-count label. The ball reacts to drag callbacks from FloatBallWindowManager by swapping
 * its background between a round shape while moving and a left- or right-edge shape once it rests
 * on a side. Image and count updates are passed straight to the child views.
 */
package com.oblatia.framework.ui.ball;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatBallView extends FrameLayout implements FloatBallWindowManager.OnFloatListener {

    private static final String TAG = "FloatBallView";
    private final List<BallItem> items = new ArrayList<>();
    private LinearLayout contentLayout;
    private StackImageView stackImage;
    private View rootView;
    private TextView promotionText;

    public FloatBallView(Context context) {
        super(context);
        // Inflated without a parent and added as the only child, so this FrameLayout only wraps
        // the inflated layout.
        rootView = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.view_floatball, null);
        contentLayout = rootView.findViewById(R.id.content);
        stackImage = rootView.findViewById(R.id.image);
        promotionText  = rootView.findViewById(R.id.tvBallPromotion);
        addView(rootView);
    }

    public void notifyImage(List<BallItem> list) {

        // StackImageView keeps only the last few entries of the list.
        stackImage.addImage(list);
    }

    public void notifyUnreadCount(int count){
        // Formatting and visibility of the count are left to ViewUtilController.
        ViewUtilController.getInstance().showUnreadCount(AppContextProvider.getContext(),promotionText,count);
    }

    @Override
    public void onActionLeft() {
        LogUtils.logDebugFormatted(TAG,"onActionLeft");
        // Edge-shaped background for a ball resting on the left side, matching the dialog's left
        // rows.
        rootView.setBackground(AppContextProvider.getContext().getResources().getDrawable(R.drawable.floatball_left_bg));
    }

    @Override
    public void onActionMove() {
        LogUtils.logInfoFormatted(TAG,"onActionMove");
        // Round background while the ball is being dragged and belongs to neither edge.
        rootView.setBackground(AppContextProvider.getContext().getResources().getDrawable(R.drawable.floatball_circle_bg));
    }

    @Override
    public void onActionRight() {
        LogUtils.logDebugFormatted(TAG,"onActionRight");
        rootView.setBackground(AppContextProvider.getContext().getResources().getDrawable(R.drawable.floatball_right_bg));
    }


}
