package io.awesome.gagtube.util.recyclerview;

/**
 * Keeps the swipe-reveal setting of a list: whether only one row may be open at a time.
 */
public class ViewBinderHelper {
    private boolean openOnlyOne = false;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }
}
