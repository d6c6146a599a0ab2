/*
 * Builds and drives a loading, empty and error screen inside a vertical LinearLayout supplied by
 * the caller. init() creates every child view: a centered image area holding a static picture and
 * a PAG animation view, a tip text, a loading text, an action button and a retry-style text
 * button. It also reads XML attributes and binds the click listeners. Until init() runs these
 * views are null, and most later calls either null-check them or catch the resulting exception.
 * setStatus switches which children are visible, starts or stops the animation, notifies the
 * LoadStatusListener and reports each status to StatisticsHelper. onMeasure reapplies the
 * background and can stretch the container to fill its parent.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.pagview.QuavolixPagView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

public class QuavolixLoadingViewDelegate implements ILoadingViewDelegate {
    /**
     * These are the modes understood by setImageMode. Any other value is stored but leaves the
     * current size unchanged.
     */
    public static final int IMAGE_MODE_LARGE = 1;
    public static final int IMAGE_MODE_SMALL = 2;
    /**
     * Square image sizes in dp for the large and small modes, converted to pixels through
     * DensityUtils.
     */
    private final static int LARGE_IMAGE_SIZE_DP = 160;
    private final static int SMALL_IMAGE_SIZE_DP = 120;

    private static final String LOG_TAG = "LoadingViewQuavolixDelegate";

    private Context context;
    private AttributeSet attributes;

    private LinearLayout container;

    private LoaderImageView loaderImageView;
    private QuavolixPagView pagView;
    private TextView loadingTextView;
    private TextView tipTextView;
    private Button actionButton;
    private TextView noNetButton;

    private int status;

    private int imageMode = IMAGE_MODE_LARGE;
    /**
     * Current image size in pixels, applied to both the static image and the animation view. It
     * stays 0 until init() or setImageMode sets it.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * Sentinel meaning no background color was chosen, in which case the skin color white_an is
     * used. -1 is also the ARGB value of opaque white, so passing exactly that color is treated as
     * unset.
     */
    private final static int UNSET_BACKGROUND_COLOR = -1;
    private int backgroundColor = UNSET_BACKGROUND_COLOR;
    /**
     * Set from the ignoreMeasure XML attribute. When true, onMeasure leaves the container's layout
     * params alone.
     */
    private boolean ignoreMeasure = false;

    /**
     * Set to true by every setStatus call; this class never resets it.
     */
    boolean statusApplied;
    /**
     * This class only stores these two listeners. They are package-visible, and the listeners
     * created in bindClickListeners receive this delegate.
     */
    LoadingView.OnClickLoadingViewListener loadingClickListener;
    View.OnClickListener userClickListener;
    private LoadingView.LoadStatusListener statusListener = null;

    /**
     * Only keeps its arguments; no child view exists until init() runs.
     */
    public QuavolixLoadingViewDelegate(final LinearLayout container, final Context context, final AttributeSet attrs) {
        this.context = context;
        this.attributes = attrs;
        this.container = container;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyMeasureLayout(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTipTextColor(int textColor) {
        // The null check covers calls made before init() has created the view.
        if (tipTextView != null) {
            tipTextView.setTextColor(textColor);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.userClickListener = l;
    }

    @Override
    public int setStatus(int status) {
        // Equivalent to passing null text, so each status shows its default string.
        return setStatus(status, null);
    }

    /**
     * 传入背景颜色
     */
    @Override
    public void setBgColor(int bgColor) {
        // The stored color is applied to the container by the next init() or onMeasure.
        // readStyleAttributes uses it as the fallback, so a bgColor given in XML replaces a value
        // set before init().
        this.backgroundColor = bgColor;
    }

    /**
     * Runs on every measure pass. It repaints the background, so a color changed after init()
     * shows up here.
     */
    private void applyMeasureLayout(final int widthMeasureSpec, final int heightMeasureSpec) {
        LogUtils.debug(LOG_TAG, "onMeasure initJingqiApp ");
        // 设置Container背景色
        if (backgroundColor == UNSET_BACKGROUND_COLOR) {
            container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_an));
        } else {
            container.setBackgroundColor(backgroundColor);
        }
        if (!ignoreMeasure) {
            // 把无限定的限定大小外值，来限定大小
            final int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            final int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Only when both specs are AT_MOST, as with wrap_content inside a bounded parent, is
            // the container switched to MATCH_PARENT in both directions. setLayoutParams then
            // requests a new layout.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void hide() {
        // The animation is stopped before hiding so the PAG view does not keep playing in a GONE
        // container. Unlike STATUS_HIDDEN, this path calls the listener's onHide.
        LogUtils.debug("xx", "hide隐藏loadingview");
        stopAnimation();
        container.clearAnimation();
        container.setVisibility(View.GONE);
        if (statusListener != null) {
            statusListener.onHide();
        }
    }

    @Override
    public void init() {
        try {
            LogUtils.info(LOG_TAG, "init");
            // Children are stacked vertically: a top spacer, the RelativeLayout holding the
            // content, and a bottom spacer.
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER_HORIZONTAL);

            // 设置Container背景色
            if (backgroundColor == UNSET_BACKGROUND_COLOR) {
                container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_an));
            } else {
                container.setBackgroundColor(backgroundColor);
            }

            // 初始化UI结构
            LinearLayout.LayoutParams frs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            // Both spacers have height 0 with weights 0.3 and 0.7, so the space left after the
            // wrap_content middle block is split 30/70. For example, 1000 px of spare height puts
            // 300 px above the content and 700 px below, placing it in the upper part of the
            // screen.
            float lowtop = 0.3f;
            frs.weight = lowtop;
            ImageView nullimageView = new ImageView(context);
            container.addView(nullimageView, frs);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setId(R.id.loading_view_relativeLayout);
            container.addView(relativeLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 底部
            float bottop = 1f - lowtop;
            LinearLayout.LayoutParams bottomrs = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            bottomrs.weight = bottop;
            ImageView bottomimageView = new ImageView(context);
            container.addView(bottomimageView, bottomrs);

            // 中间布局
            LinearLayout centerLayout = new LinearLayout(context);
            // This id is required because the button row below is positioned with a BELOW rule
            // that references it.
            centerLayout.setId(R.id.loading_view_centerLinearLayout);
            centerLayout.setOrientation(LinearLayout.VERTICAL);
            centerLayout.setGravity(Gravity.CENTER);
            relativeLayout.addView(centerLayout, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置加载图标
            imageWidth = DensityUtils.dpToPx(context, LARGE_IMAGE_SIZE_DP);
            imageHeight = imageWidth;
            imageMode = IMAGE_MODE_LARGE;
            // Starts in large mode with a square image area. The static image and the animation
            // view are stacked, centered, in one holder, and both stay hidden until a status makes
            // one of them visible.
            RelativeLayout relativeLayout1 = new RelativeLayout(context);
            loaderImageView = new LoaderImageView(context);
            loaderImageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams riv = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            riv.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            relativeLayout1.addView(loaderImageView, riv);

            pagView = new QuavolixPagView(context);
            pagView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams pagViewParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            pagViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeLayout1.addView(pagView,pagViewParams);
            // The holder gets the same fixed size. applyImageLayoutSize later resizes only the two
            // inner views, not this holder.
            centerLayout.addView(relativeLayout1, new LinearLayout.LayoutParams(imageWidth, imageHeight));
            // 提示文字
            tipTextView = new TextView(context);
            SkinManager.getInstance().setTextColor(tipTextView, R.color.black_b);
            // These padding values are raw pixels. setTextSize(14) is in sp.
            tipTextView.setPadding(10, 0, 10, 10);
            tipTextView.setTextSize(14);
            tipTextView.setGravity(Gravity.CENTER);
            tipTextView.setVisibility(View.GONE);
            LinearLayout.LayoutParams emptyLrs = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            emptyLrs.gravity = Gravity.CENTER;
            centerLayout.addView(tipTextView, emptyLrs);

            // 加载中
            loadingTextView = new TextView(context);
            // This is only the initial text; STATUS_LOADING sets it again every time.
            String loadingText = context.getResources().getString(R.string.loading);
            loadingTextView.setText(loadingText);

            SkinManager.getInstance().setTextColor(loadingTextView, R.color.black_b);
            loadingTextView.setPadding(10, 0, 10, 10);
            loadingTextView.setTextSize(14);
            loadingTextView.setGravity(Gravity.CENTER);
            loadingTextView.setVisibility(View.GONE);
            LinearLayout.LayoutParams tips_rs = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerLayout.addView(loadingTextView, tips_rs);

            /** 中间下面的button **/
            LinearLayout centerDownLayout = new LinearLayout(context);
            // The button row sits directly below centerLayout and is centered horizontally within
            // the same RelativeLayout.
            centerDownLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams downLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            downLp.addRule(RelativeLayout.BELOW, R.id.loading_view_centerLinearLayout);
            relativeLayout.addView(centerDownLayout, downLp);
            actionButton = new Button(context);
            actionButton.setVisibility(View.GONE);
            actionButton.setText(context.getResources().getString(R.string.favorites_shop_no_data));
            actionButton.setTextSize(15);
            SkinManager.getInstance().setTextColor(actionButton, R.color.white_a);
            // Width and height are converted using the application context from
            // AppContextProvider, while padding and margin use the view's context. The result is a
            // minimum width of 92 dp, a height of 32 dp and a 20 dp gap above the button.
            int btn_width = DensityUtils.dpToPx(AppContextProvider.getContext(), 92);
            int btn_height = DensityUtils.dpToPx(AppContextProvider.getContext(), 32);
            int padding = DensityUtils.dpToPx(context, 16);
            actionButton.setMinWidth(btn_width);
            actionButton.setPadding(padding, 0, padding, 0);
            actionButton.setGravity(Gravity.CENTER);
            // Removing the state list animator drops the elevation change a platform Button
            // normally gets when pressed.
            actionButton.setStateListAnimator(null);
            LinearLayout.LayoutParams bottomtips_rs = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btn_height);
            bottomtips_rs.topMargin = DensityUtils.dpToPx(context, 20);
            centerDownLayout.addView(actionButton, bottomtips_rs);
            // 网络错误、加载失败时显示的按钮
            noNetButton = new TextView(context);
            // This TextView acts as a button and is shown only for the no-network and retry
            // statuses. Its text color follows a color state list, so it changes when pressed.
            noNetButton.setVisibility(View.GONE);
            noNetButton.setTextColor(context.getResources().getColorStateList(R.color.select_no_net_btn_text_color));
            noNetButton.setTextSize(14);
            noNetButton.setGravity(Gravity.CENTER);
            noNetButton.setText(R.string.loading_view_no_net_btn_text);
            noNetButton.setSingleLine(true);
            noNetButton.setPadding(DensityUtils.dpToPx(context, 10), 0, DensityUtils.dpToPx(context, 10), 0);
            LinearLayout.LayoutParams noNetLrs = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 30));
            noNetLrs.topMargin = DensityUtils.dpToPx(context, 20);
            centerDownLayout.addView(noNetButton, noNetLrs);

            // Attributes are read after the background has already been applied above. An XML
            // bgColor therefore first appears on the next onMeasure, which is also the only place
            // ignoreMeasure is consulted.
            readStyleAttributes(this.attributes);
            bindClickListeners();
        } catch (Exception e) {
            // If building fails partway, the later views stay null. setStatus, stopAnimation and
            // the color setters catch the resulting exceptions or null-check the views.
            e.printStackTrace();
        }
    }

    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        // The whole container is clickable, so a tap anywhere not taken by a child goes to
        // ContainerClickListener.
        container.setOnClickListener(new ContainerClickListener(this));
        noNetButton.setOnClickListener(new NoNetButtonClickListener(this));
    }

    /**
     * 显示按钮并设置背景
     */
    private void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
        SkinManager.getInstance().setBackground((View) actionButton, R.drawable.btn_red_selector);
    }

    /**
     * 读取自定义属性
     */
    private void readStyleAttributes(final AttributeSet attrs) {
        final Resources.Theme theme = this.context.getTheme();
        // If attrs is null, for example when the container was created in code, only defaults are
        // returned: the current backgroundColor is kept and ignoreMeasure is false.
        final TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
        try {
            // 从XML中读取背景颜色等属性
            backgroundColor = a.getInteger(R.styleable.LoadingView_bgColor, this.backgroundColor);
            ignoreMeasure = a.getBoolean(R.styleable.LoadingView_ignoreMeasure, false);
        } finally {
            // The TypedArray is recycled even when reading an attribute throws.
            a.recycle();
        }
    }

    /**
     * ui展示
     */
    @Override
    public int setStatus(int status, String text) {
        try {
            LogUtils.info(LOG_TAG, "height:" + container.getHeight());

            // The status is stored and reported before the switch. getStatus and the statistics
            // event therefore also record values that match no case.
            this.status = status;
            statusApplied = true;
            reportStatus(status);
            switch (status) {
                case LoadingView.STATUS_LOADING:// 加载中
                    LogUtils.info(LOG_TAG, "STATUS_LOADING text:" + text);
                    showContainer(true);
                    // playLoadingAnimation hides the static image that showContainer just made
                    // visible, so only the animation is on screen while loading.
                    playLoadingAnimation();
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadingTextView.setText(context.getResources().getString(R.string.loading));
                    tipTextView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                // The literal 7070001 is handled exactly like STATUS_TIP.
                case 7070001:
                case LoadingView.STATUS_TIP:// 提示
                    LogUtils.info(LOG_TAG, "TYPE_BUTTON_HINT or STATUS_TIP text:" + text + " status:" + status);
                    // stopAnimation hides the animation view, and showContainer then shows the
                    // static image with the no-record picture.
                    stopAnimation();
                    showContainer(true);
                    SkinManager.getInstance().setImageResource(loaderImageView, R.drawable.all_empty_page_no_record);
                    loadingTextView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    // Null or empty text falls back to a default string, which depends on the
                    // status. Tip, no-data and no-data-with-button use no_record, no-network uses
                    // no_internet_for_loading, and retry uses failed_to_retry.
                    if (!StringUtils.isEmpty(text)) {
                        tipTextView.setText(text);
                    } else {
                        tipTextView.setText(context.getResources().getString(R.string.no_record));
                    }
                    actionButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                case LoadingView.STATUS_NODATA_WITH_BUTTON:// 无数据且显示按钮
                    LogUtils.info(LOG_TAG, "STATUS_NODATA_WITH_BUTTON text:" + text);
                    showContainer(true);
                    stopAnimation();
                    SkinManager.getInstance().setImageResource(loaderImageView, R.drawable.all_empty_page_no_data);
                    loadingTextView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(text)) {
                        tipTextView.setText(text);
                    } else {
                        tipTextView.setText(context.getResources().getString(R.string.no_record));
                    }
                    // This is the only difference from STATUS_NODATA: the action button is shown
                    // with its skinned red background.
                    actionButton.setVisibility(View.VISIBLE);
                    SkinManager.getInstance().setBackground((View) actionButton, R.drawable.btn_red_selector);
                    noNetButton.setVisibility(View.GONE);
                    break;
                case LoadingView.STATUS_NODATA:// 无数据
                    LogUtils.info(LOG_TAG, "STATUS_NODATA text:" + text);
                    showContainer(true);
                    stopAnimation();
                    SkinManager.getInstance().setImageResource(loaderImageView, R.drawable.all_empty_page_no_data);
                    loadingTextView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(text)) {
                        tipTextView.setText(text);
                    } else {
                        tipTextView.setText(context.getResources().getString(R.string.no_record));
                    }
                    actionButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                case LoadingView.STATUS_NONETWORK:// 网络加载失败
                    LogUtils.info(LOG_TAG, "STATUS_NONETWORK text:" + text);
                    showContainer(true);
                    stopAnimation();
                    SkinManager.getInstance().setImageResource(loaderImageView, R.drawable.all_empty_page_unusual);
                    loadingTextView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(text)) {
                        tipTextView.setText(text);
                    } else {
                        tipTextView.setText(context.getResources().getString(R.string.no_internet_for_loading));
                    }
                    actionButton.setVisibility(View.GONE);
                    // No-network and retry show the same picture and the same no-net button; only
                    // their default text differs.
                    noNetButton.setVisibility(View.VISIBLE);
                    noNetButton.setBackgroundResource(R.drawable.selector_no_net_btn_bg);
                    break;
                case LoadingView.STATUS_RETRY:// 加载失败
                    LogUtils.info(LOG_TAG, "STATUS_RETRY text:" + text);
                    stopAnimation();
                    showContainer(true);
                    SkinManager.getInstance().setImageResource(loaderImageView, R.drawable.all_empty_page_unusual);
                    loadingTextView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(text)) {
                        tipTextView.setText(text);
                    } else {
                        tipTextView.setText(context.getResources().getString(R.string.failed_to_retry));
                    }
                    actionButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.VISIBLE);
                    noNetButton.setBackgroundResource(R.drawable.selector_no_net_btn_bg);
                    break;
                case LoadingView.STATUS_HIDDEN:// 隐藏
                    // The container goes GONE with no fade and no onHide callback, unlike hide().
                    // tipTextView is left VISIBLE inside the hidden container.
                    stopAnimation();
                    showContainer(false);
                    loadingTextView.setVisibility(View.GONE);
                    LogUtils.info(LOG_TAG, "STATUS_HIDDEN text:" + text);
                    tipTextView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                // An unknown status changes nothing on screen, but it is still stored and reported
                // above.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 1 whether or not the status matched a case or an exception was caught.
        return 1;
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        try {
            if (loaderImageView != null) {
                loaderImageView.clearAnimation();
                LogUtils.info(LOG_TAG, "cancleAnimation1  ");
            }
            // Before init() pagView is null, and the resulting exception is caught below. After
            // init() the animation view is always left GONE.
            pagView.stop();
            pagView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void cancelAnimation() {
        try {
            stopAnimation();
            if (loaderImageView != null) {
                LogUtils.info(LOG_TAG, "cancleAnimation1  ");
                // Besides stopping the animation, this swaps the static image to the no-data
                // picture but leaves its visibility as it was.
                loaderImageView.setImageResource(R.drawable.all_empty_page_no_data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing always makes the static image visible and calls onShow, even when the container was
     * already visible. Hiding only sets GONE and never calls onHide.
     */
    private void showContainer(boolean isVisibile) {
        if (isVisibile) {
            if (loaderImageView != null) {
                loaderImageView.setVisibility(View.VISIBLE);
            }
            if (container.getVisibility() == View.VISIBLE) {
                if (statusListener != null) {
                    statusListener.onShow();
                }
                return;// 已经显示了
            }
            container.setVisibility(View.VISIBLE);
            // Alpha is reset to 1 because hideWithAnimation animates it down to 0.
            container.setAlpha(1f);
            if (statusListener != null) {
                statusListener.onShow();
            }
        } else {
            if (container.getVisibility() != View.VISIBLE) {
                return;// 已经隐藏了
            }
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getLoadingTextView() {
        return loadingTextView;
    }

    @Override
    public Button getActionButton() {
        return actionButton;
    }

    /**
     * The skinned red background is applied again on every call before the button is returned.
     */
    @Override
    public Button getActionButtonWithSkin() {
        // 设置actionbutton背景色
        SkinManager.getInstance().setBackground((View) actionButton, R.drawable.btn_red_selector);
        return actionButton;
    }

    @Override
    public ImageView getImageView() {
        return loaderImageView;
    }

    @Override
    public TextView getNoNetButton() {
        return noNetButton;
    }

    @Override
    public void setImageModeWH(int imageWidth, int imageHeight) {
        // Values of zero or less are stored, but applyImageLayoutSize then skips resizing.
        LogUtils.info(LOG_TAG, "setImageModeWH w:" + imageWidth + " h:" + imageHeight);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        applyImageLayoutSize();
    }

    @Override
    public void setImageMode(int imageMode) {
        LogUtils.info(LOG_TAG, "setImageMode imageMode:" + imageMode);
        this.imageMode = imageMode;
        // Only the two known modes recompute the size. Any other mode value keeps the previous
        // pixel size.
        if (this.imageMode == IMAGE_MODE_LARGE) {
            imageWidth = DensityUtils.dpToPx(context, LARGE_IMAGE_SIZE_DP);
            imageHeight = DensityUtils.dpToPx(context, LARGE_IMAGE_SIZE_DP);
            applyImageLayoutSize();
        }else if (this.imageMode == IMAGE_MODE_SMALL) {
            imageWidth = DensityUtils.dpToPx(context, SMALL_IMAGE_SIZE_DP);
            imageHeight = DensityUtils.dpToPx(context, SMALL_IMAGE_SIZE_DP);
            applyImageLayoutSize();
        }
    }

    /**
     * 尝试获取图片对应的布局，并更新
     */
    private void applyImageLayoutSize() {
        try {
            // Before init() both views are null, so nothing is resized, and init() later resets
            // the size to large mode anyway.
            if (loaderImageView != null && imageWidth > 0 && imageHeight > 0) {
                LogUtils.info(LOG_TAG, "requestImageViewLayout w:" + imageWidth + " h:" + imageHeight);
                // The existing params object is changed in place and requestLayout is called, so
                // the new size is picked up on the next layout pass.
                ViewGroup.LayoutParams layoutParams = loaderImageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                loaderImageView.requestLayout();
            }

            if (pagView != null && imageWidth > 0 && imageHeight > 0) {
                LogUtils.info(LOG_TAG, "requestImageViewLayout w:" + imageWidth + " h:" + imageHeight);
                ViewGroup.LayoutParams layoutParams = pagView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                pagView.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setOnClickLoadingViewListener(LoadingView.OnClickLoadingViewListener listener) {
        loadingClickListener = listener;
    }

    @Override
    public void setLoadingTextColorRes(int colorResid) {
        // Takes a color resource id, whereas setTipTextColor takes a resolved color value.
        if (loadingTextView != null) {
            loadingTextView.setTextColor(context.getResources().getColor(colorResid));
        }
    }

    @Override
    public void setTipTextColorRes(int colorResid) {
        if (tipTextView != null) {
            tipTextView.setTextColor(context.getResources().getColor(colorResid));
        }
    }

    @Override
    public TextView getTipTextView() {
        return tipTextView;
    }

    /**
     * 隐藏动画
     */
    @Override
    public void hideWithAnimation() {
        // Animates container alpha to 0 over 300 ms. The status and visibility are not changed
        // here; the end of the fade is handled by FadeOutAnimatorListener.
        container.animate().alpha(0f).setDuration(300).setListener(new FadeOutAnimatorListener(this)).start();
    }

    /**
     * 播放缺省动画
     */
    private void playLoadingAnimation() {
        try {
            if (loaderImageView != null)
                loaderImageView.setVisibility(View.GONE);
            // The animation view shows the loading.pag asset in place of the static image for as
            // long as the status stays loading.
            pagView.setPath("assets://loading.pag");
            pagView.setVisibility(View.VISIBLE);
            pagView.setRepeatCount(0);
            pagView.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoadStatusListener(LoadingView.LoadStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Sends a cxcs statistics event on every setStatus call. It carries one tag value for
     * STATUS_NONETWORK and another for every other status, along with the simple class name of the
     * context.
     */
    private void reportStatus(final int status) {
        try {
            HashMap<String, String> data = new HashMap<>();
            if (status != LoadingView.STATUS_NONETWORK) {
                data.put("\u6807\u7b7e", "\u6709\u7f51\u7edc");
                data.put("\u5bb9\u5668", context.getClass().getSimpleName());
            } else {
                data.put("\u6807\u7b7e", "\u65e0\u7f51\u7edc");
                data.put("\u5bb9\u5668", context.getClass().getSimpleName());
            }
            StatisticsHelper.onEvent(context, "cxcs", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触点埋点
     */
    final void reportDjStatistics() {
        // Sends a cxcs-dj event with the same network tag, based on the last stored status. Unlike
        // reportStatus it has no try/catch, so an exception reaches the caller.
        HashMap<String, String> data = new HashMap<>();
        if (status != LoadingView.STATUS_NONETWORK) {
            data.put("\u6807\u7b7e", "\u6709\u7f51\u7edc");
        } else {
            data.put("\u6807\u7b7e", "\u65e0\u7f51\u7edc");
        }
        StatisticsHelper.onEvent(context, "cxcs-dj", data);
    }

}
