/*
 * Overlay placed over a BaseVideoView when playback ends or fails, showing replay and share
 * buttons, a circular play-next animation, or a retry prompt. showComplete and showError set the
 * error flag and pick which child layouts are visible, then both call show, which hides the video
 * view's operate, drag, mobile-network, progress and loading layers and shows either the cover or
 * the last frame. setVideoView has to be called before any show method, because show dereferences
 * videoView. While attached, the layout listens to ScreenChangeObserver so that entering or
 * leaving full screen swaps its icons and text sizes.
 */
package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.AroundCircleView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

public class VideoCompleteLayout extends RelativeLayout {
    /**
     * The owning video view, read by show, showComplete and showError; it stays null until
     * setVideoView is called.
     */
    BaseVideoView videoView;
    private LinearLayout retryLayout;
    LinearLayout normalLayout;
    RelativeLayout playNextLayout;
    private ViewGroup titleLayout;

    private TextView titleTv;
    private TextView replayTv;
    private TextView shareTv;
    private TextView cancelTv;
    AroundCircleView playNextCv;

    private TextView errorRetryTv;
    private TextView errorPromptTv;

    ReplayListener replayListener;

    private FullScreenChangeListener screenChangeListener;
    private ShowErrorListener showErrorListener;
    /**
     * 是否有错误,初始化时，默认是false
     */
    boolean error;
    /**
     * Defaults to false, so cancelCircleAnim and startCircleAnim do nothing and showComplete uses
     * the normal layout until setNeedPlayNext(true) is called.
     */
    private boolean needPlayNext;

    // 如果没有初始化分享监听，则默认不显示分享按钮
    private boolean hasShareListener;

    // 错误时，重试的点击监听。
    BaseVideoView.OnClickErrorRetryBtnListener errorRetryListener;
    private static final String TAG = "VideoCompleteLayout";

    public VideoCompleteLayout(Context context) {
        this(context, null);
    }

