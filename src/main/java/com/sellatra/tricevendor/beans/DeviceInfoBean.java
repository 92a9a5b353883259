/*
 * Holds device and app details as plain string properties, each written and read through its
 * setter and getter without checks or conversion. A property that is never set stays null.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * The device details the dashboard sends to updateDeviceInfo.
 */
public class DeviceInfoBean implements Serializable {

    private String brand;
    private String model;
    /**
     * sdk and versioncode are strings even though such values are often numeric, so a caller
     * holding an int converts it first; for example, 33 is stored as "33".
     */
    private String sdk;
    private String userId;
    private String versioncode;
    private String version;
    private String device;
    /**
     * userType is free text like the rest; nothing here restricts it to known values.
     */
    private String userType;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
