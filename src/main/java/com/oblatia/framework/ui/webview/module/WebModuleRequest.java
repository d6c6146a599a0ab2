/*
 * Plain holder of name, query and url strings, without validation.
 */
package com.oblatia.framework.ui.webview.module;

/**
 * 将要加载的webmodule的请求参数
 */
@Deprecated
public class WebModuleRequest {
    public String name;
    public String query;
    public String url;
}
