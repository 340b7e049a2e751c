/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_ALARMIN_PARAM_LIST {
    public NET_DVR_SINGLE_ALARMIN_PARAM[] struSingleAlarmInParam = new NET_DVR_SINGLE_ALARMIN_PARAM[64];

    public NET_DVR_ALARMIN_PARAM_LIST() {
        for (int i = 0; i < struSingleAlarmInParam.length; i++) {
            struSingleAlarmInParam[i] = new NET_DVR_SINGLE_ALARMIN_PARAM();
        }
    }
}
