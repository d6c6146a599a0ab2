/*
 * Sorts the given list in place by each model's calendar time, oldest first when order is true and
 * newest first when false, then returns the same list.
 */
package com.oblatia.message.util;

import com.oblatia.message.model.MessageAdapterModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {

	public static List<MessageAdapterModel> messageSort(List<MessageAdapterModel> models, final boolean order) {
		// Collections.sort is stable, so entries with equal times keep their input order.
		Collections.sort(models, new Comparator<MessageAdapterModel>() {
			@Override
			public int compare(MessageAdapterModel first, MessageAdapterModel second) {
				if (order) {
					return first.getCalendar().getTime().compareTo(second.getCalendar().getTime());
				} else {
					return second.getCalendar().getTime().compareTo(first.getCalendar().getTime());
				}
			}
		});
		return models;
	}

}
