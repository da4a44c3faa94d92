// Stand-in for CAS's init listener (not served; see CAS.java). No real ad is shown.
package com.cleversolutions.ads;

public interface InitializationListener {
    void onCASInitialized(InitialConfiguration config);
}
