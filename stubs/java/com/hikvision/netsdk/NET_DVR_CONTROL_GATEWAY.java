/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_CONTROL_GATEWAY {
    public byte byCommand;
    public byte byLockType;
    public byte byControlType;
    public int dwGatewayIndex;
}
