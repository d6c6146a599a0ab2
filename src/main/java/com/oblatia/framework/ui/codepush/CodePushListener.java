package com.oblatia.framework.ui.codepush;

/**
 * Result of {@link CodePushManager#checkUpdate}: the bundle path on success, else the reason.
 */
public interface CodePushListener {

    void onFinish(String bundlePath);

    void onException(String reason);
}
