/*
 * Integer codes for request kinds: GET is 0, POST 1, upload 2.
 */
package com.oblatia.framework.requester.mode;

public class RequestMode {
    public static final int TYPE_GET = 0;

    public static final int TYPE_POST = 1;

    public static final int TYPE_UPLOAD = 2;
}
