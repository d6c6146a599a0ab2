package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reviews photos of the picker one by one: swipe between them, tick or untick the current one,
 * and confirm the pick. The tick shows the photo's place in the selection.
 */
public class ReviewActivity extends Activity {

    private static List<PhotoModel> sPhotos;
    private static int sPosition;

    final List<PhotoModel> photoList = new ArrayList<>();
    int currentIndex;
    ReviewPagerAdapter adapter;
    private TextView selectText;
    private TextView confirmText;
    private PhotoController.OnResultListener resultListener;

    /**
     * Opens the review at position; null photos reviews the current selection.
     */
    public static void enterActivity(Context context, List<PhotoModel> photos, int position) {
        sPhotos = photos;
        sPosition = position;
        Intent intent = new Intent(context, ReviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoController controller = PhotoController.getInstance(getApplicationContext());
        photoList.addAll(sPhotos != null ? sPhotos : controller.getSelectedList());
        currentIndex = Math.max(0, Math.min(sPosition, photoList.size() - 1));
        sPhotos = null;
        resultListener = new ReviewResultListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        FrameLayout titleBar = new FrameLayout(this);
        TextView backText = new TextView(this);
        backText.setText("返回");
        backText.setTextColor(Color.WHITE);
        backText.setPadding(24, 24, 24, 24);
        backText.setOnClickListener(new ReviewBackClickListener(this));
        titleBar.addView(backText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        selectText = new TextView(this);
        selectText.setTextColor(Color.WHITE);
        selectText.setPadding(24, 24, 24, 24);
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        titleBar.addView(selectText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewPager viewPager = new ViewPager(this);
        adapter = new ReviewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                resultListener.onPhotoSelectionChanged();
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        confirmText = new TextView(this);
        confirmText.setTextColor(Color.WHITE);
        confirmText.setGravity(Gravity.RIGHT);
        confirmText.setPadding(24, 24, 24, 24);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PhotoController.getInstance().getSelectedList().isEmpty()) {
                    PhotoController.getInstance().finishPicking(false);
                    finish();
                }
            }
        });
        root.addView(confirmText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (!photoList.isEmpty()) {
            resultListener.onPhotoSelectionChanged();
        }
    }

    private void toggleCurrent() {
        if (photoList.isEmpty()) {
            return;
        }
        PhotoController controller = PhotoController.getInstance();
        PhotoModel photo = photoList.get(currentIndex);
        int index = controller.getSelectedIndex(photo);
        if (index > 0) {
            PhotoModel removed = controller.getSelectedList().remove(index - 1);
            removed.isSelected = false;
        } else {
            controller.addSelectedPhoto(photo);
        }
        resultListener.onPhotoSelectionChanged();
    }

    /**
     * Shows the number of picked photos and the current photo's place in the pick (0: not picked).
     */
    void updateSelection(int selectedCount, int selectionIndex) {
        selectText.setText(selectionIndex > 0 ? "已选 " + selectionIndex : "选择");
        confirmText.setText(PhotoController.getInstance().getConfirmText("完成", selectedCount));
    }

    class ReviewPagerAdapter extends PagerAdapter {

        int getSelectionIndex(PhotoModel photo) {
            return PhotoController.getInstance().getSelectedIndex(photo);
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PhotoModel photo = photoList.get(position);
            String path = photo.editPath != null ? photo.editPath : photo.Url;
            if (path != null) {
                imageView.setImageURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
