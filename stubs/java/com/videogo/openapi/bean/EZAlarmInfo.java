/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi.bean;

public class EZAlarmInfo {
    private final String mAlarmId;

    public EZAlarmInfo(String alarmId) {
        mAlarmId = alarmId;
    }

    public String getAlarmId() {
        return mAlarmId;
    }
}
