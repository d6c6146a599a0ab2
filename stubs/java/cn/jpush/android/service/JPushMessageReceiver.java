/*
 * Stand-in for the JPush SDK's operation-result receiver, which no registry serves. The stand-in
 * JPushInterface.setAlias sends ACTION_RECEIVE_MESSAGE with the alias result; onReceive turns it
 * into onAliasOperatorResult.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    private static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    private static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ALIAS)) {
            return;
        }
        JPushMessage message = new JPushMessage(intent.getStringExtra(EXTRA_ALIAS),
                intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getIntExtra(EXTRA_SEQUENCE, 0));
        onAliasOperatorResult(context, message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
