/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi;

public class EZConstants {
    public enum EZAlarmStatus {
        EZAlarmStatusRead
    }

    public enum EZMessageStatus {
        EZMessageStatusRead
    }

    public enum EZMessageType {
        EZMessageTypeLeave,
        EZMessageTypeAlarm
    }
}
