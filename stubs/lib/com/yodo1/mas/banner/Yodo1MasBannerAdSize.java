// Stand-in for Yodo1 MAS's banner sizes (not served). No real ad is shown.
package com.yodo1.mas.banner;

public enum Yodo1MasBannerAdSize {
    Banner
}
