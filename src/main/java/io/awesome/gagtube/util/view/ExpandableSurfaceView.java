/*
 * Adds nothing to SurfaceView but the code constructor and the constructor used by layout
 * inflation with XML attributes.
 */
package io.awesome.gagtube.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the player layouts draw video on.
 */
public class ExpandableSurfaceView extends SurfaceView {

    public ExpandableSurfaceView(Context context) {
        super(context);
    }

    public ExpandableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
