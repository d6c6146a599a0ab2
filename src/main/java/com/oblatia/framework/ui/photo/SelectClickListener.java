package com.oblatia.framework.ui.photo;

import android.content.Context;
import android.view.View;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * The check box of a grid cell (multi-select): picks the photo, or drops it when it was picked;
 * a full selection refuses with a toast.
 */
class SelectClickListener implements View.OnClickListener {

    final BucketOverviewActivity.PhotoGridAdapter adapter;
    final BucketOverviewActivity.PhotoGridAdapter.PhotoItemHolder holder;
    final PhotoModel photo;

    SelectClickListener(BucketOverviewActivity.PhotoGridAdapter adapter,
                        BucketOverviewActivity.PhotoGridAdapter.PhotoItemHolder holder, PhotoModel photo) {
        this.adapter = adapter;
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        PhotoController controller = PhotoController.with(context);
        if (controller.isSelected(photo)) {
            controller.removeSelectedPhoto(photo);
        } else if (controller.isSelectionFull()) {
            ToastUtils.showToast(context, "最多选择" + controller.getMaxCount() + "张照片");
            return;
        } else {
            controller.addSelectedPhoto(photo);
        }
        adapter.notifyDataSetChanged();
        if (context instanceof BucketOverviewActivity) {
            ((BucketOverviewActivity) context).refreshSelection();
        }
    }
}
