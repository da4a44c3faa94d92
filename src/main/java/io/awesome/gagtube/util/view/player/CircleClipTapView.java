/*
 * Adds nothing to View but the code constructor and the constructor layout inflation calls with
 * attributes.
 */
package io.awesome.gagtube.util.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tap area of the fast-seek overlay.
 */
public class CircleClipTapView extends View {

    public CircleClipTapView(Context context) {
        super(context);
    }

    public CircleClipTapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
