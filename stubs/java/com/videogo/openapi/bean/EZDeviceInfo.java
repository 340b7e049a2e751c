/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi.bean;

public class EZDeviceInfo {
    private String mDeviceSerial;
    private String mDeviceName;
    private String mDeviceType;
    private String mDeviceVersion;
    /** 1 online */
    private int mStatus;

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        mDeviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        mDeviceVersion = deviceVersion;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
