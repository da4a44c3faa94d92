// Stand-in for CAS's init result (not served; see CAS.java): getError() is null on success.
// No real ad is shown.
package com.cleversolutions.ads;

public class InitialConfiguration {

    private final String error;

    public InitialConfiguration(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
