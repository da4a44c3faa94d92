/*
 * Wraps the single appInstallData string that Gson maps under that key, nested inside a client's
 * configInfo.
 */
package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {
    @SerializedName("appInstallData")
    private String appInstallData;

    public void setAppInstallData(String appInstallData) {
        this.appInstallData = appInstallData;
    }

    public String getAppInstallData() {
        return appInstallData;
    }
}
