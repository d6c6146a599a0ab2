package com.oblatia.framework.app;

/**
 * The signed-in user as the framework's tasks see it (the QA test reports): the id of the real
 * user, or of the guest when no one is signed in, as {@link AppManager} keeps them.
 */
public class UserController {

    private static final UserController INSTANCE = new UserController();

    public static UserController getInstance() {
        return INSTANCE;
    }

    public long getUserId() {
        return AppManager.getInstance().getUserId();
    }
}
