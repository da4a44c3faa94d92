/*
 * Passes a player type through an Intent as its ordinal under the player_type extra, falling back
 * to MAIN when the extra is absent.
 */
package io.awesome.gagtube.player;

import android.content.Intent;

public enum PlayerType {
    MAIN, AUDIO, POPUP;

    public int valueForIntent() {
        return ordinal();
    }

    public static PlayerType retrieveFromIntent(final Intent intent) {
        // The index follows declaration order, so reordering the constants changes what stored
        // intents decode to; for example, 2 gives POPUP.
        return values()[intent.getIntExtra("player_type", MAIN.valueForIntent())];
    }
}
