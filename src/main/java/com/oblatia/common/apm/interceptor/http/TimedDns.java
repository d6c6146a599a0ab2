package com.oblatia.common.apm.interceptor.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * DNS that measures its last lookup, for the network metrics.
 */
public class TimedDns implements Dns {
    private final Dns delegate;
    private volatile long lookupTime;

    public TimedDns() {
        this(Dns.SYSTEM);
    }

    public TimedDns(Dns delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long start = System.currentTimeMillis();
        try {
            return delegate.lookup(hostname);
        } finally {
            lookupTime = System.currentTimeMillis() - start;
        }
    }

    /**
     * Milliseconds of the last lookup.
     */
    public long getLookupTime() {
        return lookupTime;
    }
}
