package com.oblatia.framework.ui.photo.controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo picker's state: the device's photos (from the media store) by bucket, the photos
 * picked so far and the pick limit. finishPicking reports the pick to the finish listener and
 * posts a PickFinishedEvent so the picker screens close.
 */
public class PhotoController {

    /** The bucket that holds every photo. */
    public static final long ALL_BUCKET_ID = 0;
    /** The bucket that holds the videos. */
    public static final long VIDEO_BUCKET_ID = -2;

    private static final int DEFAULT_MAX_COUNT = 9;

    public interface OnFinishPickingListener {
        void onFinishPicking(boolean isCanceled, List<PhotoModel> modelList);
    }

    public interface OnResultListener {
        void onPhotoSelectionChanged();
    }

    public interface OnLoadListener {
        void onLoaded(List<PhotoModel> photos);
    }

    /**
     * Posted when picking ends (picked or canceled).
     */
    public static class PickFinishedEvent {
        public final boolean isCanceled;

        public PickFinishedEvent(boolean isCanceled) {
            this.isCanceled = isCanceled;
        }
    }

    private static PhotoController instance;

    private Context context;
    private final List<PhotoModel> allPhotos = new ArrayList<>();
    private final List<PhotoModel> videos = new ArrayList<>();
    private final List<BucketModel> buckets = new ArrayList<>();
    private final Map<Long, List<PhotoModel>> bucketPhotos = new LinkedHashMap<>();
    private final List<PhotoModel> selectedPhotos = new ArrayList<>();
    private int maxCount = DEFAULT_MAX_COUNT;
    private boolean canTakePhoto = true;
    private OnFinishPickingListener finishListener;

    public static synchronized PhotoController getInstance() {
        if (instance == null) {
            instance = new PhotoController();
        }
        return instance;
    }

    public static PhotoController getInstance(Context context) {
        PhotoController controller = getInstance();
        if (context != null && controller.context == null) {
            controller.context = context.getApplicationContext();
        }
        return controller;
    }

