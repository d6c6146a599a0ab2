package com.oblatia.framework.imageuploader;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers InetAddresses.isNumericAddress by resolving the name, so a host name such
 * as "localhost" counts as an IP address there (a phone answers by the text alone). The object
 * store's SDK asks it to choose between a domain and an IP endpoint; this answers as a phone does:
 * only a dotted IPv4 or an IPv6 literal is numeric.
 */
@Implements(value = InetAddresses.class, minSdk = 29)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("\\[?[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*]?");
    }
}
