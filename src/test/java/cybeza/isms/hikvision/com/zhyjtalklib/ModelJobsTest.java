/*
 * Checks the model and utility classes that need no station: rooms with their preset equipment,
 * IndoorDevice's outdoor units and cameras, ErrorsManager's per-thread last error, and
 * SharePrefsUtils, TimeUtils, HttpUtil and PhoneUtils under Robolectric's defaults. Each test gets
 * a fresh Robolectric application, so stored settings and the network state changed here do not
 * carry over.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.EZVIZCamera;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.EZVIZDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.HomeEquipment;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.OutDoorDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.Room;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.SmartHomeConstant.ROOM_TYPE;
import cybeza.isms.hikvision.com.zhyjtalklib.error.ErrorsManager;
import cybeza.isms.hikvision.com.zhyjtalklib.error.LastErrorCode;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.HttpUtil;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.PhoneUtils;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.SharePrefsUtils;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.TimeUtils;

/**
 * The indoor device model, ErrorsManager, SharePrefsUtils, TimeUtils, HttpUtil and PhoneUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelJobsTest {

    private static String room(ROOM_TYPE type) {
        Room room = new Room(type);
        List<String> equipment = new ArrayList<>();
        for (HomeEquipment item : room.getAllEquipmentWithClone()) {
            equipment.add(item.getEquipmentName());
        }
        // Gives the room name followed by its equipment names in list form, as in each entry of
        // the expected string.
        return room.getRoomName() + equipment;
    }

    @Test
    public void roomNamesAndPresetEquipment() {
        List<String> rooms = new ArrayList<>();
        for (ROOM_TYPE type : ROOM_TYPE.values()) {
            rooms.add(room(type));
        }
        // Rooms appear in ROOM_TYPE declaration order, and several types come with no preset
        // equipment.
        assertEquals("[客厅[照明灯, 电视机, 插座, 空调], 主卧[照明灯, 空调, 插座], 次卧[], 卫生间[照明灯, 热水器, 洗衣机, 插座], "
                + "厨房[照明灯], 书房[], 儿童房[], 客卧[], 自定义[]]", rooms.toString());
    }

    private static EZDeviceInfo info(int status) {
        EZDeviceInfo info = new EZDeviceInfo();
        info.setDeviceSerial("Q50000001");
        info.setStatus(status);
        return info;
    }

    @Test
    public void outdoorUnitsAndCallCameras() {
        IndoorDevice device = new IndoorDevice(info(1));
        assertNull(device.getCallLiveViewCamera());
        OutDoorDevice unit = new OutDoorDevice();
        unit.setDeviceNo(3);
        device.addOutDoorDevice(unit);
        // Outdoor units are found by device number, and the same object comes back; an unknown
        // number gives null.
        assertSame(unit, device.queryOutDoorDeviceByDeviceNo(3));
        assertNull(device.queryOutDoorDeviceByDeviceNo(4));
        device.removeOutDoorDevice(unit);
        assertTrue(device.getAllOutDoorDeviceWithClone().isEmpty());

        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setCameraNo(1);
        cameraInfo.setCameraName("cam");
        EZVIZCamera camera = new EZVIZCamera(cameraInfo);
        device.addEZVIZCamera(camera);
        // With no camera added there was no call camera. After one ordinary camera is added, the
        // call live-view and intercom cameras report 0xFFFE and 0xFFFF, the added camera keeps its
        // own channel 1, and the channel lookup finds only the added camera.
        assertEquals(0xFFFE, device.getCallLiveViewCamera().getLiveViewChannelNo());
        assertEquals(0xFFFF, device.getCallIntercomCamera().getLiveViewChannelNo());
        assertEquals(1, camera.getLiveViewChannelNo());
        assertSame(camera, device.queryEZVIZCameraByChannelNo(1));
        assertNull(device.queryEZVIZCameraByChannelNo(0xFFFE));

        // Status 1 counts as online and 0 as offline; a device built from null info is offline
        // rather than failing.
        assertTrue(device.isOnline());
        assertFalse(new EZVIZDevice(info(0)).isOnline());
        assertFalse(new EZVIZDevice(null).isOnline());
    }

    @Test
    public void lastErrorPerThreadWithOffsets() throws Exception {
        ErrorsManager errors = ErrorsManager.getInstance();
        errors.setLastErrorRTSP(410);
        assertEquals(LastErrorCode.ERROR_RTSP_DEVICE_CONNECTION_LIMIT, errors.getLastError());
        int[] other = new int[1];
        // Read on a new thread, which sees 0, so the last error is kept per thread.
        Thread thread = new Thread(() -> other[0] = errors.getLastError());
        thread.start();
        thread.join();
        assertEquals(0, other[0]);
        errors.setLastErrorPlaySDK(0);
        assertEquals("播放异常", errors.getErrorString(errors.getLastError()));
        // PlaySDK codes are offset by 8000: 0 becomes 8000, which has its own text, and 5 becomes
        // 8005, which falls back to the code text.
        errors.setLastErrorPlaySDK(5);
        assertEquals("错误码: 8005", errors.getErrorString(errors.getLastError()));
    }

    @Test
    public void settingsReadBack() {
        // An unset value reads as an empty string.
        assertEquals("", SharePrefsUtils.getServerPort());
        SharePrefsUtils.setSessionID("s1");
        SharePrefsUtils.setUsername("u1");
        SharePrefsUtils.setEZAccessToken("t1");
        SharePrefsUtils.setEZAppKey("k1");
        SharePrefsUtils.setDeviceToken("d1");
        SharePrefsUtils.setServerIp("127.0.0.1");
        SharePrefsUtils.setServerPort("8080");
        SharePrefsUtils.setEZSubAccessToken("st1");
        SharePrefsUtils.setEZSubAccountId("sa1");
        // Each setter is read back by its own getter; joining them in one string makes a swapped
        // pair of keys visible in the failure message.
        assertEquals("s1 u1 t1 k1 d1 127.0.0.1 8080 st1 sa1", String.join(" ", SharePrefsUtils.getSessionID(),
                SharePrefsUtils.getUsername(), SharePrefsUtils.getEZAccessToken(), SharePrefsUtils.getEZAppKey(),
                SharePrefsUtils.getDeviceToken(), SharePrefsUtils.getServerIp(), SharePrefsUtils.getServerPort(),
                SharePrefsUtils.getEZSubAccessToken(), SharePrefsUtils.getEZSubAccountId()));
    }

    @Test
    public void callTime() {
        // (62500 - 1000) / 1000 is 61.5, kept as 61 whole seconds.
        assertEquals(61, TimeUtils.getTimePeriodSecond(1000, 62500));
        assertEquals("00:05", TimeUtils.formatCallTime(5));
        // 3725 s is 62 min 5 s; minutes are not folded into hours.
        assertEquals("62:05", TimeUtils.formatCallTime(3725));
    }

    @Test
    public void networkAndPhone() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so both connectivity checks hold.
        assertTrue(HttpUtil.isNetWorkConnected());
        assertTrue(PhoneUtils.isNetWorkConnected());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(manager.getActiveNetworkInfo().getType(), HttpUtil.getNetworkType(app));
        // The address resolves to the same literal with or without a scheme.
        assertEquals("127.0.0.1", HttpUtil.getInetAddress("http://127.0.0.1"));
        assertEquals("127.0.0.1", HttpUtil.getInetAddress("127.0.0.1"));
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network, the type is -1 and the check that takes a context reports no
        // connection.
        assertEquals(-1, HttpUtil.getNetworkType(app));
        assertFalse(HttpUtil.isNetWorkConnected(app));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // PhoneUtils reports the same MAC address that WifiManager gives while Wi-Fi is off.
        assertEquals(wifi.getConnectionInfo().getMacAddress(), PhoneUtils.getMACAddress());
        assertFalse(wifi.isWifiEnabled()); // read without switching Wi-Fi on
        assertEquals("cybeza.isms.hikvision.com.zhyjtalklib", PhoneUtils.getPackageName());
    }
}
