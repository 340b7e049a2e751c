/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real
 * SDK. The cloud account (its devices, leave messages and alarms) lives in the instance that
 * initLib makes; registerDevice, leaveMessage and raiseAlarm play the cloud's side. */
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZLeaveMessage;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    private static EZOpenSDK sInstance;

    public static EZOpenSDK getInstance() {
        return sInstance;
    }

    /**
     * The apiUrl argument is ignored and no server is contacted, unlike the real SDK, which talks
     * to the cloud API; every account call below is answered from this object's own maps, and each
     * initLib call replaces the account with an empty one.
     */
    public static synchronized boolean initLib(Application application, String appKey, String apiUrl) {
        sInstance = new EZOpenSDK(application, appKey);
        return true;
    }

    private final Application mApplication;
    private final String mAppKey;
    private EZAccessToken mAccessToken;
    /** serial -> verify code of the devices made (the label on each device) */
    private final Map<String, String> mRegistered = new HashMap<>();
    private final Map<String, EZDeviceInfo> mDevices = new LinkedHashMap<>();
    private final List<Message> mMessages = new ArrayList<>();

    private static class Message {
        String id, serial;
        long time;
        boolean alarm, read;
    }

    private EZOpenSDK(Application application, String appKey) {
        mApplication = application;
        mAppKey = appKey;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken == null ? null : new EZAccessToken(accessToken);
    }

    public EZAccessToken getEZAccessToken() {
        return mAccessToken;
    }

    private String getHTTPPublicParam(String key) {
        switch (key) {
            case "appID":
                return mAppKey;
            case "clientType":
                return "android";
            case "featureCode":
                try {
                    byte[] md5 = MessageDigest.getInstance("MD5").digest(mApplication.getPackageName().getBytes(StandardCharsets.UTF_8));
                    return String.format("%032x", new BigInteger(1, md5));
                } catch (Exception e) {
                    return null;
                }
            case "osVersion":
                return Build.VERSION.RELEASE;
            case "netType":
                NetworkInfo info = ((ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                return info == null || !info.isConnected() ? null : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            case "sdkVersion":
                // This stub gives a fixed version string, where the real SDK reports its own
                // release.
                return "1.0";
        }
        return null;
    }

    private void checkToken() throws BaseException {
        if (mAccessToken == null || mAccessToken.getAccessToken() == null || mAccessToken.getAccessToken().isEmpty()) {
            throw new BaseException("no access token", 110002);
        }
    }

    synchronized boolean canPlay(String serial) {
        return mAccessToken != null && mDevices.containsKey(serial);
    }

    // ---- the cloud's side ----

    public static synchronized void registerDevice(String serial, String verifyCode) {
        sInstance.mRegistered.put(serial, verifyCode);
    }

    public static synchronized void leaveMessage(String serial, String msgId, Calendar time) {
        sInstance.addMessage(serial, msgId, time, false);
    }

    public static synchronized void raiseAlarm(String serial, String alarmId, Calendar time) {
        sInstance.addMessage(serial, alarmId, time, true);
    }

    private void addMessage(String serial, String id, Calendar time, boolean alarm) {
        Message message = new Message();
        message.serial = serial;
        message.id = id;
        message.time = time.getTimeInMillis();
        message.alarm = alarm;
        mMessages.add(message);
    }

    // ---- the account ----

    public synchronized boolean addDevice(String serial, String verifyCode) throws BaseException {
        checkToken();
        if (!mRegistered.containsKey(serial)) {
            throw new BaseException("device not exist", 120002);
        }
        if (!mRegistered.get(serial).equals(verifyCode)) {
            throw new BaseException("verify code error", 120010);
        }
        if (mDevices.containsKey(serial)) {
            throw new BaseException("device added already", 120020);
        }
        // This stub gives the added device a fixed name, type, version and online status, where
        // the real cloud reports the device's own values.
        EZDeviceInfo info = new EZDeviceInfo();
        info.setDeviceSerial(serial);
        info.setDeviceName("DS-KH(" + serial + ")");
        info.setDeviceType("DS-KH");
        info.setDeviceVersion("V1.0");
        info.setStatus(1);
        mDevices.put(serial, info);
        return true;
    }

    public synchronized EZDeviceInfo getDeviceInfo(String serial) throws BaseException {
        checkToken();
        if (!mDevices.containsKey(serial)) {
            throw new BaseException("device not exist", 120002);
        }
        return mDevices.get(serial);
    }

    public synchronized boolean deleteDevice(String serial) throws BaseException {
        checkToken();
        if (mDevices.remove(serial) == null) {
            throw new BaseException("device not exist", 120002);
        }
        return true;
    }

    public List<EZLeaveMessage> getLeaveMessageList(String serial, int pageStart, int pageSize, Calendar start, Calendar end) throws BaseException {
        List<EZLeaveMessage> list = new ArrayList<>();
        for (Message message : find(serial, false, pageStart, pageSize, start, end)) {
            list.add(new EZLeaveMessage(message.id));
        }
        return list;
    }

    public List<EZAlarmInfo> getAlarmList(String serial, int pageStart, int pageSize, Calendar start, Calendar end) throws BaseException {
        List<EZAlarmInfo> list = new ArrayList<>();
        for (Message message : find(serial, true, pageStart, pageSize, start, end)) {
            list.add(new EZAlarmInfo(message.id));
        }
        return list;
    }

    /** The device's messages of one kind within [start, end], newest first, page pageStart. */
    private synchronized List<Message> find(String serial, boolean alarm, int pageStart, int pageSize, Calendar start, Calendar end) throws BaseException {
        checkToken();
        List<Message> found = new ArrayList<>();
        for (Message message : mMessages) {
            if (message.alarm == alarm && message.serial.equals(serial)
                    && message.time >= start.getTimeInMillis() && message.time <= end.getTimeInMillis()) {
                found.add(message);
            }
        }
        found.sort((a, b) -> Long.compare(b.time, a.time));
        int from = Math.min(pageStart * pageSize, found.size());
        return found.subList(from, Math.min(from + pageSize, found.size()));
    }

    public boolean setAlarmStatus(List<String> alarmIds, EZConstants.EZAlarmStatus status) throws BaseException {
        // The status argument is ignored, and every listed alarm is marked read; the real SDK sets
        // the status that is passed.
        return markRead(alarmIds, true);
    }

    public boolean setLeaveMessageStatus(List<String> msgIds, EZConstants.EZMessageStatus status) throws BaseException {
        // The status argument is ignored, and every listed message is marked read; the real SDK
        // sets the status that is passed.
        return markRead(msgIds, false);
    }

    private synchronized boolean markRead(List<String> ids, boolean alarm) throws BaseException {
        checkToken();
        int marked = 0;
        for (Message message : mMessages) {
            if (message.alarm == alarm && ids.contains(message.id)) {
                message.read = true;
                marked++;
            }
        }
        return marked == ids.size();
    }

    public synchronized int getUnreadMessageCount(String serial, EZConstants.EZMessageType type) throws BaseException {
        checkToken();
        int count = 0;
        for (Message message : mMessages) {
            if (message.serial.equals(serial) && !message.read
                    && message.alarm == (type == EZConstants.EZMessageType.EZMessageTypeAlarm)) {
                count++;
            }
        }
        return count;
    }

    public void releasePlayer(EZPlayer player) {
        player.release();
    }
}
