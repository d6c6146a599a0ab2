package com.oblatia.framework.ui.flutter;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the Flutter pages: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named FlutterProtocol. Without one,
 * webInterceptor gives false and the URL opens as a web page.
 */
@ProtocolShadow("FlutterProtocol")
public interface IFlutterProtocol {

    /** True when url is a Flutter page and was opened as one (the web screen then opens nothing). */
    boolean webInterceptor(String url);
}
