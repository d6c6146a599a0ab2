package com.velnenex.ui.activity.user.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.ui.listener.OnPhotoHDListener;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.storage.AccountConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's avatar: the copy kept in files/avatar, its download from the account's avatar URL
 * (checked by ETag) and its upload through the image uploader.
 */
public class UserPhotoManager {
    private static final String PREFS_NAME = "user_photo";
    private static final String KEY_ETAG = "avatar_etag";
    private static final int MAX_SIDE = 400;
    private static UserPhotoManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onFileReady(File file);
    }

    public interface OnUserPhotoListener {
        void onResult(boolean isSuccess);
    }

    public static synchronized UserPhotoManager getInstance() {
        if (instance == null) {
            instance = new UserPhotoManager();
        }
        return instance;
    }

    private String userId(Context context) {
        return String.valueOf(UserController.getInstance().getUserIdentity(context));
    }

    public File getAvatarFile(Context context, String userId) {
        File dir = new File(context.getFilesDir(), "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "avatar_" + userId + ".jpg");
    }

    public String getLocalPhotoPath(Context context) {
        return getAvatarFile(context, userId(context)).getAbsolutePath();
    }

    public String getAccountPhotoUrl(Context context) {
        return AccountConfig.getInstance(context).getAvatar();
    }

    public void saveUploadEtag(Context context, String etag) {
        prefs(context).edit().putString(KEY_ETAG, etag).apply();
    }

    public String getUploadEtag(Context context) {
        return prefs(context).getString(KEY_ETAG, "");
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The picture scaled down to at most MAX_SIDE pixels a side; null when it cannot be read.
     */
    public Bitmap decodeBitmap(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Shows the kept avatar in view (the placeholder first); forceDownload fetches it again.
     */
    public void showMyPhoto(Activity activity, RoundedImageView view, int placeholderRes, OnPhotoHDListener listener, boolean forceDownload) {
        if (activity == null || view == null) {
            return;
        }
        activity.runOnUiThread(new ShowMyPhotoTask(this, view, placeholderRes, listener, activity, forceDownload));
    }

    /**
     * Asks the server whether the account's avatar changed (ETag) and downloads it when it did.
     */
    public void checkUserImageUpdate(Context context) {
        String url = getAccountPhotoUrl(context);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ThreadUtil.addTask(context, new AvatarEtagTask(this, context, userId(context), url));
    }

    public void downloadPhoto(Context context) {
        downloadPhoto(context, getAccountPhotoUrl(context), null);
    }

    /**
     * Downloads url into the user's avatar file in the background; callback hears of the file.
     */
    public void downloadPhoto(final Context context, final String url, final Callback callback) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final String userId = userId(context);
        ThreadUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(context.getCacheDir(), "avatar_" + userId + ".tmp");
                try {
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(tmp);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                    new AvatarDownloadListener(UserPhotoManager.this, context, userId, callback).onFinish(tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads the avatar file of that name (in files/avatar); a failed upload leaves the file as
     * the ".bak" copy.
     */
    public void uploadPhoto(Context context, String fileName, OnUserPhotoListener listener) {
        File file = new File(getAvatarFile(context, userId(context)).getParentFile(), fileName);
        File backup = new File(file.getParentFile(), fileName + ".bak");
        UnUploadPicModel model = new UnUploadPicModel();
        model.strFilePathName = file.getAbsolutePath();
        model.strFileName = fileName;
        ImageUploader.getInstance().uploadSingle(model, null,
                new AvatarUploadListener(context, userId(context), listener, file, backup));
    }
}
