package com.oblatia.app.common.util;

/**
 * Column checks for database upgrades; see {@link DbColumnUtils}.
 */
public class DbUtils extends DbColumnUtils {
}
