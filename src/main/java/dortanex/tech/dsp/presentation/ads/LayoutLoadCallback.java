/*
 * Receives a loaded layout, hands the View to AdLoader2, and reports completion to the wrapped
 * callback with a null result.
 */
package dortanex.tech.dsp.presentation.ads;

import android.util.Log;
import android.view.View;

public final class LayoutLoadCallback extends AdContract.AdCallback {
    final AdLoader2 adLoader;
    final AdContract.AdCallback callback;

    public LayoutLoadCallback(AdLoader2 adLoader, AdContract.AdCallback callback) {
        this.adLoader = adLoader;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Object result) {
        // The result must be a View; any other type throws ClassCastException.
        onViewLoaded((View) result);
    }

    public void onViewLoaded(View view){
        adLoader.setView(view);
        Log.i("ads-dsp", "Layout loaded successfully");
        callback.onLoaded(null);
    }
}
