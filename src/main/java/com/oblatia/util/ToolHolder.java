/*
 * Holder whose only constructor is private, so it cannot be instantiated from outside.
 */
package com.oblatia.util;

/**
 * 工具类
 */
public final class ToolHolder {
    private ToolHolder() {
    }
}
