package com.talvotix.entity;

import java.io.Serializable;

/**
 * A script to run in a web page after it loaded ("javascript:..." text).
 */
public class WebAdJsInfo implements Serializable {

    private static final long serialVersionUID = 2452915337180262093L;

    public String jsFunctionInfo;
}
