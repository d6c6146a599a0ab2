/*
 * Defines the contract shared by the exposure managers and the common pre-check that runs before a
 * visibility check. postVisibilityCheck reports false to the callback when the entity's view is
 * gone or its recorded position is too far from the scroller's. Otherwise it posts a BIManagerTask
 * onto the entity's view, and that task later runs the subclass's checkExposure with the same
 * callback. canExpose combines the entity's enabled flag with the subclass's isEligible rule. The
 * page and view hooks do nothing here; the subclasses override them and call super first.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;

public abstract class AbstractBIManager {
    public abstract void checkExposure(BiEntity biEntity, CommomCallBack commomCallBack);

    public abstract boolean isEligible(BiEntity biEntity);

    public abstract boolean isExposed(BiEntity biEntity);

    public abstract void markExposed(BiEntity biEntity, CommomCallBack commomCallBack);

    public abstract boolean needsExposure(BiEntity biEntity);

    public abstract boolean saveExposure(BiEntity biEntity);

    public void removePage(String pageId) {
    }

    public BiEntity getEntity(String pageId, String key) {
        return null;
    }

    public void onViewChanged(View v, BiEntity entity) {
    }

    /**
     * Returns false for a null entity. Otherwise it returns true only when the exposureEnabled
     * flag is set and the subclass's isEligible also accepts the entity; isEligible is never
     * reached for a disabled entity.
     */
    public boolean canExpose(BiEntity biEntity) {
        if (biEntity != null && biEntity.exposureEnabled.get() && this.isEligible(biEntity)) {
            return true;
        } else {
            return false;
        }
    }

    public void postVisibilityCheck(BiEntity biEntity, CommomCallBack commomCallBack) {
        boolean place;
        // The check needs a live view to post to, so a null entity or a cleared view reference
        // ends here with false.
        if (biEntity != null && biEntity.viewRef.get() != null) {
            place = true;
        } else {
            place = false;
        }
        if (!place) {
            if (commomCallBack != null) {
                commomCallBack.onResult(false);
            }
        } else {
            // The distance test runs only when there is a scroller and its position, its offset
            // and the entity position are all above zero. If any of them is zero or less, the task
            // is posted without the test.
            if (biEntity.scroller != null
                    && biEntity.scroller.getPosition() > 0
                    && biEntity.scroller.getOffset() > 0
                    && biEntity.position > 0) {
                int currentPostion = biEntity.scroller.getPosition();
                int offset = biEntity.scroller.getOffset();
                int entityPostion = biEntity.position; // 记录的坐标
                // Example: scroller position 10, entity position 3 and offset 5 give a distance of
                // 7, which exceeds 5, so the entity counts as not visible and no task is posted. A
                // distance of exactly 5 still passes.
                if (Math.abs(currentPostion - entityPostion) > (long) offset) {
                    LogUtils.logErrorFormatted(
                            "AbstractBIManager",
                            "超出限制，直接认为不可见，currentPostion:"
                                    .concat(String.valueOf(currentPostion))
                                    .concat(" entityPostion:")
                                    .concat(String.valueOf(entityPostion))
                                    .concat(" offset:")
                                    .concat(String.valueOf(offset)));
                    if (commomCallBack != null) {
                        commomCallBack.onResult(false);
                    }
                    return;
                }
            }
            // Posting defers checkExposure until the view's message queue runs the task, so the
            // callback fires later, not within this call.
            biEntity.viewRef.get().post(new BIManagerTask(this, biEntity, commomCallBack));
        }

    }
}
