/*
 * Reacts to connectivity broadcasts. When an active network is available, it asks DataController
 * to sync user data, and it logs the user back into the message controller if this instance has
 * earlier seen the network go away. Otherwise it records the loss. Every broadcast, whatever its
 * result, ends by posting a NetworkEvent on the default EventBus.
 */
package com.velnenex.menstrualcycle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblatia.message.MessageController;
import com.oblatia.sdk.core.Logger;
import com.velnenex.event.NetworkEvent;
import com.velnenex.menstrualcycle.ui.setting.DataController;
import com.velnenex.ui.activity.user.controller.LoginManager;

import de.greenrobot.event.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    /**
     * Set when a broadcast finds no usable network. It lives only as long as this receiver
     * instance and is never cleared in the shown code.
     */
    private boolean networkLost = false;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so that case falls into the
        // else branch just like an unavailable network.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable())
        {
        	Logger.debug("NetworkChangeReceiver","");
            // Network is present and connected
            DataController.getInstance().syncUserData();
            if (networkLost) {
            	// A reconnect only triggers the message login after a loss has been recorded. A
            	// first broadcast with a network present just syncs.
            	login(context);
            }
        } else {
        	networkLost = true;
        	Logger.debug("NetworkChangeReceiver","");
        	
        }

        // Posted after both branches, so subscribers hear about going down as well as coming back.
        EventBus.getDefault().post(new NetworkEvent());
    }

    /**
     * Logs into the message controller with the user id that LoginManager has stored for this
     * context.
     */
    private void login(Context context)
    {
    	int userid = LoginManager.getInstance().getUserId(context);
        MessageController messageController = MessageController.getInstance();
        messageController.login(userid, true);
    }
}
