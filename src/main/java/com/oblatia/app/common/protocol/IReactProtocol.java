package com.oblatia.app.common.protocol;

import android.content.Context;
import android.content.Intent;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the React Native pages: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named McReactProtocol. Without one,
 * getRNIntent gives null and the page opens as H5.
 */
@ProtocolShadow("McReactProtocol")
public interface IReactProtocol {

    /** The intent of the RN page that serves url; null when the page is H5. */
    Intent getRNIntent(Context context, String url, String title);

    void handleRNPreload(String key, String scheme);
}
