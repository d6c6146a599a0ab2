/*
 * Mutable pair of flags that QaTestController reads to gate QA-test reporting. Both flags start
 * false.
 */
package com.oblatia.framework.qatest;

public class QaTestStatus {
    /**
     * QA模式是否开启
     **/
    public boolean enabled = false;

    /**
     * 是否已上报
     **/
    public boolean reported = false;
}
