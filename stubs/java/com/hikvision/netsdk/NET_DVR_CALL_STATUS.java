/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_CALL_STATUS {
    /** 1 no call, 2 ringing, 3 in a call */
    public byte byCallStatus;
}
