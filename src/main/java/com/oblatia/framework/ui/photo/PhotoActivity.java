package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: the device's photos in a grid; up to the configured count can be chosen (one
 * for single choice). Confirming reports the chosen photos and the paths of their compressed
 * copies (JPEG, at most 1280 px, in the image cache, where the result intent's "paths" name
 * them; uncompressed, the originals and their paths); back reports a cancel.
 */
public class PhotoActivity extends Activity {

    public interface OnPhotoResultListener {
        void onPhotoActivityResult(int resultCode, Intent data);
    }

    public interface OnCancelListener {
        void onReceiveCancel();
    }

    private static final String EXTRA_CONFIG = "photo_config";
    private static final int MAX_SIDE = 1280;

    private static OnSelectPhotoListener sSelectListener;
    private static OnPhotoResultListener sResultListener;
    private static OnCancelListener sCancelListener;
    private static List<PhotoModel> sPreselected;

    private final List<PhotoModel> photos = new ArrayList<>();
    private final List<PhotoModel> selected = new ArrayList<>();
    private PhotoPageConfig config;
    private OnSelectPhotoListener selectListener;
    private OnPhotoResultListener resultListener;
    private OnCancelListener cancelListener;
    private TextView confirmView;
    private boolean reported;

    public static void enterActivity(Context context, List<?> selectedPhotos, PhotoPageConfig config,
                                     OnSelectPhotoListener listener) {
        sSelectListener = listener;
        start(context, selectedPhotos, config);
    }

    public static void enterActivity(Context context, List<?> selectedPhotos, PhotoPageConfig config,
                                     OnPhotoResultListener resultListener, OnCancelListener cancelListener) {
        sResultListener = resultListener;
        sCancelListener = cancelListener;
        start(context, selectedPhotos, config);
    }

    private static void start(Context context, List<?> selectedPhotos, PhotoPageConfig config) {
        List<PhotoModel> pre = new ArrayList<>();
        if (selectedPhotos != null) {
            for (Object item : selectedPhotos) {
                if (item instanceof PhotoModel) {
                    pre.add((PhotoModel) item);
                } else if (item instanceof String) {
                    PhotoModel model = new PhotoModel();
                    model.Url = (String) item;
                    pre.add(model);
                }
            }
        }
        sPreselected = pre;
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(EXTRA_CONFIG, (Serializable) config);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_activity);
        selectListener = sSelectListener;
        resultListener = sResultListener;
        cancelListener = sCancelListener;
        config = (PhotoPageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new PhotoPageConfig(9, false, 0L);
        }
        TextView title = (TextView) findViewById(R.id.photo_title);
        title.setText(config.title != null ? config.title : "");
        confirmView = (TextView) findViewById(R.id.photo_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadPhotos();
        if (sPreselected != null) {
            for (PhotoModel pre : sPreselected) {
                for (PhotoModel photo : photos) {
                    if (photo.Url != null && photo.Url.equals(pre.Url)) {
                        photo.isSelected = true;
                        selected.add(photo);
                    }
                }
            }
            sPreselected = null;
        }
        final GridView grid = (GridView) findViewById(R.id.photo_grid);
        final PhotoGridAdapter adapter = new PhotoGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        updateConfirm();
    }

    private int maxCount() {
        return config.singleSelect ? 1 : Math.max(1, config.maxCount);
    }

    private void toggle(PhotoModel photo) {
        if (photo.isSelected) {
            photo.isSelected = false;
            selected.remove(photo);
        } else if (selected.size() >= maxCount()) {
            ToastUtils.showToast(this, "最多选择" + maxCount() + "张照片");
            return;
        } else {
            photo.isSelected = true;
            selected.add(photo);
        }
        if (config.singleSelect && !selected.isEmpty()) {
            confirm();
            return;
        }
        updateConfirm();
    }

    private void updateConfirm() {
        confirmView.setText(getString(R.string.ok_p4) + "(" + selected.size() + "/" + maxCount() + ")");
    }

    private void loadPhotos() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                PhotoModel model = new PhotoModel();
                model.Id = cursor.getLong(0);
                model.Url = cursor.getString(1);
                model.UrlThumbnail = model.Url;
                photos.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void confirm() {
        List<String> compressed = new ArrayList<>();
        for (PhotoModel photo : selected) {
            String path = config.needCompress ? compress(photo.Url) : photo.Url;
            photo.compressPath = path;
            if (path != null) {
                compressed.add(path);
            }
        }
        reported = true;
        if (selectListener != null) {
            selectListener.onResultSelect(new ArrayList<>(selected));
            selectListener.onResultSelectCompressPath(compressed);
        }
        if (resultListener != null) {
            Intent data = new Intent();
            ArrayList<String> names = new ArrayList<>();
            for (String path : compressed) {
                names.add(config.needCompress ? new File(path).getName() : path);
            }
            data.putExtra("paths", names);
            resultListener.onPhotoActivityResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * A JPEG copy at most MAX_SIDE px on its longer side, in the cache; null when unreadable.
     */
    private String compress(String path) {
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            File out = ImageCacheFiles.getFile(this, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
            FileOutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The listeners are kept until the picker is closed, so a picker recreated on rotation still has them.
     */
    @Override
    public void finish() {
        super.finish();
        sSelectListener = null;
        sResultListener = null;
        sCancelListener = null;
    }

    @Override
    protected void onDestroy() {
        if (!reported && isFinishing()) {
            if (selectListener != null) {
                selectListener.onCancel();
            }
            if (cancelListener != null) {
                cancelListener.onReceiveCancel();
            }
        }
        super.onDestroy();
    }

    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            view.setLayoutParams(new AdapterView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PhotoModel photo = photos.get(position);
            view.setImageURI(photo.Url != null ? Uri.fromFile(new File(photo.Url)) : null);
            view.setAlpha(photo.isSelected ? 0.5f : 1f);
            return view;
        }
    }
}
