/*
 * Adapts Runnable so that run hands the account stored by setUserAccount to the subclass's
 * onLoginSuccess; if no account was set first, that value is null.
 */
package com.velnenex.account.safe.runnable;

/**
 * 登录成功后的异步任务
 * <p/>
 */
public abstract class DnaLoginSuccessTask implements Runnable {

    private String userAccount;

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public void run() {
        onLoginSuccess(userAccount);
    }

    public abstract void onLoginSuccess(String userAccount);
}
