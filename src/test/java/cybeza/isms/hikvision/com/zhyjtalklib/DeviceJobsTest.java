/*
 * Drives call handling, door and lift control, outdoor units, the app key, the scene, arming and
 * defence zones against the station from TalkTestBase. Each test checks both what the callback
 * heard and the station's resulting state. Heard records results as strings such as success or
 * failure:4, together with the parsed message, and awaitEvents waits for a given count. Where a
 * result must be heard only once, the test waits longer and idles the main looper so that a second
 * report would be caught.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.Station;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.ConfigConstant.SCENE_TYPE;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DefenceArea;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DeployConstant.ALARM_TYPE;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DeployConstant.DETECTOR_TYPE;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.OutDoorDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.error.ErrorsManager;

/**
 * Calls, door, lift, outdoor units, app key, scene, arming and defence areas on the simulated
 * station.
 */
public class DeviceJobsTest extends TalkTestBase {
    private static final String SERIAL = "Q10000001";

    /**
     * Returns the Heard so that a test can await it and read it in one expression.
     */
    private Heard hangUp(int callId) {
        Heard heard = new Heard();
        sdk.hangUp(callId, SERIAL, heard);
        return heard;
    }

    /** What the callback heard once its first result came and any later one had time to come. */
    private static String heardOnce(Heard heard) throws InterruptedException {
        heard.awaitEvents(1);
        // 300 ms, with the looper idled afterwards, gives a duplicate report time to be delivered
        // and recorded.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        return heard.events.toString();
    }

    @Test
    public void parsesIncomingCallMessages() {
        station.ring(7, 1, 2, 3, 4, 5, 6);
        Heard heard = new Heard();
        // The call id comes from after the ampersand (7) and the create time from the second
        // field. The channel, 6, is the ring's last argument, not a field of the message.
        sdk.parseCallMessage("{\"t\":99,\"ext\":\"1,2026-12-16 10:00:00," + SERIAL + ",0,10062,x,y,ab&7\"}", heard);
        heard.awaitEvents(1);
        assertEquals("[success]", heard.events.toString());
        assertEquals(SERIAL, heard.message.getExtras().getDeviceSerial());
        assertEquals(6, heard.message.getChannelNo());
        assertEquals(7, heard.message.getCallId());
        assertEquals("2026-12-16 10:00:00", heard.message.getCreateTime());

        Heard ring = new Heard();
        // A push of the other form carries its serial under extras. The channel again comes from
        // the station, and t is copied as is (5).
        sdk.parseCallMessage("{\"t\":5,\"ext\":\"99,com.hikvision.4530.ring:0\",\"extras\":{\"deviceSerial\":\"" + SERIAL + "\"}}", ring);
        ring.awaitEvents(1);
        assertEquals(SERIAL, ring.message.getExtras().getDeviceSerial());
        assertEquals(6, ring.message.getChannelNo());
        assertEquals(5, ring.message.getT());
    }

    @Test
    public void callerChannelAndItsFailureHeardOnce() throws Exception {
        Heard none = new Heard();
        // With nothing ringing, the caller query fails.
        sdk.getCallInfo(SERIAL, none);
        none.awaitEvents(1);
        station.ring(3, 1, 1, 1, 1, 1, 9);
        Heard heard = new Heard();
        sdk.getCallInfo(SERIAL, heard);
        heard.awaitEvents(1);
        assertEquals("[failure]", none.events.toString());
        assertEquals(9, heard.message.getChannelNo());
        assertEquals(SERIAL, heard.message.getExtras().getDeviceSerial());

        // a refused login is reported once, not once more by the query that follows
        ZHYJConstants.EZVIZ_SERVER_PORT = closedPort();
        Heard refused = new Heard();
        sdk.getCallInfo("Q10000099", refused);
        refused.awaitEvents(1);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("[failure]", refused.events.toString());
    }

