/*
 * Adds nothing to CoordinatorLayout but the code constructor and the constructor layout inflation
 * calls with attributes.
 */
package io.awesome.gagtube.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The root of the player layouts.
 */
public class FocusAwareCoordinator extends CoordinatorLayout {

    public FocusAwareCoordinator(Context context) {
        super(context);
    }

    public FocusAwareCoordinator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
