/*
 * Stand-in for the DingTalk share SDK, which no registry serves. The API it makes reports whether
 * the DingTalk app is installed; it cannot hand a message to that app, so sendReq answers false
 * and DING messages are not supported.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public class DDShareApiFactory {

    private static final String DD_PACKAGE = "com.alibaba.android.rimet";

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context != null ? context.getApplicationContext() : null);
    }

    private static final class StandInApi implements IDDShareApi {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean isDDAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isDDSupportDingAPI() {
            return false;
        }
    }
}
