/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_SINGLE_ALARMIN_PARAM {
    public int wZoneNo;
    public int wDetectorType;
    /** 1 when the zone is armed in the station's current scene */
    public byte byAlarmType;
    /** 0 instant, 1 all day, 2 delayed */
    public byte byType;
    public int wInDelay;
    public int wOutDelay;
}
