package com.oblatia.framework.summer;

/**
 * AB-test protocol (key "IABTest").
 */
public interface IABTest {
    String getIsol();

    String getExp();
}
