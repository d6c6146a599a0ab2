/*
 * Frame layout that inflates the float call layout once, then has each fill call update it from a
 * FloatPhoneInfo. The title, content and image change only when the info supplies non-empty
 * values, so text from an earlier fill stays when a field is empty. fill also picks the accept and
 * reject icons from the call type and attaches fresh click listeners to the image, both icons and
 * the root. Those listeners are given this view. Callers set the external FloatViewClickListener
 * through setListener, and it is kept in a package-visible field.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.ball.BallItem;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatPhoneView extends FrameLayout {
    private static final String logTag = "FloatPhoneView";
    private final List<BallItem> ballAds = new ArrayList<BallItem>();
    private View rootView;
    private LoaderImageView floatImage;
    private ImageView noIcon;
    private ImageView yesIcon;
    private TextView titleView;
    private TextView contentView;

    /**
     * Inflates without a parent, then adds the inflated root as this frame's only child. The child
     * lookups run once here and are reused by every fill.
     */
    public FloatPhoneView(Context context) {
        super(context);
        rootView = ViewFactory.from(getContext()).getLayoutInflater()
                .inflate(R.layout.view_floatphone, null);
        floatImage = (LoaderImageView) rootView.findViewById(R.id.ivFloatPhone);
        noIcon = (ImageView) rootView.findViewById(R.id.ivNo);
        yesIcon = (ImageView) rootView.findViewById(R.id.ivYes);
        titleView = (TextView) rootView.findViewById(R.id.tvFloatTitle);
        contentView = (TextView) rootView.findViewById(R.id.tvFloatContent);
        addView(rootView);
    }

    public void fill(Context context, FloatPhoneInfo info) {
        // A null info leaves the view exactly as it was, including its click listeners.
        if(info==null){
            return;
        }
        try {
            if (!StringUtils.isEmpty(info.title)) {
                titleView.setText(info.title);
            }

            if (!StringUtils.isEmpty(info.content)) {
                contentView.setText(info.content);
            }

            if (!StringUtils.isEmpty(info.imageUrl)) {
                ImageOptions imageOptions = new ImageOptions();
                // The image is requested at a 48dp square, converted to pixels for this context,
                // and drawn as a circle.
                imageOptions.width = DensityUtils.dpToPx(context, 48.0F);
                imageOptions.height = imageOptions.width;
                imageOptions.isCircle = true;
                ImageLoader.getInstance().displayImage(context, floatImage, info.imageUrl, imageOptions, null);
            }

            // For example, callType 4 shows the video icon on accept and the close icon on reject.
            // Type 1 shows voice and hangup.
            if (info.callType == 4) {
                yesIcon.setImageResource(R.drawable.wenzhen_icon_video);
                noIcon.setImageResource(R.drawable.wenzhen_icon_close);
            } else {
                yesIcon.setImageResource(R.drawable.wenzhen_icon_voice);
                noIcon.setImageResource(R.drawable.wenzhen_icon_hangup);
            }

            // New listener objects are created on every fill, replacing those attached by any
            // earlier fill.
            floatImage.setOnClickListener(new FloatImageClickListener(this));

            noIcon.setOnClickListener(new NoIconClickListener(this));

            yesIcon.setOnClickListener(new YesIconClickListener(this));

            rootView.setOnClickListener(new RootViewClickListener(this));

        } catch (Exception e) {
            // An exception stops the remaining steps, so later fields and listeners may keep their
            // previous state.
            e.printStackTrace();
        }

    }

    /**
     * Package-private so that classes in this package can reach the listener set by the caller.
     */
    FloatViewClickListener listener;

    public void setListener(FloatViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback has an empty default, so subclasses override only the events they handle.
     */
    public static abstract class FloatViewClickListener {
        public void onContentClick(View v) {

        }

        public void onAcceptClick(View v) {

        }

        public void onRejectClick(View v) {

        }

        public void onDismiss(View v) {

        }
    }
}
