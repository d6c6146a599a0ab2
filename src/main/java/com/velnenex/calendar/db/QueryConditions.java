/*
 * Holds ordered (name, value, operator) conditions in three parallel lists. The lists stay the
 * same length because add appends to all three, so index i reads one whole condition.
 */
package com.velnenex.calendar.db;

import java.util.ArrayList;
import java.util.List;

public class QueryConditions {

	private List<String> names = new ArrayList<>();
	private List<String> values = new ArrayList<>();
	private List<String> operators = new ArrayList<>();

	public QueryConditions() {
	}

	public void add(String name, String value, String operator) {
		this.names.add(name);
		this.values.add(value);
		this.operators.add(operator);
	}

	public String getOperator(int index) {
		return operators.get(index);
	}

	public String getValue(int index) {
		return values.get(index);
	}

	public int size() {
		return names.size();
	}

	public String getName(int index) {
		return names.get(index);
	}
}
