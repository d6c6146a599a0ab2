/*
 * Shows a transparent, full-screen dialog listing the float ball's items as rows, newest first,
 * next to the ball on its left or right side. show2 copies and sorts the items, then calls show(),
 * which runs onCreate on first display to bind root, content and itemContainer and read the
 * margins. populateItems then inflates one row per item and, once layout has run, sets the panel's
 * vertical position and animates each row in. Tapping the empty area, or a row's body, cancels the
 * dialog, and cancel empties the rows first.
 */
package com.oblatia.framework.ui.ball;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatBallDialog extends Dialog implements View.OnClickListener {
    private LinearLayout root;
    private LinearLayout content;
    private LinearLayout itemContainer;
    private List<BallItem> items;
    /**
     * Pixel value converted from 46sp in onCreate; a ball y at or above it puts the panel's top
     * margin at exactly this value.
     */
    private int topLimit;
    /**
     * Pixel value converted from 50sp in onCreate; the panel's bottom is kept at least this far
     * above the root's bottom.
     */
    private int bottomMargin;
    OnCloseItemListener closeItemListener;

    public FloatBallDialog(Context context) {
        this(context, 0);
    }

    /**
     * A themeResId of 0 makes Dialog fall back to the context's default dialog theme.
     */
    private FloatBallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * y is the ball's vertical position and gravity is Gravity.LEFT or Gravity.RIGHT for the side
     * the ball sits on.
     */
    public void show2(List<BallItem> balls, int y, int gravity) {
        // Sorting a copy leaves the caller's list in its own order.
        items = new ArrayList<>(balls.size());
        items.addAll(balls);
        // Descending by time, so items with times 100, 300, 200 are shown as 300, 200, 100.
        Collections.sort(items, (item1, item2) -> Long.compare(item2.getTime(), item1.getTime()));
        // show() must come first: the first show triggers onCreate, which assigns root, content
        // and itemContainer, and populateItems reads all three.
        show();
        populateItems(y, gravity);
    }

    private void populateItems(int y, int gravity) {
          // Clears rows left over from an earlier call so items are not listed twice.
          itemContainer.removeAllViews();
          LoaderImageView image;
          TextView name ;
          LinearLayout layout;
          TextView time ;
          RelativeLayout rlClose;
          for (BallItem item:items){
              View view = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.dialog_floatball_item,itemContainer,false);
              layout = view.findViewById(R.id.layout);
              image = view. findViewById(R.id.image);
              name = view.findViewById(R.id.name);
              time = view.findViewById(R.id.time);
              rlClose = view.findViewById(R.id.rlClose);
              // Only Gravity.LEFT gets the left-side background; any other gravity gets the
              // right-side one.
              layout.setBackground( AppContextProvider.getContext().getResources().getDrawable(gravity == Gravity.LEFT? R.drawable.floatball_left_bg : R.drawable.floatball_right_bg));
              ImageOptions imageOptions = new ImageOptions();
              imageOptions.enabled = true;
              ImageLoader.getInstance().displayImage(AppContextProvider.getContext(), image, item.getImageUrl(), imageOptions,null);
              name.setText(item.getName());
              // Tapping a row's body shows a fixed toast and closes the dialog without opening
              // anything.
              layout.setOnClickListener(v -> {
                  ToastUtils.showToast(AppContextProvider.getContext(), "layout \u70b9\u51fb\u5c1a\u672a\u5b9e\u73b0");
                  cancel();
              });
              // The close control gets a CloseClickListener that holds this dialog and the row's
              // own item.
              rlClose.setOnClickListener(new CloseClickListener(this, item));
              itemContainer.addView(view);
          }

        content.setGravity(gravity);

        // Posted so it runs after layout, when content, root and the rows report real heights and
        // widths instead of 0.
        content.post(() -> {
            int top = y + FloatBallWindowManager.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
            int t = y <= topLimit ? topLimit : top;
            // If the panel would reach into the bottom margin, it is pinned above it. For example,
            // root 1000, bottomMargin 100, content 300, y 700 gives 1000 >= 900, so topMargin =
            // 600. Otherwise y plus the status bar height is used, or topLimit when y is at or
            // above topLimit.
            contentParams.topMargin = y + content.getHeight() >= (root.getHeight() - bottomMargin) ? root.getHeight() - bottomMargin - content.getHeight() : t;
            content.setLayoutParams(contentParams);

            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View item = itemContainer.getChildAt(i);

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(item, "scaleX", 0.5f, 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(item, "scaleY", 0.5f, 1);
                // Each row starts at half size, shifted half its width toward the ball's side and
                // half its height upward. It then grows into place over 150 ms, so it appears to
                // expand out of the ball.
                ObjectAnimator translateX = ObjectAnimator.ofFloat(item, "translationX", ((gravity == Gravity.RIGHT ? item.getWidth() : -item.getWidth()) * 0.5f), 0);
                ObjectAnimator translateY = ObjectAnimator.ofFloat(item, "translationY", (-item.getHeight()) * 0.5f, 0);
                animatorSet.setDuration(150);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.playTogether(scaleX, scaleY, translateX, translateY);
                animatorSet.start();
            }
        });
    }

    @Override
    public void cancel() {
        // Rows are removed on every cancel, so the next show2 starts from an empty container.
        itemContainer.removeAllViews();
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        // Only root is registered with this listener, so any tap that reaches the background
        // closes the dialog.
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_floatball);
        // No dimming and a transparent background keep the app visible behind the rows.
        getWindow().setDimAmount(0.f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A full-screen window lets root cover the whole screen and catch taps outside the panel.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        }

        root = findViewById(R.id.layout);
        content = findViewById(R.id.content);
        itemContainer = findViewById(R.id.add_views);
        root.setOnClickListener(this);
        // Converted once here; populateItems relies on these values being set before it runs.
        topLimit = DensityUtils.spToPx(getContext(), 46);
        bottomMargin = DensityUtils.spToPx(getContext(), 50);

        // Fades the whole dialog in over 300 ms on creation.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(root, "alpha", 0, 1);
        alpha.setDuration(300);
        alpha.start();
    }

    public void setOnCloseItemListener(OnCloseItemListener closeItemListener) {
        this.closeItemListener = closeItemListener;
    }

    public interface OnCloseItemListener {
        void onItemClosed(BallItem item);
    }

}
