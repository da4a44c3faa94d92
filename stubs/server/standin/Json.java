// Part of the stand-in server for the video service's web API (used by tests and the start command).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plain JSON: objects are LinkedHashMaps, arrays Lists; parse, write and build. */
final class Json {
    private final String text;
    private int pos;

    private Json(final String text) {
        this.text = text;
    }

    /** An object built from key/value pairs; null values are left out. */
    static Map<String, Object> o(final Object... keyValues) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    static List<Object> a(final Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The value at a dotted path of objects, or null. */
    static Object at(final Object root, final String path) {
        Object value = root;
        for (final String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    static String str(final Object root, final String path) {
        final Object value = at(root, path);
        return value instanceof String ? (String) value : null;
    }

    static List<?> list(final Object root, final String path) {
        final Object value = at(root, path);
        return value instanceof List ? (List<?>) value : List.of();
    }

    /** Parses a JSON document; IllegalArgumentException when it is not one. */
    static Object parse(final String text) {
        final Json parser = new Json(text);
        final Object value = parser.value();
        parser.space();
        if (parser.pos != text.length()) {
            throw parser.error();
        }
        return value;
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Bad JSON at " + pos);
    }

    private void space() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private char next() {
        space();
        if (pos >= text.length()) {
            throw error();
        }
        return text.charAt(pos);
    }

    private Object value() {
        final char c = next();
        if (c == '{') {
            pos++;
            final Map<String, Object> map = new LinkedHashMap<>();
            if (next() == '}') {
                pos++;
                return map;
            }
            do {
                if (next() != '"') {
                    throw error();
                }
                final String key = string();
                if (next() != ':') {
                    throw error();
                }
                pos++;
                map.put(key, value());
            } while (separator('}'));
            return map;
        } else if (c == '[') {
            pos++;
            final List<Object> list = new ArrayList<>();
            if (next() == ']') {
                pos++;
                return list;
            }
            do {
                list.add(value());
            } while (separator(']'));
            return list;
        } else if (c == '"') {
            return string();
        }
        // Unlike the JSON grammar, the literals are matched by prefix alone. So "nullx" reads null
        // here and fails only at the next separator or end check.
        for (final String word : new String[]{"true", "false", "null"}) {
            if (text.startsWith(word, pos)) {
                pos += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        final int start = pos;
        // Unlike the JSON grammar, this takes any run of these characters as a number. For
        // example, "01" matches the integer pattern and becomes the Long 1, while "+1" or "1."
        // falls through to Double.valueOf and becomes 1.0.
        while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
            pos++;
        }
        try {
            final String number = text.substring(start, pos);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number)
                    : (Object) Double.valueOf(number);
        } catch (final NumberFormatException e) {
            throw error();
        }
    }

    /** After an element: true on ',', false on the closing bracket. */
    private boolean separator(final char close) {
        final char c = next();
        pos++;
        if (c == ',') {
            return true;
        } else if (c == close) {
            return false;
        }
        throw error();
    }

    private String string() {
        final StringBuilder out = new StringBuilder();
        pos++;
        while (pos < text.length()) {
            final char c = text.charAt(pos++);
            if (c == '"') {
                return out.toString();
            } else if (c != '\\') {
                out.append(c);
            } else if (pos >= text.length()) {
                break;
            } else {
                final char e = text.charAt(pos++);
                final int index = "\"\\/bfnrt".indexOf(e);
                if (index >= 0) {
                    out.append("\"\\/\b\f\n\r\t".charAt(index));
                } else if (e == 'u' && pos + 4 <= text.length()) {
                    out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                } else {
                    throw error();
                }
            }
        }
        throw error();
    }

    static String write(final Object value) {
        final StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(final Object value, final StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(first ? "" : ",");
                first = false;
                write(entry.getKey(), out);
                out.append(':');
                write(entry.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (final Object item : (List<?>) value) {
                out.append(first ? "" : ",");
                first = false;
                write(item, out);
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (final char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }
}
