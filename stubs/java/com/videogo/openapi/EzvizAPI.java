/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi;

public class EzvizAPI {
    private static final EzvizAPI sInstance = new EzvizAPI();

    public static EzvizAPI getInstance() {
        return sInstance;
    }

    public EZPlayer createPlayerWithDeviceSerial(String serial, int channelNo, int videoLevel) {
        return new EZPlayer(serial, channelNo);
    }

    public EZPlayer createPlayer(String serial, int cameraNo) {
        return new EZPlayer(serial, cameraNo);
    }
}
