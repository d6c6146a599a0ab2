/*
 * Completion hook that a DataSender invokes after it handles a batch.
 */
package com.oblatia.common.apm.callback;

public interface DoneCallback {

	void onDone();
}
