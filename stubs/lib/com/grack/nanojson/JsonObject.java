// Stand-in for the NewPipe fork of nanojson (JitPack only, not reachable here), with its empty-default getters.
package com.grack.nanojson;

import java.util.LinkedHashMap;

/** A JSON object; missing or mistyped values read as empty objects/arrays, null, 0 or false. */
public class JsonObject extends LinkedHashMap<String, Object> {
    public static JsonBuilder<JsonObject> builder() {
        return new JsonBuilder<>(new JsonObject());
    }

    public JsonObject getObject(final String key) {
        final Object value = get(key);
        return value instanceof JsonObject ? (JsonObject) value : new JsonObject();
    }

    public JsonArray getArray(final String key) {
        return getArray(key, new JsonArray());
    }

    public JsonArray getArray(final String key, final JsonArray def) {
        final Object value = get(key);
        return value instanceof JsonArray ? (JsonArray) value : def;
    }

    public String getString(final String key) {
        return getString(key, null);
    }

    public String getString(final String key, final String def) {
        final Object value = get(key);
        return value instanceof String ? (String) value : def;
    }

    public int getInt(final String key) {
        return getInt(key, 0);
    }

    public int getInt(final String key, final int def) {
        final Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean def) {
        final Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public boolean has(final String key) {
        return containsKey(key);
    }

    public boolean isString(final String key) {
        return get(key) instanceof String;
    }
}
