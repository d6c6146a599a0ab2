package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The see-through screen of a web page's share ("share/do"): it takes the page's share data
 * (the WebViewDO under "share_data"), shows the share list over the page and reports the outcome
 * to the page's JS bridge. The list's own actions (copy link, refresh, report, save image, share to
 * the talk, ...) are handled by ShareTypeChoseHandler. It closes with the list, or when a platform
 * app returns without a result.
 */
public class TranscultShareActivity extends Activity {

    private static final String TAG = "TranscultShareActivity";
    private static final long NO_CALLBACK_DELAY = 2000;
    private static JoinPoint.StaticPart prepareStaticPart;

    static {
        initStaticParts();
    }

    Context context;
    WebViewDO shareParams;
    boolean isSharing;
    boolean shareTypeChosen;
    int chosenShareType = -1;
    boolean shareCallbackReceived;
    private boolean paused;
    private ShareListDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static void initStaticParts() {
        Factory factory = new Factory("TranscultShareActivity.java", TranscultShareActivity.class);
        prepareStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity",
                        "activity", "", "com.oblatia.framework.share.SocialService"), 90);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Object data = getIntent() != null ? getIntent().getSerializableExtra("share_data") : null;
        if (!(data instanceof WebViewDO)) {
            finish();
            return;
        }
        shareParams = (WebViewDO) data;
        prepareSocialService();
        showShareDialog(buildShareInfo(shareParams));
    }

    private void prepareSocialService() {
        SocialService socialService = SocialService.getInstance();
        try {
            JoinPoint joinPoint = Factory.makeJP(prepareStaticPart, this, socialService, this);
            Object[] state = {this, socialService, this, joinPoint};
            AspectjUtil.aspectOf().handleSDKInit(new PrepareAroundClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable e) {
            e.printStackTrace();
            socialService.prepare(this);
        }
    }

    static final SocialService prepare_aroundBody0(TranscultShareActivity activity, SocialService socialService,
                                                   Activity target, JoinPoint joinPoint) {
        return socialService.prepare(target);
    }

    static BaseShareInfo buildShareInfo(WebViewDO params) {
        BaseShareInfo info = new BaseShareInfo();
        info.setTitle(params.getTitle());
        info.setContent(params.getContent());
        info.setUrl(params.getUrl());
        info.setUri(params.getUri());
        info.setImageUrl(params.getImage_url());
        info.setShowImage(params.getShowImage() == 1);
        info.setShowSaveButton(params.getShowSaveButton() == 1);
        info.setShowDynamic(params.isShowDynamic());
        info.setShowDingTalk(params.isShowDingTalk());
        info.setShowCopyUrl(params.isShowCopylinks());
        info.setShowRefreshUrl(params.isShowRefreshUrl());
        info.setShowReport(params.isShowReportMsg());
        info.setReportMsgs(params.getReportMsgs());
        info.setShowReportError(params.isShowReportError());
        info.setShowReportErrorTitle(params.getShowReportErrorTitle());
        try {
            info.setShowReportErrorTypeID(TextUtils.isEmpty(params.getShowReportErrorTypeID()) ? 0
                    : Integer.parseInt(params.getShowReportErrorTypeID()));
        } catch (NumberFormatException e) {
            info.setShowReportErrorTypeID(0);
        }
        info.setShowFeedBack(params.isShowFeedback());
        info.setShowCollectTip(params.isShowCollectTip());
        info.setShowCollectTipStatus(params.isShowCollectTipStatus());
        return info;
    }

    private void showShareDialog(BaseShareInfo info) {
        ShareListDialog.Builder builder = ShareListDialog.builder()
                .setActivity(this)
                .setShareInfo(info)
                .setResultCallback(new ShareResultHandler(this))
                .setFinishListener(new FinishOnActivityFinishListener(this));
        if (shareParams.isUseMoreShareDialog()) {
            dialog = builder.setTypeChoseListener(new ShareTypeChoseHandler(this)).toPresenter();
        } else {
            dialog = builder.setTypeChoseListener(new SimpleShareTypeChoseHandler(this)).toController();
        }
        FinishOnCancelListener finishOnCancel = new FinishOnCancelListener(this);
        dialog.setOnCancelListener(finishOnCancel);
        dialog.setOnDismissListener(finishOnCancel);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A type was chosen in the list: a share is under way.
     */
    void onShareTypeChosen(int shareType) {
        chosenShareType = shareType;
        isSharing = true;
    }

    /**
     * The result the page hears under "share/do": the share type, 1 or 0, and the page's URL.
     */
    String buildShareResult(int shareType, boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put("shareType", shareType);
            json.put("status", success ? 1 : 0);
            json.put("url", shareParams != null ? shareParams.getUrl() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    String getShareTalkUri() {
        return shareParams != null ? shareParams.getUri() : null;
    }

    /**
     * Where sharing to the talk goes once its image is ready.
     */
    String getTargetUri() {
        return shareParams != null ? shareParams.getUri() : null;
    }

    /**
     * Sharing to the talk with the page's image: the image is fetched into the cache first (its
     * path becomes the info's local image), then TranscultShareCallback opens the talk.
     */
    void shareTalkWithImage(final BaseShareInfo shareInfo) {
        DialogUtils.showLoadingDialog(this, "", null);
        final TranscultShareCallback callback = new TranscultShareCallback(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download(shareInfo.getImageUrl(), "share_talk_" + System.currentTimeMillis() + ".jpg");
                if (file != null) {
                    shareInfo.setLocalImage(file.getAbsolutePath());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog(TranscultShareActivity.this);
                        callback.onResult(file != null);
                    }
                });
            }
        }, "share-talk-image").start();
    }

    /**
     * Saves the info's image (its local file, else its URL) to the gallery.
     */
    void saveImage(final BaseShareInfo shareInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    File file = !TextUtils.isEmpty(shareInfo.getLocalImage()) ? new File(shareInfo.getLocalImage())
                            : download(shareInfo.getImageUrl(), "share_save_" + System.currentTimeMillis() + ".jpg");
                    Bitmap bitmap = file != null && file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                    if (bitmap != null) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            OutputStream out = getContentResolver().openOutputStream(uri);
                            if (out != null) {
                                try {
                                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                } finally {
                                    out.close();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean result = saved;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextToast(context, result ? "图片已保存" : "图片保存失败");
                        finish();
                    }
                });
            }
        }, "share-save-image").start();
    }

    /**
     * The report reasons of the page, in a bottom menu; the chosen one is reported.
     */
    void showReportMenu(BaseShareInfo shareInfo) {
        List<BottomMenuModel> menus = new ArrayList<>();
        String[] reasons = shareInfo.getReportMsgs();
        if (reasons != null) {
            for (String reason : reasons) {
                BottomMenuModel model = new BottomMenuModel();
                model.title = reason;
                menus.add(model);
            }
        }
        BottomMenuDialog menuDialog = new BottomMenuDialog(this, menus);
        menuDialog.setOnMenuSelectListener(new ReportMenuSelectListener(this));
        menuDialog.setOnCancelListener(new FinishOnCancelListener(this));
        menuDialog.show();
    }

    private File download(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HostConfig.replaceHost(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            File file = new File(getCacheDir(), name);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareCallbackReceived = true;
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Back from a platform's app: when no result came, the screen closes a moment later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused && isSharing) {
            handler.postDelayed(new FinishIfNoCallbackTask(this), NO_CALLBACK_DELAY);
        }
        paused = false;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
