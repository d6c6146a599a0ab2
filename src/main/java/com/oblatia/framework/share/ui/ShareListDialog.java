/*
 * Bottom-anchored share dialog listing share targets in one horizontal row. Construction first
 * works out the share types (defaults minus apps that are not installed, plus optional save and
 * DingTalk entries, then filtered by the share manager), then inflates the layout and adds one
 * tappable item per type. The Builder collects activity, share info, listeners and manager for
 * this class and for two other dialog types. With a preview image, dismissal hides the image,
 * closes the dialog after a short delay and then tells the finish listener.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.frescopainter.FrescoImageView;
import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.controller.ShareControllerCreator;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareSdk;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享弹窗实现
 *
 */
public class ShareListDialog extends Dialog {
    protected Activity activity;
    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;
    protected HorizontalScrollView topScroll;
    protected HorizontalScrollView bottomScroll;
    protected View dividerView;
    protected ShareType[] shareTypes;
    protected ShareResultCallback resultCallback;
    protected ShareTypeChoseListener typeChoseListener;
    protected ShareControllerCreator shareManager;
    protected BaseShareInfo shareInfo;
    protected ViewFactory viewFactory;
    private LinearLayout rootLayout;
    FrescoImageView shareImage;
    int fullVisibleCount = 4;//默认满屏显示4个
    OnActivityFinishListener finishListener;//activity结束监听事件
    /**
     * Hides the large preview image; posted from the image's click handler and removed again in
     * dismiss.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (shareImage != null) {
                shareImage.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * When true, tapping outside the content dismisses the dialog and tapping the image does
     * nothing; when false, tapping the image hides it instead.
     */
    public boolean dismissable = true;

    ShareItemController shareItemController = null;

