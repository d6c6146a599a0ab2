/*
 * Base for controllers, holding the application context taken from AppContextProvider at
 * construction; getUserType asks UserController for the primary uid, falling back to the
 * secondary.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

public class UserBaseController {
    protected Context context=null;

    public  UserBaseController(){
        context = AppContextProvider.getContext();
    }


    public int getUserType() {
        return UserController.getInstance().getUserIdentity(context);
    }

}
