/*
 * Read-only wrapper over a NET_DVR_CALLER_INFO structure from the netsdk library, passing each
 * location field straight through without conversion.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import com.hikvision.netsdk.NET_DVR_CALLER_INFO;

public class CallerInfo {

    /**
     * Held by reference, not copied, so later changes to the structure show through every getter;
     * a null caller makes each getter throw NullPointerException.
     */
    private final NET_DVR_CALLER_INFO mCaller;

    public CallerInfo(NET_DVR_CALLER_INFO caller) {
        mCaller = caller;
    }

    public byte getDeviceType() {
        return mCaller.byDevType;
    }

    public byte getZoneNo() {
        return mCaller.byZoneNo;
    }

    public int getBuildingNo() {
        return mCaller.wBuildingNo;
    }

    public byte getUnitNo() {
        return mCaller.byUnitNo;
    }

    public int getFloorNo() {
        return mCaller.wFloorNo;
    }

    public byte getDeviceNo() {
        return mCaller.byDevNo;
    }

}
