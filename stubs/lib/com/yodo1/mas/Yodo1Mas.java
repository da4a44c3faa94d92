// Stand-in for Yodo1 MAS (com.yodo1.mas), which no registry serves: only the members the app calls.
// It shows no real ad. Every init, load and show is answered on the main looper through the listener
// the app registered. Tests set Yodo1Mas.failNext = true to make the next init, load or show fail.
package com.yodo1.mas;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;

public class Yodo1Mas {

    public static boolean failNext;

    private static final Yodo1Mas instance = new Yodo1Mas();

    public interface InitListener {
        void onMasInitSuccessful();

        void onMasInitSuccessful(Yodo1MasSdkConfiguration configuration);

        void onMasInitFailed(Yodo1MasError error);
    }

    public static Yodo1Mas getInstance() {
        return instance;
    }

    /** True once per failNext, which it clears; the other Yodo1 stand-ins ask this before answering. */
    public static boolean takeFailure() {
        boolean fail = failNext;
        failNext = false;
        return fail;
    }

    public void initMas(Activity activity, String appKey, InitListener listener) {
        boolean fail = takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onMasInitFailed(new Yodo1MasError("init failed"));
            } else {
                listener.onMasInitSuccessful();
            }
        });
    }

    public void setAdBuildConfig(Yodo1MasAdBuildConfig config) {
        // The stand-in shows no privacy dialog, so the config changes nothing.
    }
}
