/*
 * Builds JavaScript strings for a WebView. One adds an external script tag to the page head once.
 * The others call the page's window._render_main_content with a rising render index, so only the
 * newest render runs.
 */
package com.oblatia.framework.ui.webview.helper;

import android.text.TextUtils;

public class JsInjector {

    public static String buildScriptInjection(String url) {
        if (TextUtils.isEmpty(url)) return "";

        // The snippet returns early when an element with id native_stat_script already exists, so
        // running it twice adds one tag. Otherwise the tag goes before the first style, script or
        // link in head so it loads ahead of them; url is placed verbatim inside double quotes.
        return "(function () {\n" +
                "  var id = 'native_stat_script';\n" +
                "  var script = document.createElement('script');\n" +
                "  var headItems = document.querySelectorAll('head style, head script, head link');\n" +
                "  var inserted = document.querySelector('#' + id);\n" +
                "\n" +
                "  if (inserted) {\n" +
                "    return;\n" +
                "  }\n" +
                "\n" +
                "  script.src=\"" + url + "\";\n" +
                "  script.id = id;\n" +
                "\n" +
                "  if (headItems.length) {\n" +
                "    document.head.insertBefore(script, headItems[0]);\n" +
                "  } else {\n" +
                "    document.head.appendChild(script);\n" +
                "  }\n" +
                "})()\n";
    }

    // 记录call的次数
    private static int callCounter = 0;

    /**
     * 构建调用 _render_main_content 的脚本，带日志输出
     */
    public static final String buildRenderCallWithLog(String data, String template) {
        // The counter is shared by both builders, and the first call yields index 1. The page
        // skips a call whose index is lower than window._render_index, so if calls 1 and 2 are
        // queued and 2 runs first, 1 returns; data and template are inserted raw and must be valid
        // JS expressions.
        callCounter++;
        return String.format("javascript:if(window._render_main_content){setTimeout(function(){console.log('remove-noloadjs');var renindex = %s; if(!!window._render_index&&window._render_index>renindex){return;}window._render_index=renindex;window._render_main_content(%s,%s)},0)}else{console.log('noloadjs')}", callCounter + "", data, template);
    }

    /**
     * 构建调用 _render_main_content 的脚本
     */
    public static final String buildRenderCall(String data, String template) {
        callCounter++;
        return String.format("javascript:if(window._render_main_content){setTimeout(function(){var renindex=%s;if(!!window._render_index&&window._render_index>renindex){return;}window._render_index=renindex;window._render_main_content(%s, %s)},0)}else{};", callCounter + "", data, template);
    }
}
