/*
 * Describes a client as a flat set of device, operating-system, browser, locale and app fields,
 * plus one nested ConfigInfo object. Gson maps each field to and from JSON by the name in its
 * SerializedName annotation. Every setter stores its argument as given and every getter returns
 * the stored value, so there is no validation, copying or derived state. Keys missing from the
 * JSON leave int fields at 0 and reference fields at null.
 */
package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

public class Client {
    /**
     * The JSON key in the annotation, not the field name, decides the wire format. Renaming a
     * field is harmless, but editing the string changes what is read and written.
     */
    @SerializedName("screenPixelDensity")
    private int screenPixelDensity;
    /**
     * hl and gl are kept under their short keys unchanged; nothing here checks their content.
     */
    @SerializedName("hl")
    private String hl;
    @SerializedName("userInterfaceTheme")
    private String userInterfaceTheme;
    @SerializedName("clientName")
    private String clientName;
    @SerializedName("gl")
    private String gl;
    @SerializedName("remoteHost")
    private String remoteHost;
    @SerializedName("deviceMake")
    private String deviceMake;
    @SerializedName("userAgent")
    private String userAgent;
    @SerializedName("originalUrl")
    private String originalUrl;
    @SerializedName("clientVersion")
    private String clientVersion;
    @SerializedName("osName")
    private String osName;
    @SerializedName("deviceExperimentId")
    private String deviceExperimentId;
    @SerializedName("platform")
    private String platform;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("browserVersion")
    private String browserVersion;
    @SerializedName("browserName")
    private String browserName;
    /**
     * Despite the key name, this field is an int, so it only holds whole numbers.
     */
    @SerializedName("screenDensityFloat")
    private int screenDensityFloat;
    /**
     * Serialized as its own JSON object under configInfo and null when that key is absent. Callers
     * of getConfigInfo must check for null before reading appInstallData.
     */
    @SerializedName("configInfo")
    private ConfigInfo configInfo;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("clientFormFactor")
    private String clientFormFactor;
    /**
     * Held as an opaque string and passed through unchanged.
     */
    @SerializedName("visitorData")
    private String visitorData;

    /**
     * Setters like this one do no range checks, so a zero or negative density is kept as is.
     */
    public void setScreenPixelDensity(int screenPixelDensity) {
        this.screenPixelDensity = screenPixelDensity;
    }

    public int getScreenPixelDensity() {
        return screenPixelDensity;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public String getHl() {
        return hl;
    }

    public void setUserInterfaceTheme(String userInterfaceTheme) {
        this.userInterfaceTheme = userInterfaceTheme;
    }

    public String getUserInterfaceTheme() {
        return userInterfaceTheme;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public String getGl() {
        return gl;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsName() {
        return osName;
    }

    public void setDeviceExperimentId(String deviceExperimentId) {
        this.deviceExperimentId = deviceExperimentId;
    }

    public String getDeviceExperimentId() {
        return deviceExperimentId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
    }

    public String getBrowserVersion() {
        return browserVersion;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    public String getBrowserName() {
        return browserName;
    }

    /**
     * Takes an int to match the field, so a caller holding a fractional density must round it
     * first.
     */
    public void setScreenDensityFloat(int screenDensityFloat) {
        this.screenDensityFloat = screenDensityFloat;
    }

    public int getScreenDensityFloat() {
        return screenDensityFloat;
    }

    /**
     * Stores the reference itself, so later changes to the passed ConfigInfo show through
     * getConfigInfo.
     */
    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Returns null if neither the JSON nor a setter supplied a value.
     */
    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setClientFormFactor(String clientFormFactor) {
        this.clientFormFactor = clientFormFactor;
    }

    public String getClientFormFactor() {
        return clientFormFactor;
    }

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public String getVisitorData() {
        return visitorData;
    }
}
