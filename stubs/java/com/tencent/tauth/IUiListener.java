// Stand-in for the Tencent QQ open SDK, which no registry serves; only the members the app calls.
package com.tencent.tauth;

/**
 * Result of a QQ SDK request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
