package com.oblatia.dilutions;

import android.content.Context;

import java.util.List;

/**
 * Starts the Dilutions router with the given route files (see {@link QuavolixDilutions}).
 */
public class SchemeRouter {

    public static void init(Context context, List<String> assets) {
        QuavolixDilutions.init(context, assets, false, null);
    }

    public static boolean open(String uri) {
        return QuavolixDilutions.getInstance().handleUrl(uri);
    }
}
