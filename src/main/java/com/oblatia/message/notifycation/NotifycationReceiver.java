/*
 * Handles the delete broadcast that NotifycationController attaches to the notifications it posts.
 * When the action parses to NOTIFY_CLEAR_TYPE, it clears that notification's cache entry and
 * reports the cancellation, with its push type and id, to MessageController. Independently, an
 * Intent in the "realIntent" extra is started as an activity.
 */
package com.oblatia.message.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblatia.message.MessageController;
import com.oblatia.sdk.core.LogUtils;

/**
 *
 * 通知栏清除广播接收器
 */
public class NotifycationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotifycationReceiver";

    public static final String NOTIFY_PUSH_TYPE = "NOTIFY_PUSH_TYPE";
    public static final String NOTIFY_ID = "NOTIFY_ID";
    /**
     * Travels as the string "1234" in the broadcast action, because onReceive reads the action
     * back as a number.
     */
    public static final int NOTIFY_CLEAR_TYPE = 1234;
    private Context mContext;

    public NotifycationReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LogUtils.logInfoFormatted(TAG, "====》NotifycationReceiver 接收 Action：" + intent.getAction());
            // A missing or non-numeric action throws here, and the catch then skips both the clear
            // and the realIntent launch.
            int type = Integer.valueOf(intent.getAction()).intValue();
            if (type == NOTIFY_CLEAR_TYPE) {
                int pushType = intent.getIntExtra(NOTIFY_PUSH_TYPE, 0);
                // Both extras read as 0 when absent.
                int notifyId = intent.getIntExtra(NOTIFY_ID, 0);
                LogUtils.logInfoFormatted(TAG, "NotifycationReceiver  pushType:" + pushType);
                LogUtils.logInfoFormatted(TAG, "NotifycationReceiver notifyId:" + notifyId);
                LogUtils.logInfoFormatted(TAG, "NotifycationReceiver 清除通知栏统计:" + notifyId);
                NotifycationController.getInstance().clearNotifycation(notifyId);
                MessageController.getInstance().handleCountMessagePushNotifyCancle(pushType, notifyId);
            }
            Intent realIntent = intent.getParcelableExtra("realIntent");
            if (realIntent != null) context.startActivity(realIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
