package com.syrora.view.popup.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.syrora.R;
import com.syrora.entity.MallEntity;
import com.syrora.entity.PopupInfo;
import com.syrora.view.SyroRaDialog;
import com.syrora.view.popups.callback.PopupsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The transition popups of the rebate pages ("going to mall X, rebate Y"). It builds their info
 * from a mall, shows one per activity and forgets an activity's popup when the activity closes.
 */
public class PopupManager {

    /**
     * Event map key: a popup info posted on the EventBus under this key is shown on the activity
     * in front.
     */
    public static final String EVENT_KEY_POPUP = "popup_info";

    private static volatile PopupManager instance;

    private final Map<String, Dialog> popups = new HashMap<>();

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * The popup info of a mall: its name and icon, the rebate text and the "go" text with their
     * colours, and its detail url. Null for a null mall.
     */
    public static PopupInfo buildPopupInfo(MallEntity mall) {
        if (mall == null) {
            return null;
        }
        PopupInfo info = new PopupInfo();
        info.setMall(mall.getMallName());
        info.setIcon(mall.getLogoUrl());
        info.setText(mall.getModalFanDesc());
        info.setTextColor(mall.getModalFanDescColor());
        info.setPlanGoText(mall.getModalGoDesc());
        info.setPlanGoTextColor(mall.getModalGoDescColor());
        info.setReturnText(mall.getFhRateDesc());
        info.setDetailUrl(mall.getDetailUrl());
        return info;
    }

    public static PopupInfo createPopup(MallEntity mall) {
        return buildPopupInfo(mall);
    }

    public String getActivityKey(Activity activity) {
        return activity == null ? "" : activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    /**
     * Shows the popup of the info on the activity (type tells the kind; 1 is the return popup);
     * the callback hears when it closes.
     */
    public void showPopups(Activity activity, PopupInfo info, int type, final PopupsCallBack callBack) {
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        info.setType(type);
        String content = TextUtils.isEmpty(info.getText()) ? info.getReturnText() : info.getText();
        SyroRaDialog dialog = new SyroRaDialog(activity);
        dialog.setTitleText(info.getMall()).setContent(content).setButtons(null, info.getPlanGoText() == null ? activity.getString(R.string.confirm) : info.getPlanGoText());
        dialog.setOnDismissListener(d -> {
            if (callBack != null) {
                callBack.onPopupsDismiss();
            }
        });
        remove(getActivityKey(activity));
        popups.put(getActivityKey(activity), dialog);
        dialog.show();
    }

    /**
     * Closes and forgets the popup shown under the key.
     */
    public void remove(String activityKey) {
        Dialog dialog = popups.remove(activityKey);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A returning screen closes the popup it opened.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        remove(getActivityKey(activity));
    }

    /**
     * An EventBus map holding a PopupInfo under EVENT_KEY_POPUP shows it on the activity.
     */
    public void handleEvent(Activity activity, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        Object info = map.get(EVENT_KEY_POPUP);
        if (info instanceof PopupInfo) {
            showPopups(activity, (PopupInfo) info, ((PopupInfo) info).getType(), null);
        }
    }
}
