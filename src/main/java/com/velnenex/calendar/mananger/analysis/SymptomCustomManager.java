/*
 * Shared symptom manager with type code 2, so analyzeByType tallies each record's custom symptom
 * strings by name through analyzeCustomSymptoms. A single instance is built lazily from the
 * ContextHolder context.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.framework.context.ContextHolder;

public class SymptomCustomManager extends SymptomManager {
	private static SymptomCustomManager instance;

	public SymptomCustomManager(Context context) {
		super(context, 2);
	}

	public static SymptomCustomManager getInstance() {
		if (instance == null) {
			Context context = ContextHolder.getContext();
			instance = new SymptomCustomManager(context);
		}
		return instance;
	}
}
