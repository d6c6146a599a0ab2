/*
 * Provides one shared helper for list screens: it sizes and loads remote images into layouts or
 * image views, drives a list's load-more footer, switches long text between a six-line preview and
 * its full length, and shapes count badges and dots on TextViews. Callers reach the single
 * instance through getInstance, so the cached footer views and the verified badge are shared by
 * every screen that uses it. Footer handling expects inflateFooter or inflateFooterLayout first;
 * updateFooter re-finds its views in whatever footer it is handed, and resetViews drops the cached
 * footer references. The image methods read the image size for a URL, scale it against a maximum
 * width with fixed minimums, add or size the view with that result and request the same size from
 * ImageLoader. Many public methods wrap their work in a catch-all that prints the stack trace, so
 * bad input usually leaves views partly updated instead of throwing.
 */
package com.oblatia.app.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.listener.IOnExcuteListener;
import com.oblatia.framework.ui.model.ItemLayoutInfo;
import com.oblatia.framework.ui.views.SearchStickHeader.BadgeImageView;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * InflateParams is suppressed because both footer inflaters pass a null parent, and
 * UseSparseArrays because getItemLayoutInfos keys a HashMap by Integer; the instance keeps view
 * references between calls, so results depend on which footer or badge method ran last.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class ViewUtilController {
    private static final String TAG = "ViewUtilController";
    // Created lazily by getInstance and never replaced, so the view references below outlive any
    // single screen unless resetViews clears them.
    private static ViewUtilController instance;
    // Assigned by both inflate methods; hideBottomSpace searches it for the spacer, so it has to
    // be inflated before that lookup runs.
    private View footerView;
    // Overwritten by the inflate methods and again by every updateFooter call, so these two always
    // point into the footer most recently inflated or updated.
    private ProgressBar footerProgressBar;
    private TextView footerLoadMoreText;
    // Only assigned inside hideBottomSpace; showBottomSpace relies on that earlier lookup, and
    // resetViews sets it back to null.
    private View bottomSpaceView;
    // Cached together with verifiedBadgeTarget, the view it was built for; showVerifiedBadge
    // rebuilds both when a different view is passed in.
    private BadgeImageView verifiedBadge;
    private ImageView verifiedBadgeTarget;
    // Label shown on textMore while the text is capped; COLLAPSE_TEXT replaces it while the text
    // is fully open.
    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = "收起";
    // Counts below this value show as a 16dp round dot holding one digit, and counts from this
    // value up switch to the wider oval background: 9 gives a dot, 10 gives an oval.
    private static final int BADGE_SINGLE_DIGIT_LIMIT = 10;
    // Line count above which handleTextView offers the expand and collapse toggle; text that lays
    // out in exactly 6 lines is shown in full with textMore hidden.
    private static final int COLLAPSED_MAX_LINES = 6;
    // loadImage compares its type argument with this value to pick the fixed-ratio single-image
    // path.
    private static final int IMAGE_TYPE_SINGLE = 1;
    private static final int IMAGE_TYPE_GRID = 1;

    // Builds the instance on the first call and hands back that same object on every later call.
    public static ViewUtilController getInstance() {
        if (instance == null) {
            instance = new ViewUtilController();
        }
        return instance;
    }

    // Finds the spacer inside footerView, hides it and caches it for showBottomSpace. If
    // footerView is null the exception is caught before bottomSpaceView changes; if the layout
    // lacks the id, bottomSpaceView becomes null and the setVisibility call throws into the catch.
    private void hideBottomSpace() {
        try {
            bottomSpaceView = footerView.findViewById(R.id.viewBottomSpace);
            bottomSpaceView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理content,展开与收起
     */
    public void handleTextView(final TextView textContent, TextView textMore,
                               String text, boolean isOpen, int width, IOnExcuteListener onExcuteListener) {
        try {
            // Lays the whole text out at the given pixel width with the view's own paint, line
            // spacing multiplier 1 and no extra spacing, so the line count is known before the
            // TextView draws; the count matches the screen only when width equals the TextView's
            // text area width.
            StaticLayout layout = new StaticLayout(text, textContent.getPaint(),
                    width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int max_k = layout.getLineCount();
            LogUtils.logDebug("handleTextView:" + Integer.MAX_VALUE + ";all lines:" + max_k);
            // Example: text laying out in 8 lines with isOpen false is capped at 6 lines ending in
            // an ellipsis and textMore reads EXPAND_TEXT; the same text with isOpen true gets
            // unlimited lines, no ellipsis, and textMore reads COLLAPSE_TEXT.
            if (max_k > COLLAPSED_MAX_LINES) {
                if (!isOpen) {
                    // TruncateAt.valueOf("END") resolves to TruncateAt.END.
                    textContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textContent.setMaxLines(COLLAPSED_MAX_LINES);
                    textMore.setVisibility(View.VISIBLE);
                    textMore.setText(EXPAND_TEXT);
                } else {
                    textMore.setVisibility(View.VISIBLE);
                    textContent.setMaxLines(Integer.MAX_VALUE);
                    textMore.setText(COLLAPSE_TEXT);
                    textContent.setEllipsize(null);
                }
            } else {
                // Short text: the toggle is hidden, and a line cap or ellipsis left on the same
                // view by an earlier call is removed.
                textMore.setVisibility(View.GONE);
                textContent.setMaxLines(Integer.MAX_VALUE);
                textContent.setEllipsize(null);
            }
            // A new click listener is attached on every path, even when textMore is hidden; it is
            // given this helper, both views and the caller's callback.
            textMore.setOnClickListener(new ScreenChangeObserver(this, textMore, textContent, onExcuteListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示底部间距控件
     */
    public void showBottomSpace() {
        // Has an effect only after hideBottomSpace cached the spacer during inflateFooter; before
        // that, or after resetViews, bottomSpaceView is null and the exception is swallowed.
        try {
            bottomSpaceView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示未读条数
     */
    public void showUnreadCount(Context context, TextView unreadTextView, int unreadNum) {
        try {
            // Zero or negative counts hide the view and leave its size and background unchanged.
            if (unreadNum <= 0) {
                unreadTextView.setVisibility(View.GONE);
            } else {
                unreadTextView.setVisibility(View.VISIBLE);
                unreadTextView.setGravity(Gravity.CENTER);
                // Single digits reuse showRedDot with 0, which applies the default big red dot
                // background, a 16 by 16dp size and makes the view visible.
                if (unreadNum < BADGE_SINGLE_DIGIT_LIMIT) {
                    showRedDot(context, unreadTextView, 0);
                    unreadTextView.setText(String.valueOf(unreadNum));
                } else {
                    SkinManager.getInstance().setViewBackground(unreadTextView, R.drawable.apk_oval_red_dot_bg);
                    ViewGroup.LayoutParams parm = unreadTextView.getLayoutParams();
                    // Counts from 10 to 999 show the number in a 28dp-wide oval, and 1000 or more
                    // show the capped label at 32dp: 150 gives "150" at 28dp, 1200 gives "999+" at
                    // 32dp.
                    if (unreadNum < 1000) {
                        unreadTextView.setText(String.valueOf(unreadNum));
                        parm.width = DensityUtils.dip2px(context, 28);
                    } else {
                        unreadTextView.setText("999+");
                        parm.width = DensityUtils.dip2px(context, 32);
                    }
                    // Height stays 16dp for both widths; requestLayout makes the changed params
                    // take effect.
                    parm.height = DensityUtils.dip2px(context, 16);
                    unreadTextView.requestLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计行数
     */
    public int countLines(String str) {
        // Counts lines the way BufferedReader.readLine splits them: "\n", "\r" or "\r\n" end a
        // line and a last line without a terminator still counts, so "a\nb" gives 2, "a\n" gives 1
        // and "" gives 0. A null str throws NullPointerException out of the method, because only
        // IOExceptions are caught.
        BufferedReader lineNumberReader = null;
        int count = 0;
        try {
            lineNumberReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes())));
            while (lineNumberReader.readLine() != null) {
                count++;
            }
            lineNumberReader.close();
            return count;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e1) {
            e1.printStackTrace();
            return -1;
        } finally {
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Records the top and height of moreCount consecutive ListView children, keyed 0 to
    // moreCount-1. A_P only offsets the loop; the key and the child index are both i - A_P, so
    // reading always starts at the first child. Example: A_P 5 and moreCount 3 give keys 0, 1, 2
    // read from children 0, 1, 2. If an exception occurs the entries added so far are returned.
    public HashMap<Integer, ItemLayoutInfo> getItemLayoutInfos(int A_P,
                                                                    int moreCount, ListView listView) {
        HashMap<Integer, ItemLayoutInfo> layoutInfos = new HashMap<Integer, ItemLayoutInfo>();
        try {
            layoutInfos.clear();
            for (int i = A_P; i < A_P + moreCount; i++) {
                int j = i - A_P;

                // A child index past the attached children yields null, recorded as top 0 and
                // height 0; getTop is relative to the ListView, not the screen.
                int top = listView.getChildAt(j) != null ? listView.getChildAt(j).getTop() : 0;
                int h = listView.getChildAt(j) != null ? listView.getChildAt(j).getHeight() : 0;

                ItemLayoutInfo layoutInfo = new ItemLayoutInfo();
                layoutInfo.top = top;
                layoutInfo.height = h;

                LogUtils.logDebugFormatted(TAG, "HomeActivity计算出索引为：" + j + "-->top:" + top + "-->height:" + h);

                layoutInfos.put(j, layoutInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return layoutInfos;
    }

    /**
     * 隐藏控件。
     */
    public void hideView(View v) {
        // GONE removes the view from layout as well as hiding it; a null view is ignored.
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图。
     */
    public void showImageInLayout(Context context, LinearLayout layout,
                                  String url, int defaultImageWidht, boolean isOriginalImage,
                                  android.view.View.OnClickListener onClickListener,
                                  android.view.View.OnLongClickListener onLongClickListener) {
        // A URL that StringUtils.isNull accepts hides the whole layout. Otherwise the container is
        // emptied and gets one new LoaderImageView on each call, so an image from a previous call
        // never stays alongside the new one.
        try {
            if (StringUtils.isNull(url)) {
                layout.setVisibility(View.GONE);
                return;
            }
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            LoaderImageView imageView = new LoaderImageView(context);

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // size[0] is read as width and size[1] as height; without a two-element result the
            // view keeps MATCH_PARENT in both directions and only gets the placeholder drawable's
            // height as its minimum.
            int[] size = ImageSizeUtils.getImageSize(url);
            if (size != null && size.length == 2) {
                LogUtils.logDebug("获取图片宽高为：" + size[0] + "<-->" + size[1] + "   defaultImageWidht: " + defaultImageWidht);
                int w = size[0];
                int h = size[1];
                // Fit mode at defaultImageWidht 600: 400x300 fits and keeps its size, 1200x800
                // becomes 600x400, 300x900 becomes 200x600. Original mode always takes the full
                // width and scales height by h/w, so 300x900 becomes 600x1800. Integer division
                // truncates, and a width of 0 in original mode throws ArithmeticException, caught
                // before the view is added.
                if (!isOriginalImage) {
                    if (w <= defaultImageWidht && h <= defaultImageWidht) {
                        mLayoutParams.width = w;
                        mLayoutParams.height = h;
                    } else if (w >= h) {
                        mLayoutParams.width = defaultImageWidht;
                        mLayoutParams.height = defaultImageWidht * h / w;
                    } else {
                        mLayoutParams.height = defaultImageWidht;
                        mLayoutParams.width = w * defaultImageWidht / h;
                    }
                } else {
                    mLayoutParams.width = defaultImageWidht;
                    mLayoutParams.height = defaultImageWidht * h / w;
                }
                // Clamps after scaling: a width over 2500 forces at least 3/4 of defaultImageWidht
                // in height, each side gets at least 50px, and a source height over 2500 forces at
                // least 3/4 of defaultImageWidht in width. Example at 600 in fit mode: 200x3000
                // scales to 40x600, width becomes 50, then 450.
                if (mLayoutParams.width > 2500 && mLayoutParams.height < defaultImageWidht * 3 / 4) {
                    mLayoutParams.height = defaultImageWidht * 3 / 4;
                }
                if (mLayoutParams.width < 50) {
                    mLayoutParams.width = 50;
                }
                if (h > 2500 && mLayoutParams.width < defaultImageWidht * 3 / 4) {
                    mLayoutParams.width = defaultImageWidht * 3 / 4;
                }
                if (mLayoutParams.height < 50) {
                    mLayoutParams.height = 50;
                }
            } else {
                imageView.setMinimumHeight(ImageSizeUtils.getDrawableHeight(context.getApplicationContext(), R.drawable.apk_quavolix_four));
            }
            layout.addView(imageView, mLayoutParams);
            // The loader is asked for exactly the laid-out size; when the size was unknown both
            // values are MATCH_PARENT, which is -1.
            ImageOptions options = new ImageOptions();
            options.width = mLayoutParams.width;
            options.height = mLayoutParams.height;
            options.defaultHolder = R.color.black_f;
            ImageLoader.getInstance().displayImage(context, imageView, url, options, null);
            if (onClickListener != null) {
                imageView.setOnClickListener(onClickListener);
            }
            if (onLongClickListener != null)
                imageView.setOnLongClickListener(onLongClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化LayoutFooter控件
     */
    @Deprecated
    public View inflateFooter(LayoutInflater inflater) {
        // Inflates with a null parent, caches the footer's progress bar and label, then hides and
        // caches the bottom spacer so showBottomSpace can bring it back later.
        footerView = inflater.inflate(R.layout.listfooter_more, null);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_progress);
        footerLoadMoreText = (TextView) footerView
                .findViewById(R.id.load_more);
        hideBottomSpace();
        return footerView;
    }

    /**
     * 初始化可修改的LayoutFooter控件
     */
    public View inflateFooterLayout(LayoutInflater inflater, int layout_id) {
        // Like inflateFooter but with a caller-chosen layout and no spacer handling; updateFooter
        // needs the same label and progress ids in it. If inflation throws, footerView is not
        // replaced and its earlier value, possibly null, is returned.
        try {
            footerView = inflater.inflate(layout_id, null);
            footerProgressBar = (ProgressBar) footerView
                    .findViewById(R.id.pull_to_refresh_progress);
            footerLoadMoreText = (TextView) footerView
                    .findViewById(R.id.load_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return footerView;
    }

    /**
     * 重置控件
     */
    public void resetViews() {
        // Clears every cached footer reference, so showBottomSpace does nothing until
        // inflateFooter runs again; the verified badge cache is left as it is.
        footerView = null;
        footerProgressBar = null;
        footerLoadMoreText = null;
        bottomSpaceView = null;
    }

    /**
     * Listview progress显示与变化
     */
    public void updateFooter(View footer, ListViewFooterState state, String text) {

        if (footer == null)
            return;
        try {
            // Re-resolves the label and progress bar in the footer passed in and overwrites the
            // shared fields with them, so any footer carrying these ids can be driven. The footer
            // and its label become visible whatever the state.
            footerLoadMoreText = (TextView) footer.findViewById(R.id.load_more);
            footerProgressBar = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
            footer.setVisibility(View.VISIBLE);
            footerLoadMoreText.setVisibility(View.VISIBLE);
            // NORMAL clears the label and makes the spinner INVISIBLE, which still reserves its
            // space; LOADING shows the spinner, while COMPLETE and ERROR hide it. In the three
            // text states a text accepted by StringUtils.isNull falls back to the built-in
            // message. A null state matches no branch, so only the visibility changes apply.
            if (state == ListViewFooterState.NORMAL) {
                footerLoadMoreText.setText("");
                footerProgressBar.setVisibility(View.INVISIBLE);
            } else if (state == ListViewFooterState.LOADING) {
                if (StringUtils.isNull(text)) {
                    footerLoadMoreText.setText("正在加载更多...");
                } else {
                    footerLoadMoreText.setText(text);
                }
                footerProgressBar.setVisibility(View.VISIBLE);
            } else if (state == ListViewFooterState.COMPLETE) {
                if (StringUtils.isNull(text)) {
                    footerLoadMoreText.setText("没有更多数据啦~");
                } else {
                    footerLoadMoreText.setText(text);
                }
                footerProgressBar.setVisibility(View.INVISIBLE);

            } else if (state == ListViewFooterState.ERROR) {
                if (StringUtils.isNull(text)) {
                    footerLoadMoreText.setText("加载失败！");
                } else {
                    footerLoadMoreText.setText(text);
                }
                footerProgressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示小的红点
     *
     * @param v_id 背景资源id,0表示用默认的背景
     */
    public void showRedDot(Context context, TextView textView, int v_id) {
        // Needs the view to already have layout params; it gives the view a fixed 16 by 16dp size,
        // makes it visible and asks for a new layout.
        ViewGroup.LayoutParams parm = textView.getLayoutParams();
        parm.width = DensityUtils.dip2px(context, 16);
        parm.height = DensityUtils.dip2px(context, 16);
        // A v_id of 0 or less selects the default big red dot, which is how the count methods
        // request their standard dot.
        if (v_id > 0) {
            SkinManager.getInstance().setViewBackground(textView, v_id);
        } else {
            SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_big_red_dot_bg);
        }
        textView.setVisibility(View.VISIBLE);
        textView.requestLayout();
    }

    /**
     * 计算左右margin，显示红点小功能，动画可关闭。
     */
    public void showBadgeWithMargin(Context context, TextView textView,
                                    int Count, int id1, int id2, boolean anim) {
        try {
            // The cast needs a RelativeLayout parent; any other params type throws
            // ClassCastException before anything changes, and the catch leaves the view as it was.
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) textView
                    .getLayoutParams();
            if (Count <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setGravity(Gravity.CENTER);
                // The negative left margin grows with the badge width so wider badges shift
                // further left: -12dp for the 16dp dot, -15dp for 24dp at 10 to 99, and -19dp for
                // 28dp at 100 and up, shown as "99+".
                if (Count < BADGE_SINGLE_DIGIT_LIMIT) {
                    lp.leftMargin = DensityUtils.dip2px(context, -12);
                    showRedDot(context, textView, id1);
                    textView.setText(String.valueOf(Count));
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                } else {
                    // An id2 above 0 replaces the default oval for the two wider sizes, as id1
                    // does for the dot through showRedDot.
                    if (id2 > 0) {
                        SkinManager.getInstance().setViewBackground(textView, id2);
                    } else {
                        SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_oval_red_dot_bg);
                    }
                    if (Count < 100) {
                        lp.leftMargin = DensityUtils.dip2px(context, -15);
                        textView.setText(String.valueOf(Count));
                        lp.width = DensityUtils.dip2px(context, 24);
                    } else {
                        lp.leftMargin = DensityUtils.dip2px(context, -19);
                        textView.setText("99+");
                        lp.width = DensityUtils.dip2px(context, 28);
                    }
                    lp.height = DensityUtils.dip2px(context, 16);
                    textView.requestLayout();
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图
     */
    public void loadImage(Context context, LoaderImageView imageView, int type, String url, int defaultImageWidht, boolean isOriginalImage,
                          android.view.View.OnClickListener onClickListener, android.view.View.OnLongClickListener onLongClickListener) {
        // IMAGE_TYPE_SINGLE uses a fixed ratio instead of the image's own size: width is
        // defaultImageWidht and height is width/1.53 truncated, so 612 gives 612x400. Any other
        // type goes to loadImageWithOptions, and type 5 also selects its rounded-corner path.
        if (type == IMAGE_TYPE_SINGLE) {
            try {
                if (StringUtils.isNull(url)) {
                    imageView.setVisibility(View.GONE);
                    return;
                }
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mLayoutParams.width = defaultImageWidht;
                mLayoutParams.height = (int) (mLayoutParams.width / 1.53);
                // The params are LinearLayout params, so the image view is expected to sit in a
                // LinearLayout.
                imageView.setLayoutParams(mLayoutParams);
                imageView.setVisibility(View.VISIBLE);
                loadImageWithSize(context, imageView, url, 0, mLayoutParams.width, mLayoutParams.height,
                        onClickListener, onLongClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadImageWithOptions(context, imageView, url, defaultImageWidht, isOriginalImage,
                    onClickListener, onLongClickListener, type == 5 ? true : false);
        }
    }

    /**
     * 加载图 ——根据具体宽高
     */
    public void loadImageWithSize(Context context, LoaderImageView imageView, String url, int arc_markRes, int w, int h,
                                  android.view.View.OnClickListener onClickListener, android.view.View.OnLongClickListener onLongClickListener) {
        // Requests the image at w by h and uses the same color while loading and on failure.
        // Listeners are only replaced when given, so on a reused view earlier listeners stay
        // attached otherwise.
        ImageOptions options = new ImageOptions();
        options.failureHolder = options.defaultHolder = R.color.black_f;
        options.width = w;
        options.height = h;
        ImageLoader.getInstance().displayImage(context, imageView, url, options, null);
        if (onClickListener != null) {
            imageView.setOnClickListener(onClickListener);
        }
        if (onLongClickListener != null)
            imageView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * 加载图 ——根据图片宽高计算显示大小
     */
    public void loadImageWithOptions(Context context, LoaderImageView imageView, String url, int defaultImageWidht, boolean isOriginalImage,
                                     android.view.View.OnClickListener onClickListener, android.view.View.OnLongClickListener onLongClickListener, boolean cutLongImg) {
        try {
            if (StringUtils.isNull(url)) {
                imageView.setVisibility(View.GONE);
                return;
            }
            // With a usable size the params come from computeImageLayoutParams; otherwise the view
            // keeps MATCH_PARENT params and gets only the placeholder's height as its minimum.
            int[] size = ImageSizeUtils.getImageSize(url);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            int l = 0;
            if (size != null && size.length == 2) {
                // l takes the source height and is passed on as the fourth argument of
                // loadImageWithSize; it stays 0 when the size is unknown.
                l = size[1];
                mLayoutParams = computeImageLayoutParams(context, url, defaultImageWidht, size, isOriginalImage);
            } else {
                imageView.setMinimumHeight(ImageSizeUtils.getDrawableHeight(context.getApplicationContext(), R.drawable.apk_quavolix_four));
            }
            imageView.setLayoutParams(mLayoutParams);
            imageView.setVisibility(View.VISIBLE);
            // cutLongImg, true for type 5 from loadImage, loads through displayRoundImage with a
            // 2dp corner radius converted to pixels; otherwise loading goes through
            // loadImageWithSize.
            if (cutLongImg) {
                int edge = DensityUtils.dip2px(context, 2);
                ImageOptions options = new ImageOptions();
                options.width = mLayoutParams.width;
                options.height = mLayoutParams.height;
                options.round = true;
                options.radius = edge;
                options.defaultHolder = R.color.black_f;
                ImageLoader.getInstance().displayRoundImage(context, imageView, url, options, null);
            } else {
                loadImageWithSize(context, imageView, url, l, mLayoutParams.width, mLayoutParams.height,
                        onClickListener, onLongClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies the same sizing rules as showImageInLayout and returns them as new LinearLayout
    // params. Fit mode scales so the longer side equals defaultImageWidht unless both sides
    // already fit; original mode fixes width at defaultImageWidht. The 50px minimums and 3/4
    // clamps then apply: 100x40 at 600 stays 100x40, then height rises to 50. A width of 0 in
    // original mode throws ArithmeticException to the caller.
    public LinearLayout.LayoutParams computeImageLayoutParams(Context context, String url, int defaultImageWidht, int[] size, boolean isOriginalImage) {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int w = size[0];
        int h = size[1];
        if (!isOriginalImage) {
            if (w <= defaultImageWidht && h <= defaultImageWidht) {
                mLayoutParams.width = w;
                mLayoutParams.height = h;
            } else if (w >= h) {
                mLayoutParams.width = defaultImageWidht;
                mLayoutParams.height = defaultImageWidht * h / w;
            } else {
                mLayoutParams.height = defaultImageWidht;
                mLayoutParams.width = w * defaultImageWidht / h;
            }
        } else {
            mLayoutParams.width = defaultImageWidht;
            mLayoutParams.height = defaultImageWidht * h / w;
        }
        if (mLayoutParams.width > 2500 && mLayoutParams.height < defaultImageWidht * 3 / 4) {
            mLayoutParams.height = defaultImageWidht * 3 / 4;
        }
        if (mLayoutParams.width < 50) {
            mLayoutParams.width = 50;
        }
        if (h > 2500 && mLayoutParams.width < defaultImageWidht * 3 / 4) {
            mLayoutParams.width = defaultImageWidht * 3 / 4;
        }
        if (mLayoutParams.height < 50) {
            mLayoutParams.height = 50;
        }
        return mLayoutParams;
    }

    /**
     * 显示图 长图前会加一个logo
     *
     * @param defaultImageWidht  最大宽度
     */
    public void showImageWithBadge(Context context, LinearLayout layout,
                                   String url, int defaultImageWidht, boolean isOriginalImage,
                                   android.view.View.OnClickListener onClickListener,
                                   android.view.View.OnLongClickListener onLongClickListener) {
        // Sizes and loads like showImageInLayout, then for images whose height exceeds three times
        // their width attaches a BadgeImageView with the long-picture mark at the bottom right of
        // the new image view.
        try {
            if (StringUtils.isNull(url)) {
                layout.setVisibility(View.GONE);
                return;
            }
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            LoaderImageView imageView = new LoaderImageView(context);

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            int[] size = ImageSizeUtils.getImageSize(url);
            if (size != null && size.length == 2) {
                LogUtils.logDebug("获取图片宽高为：" + size[0] + "<-->" + size[1] + "   defaultImageWidht: " + defaultImageWidht);
                int w = size[0];
                int h = size[1];
                if (!isOriginalImage) {
                    if (w <= defaultImageWidht && h <= defaultImageWidht) {
                        mLayoutParams.width = w;
                        mLayoutParams.height = h;
                    } else if (w >= h) {
                        mLayoutParams.width = defaultImageWidht;
                        mLayoutParams.height = defaultImageWidht * h / w;
                    } else {
                        mLayoutParams.height = defaultImageWidht;
                        mLayoutParams.width = w * defaultImageWidht / h;
                    }
                } else {
                    mLayoutParams.width = defaultImageWidht;
                    mLayoutParams.height = defaultImageWidht * h / w;
                }
                if (mLayoutParams.width > 2500 && mLayoutParams.height < defaultImageWidht * 3 / 4) {
                    mLayoutParams.height = defaultImageWidht * 3 / 4;
                }
                if (mLayoutParams.width < 50) {
                    mLayoutParams.width = 50;
                }
                if (h > 2500 && mLayoutParams.width < defaultImageWidht * 3 / 4) {
                    mLayoutParams.width = defaultImageWidht * 3 / 4;
                }
                if (mLayoutParams.height < 50) {
                    mLayoutParams.height = 50;
                }
            } else {
                imageView.setMinimumHeight(ImageSizeUtils.getDrawableHeight(context.getApplicationContext(), R.drawable.apk_quavolix_four));
            }
            layout.addView(imageView, mLayoutParams);
            if (!StringUtils.isNull(url)) {
                ImageOptions options = new ImageOptions();
                options.width = mLayoutParams.width;
                options.height = mLayoutParams.height;
                options.defaultHolder = R.color.black_f;
                ImageLoader.getInstance().displayImage(context, imageView, url, options, null);
            }
            // An unknown size means no badge is added; isLongPicture repeats the null and length
            // checks on its own.
            if ((size != null) && (size.length > 1)) {
                if (isLongPicture(size)) {
                    BadgeImageView badgeImageView = new BadgeImageView(context, imageView);
                    badgeImageView.setBadgePosition(BadgeImageView.POSITION_BOTTOM_RIGHT);
                    badgeImageView.setImageResource(R.drawable.apk_longpic); // 长图标志
                    badgeImageView.show();
                }
            }
            if (onClickListener != null) {
                imageView.setOnClickListener(onClickListener);
            }
            if (onLongClickListener != null)
                imageView.setOnLongClickListener(onLongClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True only when both sides are positive and height/width in float division is over 3:
    // 300x1000 gives 3.33 and true, 300x900 gives exactly 3 and false, 1000x300 gives false.
    public static boolean isLongPicture(int[] size) {
        return size != null && size.length > 1 && size[0] > 0 && size[1] > 0
                && size[1] * 1.0f / size[0] > 3;
    }

    /**
     * 显示图 加载监听
     */
    public void showImageWithCallback(Context context, LinearLayout layout,
                                      String url, int defaultImageWidht, boolean isOriginalImage,
                                      android.view.View.OnClickListener onClickListener,
                                      android.view.View.OnLongClickListener onLongClickListener, AbstractImageLoader.onCallBack callBack) {
        // Delegates with black_f as the placeholder color.
        showImageWithCallbackAndColor(context, layout, url, defaultImageWidht, R.color.black_f, isOriginalImage, onClickListener, onLongClickListener, callBack);
    }

    /**
     * 显示图 加载监听
     */
    public void showImageWithCallbackAndColor(Context context, LinearLayout layout,
                                              String url, int defaultImageWidht, int color_id, boolean isOriginalImage,
                                              android.view.View.OnClickListener onClickListener,
                                              android.view.View.OnLongClickListener onLongClickListener, AbstractImageLoader.onCallBack callBack) {
        try {
            // Here an empty URL returns without hiding the layout, so whatever the layout showed
            // before stays visible.
            if (StringUtils.isNull(url)) {
                return;
            }
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            LoaderImageView imageView = new LoaderImageView(context);

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            int[] size = null;
            // For URLs containing either of two host strings the size is tried through
            // getHostImageSize first; if that returns null, or for any other URL, getImageSize is
            // used.
            if (url.contains("dn-chunyu.qbox.me") || url.contains("www.chunyuyisheng.com/")) {
                size = ImageSizeUtils.getHostImageSize(url);
            }
            if (size == null) {
                size = ImageSizeUtils.getImageSize(url);
            }
            if (size != null && size.length == 2) {
                LogUtils.logDebug("获取图片宽高为：" + size[0] + "<-->" + size[1] + "   defaultImageWidht: " + defaultImageWidht);
                int w = size[0];
                int h = size[1];
                if (!isOriginalImage) {
                    if (w <= defaultImageWidht && h <= defaultImageWidht) {
                        mLayoutParams.width = w;
                        mLayoutParams.height = h;
                    } else if (w >= h) {
                        mLayoutParams.width = defaultImageWidht;
                        mLayoutParams.height = defaultImageWidht * h / w;
                    } else {
                        mLayoutParams.height = defaultImageWidht;
                        mLayoutParams.width = w * defaultImageWidht / h;
                    }
                } else {
                    mLayoutParams.width = defaultImageWidht;
                    mLayoutParams.height = defaultImageWidht * h / w;
                }
                if (mLayoutParams.width > 2500 && mLayoutParams.height < defaultImageWidht * 3 / 4) {
                    mLayoutParams.height = defaultImageWidht * 3 / 4;
                }
                if (mLayoutParams.width < 50) {
                    mLayoutParams.width = 50;
                }
                if (h > 2500 && mLayoutParams.width < defaultImageWidht * 3 / 4) {
                    mLayoutParams.width = defaultImageWidht * 3 / 4;
                }
                if (mLayoutParams.height < 50) {
                    mLayoutParams.height = 50;
                }
            } else {
                imageView.setMinimumHeight(ImageSizeUtils.getDrawableHeight(context.getApplicationContext(), R.drawable.apk_quavolix_four));
            }
            layout.addView(imageView, mLayoutParams);
            ImageOptions options = new ImageOptions();
            options.width = mLayoutParams.width;
            options.height = mLayoutParams.height;
            // Loads with rounded corners of radius 8 and color_id as the placeholder, passing
            // callBack to the loader so the caller is told of the result.
            options.round = true;
            options.radius = 8;
            options.defaultHolder = color_id;
            ImageLoader.getInstance().displayRoundImage(context, imageView, url, options, callBack);
            if (onClickListener != null) {
                imageView.setOnClickListener(onClickListener);
            }
            if (onLongClickListener != null)
                imageView.setOnLongClickListener(onLongClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示GradientDrawable，代码创建的图。
     */
    public void showDotDrawable(Context context, TextView textView, GradientDrawable drawable) {
        // Same 16 by 16dp dot as showRedDot but with a drawable built in code; a null drawable
        // falls back to the skinned default big red dot.
        ViewGroup.LayoutParams parm = textView.getLayoutParams();
        parm.width = DensityUtils.dip2px(context, 16);
        parm.height = DensityUtils.dip2px(context, 16);
        if (drawable != null) {
            textView.setBackground(drawable);
        } else {
            SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_big_red_dot_bg);
        }
        textView.setVisibility(View.VISIBLE);
        textView.requestLayout();
    }

    /**
     * 显示10dp的小红点。
     */
    public void showSmallDot(Context context, TextView textView, int v_id) {
        try {
            // Shrinks the view to 10dp and clears its text so only the colored dot shows;
            // visibility is not touched, so a hidden view stays hidden.
            ViewGroup.LayoutParams parm = textView.getLayoutParams();
            parm.width = DensityUtils.dip2px(context, 10);
            parm.height = DensityUtils.dip2px(context, 10);
            textView.setText("");
            if (v_id > 0) {
                SkinManager.getInstance().setViewBackground(textView, v_id);
            } else {
                SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_small_red_dot_bg);
            }
            textView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角标动画
     */
    private void playBadgeAnimation(TextView tv) {
        try {
            // Fades in while popping: scale1 grows from 0 to 1.05 about the view's center and
            // scale2 settles from 1.05 back to 1, starting at 150 ms. AnimationSet(true) makes all
            // three share one interpolator, and the set's setDuration(300) is applied to every
            // child, so scale1's own 150 ms is replaced by 300 ms.
            AlphaAnimation alpha = new AlphaAnimation(0, 1); // 透明度动画
            alpha.setDuration(300);

            ScaleAnimation scale1 = new ScaleAnimation(0, 1.05f, 0, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 缩放动画
            scale1.setDuration(150);

            ScaleAnimation scale2 = new ScaleAnimation(1.05f, 1, 1.05f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 缩放动画
            scale2.setStartOffset(150);

            AnimationSet aniSet = new AnimationSet(true); // 动画集合
            aniSet.addAnimation(alpha);
            aniSet.addAnimation(scale1);
            aniSet.addAnimation(scale2);
            aniSet.setDuration(300);
            tv.startAnimation(aniSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A promotion badge with the count; see showBadgeNumber. */
    public void showPromotionCount(Context context, TextView tv, int count, int id1, int id2, boolean anim) {
        showBadgeNumber(context, tv, count, id1, id2, anim);
    }

    /** A small promotion dot; see showRedDot. */
    public void showPromotionDot(Context context, TextView textView, int v_id) {
        showRedDot(context, textView, v_id);
    }

    /**
     * 通用红点 角标 可以用这一个
     */
    public void showBadgeNumber(Context context, TextView tv, int count, int id1, int id2, boolean anim) {
        try {
            // Works under any parent because it only uses plain ViewGroup.LayoutParams and never
            // changes margins.
            if (count <= 0) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setGravity(Gravity.CENTER);
                // Counts 1 to 9 give a 16dp dot with id1 or the default; 10 to 99 give the number
                // in a 26dp-wide oval; 100 and up give "99+" at 28dp, with id2 above 0 replacing
                // the oval. Example: 42 shows "42" in a 26 by 16dp badge.
                if (count < BADGE_SINGLE_DIGIT_LIMIT) {
                    showRedDot(context, tv, id1);
                    tv.setText(String.valueOf(count));
                    if (anim) {
                        playBadgeAnimation(tv);
                    }
                } else {
                    if (id2 > 0) {
                        SkinManager.getInstance().setViewBackground(tv, id2);
                    } else {
                        SkinManager.getInstance().setViewBackground(tv, R.drawable.apk_oval_red_dot_bg);
                    }
                    ViewGroup.LayoutParams parm = tv.getLayoutParams();
                    if (count < 100) {
                        tv.setText(String.valueOf(count));
                        parm.width = DensityUtils.dip2px(context, 26);
                    } else {
                        tv.setText("99+");
                        parm.width = DensityUtils.dip2px(context, 28);
                    }
                    parm.height = DensityUtils.dip2px(context, 16);
                    tv.requestLayout();
                    if (anim) {
                        playBadgeAnimation(tv);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示文本气泡
     */
    public void showTextBadge(Context context, TextView tv, String text, int id, boolean anim) {
        try {
            // Shows free text instead of a count: width wraps the text, height stays 16dp and 5dp
            // of left and right padding keep the label off the oval's edges; the same call sets
            // top and bottom padding to 0.
            if (ListUtils.isEmpty(text)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                if (id > 0) {
                    SkinManager.getInstance().setViewBackground(tv, id);
                } else {
                    SkinManager.getInstance().setViewBackground(tv, R.drawable.apk_oval_red_dot_bg);
                }
                ViewGroup.LayoutParams parm = tv.getLayoutParams();
                tv.setText(text);
                parm.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                parm.height = DensityUtils.dip2px(context, 16);
                int padding = DensityUtils.dip2px(context, 5);
                tv.setPadding(padding, 0, padding, 0);
                tv.setGravity(Gravity.CENTER);
                tv.requestLayout();
                if (anim) {
                    playBadgeAnimation(tv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Same sizes as showBadgeWithMargin, 16, 24 and 28dp, but the caller supplies the left margins
    // for the dot, the 10 to 99 case and the capped case. The margins are stored as given, so they
    // are pixels, not dp; convert them with DensityUtils.dip2px first. Needs a RelativeLayout
    // parent.
    public void showBadgeWithMargins(Context context, TextView textView,
                                     int Count, int id1, int id2, boolean anim, int margin1, int margin2, int margin3) {
        try {
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) textView
                    .getLayoutParams();
            if (Count <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setGravity(Gravity.CENTER);
                if (Count < BADGE_SINGLE_DIGIT_LIMIT) {
                    lp.leftMargin = margin1;
                    showRedDot(context, textView, id1);
                    textView.setText(String.valueOf(Count));
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                } else {
                    if (id2 > 0) {
                        SkinManager.getInstance().setViewBackground(textView, id2);
                    } else {
                        SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_oval_red_dot_bg);
                    }
                    if (Count < 100) {
                        lp.leftMargin = margin2;
                        textView.setText(String.valueOf(Count));
                        lp.width = DensityUtils.dip2px(context, 24);
                    } else {
                        lp.leftMargin = margin3;
                        textView.setText("99+");
                        lp.width = DensityUtils.dip2px(context, 28);
                    }
                    lp.height = DensityUtils.dip2px(context, 16);
                    textView.requestLayout();
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示气泡，代码画图，可换肤。动画可关闭。
     */
    public void showBadgeWithDrawables(Context context, TextView textView,
                                       int Count, GradientDrawable dr1, GradientDrawable dr2, boolean anim) {
        // Mirrors showBadgeWithMargin with code-built drawables in place of resource ids: dr1
        // draws the single-digit dot through showDotDrawable and dr2 the wider oval, each falling
        // back to the skinned default when null.
        try {
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) textView
                    .getLayoutParams();

            if (Count <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setGravity(Gravity.CENTER);
                if (Count < BADGE_SINGLE_DIGIT_LIMIT) {
                    lp.leftMargin = DensityUtils.dip2px(context, -12);
                    showDotDrawable(context, textView, dr1);
                    textView.setText(String.valueOf(Count));
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                } else {
                    if (dr2 != null) {
                        textView.setBackground(dr2);
                    } else {
                        SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_oval_red_dot_bg);
                    }
                    if (Count < 100) {
                        lp.leftMargin = DensityUtils.dip2px(context, -15);
                        textView.setText(String.valueOf(Count));
                        lp.width = DensityUtils.dip2px(context, 24);
                    } else {
                        lp.leftMargin = DensityUtils.dip2px(context, -19);
                        textView.setText("99+");
                        lp.width = DensityUtils.dip2px(context, 28);
                    }
                    lp.height = DensityUtils.dip2px(context, 16);
                    textView.requestLayout();
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示气泡，代码画图，可换肤。动画可关闭。margins
     */
    public void showBadgeWithDrawableMargins(Context context, TextView textView,
                                             int Count, GradientDrawable dr1, GradientDrawable dr2, boolean anim, int margin1, int margin2, int margin3) {
        // Combines the drawables of showBadgeWithDrawables with caller-supplied pixel margins
        // margin1, margin2 and margin3 for the dot, the 10 to 99 case and the 100-and-up case.
        try {
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) textView
                    .getLayoutParams();

            if (Count <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setGravity(Gravity.CENTER);
                if (Count < BADGE_SINGLE_DIGIT_LIMIT) {
                    lp.leftMargin = margin1;
                    showDotDrawable(context, textView, dr1);
                    textView.setText(String.valueOf(Count));
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                } else {
                    if (dr2 != null) {
                        textView.setBackground(dr2);
                    } else {
                        SkinManager.getInstance().setViewBackground(textView, R.drawable.apk_oval_red_dot_bg);
                    }
                    if (Count < 100) {
                        lp.leftMargin = margin2;
                        textView.setText(String.valueOf(Count));
                        lp.width = DensityUtils.dip2px(context, 24);
                    } else {
                        lp.leftMargin = margin3;
                        textView.setText("99+");
                        lp.width = DensityUtils.dip2px(context, 28);
                    }
                    lp.height = DensityUtils.dip2px(context, 16);
                    textView.requestLayout();
                    if (anim) {
                        playBadgeAnimation(textView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角标 无anim ，默认用这个，无需传anim参数
     */
    public void showBadgeNumberNoAnim(Context context, TextView tv, int count, int id1, int id2) {
        showBadgeNumber(context, tv, count, id1, id2, false);
    }

    // 显示v标
    public void showVerifiedBadge(Context context, ImageView view) {
        // The badge is tied to the view passed in. Calls with the same view show that badge
        // again; a different view gets a new badge.
        if (verifiedBadge == null || verifiedBadgeTarget != view) {
            // The badge is built on the application context; only one badge is cached, so showing
            // it on a new view replaces the reference and the earlier badge can no longer be
            // reached from here.
            verifiedBadgeTarget = view;
            verifiedBadge = new BadgeImageView(context.getApplicationContext(), view);
            verifiedBadge.setBadgePosition(BadgeImageView.POSITION_BOTTOM_RIGHT);
            verifiedBadge.setImageResource(R.drawable.apk_personal_v);
        }
        verifiedBadge.show();
    }

    // 隐藏v标
    public void hideVerifiedBadge(ImageView view) {
        // The view argument is not consulted: this hides the most recently created badge if it is
        // showing, whichever view it is attached to.
        if (verifiedBadge != null && verifiedBadge.isShown()) {
            verifiedBadge.hide();
        }
    }

    /**
     * 设置图标的宽高
     */
    public static void setCompoundDrawablesWithBounds(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        try {
            // Clears the padding and any current drawables first, then gives each non-null
            // drawable bounds equal to its intrinsic size, because setCompoundDrawables draws with
            // whatever bounds a drawable already has and empty bounds would draw nothing.
            textView.setCompoundDrawablePadding(0);
            textView.setCompoundDrawables(null, null, null, null);
            if (left != null) {
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            }
            if (top != null) {
                top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            }
            if (right != null) {
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
            }
            textView.setCompoundDrawables(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Leading and inner empty parts are kept, so "_a" gives ["", "a"] and "a__b" gives ["a", "",
    // "b"].
    public String[] splitByUnderscore(String str) {
        String[] strs = null;
        if (!StringUtils.isNull(str)) {
            // String.split drops trailing empty parts, so "a_b_" gives ["a","b"]. Returns null
            // whenever StringUtils.isNull accepts the input.
            strs = str.split("_");
        }
        return strs;
    }

    /**
     * 显示占位图并加载图片，结果通过回调返回。
     */
    public void loadImageView(Context context, ImageView imageView, String url, AbstractImageLoader.onCallBack callBack) {
        try {
            // Shows the bundled placeholder right away and sizes the view to at least its height.
            // The loader is called without the image view, so placing the fetched image is left to
            // callBack; defaultHolder and loadingHolder are 0, so no placeholder resource is
            // passed and the view keeps the one set here.
            if (StringUtils.isNull(url)) {
                imageView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setMinimumHeight(ImageSizeUtils.getDrawableHeight(context.getApplicationContext(), R.drawable.apk_quavolix_four));
            imageView.setImageResource(R.drawable.apk_quavolix_four);
            ImageOptions options = new ImageOptions();
            options.defaultHolder = 0;
            options.loadingHolder = 0;
            ImageLoader.getInstance().loadImage(context, url, options, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isViewOnScreen(View view, Activity activity) {
        try {
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            View viewParent = window.getDecorView();
            viewParent.getWindowVisibleDisplayFrame(rectangle);
            int top = rectangle.top;

            final int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            int screenY = loc[1];

            int viewHeight = view.getMeasuredHeight();

            int tryY = screenY + viewHeight;
            int topBarHeight = DensityUtils.dip2px(activity.getApplicationContext(), 50);
            if ((tryY - (top + topBarHeight)) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 以动画将控件高度收起到0
     */
    public void collapseView(final View mView) {
        try {
            ValueAnimator mValueAnimator;
            // Animates LayoutParams.height from its current value to 0 over 300 ms, picking the
            // listener type by parent: RelativeLayout params for a RelativeLayout, LinearLayout
            // params for any other parent; each listener gets the params, the view and the
            // animator. Params of neither type throw ClassCastException before the animator
            // starts, and the catch leaves the view untouched.
            if (mView.getParent() instanceof RelativeLayout) {
                mValueAnimator = ValueAnimator.ofInt(
                        ((android.widget.RelativeLayout.LayoutParams) mView.getLayoutParams()).height, 0);
                final android.widget.RelativeLayout.LayoutParams mLayoutParams = (android.widget.RelativeLayout.LayoutParams) mView
                        .getLayoutParams();
                mValueAnimator
                        .addUpdateListener(new RelativeHeightUpdateListener(this, mLayoutParams, mView, mValueAnimator));
            } else {
                mValueAnimator = ValueAnimator.ofInt(
                        ((LinearLayout.LayoutParams) mView.getLayoutParams()).height, 0);
                final LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mView
                        .getLayoutParams();
                mValueAnimator
                        .addUpdateListener(new LinearHeightUpdateListener(this, mLayoutParams, mView, mValueAnimator));
            }
            mValueAnimator.setDuration(300L);
            mValueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // States that updateFooter switches on; NORMAL clears the label, and the other three show the
    // caller's text or a built-in fallback message.
    public enum ListViewFooterState {
        NORMAL,// 默认
        LOADING,// 加载中
        COMPLETE,// 没有更多数据啦~
        ERROR// 加载失败
    }

}
