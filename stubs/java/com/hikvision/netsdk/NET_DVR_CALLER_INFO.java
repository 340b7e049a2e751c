/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_CALLER_INFO {
    public byte byDevType;
    public byte byZoneNo;
    public int wBuildingNo;
    public byte byUnitNo;
    public int wFloorNo;
    public byte byDevNo;
}
