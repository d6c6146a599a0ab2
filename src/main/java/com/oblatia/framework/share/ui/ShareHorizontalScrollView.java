/*
 * Shows one horizontally scrolling row of share targets and starts a share when an item is tapped.
 * Construction reads the share type list and routes SocialService.prepare through an around-advice
 * closure, then keeps the ShareControllerCreator singleton. Item views are built once, on the
 * first measure that yields a positive content width, so the type list, name visibility and sizing
 * must be set before then. A share goes through shareManager.share and falls back to a direct
 * controller if that throws.
 */
package com.oblatia.framework.share.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareControllerCreator;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.DensityUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分享列表HorizontalScrollView View,
 * 结合 相应的share控制器,设置相应的 分享对象 直接控制分享
 */
public class ShareHorizontalScrollView extends HorizontalScrollView {
    /**
     * Describes the prepare call site for join points; the static initializer fills it before any
     * instance exists, so constructors never see it null.
     */
    private static JoinPoint.StaticPart prepareStaticPart = null;
    private LinearLayout shareLayout;
    private ShareType shareTypes[];
    /**
     * Used only outside margin style: the content width, less the incompleteVisibleWidth strip, is
     * split equally among this many items.
     */
    private int fullVisibleCount = 4;
    /**
     * In dp; converted to pixels when item widths are computed, leaving room for part of the next
     * item to show.
     */
    private int incompleteVisibleWidth = 20;
    /**
     * Zero until the first measure; once positive it stops the item row from being built again.
     */
    private int contentWidth;
    private ShareControllerCreator shareManager;
    ShareTypeChoseListener typeChoseListener;
    private ShareResultCallback resultCallback;
    private boolean showShareName = true;
    BaseShareInfo shareInfo;
    boolean fastShare;

    static {
        initStaticParts();
    }

    public ShareHorizontalScrollView(Context context) throws Throwable {
        this(context, null);
    }

