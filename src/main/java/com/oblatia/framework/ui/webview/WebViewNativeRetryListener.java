/*
 * Click handler that sets the activity's loading view to status 111101 and reloads the activity's
 * url in its web view; any exception is printed.
 */
package com.oblatia.framework.ui.webview;

import android.view.View;

class WebViewNativeRetryListener implements View.OnClickListener {

   final WebViewNativeActivity activity;

   WebViewNativeRetryListener(WebViewNativeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // 点击后重新加载页面
      try {
         activity.loadingView.setStatus(111101);
         activity.webView.loadUrl(activity.url);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
