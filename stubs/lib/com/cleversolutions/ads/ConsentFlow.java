// Stand-in for CAS's consent flow (not served; see CAS.java). No consent form is shown: an enabled
// flow is reported dismissed with status 0 when the manager is built. No real ad is shown.
package com.cleversolutions.ads;

public class ConsentFlow {

    private final boolean enabled;
    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onConsentFlowDismissed(int status);
    }

    public ConsentFlow(boolean enabled) {
        this.enabled = enabled;
    }

    public ConsentFlow withDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Called by the stand-in manager builder. */
    public void dismiss() {
        if (enabled && dismissListener != null) {
            dismissListener.onConsentFlowDismissed(0);
        }
    }
}
