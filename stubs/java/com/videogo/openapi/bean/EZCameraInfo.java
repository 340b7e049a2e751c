/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi.bean;

public class EZCameraInfo {
    private String mDeviceSerial;
    private String mCameraName;
    private int mCameraNo;

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        mDeviceSerial = deviceSerial;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public void setCameraName(String cameraName) {
        mCameraName = cameraName;
    }

    public int getCameraNo() {
        return mCameraNo;
    }

    public void setCameraNo(int cameraNo) {
        mCameraNo = cameraNo;
    }
}
