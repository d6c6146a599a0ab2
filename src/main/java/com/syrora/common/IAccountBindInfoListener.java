package com.syrora.common;

/**
 * Told the Taobao binding status once the binding info was fetched (0 when there was none).
 */
public interface IAccountBindInfoListener {

    void onComplete(int bindSpecialIdStatus);
}
