/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_SERVER_DEVICE_INFO {
    public int dwDeviceNum;
    public NET_DVR_SERVER_DEVICE_CFG[] struDeviceCfg = new NET_DVR_SERVER_DEVICE_CFG[16];

    public NET_DVR_SERVER_DEVICE_INFO() {
        for (int i = 0; i < struDeviceCfg.length; i++) {
            struDeviceCfg[i] = new NET_DVR_SERVER_DEVICE_CFG();
        }
    }
}
