/*
 * Routes account-module requests, under the AccountRouterImpl protocol, to this app's settings,
 * screens and message controller: the first-start check, opening the identity setting or home
 * screen, push login, and marking messages read.
 */
package com.velnenex.menstrualcycle.protocol;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.message.MessageController;
import com.oblatia.message.event.UpdateMessageEvent;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.menstrualcycle.support.SettingsPrefs;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.ui.identity.IdentitySettingActivity;

import de.greenrobot.event.EventBus;

@Protocol("AccountRouterImpl")
public class AccountRouterImpl {
    public boolean isAppFistStart(){
        return SettingsPrefs.isAppFirstStart();
    }


    public void jumpToIdentitySettingActivity(){
        IdentitySettingActivity.enterActivity(AppContext.getContext(),0);
    }
    public void jumpToHomeActivity(){
        HomeActivity.entryActivity();
    }

    public void loginPush(int userId,boolean isLogin){
        MessageController.getInstance().login(userId,isLogin);
        // The reg-id upload follows every push login call, whatever the value of isLogin.
        MainController.getInstance().uploadRegId(true);
    }
    public void setAtMessageActivity(boolean status){
        MessageController.getInstance().setAtMessageActivity(status);
    }

    public void  updateMessageReadedByType(int type){
        // The messages of this type are marked read before the UpdateMessageEvent is posted, so
        // subscribed screens refresh from the updated state.
        MessageController.getInstance().updateMessageReadedByType(type);
        //通知界面更新数据
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }
}
