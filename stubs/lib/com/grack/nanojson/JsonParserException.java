// Stand-in for the NewPipe fork of nanojson (JitPack only, not reachable here), with its empty-default getters.
package com.grack.nanojson;

/** Malformed JSON text; the message names the character offset. */
public class JsonParserException extends Exception {
    public JsonParserException(final String message) {
        super(message);
    }
}
