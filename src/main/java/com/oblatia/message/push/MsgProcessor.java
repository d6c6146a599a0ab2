/*
 * Defines a contract with one action that takes no arguments and returns nothing.
 */
package com.oblatia.message.push;

public interface MsgProcessor {
    void execute();
}
