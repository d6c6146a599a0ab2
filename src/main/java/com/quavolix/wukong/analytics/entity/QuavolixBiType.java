package com.quavolix.wukong.analytics.entity;

/**
 * Kind of a tracked BI event: a click, or one of the exposure rules that the managers in
 * analytics.manager apply.
 */
public enum QuavolixBiType {
    TYPE_CLICK,
    /** exposed once per page */
    TYPE_EXPOSURE_UNIQUE,
    /** exposed every time the view comes into sight again */
    TYPE_EXPOSURE_REPEAT,
    /** exposed while the view stays visible */
    TYPE_EXPOSURE_REAL_TIME,
    /** exposed once while the view stays visible */
    TYPE_EXPOSURE_REAL_TIME_UNIQUE
}
