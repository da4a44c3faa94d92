// Stand-in for the NewPipe fork of nanojson (JitPack only, not reachable here), with its empty-default getters.
package com.grack.nanojson;

import java.math.BigInteger;

/** Strict JSON text parser: JsonParser.object().from(text) or JsonParser.array().from(text). */
public final class JsonParser<T> {
    private final Class<T> type;
    private String text;
    private int pos;

    private JsonParser(final Class<T> type) {
        this.type = type;
    }

    /**
     * Only parsing from a String exists here, whereas nanojson's parser context also reads from a
     * Reader, InputStream or URL and offers lazy numbers.
     */
    public static JsonParser<JsonObject> object() {
        return new JsonParser<>(JsonObject.class);
    }

    public static JsonParser<JsonArray> array() {
        return new JsonParser<>(JsonArray.class);
    }

    /** Parses one whole document whose top value must be of this parser's type. */
    public T from(final String json) throws JsonParserException {
        if (json == null) {
            throw new JsonParserException("No JSON text");
        }
        text = json;
        pos = 0;
        final Object value = value();
        skipSpace();
        if (pos < text.length()) {
            throw error("Unexpected text after the value");
        }
        if (!type.isInstance(value)) {
            throw new JsonParserException("Top value is not a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    private JsonParserException error(final String message) {
        // The message carries only the character offset, whereas nanojson's own
        // JsonParserException also reports the line and column through getters that this stub's
        // exception lacks.
        return new JsonParserException(message + " at offset " + pos);
    }

    private void skipSpace() {
        while (pos < text.length() && " \t\r\n".indexOf(text.charAt(pos)) >= 0) {
            pos++;
        }
    }

    private char next() throws JsonParserException {
        if (pos >= text.length()) {
            throw error("Unexpected end of text");
        }
        return text.charAt(pos++);
    }

    private void expect(final char c) throws JsonParserException {
        if (next() != c) {
            pos--;
            throw error("Expected '" + c + "'");
        }
    }

    private Object value() throws JsonParserException {
        skipSpace();
        final char c = next();
        switch (c) {
            case '{':
                final JsonObject object = new JsonObject();
                skipSpace();
                if (text.startsWith("}", pos)) {
                    pos++;
                    return object;
                }
                do {
                    skipSpace();
                    expect('"');
                    final String key = string();
                    skipSpace();
                    expect(':');
                    object.put(key, value());
                    skipSpace();
                } while (next() == ',');
                pos--;
                expect('}');
                return object;
            case '[':
                final JsonArray array = new JsonArray();
                skipSpace();
                if (text.startsWith("]", pos)) {
                    pos++;
                    return array;
                }
                do {
                    array.add(value());
                    skipSpace();
                } while (next() == ',');
                pos--;
                expect(']');
                return array;
            case '"':
                return string();
            case 't':
                return literal("rue", Boolean.TRUE);
            case 'f':
                return literal("alse", Boolean.FALSE);
            case 'n':
                return literal("ull", null);
            default:
                pos--;
                return number();
        }
    }

    private Object literal(final String rest, final Object value) throws JsonParserException {
        if (!text.startsWith(rest, pos)) {
            throw error("Unknown literal");
        }
        pos += rest.length();
        return value;
    }

    /** Reads a string whose opening quote is already consumed. */
    private String string() throws JsonParserException {
        final StringBuilder out = new StringBuilder();
        while (true) {
            final char c = next();
            if (c == '"') {
                return out.toString();
            } else if (c < 0x20) {
                pos--;
                throw error("Control character in string");
            } else if (c != '\\') {
                out.append(c);
                continue;
            }
            final char escape = next();
            switch (escape) {
                case '"': case '\\': case '/': out.append(escape); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'u':
                    if (pos + 4 > text.length()) {
                        throw error("Short \\u escape");
                    }
                    // Integer.parseInt also accepts a leading sign, so four characters made of a
                    // sign and three hex digits pass here as one code unit, where nanojson
                    // requires four hex digits and throws.
                    try {
                        // Surrogate pairs arrive as two escapes; their chars join in the builder.
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (final NumberFormatException e) {
                        throw error("Bad \\u escape");
                    }
                    pos += 4;
                    break;
                default:
                    pos--;
                    throw error("Bad escape");
            }
        }
    }

    /** Integer if it fits, else Long, else BigInteger; fractions and exponents give Double. */
    private Number number() throws JsonParserException {
        final int start = pos;
        if (text.startsWith("-", pos)) {
            pos++;
        }
        final int intStart = pos;
        digits();
        if (text.charAt(intStart) == '0' && pos - intStart > 1) {
            throw error("Leading zero");
        }
        boolean whole = true;
        if (text.startsWith(".", pos)) {
            pos++;
            digits();
            whole = false;
        }
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            digits();
            whole = false;
        }
        final String literal = text.substring(start, pos);
        if (!whole) {
            return Double.valueOf(literal);
        }
        final BigInteger value = new BigInteger(literal);
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        return value.bitLength() < 64 ? value.longValue() : value;
    }

    private void digits() throws JsonParserException {
        final int start = pos;
        while (pos < text.length() && text.charAt(pos) >= '0' && text.charAt(pos) <= '9') {
            pos++;
        }
        if (pos == start) {
            throw error("Expected a digit");
        }
    }
}