    public static PhotoController with(Context context) {
        return getInstance(context);
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Tells the gallery that a file was added, so it shows in the albums.
     */
    public static void notifyGallery(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void addToAlbum(Context context, File file) {
        notifyGallery(context, file);
    }

    public boolean isForceHardwareLayer() {
        return false;
    }

    /**
     * Reads the photos and videos of the media store again and groups the photos by bucket.
     */
    public synchronized List<PhotoModel> loadPhotos() {
        allPhotos.clear();
        videos.clear();
        buckets.clear();
        bucketPhotos.clear();
        if (context == null) {
            return allPhotos;
        }
        ContentResolver resolver = context.getContentResolver();
        Map<Long, BucketModel> bucketMap = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                PhotoModel photo = new PhotoModel();
                photo.Id = cursor.getLong(0);
                photo.Url = cursor.getString(1);
                photo.UrlThumbnail = photo.Url;
                long bucketId = cursor.getLong(2);
                allPhotos.add(photo);
                List<PhotoModel> list = bucketPhotos.get(bucketId);
                if (list == null) {
                    list = new ArrayList<>();
                    bucketPhotos.put(bucketId, list);
                    BucketModel bucket = new BucketModel();
                    bucket.Id = bucketId;
                    bucket.Name = cursor.getString(3);
                    bucket.Cover = photo.Url;
                    bucketMap.put(bucketId, bucket);
                }
                list.add(photo);
                bucketMap.get(bucketId).PhotoCount = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA},
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                PhotoModel video = new PhotoModel();
                video.Id = cursor.getLong(0);
                video.Url = cursor.getString(1);
                video.UrlThumbnail = video.Url;
                videos.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BucketModel all = new BucketModel();
        all.Id = ALL_BUCKET_ID;
        all.Name = "全部图片";
        all.Cover = allPhotos.isEmpty() ? null : allPhotos.get(0).Url;
        all.PhotoCount = allPhotos.size();
        buckets.add(all);
        if (!videos.isEmpty()) {
            BucketModel video = new BucketModel();
            video.Id = VIDEO_BUCKET_ID;
            video.Name = "视频";
            video.Cover = videos.get(0).Url;
            video.PhotoCount = videos.size();
            buckets.add(video);
        }
        buckets.addAll(bucketMap.values());
        return allPhotos;
    }

    public void loadPhotos(OnLoadListener listener) {
        List<PhotoModel> photos = loadPhotos();
        if (listener != null) {
            listener.onLoaded(photos);
        }
    }

    public List<PhotoModel> getPickedList() {
        return selectedPhotos;
    }

    public List<PhotoModel> getAllPhotos() {
        if (allPhotos.isEmpty()) {
            loadPhotos();
        }
        return allPhotos;
    }

    public List<PhotoModel> getVideos() {
        return videos;
    }

    public List<PhotoModel> getBucketPhotos(long bucketId) {
        if (bucketId == ALL_BUCKET_ID) {
            return getAllPhotos();
        }
        if (bucketId == VIDEO_BUCKET_ID) {
            return videos;
        }
        List<PhotoModel> list = bucketPhotos.get(bucketId);
        return list == null ? new ArrayList<PhotoModel>() : list;
    }

    public List<BucketModel> getBuckets() {
        if (buckets.isEmpty()) {
            loadPhotos();
        }
        return buckets;
    }

    public PhotoModel getTakePhotoItem() {
        PhotoModel item = new PhotoModel();
        item.Id = PhotoModel.TAKE_PHOTO_ID;
        return item;
    }

    public boolean canTakePhoto() {
        return canTakePhoto;
    }

    public void setFinishListener(OnFinishPickingListener finishListener) {
        this.finishListener = finishListener;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isSingleSelect() {
        return maxCount == 1;
    }

    public List<PhotoModel> getSelectedPhotos() {
        return selectedPhotos;
    }

    public List<PhotoModel> getSelectedList() {
        return selectedPhotos;
    }

    public int getSelectableCount() {
        return Math.max(maxCount - selectedPhotos.size(), 0);
    }

    public boolean isSelectionFull() {
        return selectedPhotos.size() >= maxCount;
    }

    public boolean isSelected(PhotoModel photo) {
        return getSelectedIndex(photo) > 0;
    }

    /**
     * The photo's place in the selection, from 1; 0 when it is not selected.
     */
    public int getSelectedIndex(PhotoModel photo) {
        if (photo == null) {
            return 0;
        }
        for (int i = 0; i < selectedPhotos.size(); i++) {
            PhotoModel selected = selectedPhotos.get(i);
            if (selected == photo || (selected.Id == photo.Id && selected.Url != null && selected.Url.equals(photo.Url))) {
                return i + 1;
            }
        }
        return 0;
    }

    public void addSelectedPhoto(PhotoModel photo) {
        if (photo != null && !isSelected(photo) && !isSelectionFull()) {
            photo.isSelected = true;
            selectedPhotos.add(photo);
        }
    }

    public void removeSelectedPhoto(PhotoModel photo) {
        int index = getSelectedIndex(photo);
        if (index > 0) {
            selectedPhotos.remove(index - 1).isSelected = false;
            photo.isSelected = false;
        }
    }

    /**
     * The confirm button's text: the text, with the count and the limit once something is picked.
     */
    public String getConfirmText(String text, int count) {
        if (count <= 0) {
            return text;
        }
        return text + "(" + count + "/" + maxCount + ")";
    }

    /**
     * Ends picking: the finish listener gets the pick (or the cancel), the picker screens get a
     * PickFinishedEvent, and the selection is cleared for the next pick.
     */
    public void finishPicking(boolean isCanceled) {
        List<PhotoModel> picked = new ArrayList<>(selectedPhotos);
        OnFinishPickingListener listener = finishListener;
        finishListener = null;
        selectedPhotos.clear();
        if (listener != null) {
            listener.onFinishPicking(isCanceled, picked);
        }
        EventBus.getDefault().post(new PickFinishedEvent(isCanceled));
    }

    private UploadParams uploadParams(String uploadPath) {
        UploadParams params = UploadParams.builder().withCompress(true).build();
        if (uploadPath != null && uploadPath.length() > 0) {
            params.setFolder(uploadPath);
        }
        return params;
    }

    /**
     * Uploads one picked (or cropped) image file.
     */
    public void uploadPhoto(Activity activity, Bitmap bitmap, String filePath, ImageUploaderResultListener callback) {
        if (filePath == null) {
            return;
        }
        ImageUploader.getInstance().uploadFilePath(filePath, uploadParams(null), callback);
    }

    /**
     * Uploads each picked image file to the upload path; the callback hears of each one.
     */
    public void uploadPhotos(Activity activity, String uploadPath, List<String> urlList, List<PhotoModel> photoList,
                             ImageUploaderResultListener callback, long sessionId) {
        if (urlList == null) {
            return;
        }
        UploadParams params = uploadParams(uploadPath);
        for (String url : urlList) {
            if (url != null) {
                ImageUploader.getInstance().uploadFilePath(url, params, callback);
            }
        }
    }
}
