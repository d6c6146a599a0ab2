package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A web page shown as a sheet over the current screen (/web/pageSheet): the normal web screen,
 * laid out at the bottom with the height and dimming its PageSheetParams give.
 */
public class WebViewTransActivity extends WebViewActivity {
    public static final String PAGE_SHEET_PARAMS = "page_sheet_params";

    public static void enterActivity(Context context, WebViewParams webViewParams) {
        if (context == null || webViewParams == null || webViewParams.getUrl() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getH5Intent(intent, context, webViewParams);
        intent.setClass(context, WebViewTransActivity.class);
        if (webViewParams.getPageSheetParams() != null) {
            intent.putExtra(PAGE_SHEET_PARAMS, webViewParams.getPageSheetParams());
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent() == null ? null : getIntent().getSerializableExtra(PAGE_SHEET_PARAMS);
        if (!(extra instanceof PageSheetParams)) {
            return;
        }
        PageSheetParams params = (PageSheetParams) extra;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (params.height > 0) {
            attributes.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, params.height,
                    getResources().getDisplayMetrics());
        }
        if (params.alpha > 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            attributes.dimAmount = (float) Math.min(1d, params.alpha);
        }
        window.setAttributes(attributes);
    }
}
