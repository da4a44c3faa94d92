// Stand-in for Yodo1 MAS's build config (not served); the stand-in SDK shows no privacy dialog.
// No real ad is shown.
package com.yodo1.mas.helper.model;

public class Yodo1MasAdBuildConfig {

    public static class Builder {
        public Builder enableUserPrivacyDialog(boolean enable) {
            return this;
        }

        public Yodo1MasAdBuildConfig build() {
            return new Yodo1MasAdBuildConfig();
        }
    }
}
