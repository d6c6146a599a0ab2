/*
 * Handles login-module switches passed in by the door controller base. The union_login key sets
 * union-login enablement, and last_login_popup sets last-login enablement, on TravelerManager from
 * the bit argument. Any other key is ignored.
 */
package com.velnenex.account.controller;

import android.content.Context;

import com.oblatia.app.common.door.DoorBaseController;
import com.velnenex.framework.biz.ui.traveler.TravelerManager;

import org.json.JSONObject;

/**
 * 登录模块门锁控制器
 *
 */
public class LoginDoorController extends DoorBaseController {

    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static LoginDoorController _instance;

    public static LoginDoorController getInstance() {
        if (_instance == null) {
            _instance = new LoginDoorController();
        }
        return _instance;
    }

    @Override
    public void handleDoor(Context mContext, String strReq, JSONObject json, boolean bit) {
        // strReq must be non-null, because equals is called on it.
        if (strReq.equals("union_login")) {
            TravelerManager.getInstance().setUnionLoginEnabled(mContext, bit);
        } else if (strReq.equals("last_login_popup")) {
            TravelerManager.getInstance().setLastLoginEnabled(mContext,
                    bit);
        }
    }
}
