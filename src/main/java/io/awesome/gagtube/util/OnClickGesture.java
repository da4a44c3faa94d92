package io.awesome.gagtube.util;

import android.view.View;

/**
 * Click callbacks of a list item: a tap selects it, the "more" button passes the item and the
 * button pressed. Subclasses override only what they need.
 */
public abstract class OnClickGesture<T> {

    public abstract void selected(T selectedItem);

    public void more(T selectedItem, View view) {
        // Optional
    }
}
