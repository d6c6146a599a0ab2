/*
 * Declares framework services: a mode value, showing a toast with a title, and real and virtual
 * user ids and tokens.
 */
package com.velnenex.framework.summer;

import android.content.Context;

import com.ralrazo.framework.summer.ProtocolShadow;

@ProtocolShadow("IFrameworkFunction")
public interface IFramework {

    public int getMode();

    public void showToastAction(Context context, String title);

    public String getRealToken();

    public long getRealUserId();

    public long getVirtualUserId();

    public String getVirtualToken();
}
