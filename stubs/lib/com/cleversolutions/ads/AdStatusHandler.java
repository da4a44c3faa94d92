// Stand-in for CAS's shown-ad info (not served; see CAS.java); the app reads nothing from it.
// No real ad is shown.
package com.cleversolutions.ads;

public class AdStatusHandler {
}
