package io.awesome.gagtube.util.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows the seconds skipped by a fast seek.
 */
public class SecondsView extends LinearLayout {

    public SecondsView(Context context) {
        super(context);
    }

    public SecondsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
