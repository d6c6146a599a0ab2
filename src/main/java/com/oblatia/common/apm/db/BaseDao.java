package com.oblatia.common.apm.db;

/**
 * Common type of the APM table DAOs.
 */
public interface BaseDao {
}
