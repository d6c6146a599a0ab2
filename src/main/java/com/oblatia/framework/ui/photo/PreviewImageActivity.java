package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PreviewImageModel;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of images, swiped one by one, starting at a position. When deletion is
 * allowed, the delete button removes the shown image and tells the listener its index.
 */
public class PreviewImageActivity extends Activity {

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    private static final String EXTRA_CONFIG = "preview_config";
    private static final String STATE_IMAGES = "preview_images";
    private static OnDeleteListener sDeleteListener;

    private final List<String> images = new ArrayList<>();
    private ViewPager pager;
    private TextView indexText;
    private OnDeleteListener deleteListener;

    public static void enterActivity(Context context, PreviewUiConfig config) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param fullScreen  shown without a title bar (always so here)
     * @param hideDelete  whether the delete button is hidden
     * @param mode        display mode of the caller (not used by this screen)
     * @param photos      PhotoModel, PreviewImageModel or String items
     * @param listener    told the index of a deleted image; null when deleting is not offered
     */
    public static void enterActivity(Context context, boolean fullScreen, boolean hideDelete, int mode,
                                     List<?> photos, int position, OnDeleteListener listener) {
        PreviewUiConfig config = new PreviewUiConfig();
        if (photos != null) {
            for (Object photo : photos) {
                String path = null;
                if (photo instanceof PreviewImageModel) {
                    path = ((PreviewImageModel) photo).url;
                } else if (photo instanceof PhotoModel) {
                    PhotoModel model = (PhotoModel) photo;
                    path = model.Url != null ? model.Url : model.url;
                } else if (photo != null) {
                    path = photo.toString();
                }
                config.imagePaths.add(path == null ? "" : path);
            }
        }
        config.position = position;
        config.deletable = !hideDelete && listener != null;
        sDeleteListener = listener;
        enterActivity(context, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_preview_image_activity);
        deleteListener = sDeleteListener;
        PreviewUiConfig config = (PreviewUiConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new PreviewUiConfig();
        }
        images.addAll(savedInstanceState != null ? savedInstanceState.getStringArrayList(STATE_IMAGES) : config.imagePaths);
        pager = (ViewPager) findViewById(R.id.preview_pager);
        indexText = (TextView) findViewById(R.id.preview_index);
        View delete = findViewById(R.id.preview_delete);
        delete.setVisibility(config.deletable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        if (config.position >= 0 && config.position < images.size()) {
            pager.setCurrentItem(config.position, false);
        }
        updateIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_IMAGES, new ArrayList<>(images));
    }

    /**
     * The listener is kept until the screen is closed, so a screen recreated on rotation still has it.
     */
    @Override
    public void finish() {
        super.finish();
        sDeleteListener = null;
    }

    private void updateIndex() {
        indexText.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void deleteCurrent() {
        int index = pager.getCurrentItem();
        if (index < 0 || index >= images.size()) {
            return;
        }
        images.remove(index);
        if (deleteListener != null) {
            deleteListener.onDelete(index);
        }
        if (images.isEmpty()) {
            finish();
            return;
        }
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(Math.min(index, images.size() - 1), false);
        updateIndex();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = images.get(position);
            if (path.startsWith("/")) {
                imageView.setImageURI(Uri.fromFile(new File(path)));
            } else if (path.startsWith("file:") || path.startsWith("content:")) {
                imageView.setImageURI(Uri.parse(path));
            } else if (path.startsWith("http://") || path.startsWith("https://")) {
                ImageLoader.getInstance().displayBigImage(container.getContext(), imageView, path, new ImageOptions(), null);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
