/*
 * Handles JPush's asynchronous alias-setting results. Error code 0 notifies the JPush client
 * callback and AliasManager of success. Any other code either reports failure to AliasManager at
 * once, when the "is_close_jpush_reSetAlias" switch is on, or hands the alias to AliasManager for
 * retry and tells the registration callback when retrying ends. A null message is ignored, and the
 * tag, tag-check and mobile-number results only defer to the base class.
 */
package com.oblatia.pushsdk.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.oblatia.app.common.door.DoorHelper;
import com.oblatia.pushsdk.AliasManager;
import com.oblatia.pushsdk.PushChannelType;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.oblatia.sdk.core.Logger;

public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {
    private static final String TAG = "JPushMessageReceiver";
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        if(jPushMessage != null && jPushMessage.getErrorCode() == 0) {
            Logger.info(TAG, "JPushClientManager 注册别名成功：" + jPushMessage.getAlias());
            // The client callback may be unset; success still reaches AliasManager without it.
            PushCallback pushCallback = PushManager.getInstance().getJPushClient();
            if (pushCallback != null) {
                pushCallback.onAliasSet(jPushMessage.getAlias());
            }
            AliasManager.getInstance().onAliasSuccess(jPushMessage.getAlias(), PushChannelType.JPUSH.intValue());
        } else if(jPushMessage != null) {
            //如果关闭了重试机制 直接调用失败
            if(DoorHelper.getStatus(context, "is_close_jpush_reSetAlias")) {
                Logger.info(TAG, jPushMessage.getErrorCode() + "");
                AliasManager.getInstance().onSetAliasFailed(PushChannelType.JPUSH.intValue());
            } else {
                // The alias from the failed result goes back to AliasManager with the JPush
                // channel code, together with a callback for when retrying ends.
                AliasManager.getInstance().retryAlias(jPushMessage.getAlias(), PushChannelType.JPUSH.intValue(), new AliasManager.AliasCallback() {
                    @Override
                    public void onRetryEnd() {
                        Logger.info(TAG, jPushMessage.getErrorCode() + "");
                        // retryAlias has reported the failure already; only the callback is told
                        PushSDK.getInstance().getRegistrationCallback().onAliasFailed("", PushChannelType.JPUSH.intValue());
                    }
                });
            }
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
