/*
 * Finishes an account login: shows a toast, stores a login type derived from userType through
 * Token.getUserType, runs LoginApi's success handler with the second flag set to true, requests
 * the jump, then tries to sync the avatar. The avatar is downloaded only when no head picture is
 * stored yet and the URL is not empty, and the downloaded file is then uploaded; a successful
 * upload dispatches two app events. Exceptions thrown while starting either avatar step are
 * printed rather than rethrown.
 */
package com.velnenex.account.safe.runnable;

import android.content.Context;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.ui.activity.user.controller.UserPhotoManager;
import com.velnenex.ui.activity.user.login.controller.LoginApi;
import com.velnenex.ui.activity.user.login.model.Token;

import java.io.File;

/**
 * 账号登录成功后要处理的异步任务
 * <p/>
 */
public class UserLoginSuccessTask extends DnaLoginSuccessTask {

    private boolean isNewUser;
    private int sourceType;
    private int sourceId;
    private String avatarUrl;
    /**
     * Converted by Token.getUserType into the login type string saved in onLoginSuccess.
     */
    private int userType;

    public UserLoginSuccessTask(boolean isNewUser, int sourceType, int sourceId, String avatarUrl, int userType) {
        this.isNewUser = isNewUser;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.avatarUrl = avatarUrl;
        this.userType = userType;
    }

    @Override
    public void onLoginSuccess(String userAccount) {
        Context context = AppContextProvider.getContext();
        ToastUtils.show(context, "登录成功");
        AccountDataSaver.getInstance(context).setLoginType(Token.getUserType(userType));
        LoginApi loginApi = LoginApi.getInstance();
        loginApi.handleLoginSuccess(isNewUser, true, context, userAccount);
        loginApi.handleLoginJump(context, sourceType, sourceId);
        // Avatar sync starts only after the login has been handled and the jump requested.
        downloadAvatar(context, avatarUrl);
    }

    private void downloadAvatar(Context context, String avatarUrl) {
        AccountDataSaver saver = AccountDataSaver.getInstance(context);
        try {
            // An existing head picture is kept: the remote avatar is fetched only when none is
            // stored.
            if (saver.hasHeadPic()) return;
            if (!StringUtils.isEmpty(avatarUrl)) {
                UserPhotoManager.getInstance().downloadPhoto(context, avatarUrl, new UserPhotoManager.Callback() {
                    @Override
                    public void onFileReady(File localFile) {
                        //下载下来，就上传掉,不管是否上传成功，
                        uploadAvatar(context, localFile);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads using only avatarFile.getName(), not the full path. Events -404 and -40800 are
     * dispatched, each with an empty string, only when isSuccess is true; a failed upload has no
     * further effect. A null file throws inside the try and is printed.
     */
    private void uploadAvatar(Context context, File avatarFile) {
        try {
            UserPhotoManager.getInstance().uploadPhoto(context, avatarFile.getName(), new UserPhotoManager.OnUserPhotoListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        AppEventDispatcher dispatcher = AppEventDispatcher.getInstance();
                        dispatcher.dispatch(-404, "");
                        dispatcher.dispatch(-40800, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}//end UserLoginSuccessTask
