/*
 * Adds nothing to AppCompatSeekBar but the code constructor and the constructor layout inflation
 * calls with XML attributes.
 */
package io.awesome.gagtube.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The playback seek bar of the player layouts.
 */
public class FocusAwareSeekBar extends AppCompatSeekBar {

    public FocusAwareSeekBar(Context context) {
        super(context);
    }

    public FocusAwareSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
