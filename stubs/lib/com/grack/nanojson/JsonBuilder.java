// Stand-in for the NewPipe fork of nanojson (JitPack only, not reachable here), with its empty-default getters.
package com.grack.nanojson;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/** Builds a JsonObject or JsonArray: object/array open a child (keyed inside objects), end closes it. */
public class JsonBuilder<T> {
    private final T root;
    private final Deque<Object> open = new ArrayDeque<>();

    JsonBuilder(final T root) {
        this.root = root;
        open.push(root);
    }

    @SuppressWarnings("unchecked")
    private JsonBuilder<T> add(final String key, final Object value) {
        final Object current = open.peek();
        if (current instanceof Map) {
            if (key == null) {
                throw new IllegalStateException("A key is needed inside an object");
            }
            ((Map<String, Object>) current).put(key, value);
        } else if (key != null) {
            throw new IllegalStateException("No key may be given inside an array");
        } else {
            ((List<Object>) current).add(value);
        }
        return this;
    }

    public JsonBuilder<T> object(final String key) {
        final JsonObject child = new JsonObject();
        add(key, child);
        open.push(child);
        return this;
    }

    public JsonBuilder<T> array(final String key) {
        final JsonArray child = new JsonArray();
        add(key, child);
        open.push(child);
        return this;
    }

    public JsonBuilder<T> value(final String key, final Object value) {
        return add(key, value);
    }

    public JsonBuilder<T> end() {
        if (open.size() < 2) {
            throw new IllegalStateException("Nothing open to end");
        }
        open.pop();
        return this;
    }

    public T done() {
        return root;
    }
}
