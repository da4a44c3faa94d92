// Stand-in for the NewPipe fork of nanojson (JitPack only, not reachable here), with its empty-default getters.
package com.grack.nanojson;

import java.util.ArrayList;

/** A JSON array; out-of-range or mistyped elements read as empty objects, the given default or null. */
public class JsonArray extends ArrayList<Object> {
    private Object at(final int index) {
        return index >= 0 && index < size() ? get(index) : null;
    }

    public JsonObject getObject(final int index) {
        return getObject(index, new JsonObject());
    }

    public JsonObject getObject(final int index, final JsonObject def) {
        final Object value = at(index);
        return value instanceof JsonObject ? (JsonObject) value : def;
    }

    public JsonArray getArray(final int index, final JsonArray def) {
        final Object value = at(index);
        return value instanceof JsonArray ? (JsonArray) value : def;
    }

    public String getString(final int index) {
        final Object value = at(index);
        return value instanceof String ? (String) value : null;
    }

    public boolean isString(final int index) {
        return at(index) instanceof String;
    }
}
