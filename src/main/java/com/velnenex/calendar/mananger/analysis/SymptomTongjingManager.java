/*
 * Shared symptom manager with type code 1, so buildAnalysis counts each record's tongjingArray
 * flags over 12 slots. A single instance is built lazily from the ContextHolder context.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.framework.context.ContextHolder;

public class SymptomTongjingManager extends SymptomManager {
    int mode = 1;

	public SymptomTongjingManager(Context context) {
		super(context, 1);
	}

	private static SymptomTongjingManager instance;

	public static SymptomTongjingManager getInstance() {
		if (null == instance) {
			Context context = ContextHolder.getContext();
			instance = new SymptomTongjingManager(context);
		}
		return instance;
	}
}
