/* Stand-in: one simulated indoor station, the device behind the device network SDK stand-in
 * (HCNetSDK) and the cloud HTTP stand-in. Tests and the example play the outside side (a unit
 * rings, the station's zones and outdoor units) through its public methods. */
package com.hikvision.netsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Station {
    public static final int CALL_IDLE = 1;
    public static final int CALL_RINGING = 2;
    public static final int CALL_TALKING = 3;

    private static Station sInstance = new Station();

    public static synchronized Station getInstance() {
        return sInstance;
    }

    /** A new station: at home, disarmed, no zones, units or call, locks 0 and 1. */
    public static synchronized void reset() {
        sInstance = new Station();
    }

    /** An alarm zone. */
    public static class Zone {
        public int no, detectorType, zoneType, inDelay, outDelay;
    }

    /** An outdoor unit. */
    public static class Unit {
        public int no, type;
        public String name;
    }

    String nowMode = "atHome";
    boolean armed;
    final List<Zone> zones = new ArrayList<>();
    /** zoneEnable per scene mode, one '0' or '1' per zone */
    final Map<String, String> zoneEnable = new HashMap<>();
    final List<Unit> units = new ArrayList<>();
    int lockCount = 2;
    int lastUnlocked = -1;
    int callStatus = CALL_IDLE;
    int callId;
    /** devType, zone, building, unit, floor, devNo of the last caller; null until a unit rings */
    int[] caller;
    String appKey;
    int elevatorCalls;
    String password = "123456";
    String qrCodeCfg;

    public synchronized void addZone(int no, int detectorType, int zoneType, int inDelay, int outDelay) {
        Zone zone = new Zone();
        zone.no = no;
        zone.detectorType = detectorType;
        zone.zoneType = zoneType;
        zone.inDelay = inDelay;
        zone.outDelay = outDelay;
        zones.add(zone);
    }

    public synchronized void addOutdoorUnit(int no, String name, int type) {
        Unit unit = new Unit();
        unit.no = no;
        unit.name = name;
        unit.type = type;
        units.add(unit);
    }

    /** An outdoor unit calls the station. */
    public synchronized void ring(int callId, int devType, int zone, int building, int unit, int floor, int devNo) {
        this.callId = callId;
        caller = new int[]{devType, zone, building, unit, floor, devNo};
        callStatus = CALL_RINGING;
    }

    public synchronized int getCallStatus() {
        return callStatus;
    }

    public synchronized int[] getCaller() {
        return caller;
    }

    public synchronized List<Unit> getOutdoorUnits() {
        return new ArrayList<>(units);
    }

    public synchronized int getLastUnlocked() {
        return lastUnlocked;
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    public synchronized int getElevatorCalls() {
        return elevatorCalls;
    }

    /** The zoneEnable string of a scene: stored, or all '0'. */
    synchronized String getZoneEnable(String mode) {
        String stored = zoneEnable.get(mode);
        return stored != null ? stored : new String(new char[zones.size()]).replace('\0', '0');
    }

    /**
     * A call command: the units digit is the command (2 answer, 3 refuse, 5 hang up), the tens the
     * call id, which must be 0 or the current call's.
     */
    public synchronized boolean command(int cmdType) {
        int cmd = cmdType % 10;
        int id = cmdType / 10;
        if (id != 0 && id != callId) {
            return false;
        }
        if ((cmd == 2 || cmd == 3) && callStatus == CALL_RINGING) {
            callStatus = cmd == 2 ? CALL_TALKING : CALL_IDLE;
            return true;
        }
        if (cmd == 5 && callStatus == CALL_TALKING) {
            callStatus = CALL_IDLE;
            return true;
        }
        return false;
    }

    public synchronized boolean unlock(int lock) {
        if (lock < 0 || lock >= lockCount) {
            return false;
        }
        lastUnlocked = lock;
        return true;
    }
}
