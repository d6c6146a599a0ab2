/*
 * Supplies Gson with the generic type List<JsonObject> for parsing a JSON array.
 */
package com.velnenex.calendar.mananger.analysis;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class JsonObjectListToken extends TypeToken<List<JsonObject>> {}
