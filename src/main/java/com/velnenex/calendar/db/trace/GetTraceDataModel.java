/*
 * Models that expose their trace data, toggle tracing and supply a key.
 */
package com.velnenex.calendar.db.trace;

public interface GetTraceDataModel {
	public TraceDataComponent getTraceDataModel();
	public void beginTrace();
	public void stopTrace();
	public String getPrimaryKey();
}
