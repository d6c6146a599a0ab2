package com.syrora.common;

import android.app.Activity;
import android.text.TextUtils;

import com.syrora.entity.BasicsEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.PopupInfo;
import com.syrora.protocol.ISyroRaActivityJump;
import com.syrora.relation.CommonParams;
import com.syrora.relation.UrlJumper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.talvotix.utils.GendanManager;

/**
 * What a tap on a good, a mall or a web page button does: when the item needs a signed-in user
 * and there is none, the login screen opens; else a web link opens as a rebate tracking link, with
 * the user put in, and an app link goes to its route (a mall's jump url first).
 */
public class CommonClickHandler {

    private static final String NEED_LOGIN = "1";

    private final Activity mActivity;

    public CommonClickHandler(Activity activity) {
        this.mActivity = activity;
    }

    public void handleClick(BasicsEntity entity) {
        if (entity == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (NEED_LOGIN.equals(entity.getNeedLogin()) && !CommonParams.getInstance().isLogin()) {
            ProtocolInterpreter.getDefault().create(ISyroRaActivityJump.class)
                    .switchToLoginActivity(mActivity, null);
            return;
        }
        if (!TextUtils.isEmpty(entity.getLink()) && !entity.getLink().startsWith("http")) {
            UrlJumper.jump(mActivity, entity.getLink());
            return;
        }
        GendanManager.getInstance().goToGendangLink(mActivity, entity.getLink(), "");
    }

    /**
     * A mall opens its jump url, or its link when it has none. The popup info describes the
     * rebate of the mall being opened.
     */
    public void handleClick(MallEntity mallEntity, PopupInfo popupInfo) {
        if (mallEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(mallEntity.getJumpUrl())) {
            mallEntity.setLink(mallEntity.getJumpUrl());
        }
        handleClick(mallEntity);
    }
}
