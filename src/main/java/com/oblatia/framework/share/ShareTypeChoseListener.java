package com.oblatia.framework.share;

import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Called when the user picks a share target; returns the share info to use for it (the given
 * one, possibly changed).
 */
public interface ShareTypeChoseListener {
    BaseShareInfo onShareTypeChose(ShareType shareType, BaseShareInfo shareInfo);
}
