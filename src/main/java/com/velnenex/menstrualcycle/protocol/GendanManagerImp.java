package com.velnenex.menstrualcycle.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.Protocol;
import com.talvotix.protocol.IActivityJump;

/**
 * The app's screens behind the rebate module's tracking links (summer key "GendanFunction").
 */
@Protocol("GendanFunction")
public class GendanManagerImp {

    /**
     * A link to a "mallnew" page opens the mall detail of the mall it names (mall_id), else the
     * rebate web screen on the link.
     */
    public void gotoMallDetail(Activity activity, String link) {
        String mallId = Uri.parse(link).getQueryParameter("mall_id");
        if (TextUtils.isEmpty(mallId)) {
            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(link, "", "");
        } else {
            QuavolixDilutions.getInstance().handleUrl(QuavolixDilutions.DEFAULT_SCHEME + ":///mall/detail?id=" + Uri.encode(mallId));
        }
    }
}