    @Test
    public void callStatusFollowsTheStation() {
        Heard heard = new Heard();
        // getCallStatus reports before returning, so the three events are read without waiting:
        // nocall before the ring, anser while ringing, and holding after command 2.
        sdk.getCallStatus(SERIAL, heard);
        station.ring(2, 1, 1, 1, 1, 1, 1);
        sdk.getCallStatus(SERIAL, heard);
        station.command(2);
        sdk.getCallStatus(SERIAL, heard);
        assertEquals("[nocall, anser, holding]", heard.events.toString());
    }

    @Test
    public void answersWithLiveViewTalkAndCommand() throws Exception {
        EZOpenSDK.registerDevice(SERIAL, "ABCDEF");
        EZOpenSDK.getInstance().addDevice(SERIAL, "ABCDEF");
        SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());
        Handler handler = new Handler(Looper.getMainLooper());
        station.ring(7, 1, 1, 1, 1, 1, 1);

        Heard wrongCall = new Heard();
        // Call id 8 does not match the ringing 7, so the answer fails with code 4 and the station
        // keeps ringing.
        sdk.anserCall(8, SERIAL, 1, surface, handler, wrongCall);
        wrongCall.awaitEvents(1);
        assertEquals("[failure:4]", wrongCall.events.toString());
        assertEquals(Station.CALL_RINGING, station.getCallStatus());

