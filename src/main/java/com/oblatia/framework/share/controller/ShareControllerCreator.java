package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareControllerFactory;
import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the controller of a share type (the share registry's class, cached per info) and starts
 * the share with it. null for a type that has no controller (the dialog's own actions).
 */
public class ShareControllerCreator {

    private static final ShareControllerCreator INSTANCE = new ShareControllerCreator();

    public static ShareControllerCreator getInstance() {
        return INSTANCE;
    }

    public static ShareItemController create(Activity activity, ShareType type, BaseShareInfo shareInfo) {
        return INSTANCE.createController(activity, type, shareInfo, null);
    }

    public ShareItemController createController(Activity activity, ShareType type, BaseShareInfo shareInfo,
                                                ShareResultCallback resultCallback) {
        ShareItemController controller = ShareControllerFactory.getOrCreateController(type, activity, shareInfo);
        if (controller == null) {
            return null;
        }
        controller.setShareInfo(shareInfo);
        if (resultCallback != null) {
            controller.setShareResultCallback(resultCallback);
        }
        controller.share();
        return controller;
    }

    public ShareItemController share(Activity activity, ShareType type, BaseShareInfo shareInfo,
                                     ShareResultCallback resultCallback) {
        return createController(activity, type, shareInfo, resultCallback);
    }

    /**
     * The types that can be offered: every type of the dialog's own (no platform) and every
     * platform type that has a controller.
     */
    public ShareType[] filterShareTypes(Activity activity, ShareType[] types) {
        List<ShareType> list = new ArrayList<>();
        if (types == null) {
            return new ShareType[0];
        }
        for (ShareType type : types) {
            if (type == null) {
                continue;
            }
            if (type.getShareMedia() == null
                    || ShareManager.getInstance().getRegistry().getControllerClass(type) != null) {
                list.add(type);
            }
        }
        return list.toArray(new ShareType[list.size()]);
    }
}
