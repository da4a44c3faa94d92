package io.awesome.gagtube.fragments;

/**
 * Implemented by fragments that handle the back key themselves. MainActivity asks the fragment in
 * fragment_holder first; true means the press was consumed.
 */
public interface BackPressable {
    boolean onBackPressed();
}