        Heard heard = new Heard();
        sdk.anserCall(7, SERIAL, 1, surface, handler, heard);
        heard.awaitEvents(1);
        assertEquals("[success]", heard.events.toString());
        assertEquals(Station.CALL_TALKING, station.getCallStatus());
        // Success also leaves the live-view player running and voice talk open, which
        // stopVoiceTalk then closes.
        assertTrue(sdk.getEZplayer().isPlaying());
        assertTrue(sdk.stopVoiceTalk());
    }

    @Test
    public void answerWithCallIdZeroSendsPlainTwo() throws Exception {
        EZOpenSDK.registerDevice(SERIAL, "ABCDEF");
        EZOpenSDK.getInstance().addDevice(SERIAL, "ABCDEF");
        station.ring(7, 1, 1, 1, 1, 1, 1);
        Heard heard = new Heard();
        // Call id 0 answers whatever call is ringing, here 7.
        sdk.anserCall(0, SERIAL, 1, new SurfaceView(RuntimeEnvironment.getApplication()), new Handler(Looper.getMainLooper()), heard);
        heard.awaitEvents(1);
        assertEquals(Station.CALL_TALKING, station.getCallStatus());

        // no live view and talk without a device of the account: the answer is not sent
        station.ring(8, 1, 1, 1, 1, 1, 1);
        Heard refused = new Heard();
        sdk.anserCall(8, "Q10000002", 1, new SurfaceView(RuntimeEnvironment.getApplication()), new Handler(Looper.getMainLooper()), refused);
        refused.awaitEvents(1);
        assertEquals("[failure:4]", refused.events.toString());
    }

    @Test
    public void hangUpByCallStatus() throws Exception {
        // With no call at all, hanging up still succeeds.
        assertEquals("[success]", hangUp(7).awaitEvents(1).events.toString());

        // a ringing call is refused by its call id, and the command's result is heard once
        station.ring(7, 1, 1, 1, 1, 1, 1);
        assertEquals("[failure:4]", heardOnce(hangUp(8)));
        assertEquals(Station.CALL_RINGING, station.getCallStatus());
        assertEquals("[success]", heardOnce(hangUp(7)));
        assertEquals(Station.CALL_IDLE, station.getCallStatus());
        station.ring(7, 1, 1, 1, 1, 1, 1);
        // Call id 0 hangs up whichever call is ringing.
        assertEquals("[success]", heardOnce(hangUp(0)));
        assertEquals(Station.CALL_IDLE, station.getCallStatus());

        station.ring(7, 1, 1, 1, 1, 1, 1);
        // After command 72, a wrong call id fails with 5 instead of 4, and the right id still ends
        // the call.
        station.command(72);
        assertEquals("[failure:5]", hangUp(8).awaitEvents(1).events.toString());
        assertEquals("[success]", hangUp(7).awaitEvents(1).events.toString());
        assertEquals(Station.CALL_IDLE, station.getCallStatus());

        station.ring(4, 1, 1, 1, 1, 1, 1);
        station.command(2);
        // With the call taken up by command 2, hangUp(0) still returns the station to idle.
        hangUp(0).awaitEvents(1);
        assertEquals(Station.CALL_IDLE, station.getCallStatus());
    }

    @Test
    public void sendsCallCommandsThroughBothOverloads() {
        station.ring(3, 1, 1, 1, 1, 1, 1);
        Heard heard = new Heard();
        // Command 32, sent while call 3 rings, leaves the station talking.
        sdk.sendAnserCallToDevice(SERIAL, 32, heard);
        heard.awaitEvents(1);
        assertEquals(Station.CALL_TALKING, station.getCallStatus());

        hangUp(3).awaitEvents(1);
        Heard last = new Heard(); // the callback that the two-argument overload reports to
        sdk.hangUp(0, SERIAL, last);
        last.awaitEvents(1);
        station.ring(5, 1, 1, 1, 1, 1, 1);
        sdk.sendAnserCallToDevice(SERIAL, 53);
        // The first 53 is heard as success while call 5 rings. The second finds the station idle
        // and is heard as failure:4.
        last.awaitEvents(2);
        sdk.sendAnserCallToDevice(SERIAL, 53);
        last.awaitEvents(3);
        assertEquals("[success, success, failure:4]", last.events.toString());
        assertEquals(Station.CALL_IDLE, station.getCallStatus());
    }

    @Test
    public void doorLiftOutdoorUnitsAndAppKey() {
        // The third argument is the door number: 1 is opened, 5 is rejected with ERROR_PARAMETER
        // recorded, and -1 is rejected.
        assertTrue(sdk.remoteUnlock(SERIAL, (byte) 0, 1));
        assertEquals(1, station.getLastUnlocked());
        assertFalse(sdk.remoteUnlock(SERIAL, (byte) 0, 5));
        assertEquals(HCNetSDK.ERROR_PARAMETER, ErrorsManager.getInstance().getLastError());
        assertFalse(sdk.remoteUnlock(SERIAL, (byte) 0, -1));

        assertTrue(sdk.liftControl(SERIAL));
        assertEquals(1, station.getElevatorCalls());

        // Outdoor units are listed in the order added, each carrying its number, its type and the
        // indoor serial it was read from.
        station.addOutdoorUnit(1, "门口机1", 2);
        station.addOutdoorUnit(4, "Gate", 3);
        ArrayList<OutDoorDevice> units = sdk.getOutDoorDeviceList(SERIAL);
        assertEquals(2, units.size());
        assertEquals("门口机1", units.get(0).getDeviceName());
        assertEquals("Gate", units.get(1).getDeviceName());
        assertEquals(4, units.get(1).getDeviceNo());
        assertEquals(3, units.get(1).getDeviceType());
        assertEquals(SERIAL, units.get(1).getIndoorDeviceSerial());

        assertTrue(sdk.sendAppKey(SERIAL, "key-123"));
        assertEquals("key-123", station.getAppKey());
        // An empty key is refused.
        assertFalse(sdk.sendAppKey(SERIAL, ""));

        // a replaced login and the outdoor-unit list's own login are deleted
        int deleted = HCNetSDK.getInstance().getDeletedUserCount();
        assertTrue(sdk.sendAppKey(SERIAL, "key-456"));
        assertEquals(2, sdk.getOutDoorDeviceList(SERIAL).size());
        assertTrue(sdk.liftControl("Q10000002"));
        // Checked as a delta, so that logins deleted earlier in the test do not count: these three
        // calls add three deletions.
        assertEquals(deleted + 3, HCNetSDK.getInstance().getDeletedUserCount());
    }

    @Test
    public void sceneModeAndArming() {
        // A fresh station reports the home scene, and arming starts off.
        assertEquals(SCENE_TYPE.SCENE_HOME, sdk.getSceneMode(SERIAL));
        assertTrue(sdk.setSceneMode(SERIAL, SCENE_TYPE.SCENE_SLEEP));
        assertEquals(SCENE_TYPE.SCENE_SLEEP, sdk.getSceneMode(SERIAL));
        assertTrue(sdk.setSceneMode(SERIAL, SCENE_TYPE.SCENE_CUSTOM));
        assertEquals(SCENE_TYPE.SCENE_CUSTOM, sdk.getSceneMode(SERIAL));

        assertFalse(sdk.getDeployStatus(SERIAL));
        assertTrue(sdk.setDeployStatus(SERIAL, true));
        assertTrue(sdk.getDeployStatus(SERIAL));
        assertTrue(sdk.setDeployStatus(SERIAL, false));
        assertFalse(sdk.getDeployStatus(SERIAL));
    }

    @Test
    public void defenceAreasMapCodesAndRewriteZoneEnable() {
        int[] detectors = {0, 1, 2, 3, 4, 11, 14, 15, 99};
        for (int i = 0; i < detectors.length; i++) {
            // Zones are numbered 1 to 9. i % 4 picks the alarm type, and the in-delay and
            // out-delay are 10 + i and 20 + i.
            station.addZone(i + 1, detectors[i], i % 4, 10 + i, 20 + i);
        }
        IndoorDevice device = sdk.getDefenceAreaDetectorInfo(SERIAL);
        device.setSceneType(SCENE_TYPE.SCENE_HOME);
        List<DefenceArea> areas = device.getAllDefenceAreaWithClone();
        List<DETECTOR_TYPE> types = new ArrayList<>();
        for (DefenceArea area : areas) {
            types.add(area.getDetectorType());
        }
        // Each detector code maps to its type in the order added, and code 99 maps to UNKOWN.
        assertEquals(Arrays.asList(DETECTOR_TYPE.PANIC_BUTTON, DETECTOR_TYPE.MAGNETIC_CONTACT, DETECTOR_TYPE.SMOKE_DETECTOR,
                DETECTOR_TYPE.ACTIVE_INFRARED_DETECTOR, DETECTOR_TYPE.PASSIVE_INFRARED_DETECTOR, DETECTOR_TYPE.GAS_DETECTOR,
                DETECTOR_TYPE.LOCK_DETECTOR, DETECTOR_TYPE.WATER_DETECTOR, DETECTOR_TYPE.UNKOWN), types);
        assertEquals("门磁", areas.get(1).getAreaName());
        assertEquals("未知探测器", areas.get(8).getAreaName());
        // Alarm types follow i % 4: 0 is instant, 1 is all-day, 2 is delay and 3 has none.
        assertEquals(ALARM_TYPE.INSTANT_ALARM, areas.get(0).getAlarmType());
        assertEquals(ALARM_TYPE.ALL_DAY_ALARM, areas.get(1).getAlarmType());
        assertEquals(ALARM_TYPE.DELAY_ALARM, areas.get(2).getAlarmType());
        assertNull(areas.get(3).getAlarmType());
        // Delay zone index 2 keeps 10 + 2 and 20 + 2. All-day zone index 1 reports an in-delay of
        // 30 instead of the 11 it was added with.
        assertEquals(12, areas.get(2).getInDelayTime());
        assertEquals(22, areas.get(2).getOutDelayTime());
        assertEquals(30, areas.get(1).getInDelayTime());

        // one zone changed at a time; the others are written back as read
        assertTrue(sdk.setDefenceAreaStatus(device, 0, SCENE_TYPE.SCENE_HOME, true));
        sdk.getDeployAreaStatusBySceneType(SERIAL, SCENE_TYPE.SCENE_HOME);
        assertTrue(sdk.setDefenceAreaStatus(device, 5, SCENE_TYPE.SCENE_HOME, true));
        sdk.getDefenceAreaStatus(SERIAL);
        List<Integer> home = new ArrayList<>();
        for (DefenceArea area : areas) {
            home.add(area.getCurrentSceneAlarmStatus());
        }
        // Only indexes 0 and 5 end up enabled, so each write kept the other's change.
        assertEquals(Arrays.asList(1, 0, 0, 0, 0, 1, 0, 0, 0), home);
        // Index 5 is the gas detector and index 2 the smoke detector. In the outdoor scene the gas
        // zone counts as disarmed, since only the home scene was changed.
        assertTrue(device.isDeployDefenceAreaWithDetectorType(DETECTOR_TYPE.GAS_DETECTOR));
        assertFalse(device.isDeployDefenceAreaWithDetectorType(DETECTOR_TYPE.SMOKE_DETECTOR));
        device.setSceneType(SCENE_TYPE.SCENE_OUTDOOR);
        assertFalse(device.isDeployDefenceAreaWithDetectorType(DETECTOR_TYPE.GAS_DETECTOR));

        // With nine zones the valid indexes are 0 to 8, so 9 and -1 are refused.
        assertFalse(sdk.setDefenceAreaStatus(device, 9, SCENE_TYPE.SCENE_HOME, true));
        assertFalse(sdk.setDefenceAreaStatus(device, -1, SCENE_TYPE.SCENE_HOME, true));

        // ZoneCfg entries apply to areas by position. The second entry has no inDelay, so area 1's
        // in-delay maximum reads 60 while its out-delay maximum takes 55.
        IndoorDeviceXmlParse.parseDeployAreaAblityXml("<ZoneList><ZoneCfg><inDelay>45</inDelay><outDelay>50</outDelay></ZoneCfg>"
                + "<ZoneCfg><outDelay>55</outDelay></ZoneCfg></ZoneList>", device);
        assertEquals(45, areas.get(0).getInDelayMaxTime());
        assertEquals(50, areas.get(0).getOutDelayMaxTime());
        assertEquals(60, areas.get(1).getInDelayMaxTime());
        assertEquals(55, areas.get(1).getOutDelayMaxTime());
    }

    @Test
    public void repliesMissingTheirElement() {
        // Each parser returns null when its element is missing, when the element holds an unknown
        // mode, or when the text is not XML at all.
        assertNull(IndoorDeviceXmlParse.parseSceneModeXml("<SceneNowMode></SceneNowMode>"));
        assertNull(IndoorDeviceXmlParse.parseSceneModeXml("<SceneNowMode><nowMode>away</nowMode></SceneNowMode>"));
        assertNull(IndoorDeviceXmlParse.parseDeployStatusXml("<AlarmControlByPhoneCfg/>"));
        assertNull(IndoorDeviceXmlParse.parseDeployAreaStatusXml("<SceneZoneCfg/>"));
        assertNull(IndoorDeviceXmlParse.parseDeployAreaStatusXml("not xml"));
    }

    @Test
    public void refusedLoginBacksOffForTwoSeconds() throws Exception {
        int port = ZHYJConstants.EZVIZ_SERVER_PORT;
        ZHYJConstants.EZVIZ_SERVER_PORT = closedPort();
        // The refused login fails with last error 5.
        assertFalse(sdk.liftControl("Q10000077"));
        assertEquals(5, ErrorsManager.getInstance().getLastError());
        ZHYJConstants.EZVIZ_SERVER_PORT = port;
        // Right after the refusal, the serial is held back even with the port restored. Once 2
        // seconds have passed (2100 ms here), the same call works.
        assertFalse(sdk.liftControl("Q10000077"));
        Thread.sleep(2100);
        assertTrue(sdk.liftControl("Q10000077"));
    }

    private static int closedPort() {
        // Port 0 asks the system for a free port. Closing the socket on leaving the try leaves
        // that port with nothing listening, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
