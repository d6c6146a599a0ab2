/*
 * Shows the template status text reported by the web view controller's manager in one text view,
 * read once when the activity is created.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.os.Bundle;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.webview.WebViewController;

public class WebModuleInfoActivity extends LinganActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_current_webmoduleinfo);
        ((TextView) findViewById(R.id.tvDes)).setText("当前页面模板信息是：\n" + WebViewController.getInstance().getManager().getStatusInfo());
    }
}
