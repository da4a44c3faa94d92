// Stand-in for CAS (Clever Ads Solutions, com.cleversolutions.ads), which no registry serves: only the
// members the app calls. It shows no real ad; results come on the main looper through the listeners
// the app registered. Tests set CAS.failNext = true to make the next init, interstitial load or
// interstitial show fail.
package com.cleversolutions.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.ConsentFlow;
import com.cleversolutions.ads.InitialConfiguration;
import com.cleversolutions.ads.InitializationListener;
import com.cleversolutions.ads.MediationManager;

public class CAS {

    public static boolean failNext;

    public static final Settings settings = new Settings();

    /** True once per failNext, which it clears; the other CAS stand-ins ask this before answering. */
    public static boolean takeFailure() {
        boolean fail = failNext;
        failNext = false;
        return fail;
    }

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    /** Debug mode and audience only tune real ad requests; the stand-in makes none. */
    public static class Settings {
        public void setDebugMode(boolean debug) {
        }

        public void setTaggedAudience(int audience) {
        }
    }

    public static class ManagerBuilder {

        private ConsentFlow consentFlow;
        private InitializationListener listener;

        public ManagerBuilder withManagerId(String managerId) {
            return this;
        }

        public ManagerBuilder withTestAdMode(boolean test) {
            return this;
        }

        public ManagerBuilder withAdTypes(AdType... types) {
            return this;
        }

        public ManagerBuilder withConsentFlow(ConsentFlow consentFlow) {
            this.consentFlow = consentFlow;
            return this;
        }

        public ManagerBuilder withCompletionListener(InitializationListener listener) {
            this.listener = listener;
            return this;
        }

        /** Returns at once; the consent flow (no form is shown) and init results follow on the main looper. */
        public MediationManager build(Activity activity) {
            boolean fail = takeFailure();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (consentFlow != null) {
                    consentFlow.dismiss();
                }
                if (listener != null) {
                    listener.onCASInitialized(new InitialConfiguration(fail ? "init failed" : null));
                }
            });
            return new MediationManager();
        }
    }
}
