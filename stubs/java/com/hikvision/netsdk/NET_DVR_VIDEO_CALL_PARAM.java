/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_VIDEO_CALL_PARAM {
    /** command in the units digit (2 answer, 3 refuse, 5 hang up), call id in the tens */
    public int dwCmdType;
}
