/*
 * Plain holder pairing a key string with a value string.
 */
package com.oblatia.framework.ui.webview.module;

/***
 * Html文件存放
 */

@Deprecated
public class WebModuleEntry {

    public String key;

    public String value;

}
