// Stand-in for CAS's ad types (not served; see CAS.java). No real ad is shown.
package com.cleversolutions.ads;

public enum AdType {
    Banner, Interstitial, Rewarded, Native, AppOpen
}