    public VideoCompleteLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCompleteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends up here through the this(...) chain, so the child views exist
        // before any setter runs.
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // Inflates into this layout itself, so the findViewById lookups below search the inflated
        // children.
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.base_video_complete_layout, this);
        // 拦截触摸事件传递底下
        setOnClickListener(null);

        // Only the back image is null-checked; the other looked-up views are dereferenced
        // directly, so the layout has to contain them.
        View fullScreenBackImv = findViewById(R.id.video_full_screen_back_imv);
        if (fullScreenBackImv != null) {
            fullScreenBackImv.setOnClickListener(new VideoCompleteBackClickListener(this));
        }

        retryLayout = (LinearLayout) findViewById(R.id.video_linear_retry);
        errorRetryTv = (TextView) findViewById(R.id.video_error_retry);
        errorRetryTv.setOnClickListener(new VideoCompleteRetryClickListener(this));

        normalLayout = (LinearLayout) findViewById(R.id.video_linear_normal);

        playNextLayout = (RelativeLayout) findViewById(R.id.video_linear_play_next);

        titleLayout = (ViewGroup) findViewById(R.id.video_full_screen_title_rl);
        titleTv = (TextView) findViewById(R.id.video_full_screen_title_tv);

        shareTv = (TextView) findViewById(R.id.video_complete_share_tv);

        playNextCv = (AroundCircleView) findViewById(R.id.video_complete_play_next);
        cancelTv = (TextView) findViewById(R.id.video_complete_cancle);

        // This is the default cancel handler; setOnCancelClickListener replaces it with a wrapper
        // around the caller's listener.
        cancelTv.setOnClickListener(new VideoCompleteCancelClickListener(this));

        replayTv = (TextView) findViewById(R.id.video_complete_replay_tv);
        replayTv.setOnClickListener(new VideoCompleteReplayClickListener(this));

        errorPromptTv = (TextView) findViewById(R.id.video_error_prompt_tv);
    }

    /**
     * 取消播放下一个圆圈动画
     *
     * @param speedFininsh true 快速完成，false不快速完成
     */
    public void cancelCircleAnim(boolean speedFininsh) {
        // Only acts in play-next mode: it stops the circle animation and switches back from the
        // play-next layout to the normal replay layout.
        if (needPlayNext) {
            playNextCv.cancelAnim(speedFininsh);
            normalLayout.setVisibility(View.VISIBLE);
            playNextLayout.setVisibility(View.GONE);
        }
    }

    public TextView getReplayTextView() {
        return replayTv;
    }

    public TextView getShareTextView() {
        return shareTv;
    }

    public ShowErrorListener getShowErrorListener() {
        return showErrorListener;
    }

    public AroundCircleView getmPlayNextCv() {
        return playNextCv;
    }

    /**
     * 根据全屏非全屏显示相应的图片
     */
    public void handleVideoFullScreen(boolean fullScreen) {
        // The whole swap is wrapped in a try, so a failing resource lookup only prints a stack
        // trace, and any steps already applied stay in place.
        try {
            int replayResId = fullScreen ? R.drawable.ic_video_replay_full : R.drawable.ic_video_replay;
            int playResId = fullScreen ? R.drawable.ic_video_play_full : R.drawable.ic_video_play;
            int shareResId = fullScreen ? R.drawable.ic_video_share_full : R.drawable.ic_video_share;
            Drawable drawable1 = getResources().getDrawable(replayResId);
            // setCompoundDrawables draws nothing useful without bounds, so each drawable is first
            // given its intrinsic size.
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            replayTv.setCompoundDrawables(null, drawable1, null, null);
            playNextCv.setImageDrawable(getResources().getDrawable(playResId));

            Drawable shareDrawable = getResources().getDrawable(shareResId);
            shareDrawable.setBounds(0, 0, shareDrawable.getIntrinsicWidth(), shareDrawable.getIntrinsicHeight());
            shareTv.setCompoundDrawables(null, shareDrawable, null, null);

            int textSize1Resid = fullScreen ? R.dimen.text_size_16 : R.dimen.text_size_14;
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // again; for example, in full screen both replay and share use text_size_16, otherwise
            // text_size_14.
            replayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize1Resid));
            shareTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize1Resid));

            int textSize2Resid = fullScreen ? R.dimen.text_size_18 : R.dimen.text_size_16;
            errorPromptTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize2Resid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏title布局
     */
    public void hideTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * 是否正在播放下一个圆圈动画
     */
    public boolean isAnimExecuting() {
        return playNextCv.isAnimExecuting;
    }


    public boolean isError() {
        return error;
    }

    /**
     * isShown also requires this view to be attached and every ancestor to be visible, so the
     * error flag alone is not enough; showError uses this check to ignore a repeat while an error
     * is on screen.
     */
    public boolean isShowError() {
        return error && isShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One listener instance is created and reused, so the unregister in onDetachedFromWindow
        // removes exactly what was registered; unregistering before registering prevents a double
        // registration when the view is attached again.
        if (screenChangeListener == null) {
            screenChangeListener = new FullScreenChangeListener();
        }
        ScreenChangeObserver.getInstance().unregister(screenChangeListener);
        ScreenChangeObserver.getInstance().register(screenChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ScreenChangeObserver.getInstance().unregister(screenChangeListener);
    }

    /**
     * Forwards full-screen changes from ScreenChangeObserver to handleVideoFullScreen on this
     * layout.
     */
    private class FullScreenChangeListener implements VideoOperateLayout.OnScreenChangeListener {

        @Override
        public void onEnterFullScreen() {
            // 转到全屏
            handleVideoFullScreen(true);
        }

        @Override
        public void onExitFullScreen() {
            // 转到非全屏
            handleVideoFullScreen(false);
        }
    }

    public void setAnimListener(AroundCircleView.AnimListener animListener) {
        playNextCv.setAnimListener(animListener);
    }

    /**
     * 设置是否播放完成后能否播放下一个
     */
    public void setNeedPlayNext(boolean needPlayNext) {
        this.needPlayNext = needPlayNext;
    }

    /**
     * 设置取消播放下一个按钮的点击事件
     */
    public void setOnCancelClickListener(OnClickListener listener) {
        // Replaces the default cancel handler that initView installed.
        cancelTv.setOnClickListener(new VideoCompleteCancelWrapperClickListener(this, listener));
    }

    /**
     * 设置错误重试按钮的监听器
     */
    public void setOnClickErrorRetryBtnListener(BaseVideoView.OnClickErrorRetryBtnListener errorRetryListener) {
        this.errorRetryListener = errorRetryListener;
    }

    /**
     * 设置播放下一个按钮的点击事件
     */
    public void setOnPlayNextListener(OnClickListener listener) {
        // Passes this layout and the caller's listener to the wrapper class that becomes the click
        // handler for the play-next circle.
        playNextCv.setOnClickListener(new VideoCompletePlayNextClickListener(this, listener));
    }

    /**
     * 设置分享按钮点击事件
     */
    public void setOnShareClickListener(OnClickListener listener) {
        shareTv.setOnClickListener(new VideoCompleteShareClickListener(this, listener));
        // showComplete reads this flag, so passing null hides the share button the next time
        // playback completes.
        hasShareListener = listener != null ? true : false;
    }

    /**
     * 设置点击重播的监听
     */
    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    /**
     * 设置分享按钮是否可见
     */
    public void setShareTvVisible(int visibility) {
        shareTv.setVisibility(visibility);
    }

    public void setShowErrorListener(ShowErrorListener showErrorListener) {
        this.showErrorListener = showErrorListener;
    }

    /**
     * 设置视频标题
     */
    public void setVideoTitle(String title) {
        titleTv.setText(title);
    }

    public void setVideoView(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * 显示视频播放后的布局(完播界面，错误界面)和开启相应的有关视频播放的View隐藏的设置。
     */
    public void show() {
        setVisibility(View.VISIBLE);
        videoView.getOperateLayout().setMuteIvVisibile(false);
        videoView.getOperateLayout().setVisibility(View.INVISIBLE);
        videoView.getDragLayout().setVisibility(View.INVISIBLE);
        videoView.getMobileNetworkLayout().setVisibility(View.INVISIBLE);
        videoView.getVideoBottomProgressBar().setVisibility(View.INVISIBLE);
        videoView.getLoadingProgressBar().setVisibility(GONE);
        // The branch depends on the error flag that showComplete or showError sets before calling
        // show.
        if (!error) {
            // 视频正常播放完成时显示封面图片
            videoView.getVideoCoverImv().setVisibility(View.VISIBLE);
        } else {
            // 出错是显示最后一帧图片
            videoView.showLastFrameImage(true);
        }
    }

    /**
     * 显示播放完成的布局
     */
    public void showComplete() {
        LogUtils.logErrorFormatted(TAG, "showComplete");
        // Clearing the flag makes show display the cover image, and makes isShowError false, so a
        // later showError is not skipped.
        error = false;
        setBackgroundResource(R.color.black_40);
        if (hasShareListener) {
            setShareTvVisible(View.VISIBLE);
        } else {
            setShareTvVisible(View.GONE);
        }
        show();
        // In play-next mode the title is shown only if the video is in full screen at this moment.
        if (needPlayNext) {
            // 播放完成时，是否显示播放下一个的圆圈动画
            normalLayout.setVisibility(View.GONE);
            playNextLayout.setVisibility(View.VISIBLE);
            if (videoView.isFullScreenRightNow()) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            playNextLayout.setVisibility(View.GONE);
        }
        // Hides the retry layout and restores the replay text in case an earlier showError changed
        // them.
        retryLayout.setVisibility(View.GONE);
        replayTv.setText(R.string.video_replay);
        replayTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误布局
     */
    public void showError(@StringRes int messageRes) {
        LogUtils.logErrorFormatted(TAG, "showError:" + getContext().getText(messageRes) + ",isShowError=" + isShowError());
        // Returns early only while the error overlay is actually visible; if error is true but the
        // overlay is hidden, the views are set up again and the listener is notified again.
        if (isShowError()) {
            return;
        }
        // Set before show so that show takes the last-frame branch instead of showing the cover.
        error = true;
        normalLayout.setVisibility(View.VISIBLE);
        playNextLayout.setVisibility(View.GONE);
        show();
        setBackgroundResource(R.color.black_40);
        replayTv.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        // 分享按钮隐藏
        setShareTvVisible(View.GONE);
        // Full screen is read here from the operate layout's state, while showComplete asks
        // videoView.isFullScreenRightNow.
        if (videoView.getOperateLayout().isFullScreen()) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // The listener receives messageRes, but the prompt text below ignores it and depends only
        // on the network state.
        if (showErrorListener != null) {
            showErrorListener.onShowError(messageRes);
        }

        // The prompt is chosen by NetworkUtils.isNetworkAvailable at the moment of the error: one
        // message when a network is available, the other when it is not.
        if (errorPromptTv != null) {
            // 播放错误时只有网络不好和视频地址无效两种类型的错误
            String errorMsg = NetworkUtils.isNetworkAvailable(getContext()) ? "视频加载失败，请点击重新加载" : "网络不见了，请点击重新加载";
            errorPromptTv.setText(errorMsg);
        }
    }

    /**
     * Does nothing unless setNeedPlayNext(true) was called; otherwise it starts the circle
     * animation, which isAnimExecuting then reports.
     */
    public void startCircleAnim() {
        if (needPlayNext) {
            playNextCv.startAnim();
        }
    }

    /**
     * 当重播该视频时回调
     */
    public interface ReplayListener {
        void onReplay(boolean isReplay);
    }

    /**
     * 显示错误时回调
     */
    public interface ShowErrorListener {
        void onShowError(@StringRes int messageRes);
    }
}
