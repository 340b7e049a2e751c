/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls,
 * not the real SDK. Settings are recorded; device calls are served from the simulated Station. */
package com.hikvision.netsdk;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HCNetSDK {
    public static final int ERROR_NOT_LOGGED_IN = 1;
    public static final int ERROR_PARAMETER = 2;
    public static final int ERROR_UNSUPPORTED = 3;
    public static final int ERROR_REFUSED = 4;

    private static final HCNetSDK mInstance = new HCNetSDK();

    public static HCNetSDK getInstance() {
        return mInstance;
    }

    private boolean mInit;
    private String mSimAbilityPath;
    private byte mEnableAbilityParse;
    private int mConnectTime;
    private String mLogPath;
    private volatile int mLastError;
    private final Set<Integer> mDeletedUsers = new HashSet<>();

    /**
     * Only sets the flag that isInit reports, while the real NET_DVR_Init initializes the native
     * SDK.
     */
    public boolean NET_DVR_Init() {
        mInit = true;
        return true;
    }

    public boolean NET_DVR_SetSimAbilityPath(String abilityPath, String dataPath) {
        mSimAbilityPath = abilityPath;
        return true;
    }

    /**
     * Fills only byEnableAbilityParse, which holds whatever was last set and 0 before any set; the
     * real call fills the SDK's whole local configuration.
     */
    public boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        cfg.byEnableAbilityParse = mEnableAbilityParse;
        return true;
    }

    public boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        mEnableAbilityParse = cfg.byEnableAbilityParse;
        return true;
    }

    public boolean NET_DVR_SetConnectTime(int waitTime) {
        mConnectTime = waitTime;
        return true;
    }

    /**
     * Records only the directory: logLevel and autoDel are ignored and no log file is written,
     * unlike the real SDK, which writes its log there.
     */
    public boolean NET_DVR_SetLogToFile(int logLevel, String logDir, boolean autoDel) {
        mLogPath = logDir;
        return true;
    }

    public boolean isInit() {
        return mInit;
    }

    public int getConnectTime() {
        return mConnectTime;
    }

    public String getLogPath() {
        return mLogPath;
    }

    public int NET_DVR_GetLastError() {
        return mLastError;
    }

    /** A user id can be deleted once. */
    public synchronized boolean NET_DVR_DeleteOpenEzvizUser(int userId) {
        return userId >= 0 && mDeletedUsers.add(userId) || fail(ERROR_NOT_LOGGED_IN);
    }

    public synchronized int getDeletedUserCount() {
        return mDeletedUsers.size();
    }

    private boolean fail(int error) {
        mLastError = error;
        return false;
    }

    /** 16033: the last caller; 16035: the outdoor units. */
    public boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, Object out) {
        // Served from the simulated Station instead of a device. Only a negative userId counts as
        // not logged in, and only 16033 and 16035 with the matching out type are answered, whereas
        // the real SDK needs the id of a live login and supports many more commands.
        if (userId < 0) {
            return fail(ERROR_NOT_LOGGED_IN);
        }
        Station station = Station.getInstance();
        if (command == 16033 && out instanceof NET_DVR_CALLER_INFO) {
            int[] caller = station.getCaller();
            if (caller == null) {
                return fail(ERROR_REFUSED);
            }
            NET_DVR_CALLER_INFO info = (NET_DVR_CALLER_INFO) out;
            info.byDevType = (byte) caller[0];
            info.byZoneNo = (byte) caller[1];
            info.wBuildingNo = caller[2];
            info.byUnitNo = (byte) caller[3];
            info.wFloorNo = caller[4];
            info.byDevNo = (byte) caller[5];
            return true;
        }
        if (command == 16035 && out instanceof NET_DVR_SERVER_DEVICE_INFO) {
            NET_DVR_SERVER_DEVICE_INFO info = (NET_DVR_SERVER_DEVICE_INFO) out;
            List<Station.Unit> units = station.getOutdoorUnits();
            info.dwDeviceNum = Math.min(units.size(), info.struDeviceCfg.length);
            for (int i = 0; i < info.dwDeviceNum; i++) {
                NET_DVR_SERVER_DEVICE_CFG cfg = info.struDeviceCfg[i];
                byte[] name = units.get(i).name.getBytes(StandardCharsets.UTF_8);
                Arrays.fill(cfg.byDeviceName, (byte) 0);
                System.arraycopy(name, 0, cfg.byDeviceName, 0, Math.min(name.length, cfg.byDeviceName.length));
                cfg.byDeviceID = (byte) units.get(i).no;
                cfg.byDeviceType = (byte) units.get(i).type;
            }
            return true;
        }
        return fail(ERROR_UNSUPPORTED);
    }

    /** 16034: the call status. */
    public boolean NET_DVR_GetDeviceStatus(int userId, int command, Object cond, Object out) {
        if (userId < 0) {
            return fail(ERROR_NOT_LOGGED_IN);
        }
        if (command != 16034 || !(out instanceof NET_DVR_CALL_STATUS)) {
            return fail(ERROR_UNSUPPORTED);
        }
        ((NET_DVR_CALL_STATUS) out).byCallStatus = (byte) Station.getInstance().getCallStatus();
        return true;
    }

    /** 16036: a call command. */
    public boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, Object in) {
        if (userId < 0) {
            return fail(ERROR_NOT_LOGGED_IN);
        }
        if (command != 16036 || !(in instanceof NET_DVR_VIDEO_CALL_PARAM)) {
            return fail(ERROR_UNSUPPORTED);
        }
        return Station.getInstance().command(((NET_DVR_VIDEO_CALL_PARAM) in).dwCmdType) || fail(ERROR_REFUSED);
    }

    /** 16009: opens lock dwGatewayIndex. */
    public boolean NET_DVR_RemoteControl(int userId, int command, Object in) {
        if (userId < 0) {
            return fail(ERROR_NOT_LOGGED_IN);
        }
        if (command != 16009 || !(in instanceof NET_DVR_CONTROL_GATEWAY)) {
            return fail(ERROR_UNSUPPORTED);
        }
        return Station.getInstance().unlock(((NET_DVR_CONTROL_GATEWAY) in).dwGatewayIndex) || fail(ERROR_PARAMETER);
    }

    /** 2227: the zones with their type, delays and armed state in the current scene. */
    public boolean NET_DVR_GetSTDConfig(int userId, int command, Object cond, Object in, Object out) {
        if (userId < 0) {
            return fail(ERROR_NOT_LOGGED_IN);
        }
        if (command != 2227 || !(out instanceof NET_DVR_ALARMIN_PARAM_LIST)) {
            return fail(ERROR_UNSUPPORTED);
        }
        Station station = Station.getInstance();
        synchronized (station) {
            String enable = station.getZoneEnable(station.nowMode);
            NET_DVR_SINGLE_ALARMIN_PARAM[] params = ((NET_DVR_ALARMIN_PARAM_LIST) out).struSingleAlarmInParam;
            for (int i = 0; i < station.zones.size() && i < params.length; i++) {
                Station.Zone zone = station.zones.get(i);
                params[i].wZoneNo = zone.no;
                params[i].wDetectorType = zone.detectorType;
                params[i].byAlarmType = (byte) (i < enable.length() && enable.charAt(i) == '1' ? 1 : 0);
                params[i].byType = (byte) zone.zoneType;
                params[i].wInDelay = zone.inDelay;
                params[i].wOutDelay = zone.outDelay;
            }
        }
        return true;
    }

    /** ISAPI request "METHOD /path\r\n" with an XML body; the reply XML goes to lpOutBuffer. */
    public boolean NET_DVR_STDXMLConfig(int userId, NET_DVR_XML_CONFIG_INPUT in, NET_DVR_XML_CONFIG_OUTPUT out) {
        // Handled locally too: only the ISAPI requests listed in serve are answered, from Station
        // state, and any other request fails as unsupported, while the real SDK passes the request
        // on to the device.
        if (userId < 0) {
            return fail(ERROR_NOT_LOGGED_IN);
        }
        String request = new String(in.lpRequestUrl, 0, in.dwRequestUrlLen, StandardCharsets.UTF_8).trim();
        String body = new String(in.lpInBuffer, 0, in.dwInBufferSize, StandardCharsets.UTF_8);
        String reply;
        Station station = Station.getInstance();
        synchronized (station) {
            reply = serve(station, request, body);
        }
        if (reply == null) {
            return false;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > out.dwOutBufferSize) {
            return fail(ERROR_PARAMETER);
        }
        out.lpOutBuffer = new byte[out.dwOutBufferSize];
        System.arraycopy(bytes, 0, out.lpOutBuffer, 0, bytes.length);
        out.dwReturnedXMLSize = bytes.length;
        return true;
    }

    private static final String OK = "<ResponseStatus><statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>";

    private String serve(Station station, String request, String body) {
        String zonePath = "/ISAPI/SecurityCP/BasicParam/sceneZoneCfg?sceneMode=";
        switch (request) {
            case "GET /ISAPI/VideoIntercom/scene/nowMode/capabilities":
                return "<SceneNowMode><nowMode opt=\"atHome,goOut,goToBed,custom\">" + station.nowMode + "</nowMode></SceneNowMode>";
            case "PUT /ISAPI/VideoIntercom/scene/nowMode": {
                String mode = value(body, "nowMode");
                if (!isScene(mode)) {
                    return failXml(ERROR_PARAMETER);
                }
                station.nowMode = mode;
                return OK;
            }
            case "GET /ISAPI/SecurityCP/AlarmControlByPhone":
                return "<AlarmControlByPhoneCfg><commandType>" + (station.armed ? "setupAlarm" : "closeAlarm")
                        + "</commandType></AlarmControlByPhoneCfg>";
            case "PUT /ISAPI/SecurityCP/AlarmControlByPhone": {
                String command = value(body, "commandType");
                if (!"setupAlarm".equals(command) && !"closeAlarm".equals(command)) {
                    return failXml(ERROR_PARAMETER);
                }
                station.armed = "setupAlarm".equals(command);
                return OK;
            }
            case "PUT /ISAPI/VideoIntercom/callElevator":
                if (value(body, "CallElevatorCfg") == null) {
                    return failXml(ERROR_PARAMETER);
                }
                station.elevatorCalls++;
                return OK;
            case "PUT /ISAPI/VideoIntercom/AppKeyConfiguration": {
                String appKey = value(body, "appKeyCode");
                if (appKey == null || appKey.isEmpty()) {
                    return failXml(ERROR_PARAMETER);
                }
                station.appKey = appKey;
                return OK;
            }
            case "PUT /ISAPI/VideoIntercom/QRCodeCfg":
                if (value(body, "cardNo") == null) {
                    return failXml(ERROR_PARAMETER);
                }
                station.qrCodeCfg = body;
                return OK;
            case "PUT /ISAPI/VideoIntercom/passwordAuthentication":
                return station.password.equals(value(body, "password")) ? OK : failXml(ERROR_REFUSED);
        }
        String mode = request.startsWith("GET " + zonePath) || request.startsWith("PUT " + zonePath)
                ? request.substring(4 + zonePath.length()) : null;
        if (isScene(mode)) {
            if (request.startsWith("GET ")) {
                return "<SceneZoneCfg><zoneEnable>" + station.getZoneEnable(mode) + "</zoneEnable></SceneZoneCfg>";
            }
            String enable = value(body, "zoneEnable");
            if (enable == null || enable.length() != station.zones.size() || !enable.matches("[01]*")) {
                return failXml(ERROR_PARAMETER);
            }
            station.zoneEnable.put(mode, enable);
            return OK;
        }
        return failXml(ERROR_UNSUPPORTED);
    }

    private String failXml(int error) {
        fail(error);
        return null;
    }

    private static boolean isScene(String mode) {
        return Arrays.asList("atHome", "goOut", "goToBed", "custom").contains(mode);
    }

    /** The text of the first element named tag, or null. */
    private static String value(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "(\\s[^>]*)?>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(2) : null;
    }
}
