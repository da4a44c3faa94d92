// Stands in for the NewPipe Extractor library's JsonUtils (not served by any registry).
package org.schabi.newpipe.extractor.utils;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** JSON parsing, and dotted-path reads ("a.b.c") that give empty/null values for missing keys. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static JsonObject toJsonObject(final String json) throws ParsingException {
        try {
            return JsonParser.object().from(json);
        } catch (final JsonParserException e) {
            throw new ParsingException("Could not parse JSON", e);
        }
    }

    /**
     * In this stub a missing or wrongly typed path gives an empty object, an empty array or null,
     * whereas the library's getObject, getArray and getString throw ParsingException.
     */
    public static JsonObject getObject(final JsonObject object, final String path) {
        final Object value = get(object, path);
        return value instanceof JsonObject ? (JsonObject) value : new JsonObject();
    }

    public static JsonArray getArray(final JsonObject object, final String path) {
        final Object value = get(object, path);
        return value instanceof JsonArray ? (JsonArray) value : new JsonArray();
    }

    public static String getString(final JsonObject object, final String path) {
        final Object value = get(object, path);
        return value instanceof String ? (String) value : null;
    }

    private static Object get(final JsonObject object, final String path) {
        Object value = object;
        for (final String key : path.split("\\.")) {
            if (!(value instanceof JsonObject)) {
                return null;
            }
            value = ((JsonObject) value).get(key);
        }
        return value;
    }
}
