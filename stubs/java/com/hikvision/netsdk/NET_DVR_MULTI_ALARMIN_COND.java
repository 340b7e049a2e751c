/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_MULTI_ALARMIN_COND {
    public int[] iZoneNo = new int[64];
}
