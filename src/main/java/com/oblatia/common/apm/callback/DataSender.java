/*
 * Contract for shipping a batch of record maps and reporting completion through a DoneCallback.
 */
package com.oblatia.common.apm.callback;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public interface DataSender {
	
	void send(Context context,ArrayList<HashMap> array,DoneCallback doneCallback);

}
