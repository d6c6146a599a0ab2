/*
 * Supplies the message module, under the IAppMessageFunction protocol, with the intents it opens:
 * one for the welcome screen, and one for a tapped notification, chosen from the uri in the
 * notification's JSON. It also tells that module that no phone binding is needed before messaging.
 */
package com.velnenex.menstrualcycle.message;

import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.summer.Protocol;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.period.base.model.NotificationMessageModel;
import com.velnenex.ui.activity.my.feedback.FeedBackActivity;

@Protocol("IAppMessageFunction")
public class AppFunctionImpForMessage{

    private static final String TAG = "AppFunctionImpForMessage";

	/**
	 * 打开欢迎页的 Intent
	 */
	public Intent getWelcomeActivityIntent(){
		Intent intent=new Intent();
		// The target is named by package and class strings, so the welcome screen is reached
		// without a compile-time reference to its class.
		intent.setClassName("com.velnenex.menstrualcycle","com.velnenex.menstrualcycle.WelcomeActivity");
		// NEW_TASK lets the intent be started from a non-Activity context; CLEAR_TOP removes any
		// screens stacked above an existing welcome screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
	}


    public Intent getNotifyIntent(Context context, String jsonModel, String title, String content, String typeName, int cycleDays){
        Intent intent = null;
        try {
            NotificationMessageModel messageModel=new NotificationMessageModel(jsonModel);
            String messageContent = messageModel.getUri();
            // Only a uri that begins with the feedback scheme opens the feedback screen; a null
            // uri or any other uri opens the home screen.
            if (messageContent!=null&&messageContent.startsWith("xiyou:///feedback")) {
                intent = FeedBackActivity.getNotifyIntent(messageContent,messageModel);
            }else{
                intent = HomeActivity.getHomeIntent();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Stays null when parsing the JSON or building the intent throws, so callers must handle a
        // null intent.
        return intent;
    }

    /**
     * Whether the user must bind a phone before sending a message: this app asks for none.
     */
    public boolean isNeedGotoBindPhoneByMsg() {
        return false;
    }
}