    //弹框消失处理
    @Override
    public void dismiss() {
        // With a preview image, pending hides are cancelled and the image is hidden first; the
        // real dismiss and the finish listener run 20 ms later. Without one the dialog closes at
        // once and the finish listener is not called.
        if (shareImage != null) {
            shareImage.removeCallbacks(hideRunnable);
            shareImage.setVisibility(View.INVISIBLE);
            shareImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareListDialog.super.dismiss();
                    if (finishListener != null) {
                        finishListener.onActivityFinish();
                    }
                }
            }, 20);
        } else {
            super.dismiss();
        }
    }

    public ShareListDialog(Activity activity, BaseShareInfo baseShare, ShareTypeChoseListener
            typeChoseListener) {
        this(activity, baseShare, typeChoseListener, null);
    }

    public ShareListDialog(Activity activity, BaseShareInfo baseShare, ShareTypeChoseListener
            typeChoseListener, ShareResultCallback resultCallback) {
        // setupDialog runs before activity and resultCallback are assigned here; initShareTypes
        // sets activity itself, and shareManager is still null, so the singleton creator is used.
        super(activity);
        setupDialog(activity, baseShare, typeChoseListener);
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    public static Builder builder() {
        return new Builder();
    }


    public ShareListDialog(Builder builder) {
        // The builder's activity is the dialog's context and is reused by setupDialog for
        // inflation and for the installed-app checks.
        super(builder.activity);
        this.shareManager = builder.shareManager;
        this.typeChoseListener = builder.typeChoseListener;
        this.resultCallback = builder.resultCallback;
        setFinishListener(builder.finishListener);
        setActivity(builder.activity);
        this.shareInfo = builder.shareInfo;
        // initShareTypes falls back to ShareControllerCreator.getInstance() only when no
        // shareManager is set.
        setupDialog(builder.activity, shareInfo, typeChoseListener);
    }

    /**
     * Collects the dialog's inputs; build, toPresenter and toController each pass this same
     * builder to a different dialog constructor.
     */
    public static final class Builder {
        private ShareControllerCreator shareManager;
        private ShareTypeChoseListener typeChoseListener;
        private ShareResultCallback resultCallback;
        private OnActivityFinishListener finishListener;
        private Activity activity;
        private BaseShareInfo shareInfo;


        private Builder() {
        }

        public Builder setShareManager(ShareControllerCreator shareManager) {
            this.shareManager = shareManager;
            return this;
        }

        public ShareListDialog build() {
            return new ShareListDialog(this);
        }

        public TranscultShareListDialog toPresenter() {
            return new TranscultShareListDialog(this);
        }

        public Builder setTypeChoseListener(ShareTypeChoseListener typeChoseListener) {
            this.typeChoseListener = typeChoseListener;
            return this;
        }

        public Builder setResultCallback(ShareResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public Builder setFinishListener(OnActivityFinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setShareInfo(BaseShareInfo shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }

        public SimpleShareListDialog toController() {
            return new SimpleShareListDialog(this);
        }
    }

    /**
     * 返回分享列表的布局reid。
     * 项目中如果分享列表需要自己指定。请在此方法中覆写；
     */
    protected int getDialogLayoutId() {
        return ShareConfig.getDialogLayoutId();
    }

    /**
     * 返回单个分享子项的布局id。
     */
    protected int getShareItemLayoutId() {
        return ShareConfig.getItemLayoutId();
    }

    /**
     * 返回分享子项之间的间距。
     */
    protected int getShareItemRightMargin() {
        return ShareConfig.getItemMargin();
    }

    /**
     * 返回该分享列表默认支持的分享类型
     */
    protected ShareType[] getDefaultShareTypes() {
        return ShareType.getDefaultShareTypeValues();
    }

    protected void hideShareBars() {
        //目前只支持单横排的显示和隐藏
        bottomScroll.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    protected void populateShareItems() {
        // An empty type list hides the top row and adds no items.
        if (shareTypes.length > 0) {
            topScroll.setVisibility(View.VISIBLE);
        } else {
            topScroll.setVisibility(View.GONE);
            return;
        }
        for (int x = 0; x < shareTypes.length; x++) {
            ShareType shareType = shareTypes[x];
            View view = viewFactory.getLayoutInflater().inflate(getShareItemLayoutId(), null);
            ImageView ivShare = (ImageView) view.findViewById(R.id.ivShare);
            SkinManager.getInstance().setViewBackground((View) ivShare, shareType.getIconId());
            TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
            tvShare.setText(shareType.getTitleId());
            // Each item carries its ShareType as a tag, and its click listener is given the same
            // type along with this dialog.
            view.setTag(shareType);
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every item gets the same right margin, so overriding getShareItemRightMargin
            // respaces the whole row.
            linLayoutParam.rightMargin = getShareItemRightMargin();
            view.setLayoutParams(linLayoutParam);
            topLayout.addView(view);
            view.setOnClickListener(new ShareTypeClickListener(this, shareType));
        }
    }

    /**
     * Runs from the constructor via setupDialog, so an override of getDefaultShareTypes executes
     * before subclass fields are initialized.
     */
    protected void initShareTypes(Activity activity, BaseShareInfo baseShare,
                                  ShareTypeChoseListener typeChoseListener) {
        this.shareInfo = baseShare;
        this.activity = activity;
        this.typeChoseListener = typeChoseListener;
        if (this.shareManager == null) {
            this.shareManager = ShareControllerCreator.getInstance();
        }
        ShareType[] defaultShareTypes = getDefaultShareTypes();
        List<ShareType> shareTypesList = new ArrayList<>(Arrays.asList(defaultShareTypes));
        // The loop walks down to index 0, so removals don't shift unvisited entries.
        for (int i = shareTypesList.size() - 1; i >= 0; i--) {
            ShareType type = shareTypesList.get(i);
            boolean needRemove = false;
            switch (type) {
                case DING_TALK:
                    boolean isDing = ShareSdk.get(getContext()).isInstalled(activity, SHARE_MEDIA.DINGTALK);
                    // isSupported is queried only when DingTalk is installed; the type is dropped
                    // if either check fails.
                    boolean isDing2 = isDing && ShareSdk.get(getContext()).isSupported(activity, SHARE_MEDIA.DINGTALK);
                    needRemove = !isDing || !isDing2;
                    break;
                // Both WeChat entries depend on the WEIXIN install check and both QQ entries on
                // the QQ check. Example: WX_FRIENDS, WX_CIRCLES, QQ_FRIENDS, QQ_ZONE with QQ
                // missing leaves WX_FRIENDS, WX_CIRCLES.
                case WX_FRIENDS:
                case WX_CIRCLES:
                    boolean isWeiXin = ShareSdk.get(getContext()).isInstalled(activity, SHARE_MEDIA.WEIXIN);
                    needRemove = !isWeiXin;
                    break;
                case QQ_FRIENDS:
                case QQ_ZONE:
                    boolean isQQ = ShareSdk.get(getContext()).isInstalled(activity, SHARE_MEDIA.QQ);
                    needRemove = !isQQ;
                    break;
                default:
                    break;
            }
            if (needRemove) {
                shareTypesList.remove(type);
            }
        }
        // defaultShareTypes takes the pruned list, and again whenever an item is appended below.
        defaultShareTypes = shareTypesList.toArray(new ShareType[shareTypesList.size()]);
        // Appended entries skip the install checks, so DING_TALK is added when the info asks for
        // it even if it was pruned above. Example: WX_FRIENDS, WX_CIRCLES plus a save button
        // becomes WX_FRIENDS, WX_CIRCLES, SAVE_IMAGE.
        if (baseShare != null) {
            if (baseShare.isShowSaveButton() && !shareTypesList.contains(ShareType.SAVE_IMAGE)) {
                shareTypesList.add(ShareType.SAVE_IMAGE);
                defaultShareTypes = shareTypesList.toArray(new ShareType[shareTypesList.size()]);
            }

            if (baseShare.isShowDingTalk() && !shareTypesList.contains(ShareType.DING_TALK)) {
                shareTypesList.add(ShareType.DING_TALK);
                defaultShareTypes = shareTypesList.toArray(new ShareType[shareTypesList.size()]);
            }
        }
        // The share manager decides the final set; its result is the array that populateShareItems
        // iterates.
        this.shareTypes = this.shareManager.filterShareTypes(activity, defaultShareTypes);
    }

    protected void initContentView() {
        // Must precede setContentView, since Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = viewFactory.getLayoutInflater().inflate(getDialogLayoutId(), null);
        setContentView(view);
        rootLayout = (LinearLayout) view.findViewById(R.id.rootView);
        if (rootLayout != null) {
            if (AppEnvironment.isRoundedDialogApp() || AppEnvironment.isSecondaryRoundedDialogApp()) {
                rootLayout.setBackgroundResource(R.drawable.shape_share_dialog_bg);
            }
        }
        Window dialogWindow = getWindow();
        ColorDrawable dw = new ColorDrawable(0x00ff00);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(dw);
            dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation); // 添加动画
        }
        View shareContent = findViewById(R.id.share_content);
        if (shareContent != null) {
            // The empty listener makes the content area consume taps so they don't reach rootView
            // and dismiss the dialog; both listeners are set only when the layout has
            // share_content.
            shareContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //不执行dismiss操作
                }
            });
            findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissable) {
                        dismiss();
                    }
                }
            });
        }
        //显示大图
        if (shareInfo != null && shareInfo.isShowImage()) {
            shareImage = (FrescoImageView) findViewById(R.id.iv_share);
            if (shareImage != null) {
                findViewById(R.id.fl_image).setVisibility(View.VISIBLE);
                //修正分享弹框高度
                shareImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout rootView = getRootLayout();
                        DensityUtils.updateViewHWithMargin(rootView, (RelativeLayout.LayoutParams) rootView.getLayoutParams(), shareImage.getHeight(), 0, 0, getContext());
                    }
                });
                shareImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareInfo == null || dismissable)
                            return;
                        rootLayout.removeCallbacks(hideRunnable);
                        shareImage.post(hideRunnable);
                    }
                });
            }
        }
        dividerView = findViewById(R.id.view);
        // Divider colour is black_d by default and black_e when either black-E flag is on; margin
        // style then overrides both with black_en, so this order matters.
        if (!ShareConfig.useBlackEDivider() && !ShareConfig.useSecondaryBlackEDivider()) {
            SkinManager.getInstance().setViewBackground(dividerView, R.color.black_d);
        } else {
            SkinManager.getInstance().setViewBackground(dividerView, R.color.black_e);
        }
        if (ShareConfig.isMarginStyle()) {
            SkinManager.getInstance().setViewBackground(dividerView, R.color.black_en);
        }



        // These lookups must happen before populateShareItems and hideShareBars, which use
        // topLayout, topScroll, bottomScroll and dividerView.
        topScroll = (HorizontalScrollView) findViewById(R.id.hsViewTop);
        bottomScroll = (HorizontalScrollView) findViewById(R.id.hsViewBottom);
        topLayout = (LinearLayout) findViewById(R.id.ll_top_share);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_share);
        findViewById(R.id.dialog_share_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        populateShareItems();
        hideShareBars();
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(true);
        // The window is stretched to the activity's screen width after showing, and each show also
        // logs the "fx" statistics event.
        WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();
        mLayoutParams.width = DensityUtils.getScreenWidth(activity);
        this.getWindow().setAttributes(mLayoutParams);
        StatisticsHelper.onEvent(getContext().getApplicationContext(), "fx");
    }

    public void showToast(String text) {
        StringUtils.showText(text);
    }

    protected void setupDialog(Activity activity, BaseShareInfo baseShare,
                               ShareTypeChoseListener typeChoseListener) {
        // Order matters: viewFactory is needed for inflation in initContentView, and
        // initShareTypes must fill shareTypes before populateShareItems reads them.
        viewFactory = ViewFactory.from(activity);
        initShareTypes(activity, baseShare, typeChoseListener);
        initContentView();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        // Only updates the reference; views and share types built during construction keep the
        // activity they were given.
        this.activity = activity;
    }

    public void onPrepared() {
    }

    public ShareItemController getShareItemController() {
        return shareItemController;
    }

    public interface OnActivityFinishListener {
        void onActivityFinish();
    }

    public void setFinishListener(OnActivityFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setFullVisibleCount(int fullVisibleCount) {
        this.fullVisibleCount = fullVisibleCount;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

}
