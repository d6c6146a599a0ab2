/*
 * Holds the photos chosen in the picker in one process-wide list so later web calls can find them
 * again. Picker results are stored whole, and their compressed paths are filled in afterwards by
 * position. The page later sends paths back as a JSON array, and these are matched
 * case-insensitively against the compressed paths.
 */
package com.oblatia.framework.ui.webview.impl;

import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PhotoTempManager {

    private static final String TAG = "PhotoTempManager";

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        private static PhotoTempManager INSTANCE = new PhotoTempManager();
    }

    public static PhotoTempManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 临时保存选择的照片
     */
    private List<PhotoModel> selectedPhotos = new ArrayList<>();

    /**
     * Returns the live list, so any change made by a caller is seen by every user of the
     * singleton.
     */
    public List<PhotoModel> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * 临时保存选择的照片，list为null时不处理
     */
    public void saveSelectedPhotos(List<PhotoModel> list) {
        if (list != null) {
            // Contents are replaced in place rather than by swapping the list, so a list obtained
            // earlier from getSelectedPhotos stays current.
            selectedPhotos.clear();
            selectedPhotos.addAll(list);
            LogUtils.logInfo(TAG, " setSelectedPhotos 临时保存选择照片：" + list.size());
        }
    }

    /**
     * 从web传过来的照片路径（JSON数组）找到compressPath对应的PhotoModel
     */
    public List<PhotoModel> findPhotosByPaths(String pathsJson) {
        try {
            if (StringUtils.isEmpty(pathsJson)) {
                return new ArrayList<>();
            }
            List<PhotoModel> photos = new ArrayList<>();
            // Malformed JSON throws here and ends in the empty list returned after the catch.
            JSONArray arr = new JSONArray(pathsJson);
            final int arrLength = arr.length();
            for (int i = 0; i < arrLength; i++) {
                String curr = arr.optString(i);
                LogUtils.logInfo(TAG, "遍历路径：" + curr);
                if (StringUtils.isEmpty(curr)) {
                    continue;
                }
                // Every matching model is added, so a path listed twice in the array yields the
                // model twice; result order follows the array, not the stored list.
                for (PhotoModel photoModel : selectedPhotos) {
                    if (curr.equalsIgnoreCase(photoModel.compressPath)) {
                        LogUtils.logInfo(TAG, "=>命中路径：" + curr);
                        photos.add(photoModel);
                    }
                }
            }
            return photos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void setSelectedPhotos(List<PhotoModel> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    /**
     * 按顺序用返回的路径填充已选照片的compressPath和editPath
     */
    public void fillCompressPaths(List<String> photoPaths) {
        try {
            // Path i goes to photo i. If there are more paths than photos, the exception is caught
            // below after the earlier ones are written.
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                selectedPhotos.get(i).compressPath = path;
                selectedPhotos.get(i).editPath = path;
                LogUtils.logInfo(TAG, " fillSelectedPhotosCompressPath 填充路径：" + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
