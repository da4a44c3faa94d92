/*
 * Adds nothing to ConstraintLayout but the code constructor and the constructor used by layout
 * inflation with XML attributes.
 */
package io.awesome.gagtube.util.view.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The fast-seek overlay of the player layouts.
 */
public class PlayerFastSeekOverlay extends ConstraintLayout {

    public PlayerFastSeekOverlay(Context context) {
        super(context);
    }

    public PlayerFastSeekOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
