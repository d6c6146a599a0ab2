package com.velnenex.calendar.db.trace;

/**
 * 跟踪数据存根
 *
 */
public class TraceDataStub {

}