    public ShareHorizontalScrollView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public ShareHorizontalScrollView(Context context, AttributeSet attrs, int
            defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        initShareManager();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareHorizontalScrollView(Context context, AttributeSet attrs, int
            defStyleAttr, int defStyleRes) throws Throwable {
        super(context, attrs, defStyleAttr, defStyleRes);
        initShareManager();
    }

    // 记录 SocialService.prepare(Activity) 调用点, 供切面使用
    private static void initStaticParts() {
        // The signature recorded here is what Factory.makeJP uses in initShareManager to describe
        // each prepare call.
        Factory factory = new Factory("ShareHorizontalScrollView.java", ShareHorizontalScrollView.class);
        prepareStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity",
                        "activity", "", "com.oblatia.framework.share.SocialService"), 74);
    }

    /**
     * The context must be an Activity, else the cast throws; getShareTypeList runs during
     * construction, so an override sees subclass fields not yet initialized.
     */
    private void initShareManager() throws Throwable {
        shareTypes = getShareTypeList();
        SocialService socialService = SocialService.getInstance();
        Activity activity = (Activity) getContext();
        JoinPoint joinPoint = Factory.makeJP(prepareStaticPart, this, socialService, activity);
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        // The same four values given to makeJP form the closure state handed to the aspect's
        // handleSDKInit.
        Object[] state = {this, socialService, activity, joinPoint};
        aspectjUtil.handleSDKInit(new ScrollViewPrepareClosure(state).linkClosureAndJoinPoint(4112));
        shareManager = ShareControllerCreator.getInstance();
    }

    /**
     * Holds the body of the intercepted call, socialService.prepare(activity), and returns its
     * result to whoever proceeds with the closure.
     */
    static final SocialService prepare_aroundBody0(ShareHorizontalScrollView view, SocialService socialService,
            Activity activity, JoinPoint joinPoint) {
        return socialService.prepare(activity);
    }

    private void buildShareViews() {
        // With no types nothing is added, yet contentWidth is already positive, so a list set
        // later does not trigger a build.
        if (shareTypes.length <= 0) {
            return;
        }
        shareLayout = new LinearLayout(getContext());
        shareLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(contentWidth, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        int itemMargin = ShareConfig.getItemMargin();
        shareLayout.setLayoutParams(layoutParams);
        // In margin style the row gets a left padding equal to the item margin, and each item gets
        // a matching right margin below, so the gaps are even.
        if (ShareConfig.isMarginStyle()) {
            shareLayout.setPadding(itemMargin, 0, 0, 0);
        }
        addView(shareLayout);
        for (int x = 0; x < shareTypes.length; x++) {
            ShareType shareType = shareTypes[x];
            View view = ViewFactory.from(getContext()).getLayoutInflater().inflate(ShareConfig.getItemLayoutId(), null);
            ImageView ivShare = (ImageView) view.findViewById(R.id.ivShare);
            SkinManager.getInstance().setViewBackground((View) ivShare, shareType.getIconId());
            TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
            tvShare.setText(shareType.getTitleId());
            if (showShareName) {
                tvShare.setVisibility(VISIBLE);
            } else {
                tvShare.setVisibility(GONE);
            }
            view.setTag(shareType);
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (ShareConfig.isMarginStyle()) {
                linLayoutParam.rightMargin = itemMargin;
            } else {
                // Example: contentWidth 1080 px and 20 dp at density 3 giving 60 px, with four
                // visible: (1080 - 60) / 4 = 255 px each, so four items fit fully and 60 px of the
                // fifth shows.
                linLayoutParam.width = (contentWidth - DensityUtils.dpToPx(getContext(),
                        incompleteVisibleWidth)) / fullVisibleCount;
            }
            view.setLayoutParams(linLayoutParam);
            shareLayout.addView(view);
            view.setOnClickListener(new ShareItemClickListener(this));
        }
    }

    final void fallbackShare(ShareType shareType) {
        // The callback is attached only when one was set, so a null resultCallback leaves the
        // controller without one. A type without a controller (SHARE_TALK) gives null.
        ShareItemController shareController = SocialService.getInstance().createDirectController((Activity) getContext(), shareType, shareInfo);
        if (shareController != null && resultCallback != null) {
            shareController.setShareResultCallback(resultCallback);
        }
    }

    public void enableFastShare() {
        this.fastShare = true;
    }

    final void shareWith(ShareType shareType) {
        try {
            // Any Exception from the normal share path is logged and the share is retried through
            // fallbackShare with the same type and share info.
            shareManager.share((Activity) getContext(), shareType, shareInfo, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            fallbackShare(shareType);
        }
    }

    protected ShareType[] getShareTypeList() {
        return new ShareType[]{ShareType.WX_FRIENDS, ShareType.WX_CIRCLES, ShareType
                .QQ_FRIENDS, ShareType.SINA, ShareType.QQ_ZONE, ShareType.SHARE_TALK};
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting screen must forward its onActivityResult here so the SocialService singleton
        // receives the result.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Builds the row only once: contentWidth is the measured width minus horizontal padding,
        // and buildShareViews runs only when that is positive and a type list exists.
        if (contentWidth <= 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            contentWidth = width - getPaddingLeft() - getPaddingRight();
            if (contentWidth > 0 && shareTypes != null) {
                buildShareViews();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBaseShareInfo(BaseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setFullVisibleCount(int fullVisibleCount) {
        // Non-positive counts are ignored, which keeps the width division in buildShareViews from
        // dividing by zero.
        if (fullVisibleCount > 0) {
            this.fullVisibleCount = fullVisibleCount;
        }
    }

    public void setIncompleteVisivleWidth(int incompleteVisibleWidth) {
        this.incompleteVisibleWidth = incompleteVisibleWidth;
    }

    public void setShareResultCallback(ShareResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setShareTypeChoseListener(ShareTypeChoseListener typeChoseListener) {
        this.typeChoseListener = typeChoseListener;
    }

    public void setShareTypeList(ShareType[] shareTypes) {
        this.shareTypes = shareTypes;
        // invalidate only redraws; once the row is built, a new list does not change the items
        // shown.
        invalidate();
    }

    public void setShowShareName(boolean showShareName) {
        this.showShareName = showShareName;
        // Read only while the row is built, so a change after the first measure does not alter
        // existing items.
        invalidate();
    }
}
