/*
 * Captures the generic type ArrayList<Map<String, Integer>> as a Gson TypeToken that also keeps a
 * RecordDatabase reference.
 */
package com.velnenex.calendar.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class ArrayListMapTypeToken extends TypeToken<ArrayList<Map<String, Integer>>> {
    final RecordDatabase recordDatabase;

    ArrayListMapTypeToken(RecordDatabase recordDatabase) {
        this.recordDatabase = recordDatabase;
    }
}
