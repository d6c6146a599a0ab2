/*
 * Gson adapter that turns JSON booleans, numbers, strings and nulls into Boolean values and writes
 * them back as plain JSON booleans or null.
 */
package com.syrora.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads booleans leniently: numbers are true unless zero, strings are parsed
 * with Boolean.parseBoolean. Any other token type throws.
 */
class LenientBooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // nextInt throws NumberFormatException for values like 1.5 or numbers outside int
                // range; any integer but 0 is true.
                return reader.nextInt() != 0;
            case STRING:
                // Only "true" in any letter case gives true, so "1", "yes" or "" all read as
                // false.
                return Boolean.parseBoolean(reader.nextString());
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        // A null Boolean is written as JSON null, so a null field keeps its value through a write
        // and a read.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
