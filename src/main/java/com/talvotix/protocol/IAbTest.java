package com.talvotix.protocol;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * A/B test switches of the rebate pages.
 */
@ProtocolShadow(value = "AbTestFunction")
public interface IAbTest {

    /**
     * True when Taobao goods open in the app's own product detail page.
     */
    boolean isFhNavProductDetail();
}
