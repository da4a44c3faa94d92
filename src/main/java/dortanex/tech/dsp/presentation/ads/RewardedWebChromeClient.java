/*
 * Gives the rewarded ad's WebView a blank 10x10 ARGB bitmap as the video poster shown before
 * playback.
 */
package dortanex.tech.dsp.presentation.ads;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

public final class RewardedWebChromeClient extends WebChromeClient {
    final RewardedAd ad;

    public RewardedWebChromeClient(RewardedAd ad) {
        this.ad = ad;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }
}
