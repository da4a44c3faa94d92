package io.awesome.gagtube.models;

/**
 * Marks a native ad slot among the items of a shorts list.
 */
public class NativeAds {
}
