package io.awesome.gagtube.util;

import android.view.View;

/**
 * Shows and hides views with a fade.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * Fades the view in (made visible first) when enterOrExit is true, or out (gone at the end)
     * when false. A new call cancels a running one, so the last call wins; a zero duration applies
     * the end state at once.
     */
    public static void animateView(final View view, final boolean enterOrExit, final long duration) {
        view.animate().cancel();
        if (duration <= 0) {
            view.setAlpha(1f);
            view.setVisibility(enterOrExit ? View.VISIBLE : View.GONE);
        } else if (enterOrExit) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(duration).start();
        } else if (view.getVisibility() != View.GONE) {
            // The end action is dropped if an enter call cancels this fade.
            view.animate().alpha(0f).setDuration(duration)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
