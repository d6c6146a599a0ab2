package com.oblatia.common.apm.interceptor.http;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Plain socket that measures its TCP connect, for the network metrics.
 */
public class TimedSocket extends Socket {
    private volatile long tcpTime;

    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        long start = System.currentTimeMillis();
        try {
            super.connect(endpoint, timeout);
        } finally {
            tcpTime = System.currentTimeMillis() - start;
        }
    }

    /**
     * Milliseconds of the connect.
     */
    public long getTcpTime() {
        return tcpTime;
    }
}
