/*
 * Final step of UniqueBIManager.checkExposure. It takes the visibility result from
 * ExposureChecker.checkVisible and combines it with PageManager's enabled-page check and
 * ExposureChecker.isNotReused. It logs the state when WuKongDebug is enabled and passes the
 * combined boolean to the caller's callback.
 */
package com.quavolix.wukong.analytics.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.quavolix.wukong.core.WuKongDebug;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.core.util.WuKongLogger;
import com.oblatia.app.common.callback.CommomCallBack;

class UniqueCheckCallback implements CommomCallBack {
    final UniqueBIManager manager;
    final BiEntity entity;
    final CommomCallBack callback;

    UniqueCheckCallback(UniqueBIManager manager, BiEntity biEntity, CommomCallBack commomCallBack) {
        this.manager = manager;
        this.entity = biEntity;
        this.callback = commomCallBack;
    }

    @Override
    @RequiresApi(api = 19)
    public void onResult(Object isVisibleObject) {
        boolean isVisible = ((Boolean) isVisibleObject).booleanValue();
        boolean isActiveActivity = PageManager.getInstance().isEnabledPage(this.entity.pageKey);
        boolean isNotReused = ExposureChecker.isNotReused(this.entity);
        // Debug-only diagnostics: the Rect is filled just for the log line, and the
        // isAttachedToWindow call is why onResult carries RequiresApi 19.
        if (WuKongDebug.isEnabled() && isVisible) {
            Rect globalVisibleRect = new Rect();
            if (this.entity.view.get() != null) {
                this.entity.view.get().getGlobalVisibleRect(globalVisibleRect);
                WuKongLogger.log("UniqueBIManager", " whmd-bg isInPage:" + isActiveActivity + "=>hashCode:" + this.entity.pageKey + "==>isNotReused:" + isNotReused + ":visible:" + (this.entity.view.get().getVisibility() == 0) + "=>attach:" + this.entity.view.get().isAttachedToWindow() + "=>activity:" + (this.entity.activity != null ? (Activity) this.entity.activity.get() : null) + "=>fragment:" + (this.entity.fragment != null ? (Fragment) this.entity.fragment.get() : null) + "=>rect:" + globalVisibleRect.toString() + "=>eventname:" + this.entity.eventName + "=>viewkey:" + this.entity.viewKey);
            }
        }
        // Exposable only when the entity exists, its page is enabled, the view check said visible
        // and isNotReused holds.
        boolean canExpose = (this.entity == null || !isActiveActivity || !isVisible || !isNotReused) ? false : true;
        if (WuKongDebug.isEnabled()) {
            try {
                WuKongLogger.log("UniqueBIManager", " whmd-bg isInPage:" + isActiveActivity + ",entity:" + this.entity + ",canExposue:" + canExpose);
            } catch (Exception e) {
            }
        }
        // With a null callback the verdict is computed and logged but not delivered.
        if (this.callback != null) {
            this.callback.onResult(Boolean.valueOf(canExpose));
        }
    }
}
