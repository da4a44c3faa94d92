// Stand-in for Yodo1 MAS's error (not served): the failure the stand-ins report (see Yodo1Mas.failNext).
// No real ad is shown.
package com.yodo1.mas.error;

public class Yodo1MasError {

    private final String message;

    public Yodo1MasError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
