/*
 * Exercises the account side of TALKSDK: start-up of both SDKs, the access token and the client
 * fields derived for login, adding devices, and paging of leave messages and alarms. The sdk
 * fixture, await and the application come from TalkTestBase. Replies to asynchronous calls land in
 * messages through the main-looper handler. Each test waits for the count it expects before
 * asserting.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZLeaveMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cybeza.isms.hikvision.com.zhyjtalklib.error.ErrorsManager;

/**
 * Start, access token and client parameters, device info, adding a device, leave messages and
 * alarms on the cloud SDK stand-in.
 */
public class AccountJobsTest extends TalkTestBase {
    private static final String SERIAL = "Q20000001";
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Looper recycles a Message after handleMessage returns, so a copy is kept instead of
            // the original.
            messages.add(Message.obtain(msg));
        }
    };

    @Test
    public void startInitialisesBothSdks() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getIns());
        assertEquals("test-app-key", EZVIZAccountBusiness.getInstance().getAppId());
        HCNetSDK netSdk = HCNetSDK.getInstance();
        assertTrue(netSdk.isInit());
        NET_DVR_SDKLOCAL_CFG cfg = new NET_DVR_SDKLOCAL_CFG();
        netSdk.NET_DVR_GetSDKLocalConfig(cfg);
        assertEquals(1, cfg.byEnableAbilityParse);
        assertEquals(8000, netSdk.getConnectTime());
        assertTrue(netSdk.getLogPath().endsWith("/netsdklog/"));
    }

    @Test
    public void tokenAndClientParameters() {
        sdk.setEzAccessToken("token-2");
        assertEquals("token-2", sdk.getEzAccessToken());
        EZVIZAccountBusiness account = EZVIZAccountBusiness.getInstance();
        assertTrue(account.verifyAccessToken(true));
        assertEquals("token-2", account.getAccessToken());
        assertEquals("android", account.getClientType());
        // The feature code is 32 lowercase hex digits and the net type depends on the active
        // network, so both are checked by pattern rather than by value.
        assertTrue(account.getFeatureCode().matches("[0-9a-f]{32}"));
        assertEquals(Build.VERSION.RELEASE, account.getOsVersion());
        assertTrue(account.getNetType().matches("wifi|mobile"));
        assertEquals("1.0", account.getSdkVersion());
    }

    @Test
    public void noTokenRecords110002OnlyWhenAsked() {
        sdk.initTALKSDK("test-app-key");
        assertNull(sdk.getEzAccessToken());
        // The last error is zeroed first, so the next check shows that verifyAccessToken(false)
        // records nothing.
        ErrorsManager.getInstance().setLastError(0);
        assertFalse(EZVIZAccountBusiness.getInstance().verifyAccessToken(false));
        assertEquals(0, ErrorsManager.getInstance().getLastError());
        // Only with true is 110002 recorded. A cloud call made without a token throws
        // BaseException carrying that same code.
        assertFalse(EZVIZAccountBusiness.getInstance().verifyAccessToken(true));
        assertEquals(110002, ErrorsManager.getInstance().getLastError());
        try {
            sdk.getUnreadAlarmMessageCount(SERIAL);
            fail();
        } catch (BaseException e) {
            assertEquals(110002, e.getErrorCode());
        }
    }

    @Test
    public void addsADeviceAndReadsItsInfo() {
        EZOpenSDK.registerDevice(SERIAL, "ABCDEF");
        assertNull(sdk.getEZDeviceInfo(SERIAL));
        // The int argument comes back as arg1 of the reply Message; success replies with what 10.
        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), SERIAL, "ABCDEF", 3, handler);
        await(() -> messages.size() == 1);
        assertEquals(10, messages.get(0).what);
        assertEquals(SERIAL, sdk.getEZDeviceInfo(SERIAL).getDeviceSerial());
        assertEquals(1, sdk.getEZDeviceInfo(SERIAL).getStatus());

        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), SERIAL, "ABCDEF", 3, handler);
        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), "Q20000002", "XYZ", 4, handler);
        EZOpenSDK.registerDevice("Q20000003", "ABCDEF");
        // Three failures follow: the serial already added gives 120020, an unregistered serial
        // gives 120002 and a wrong verify code gives 120010, each with its own arg1.
        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), "Q20000003", "WRONG", 5, handler);
        await(() -> messages.size() == 4);
        List<String> failures = new ArrayList<>();
        for (Message msg : messages.subList(1, 4)) {
            failures.add(msg.what + ":" + msg.obj + ":" + msg.arg1);
        }
        // Replies come from background work in no fixed order, so they are sorted before
        // comparing.
        failures.sort(null);
        assertEquals("[12:120002:4, 12:120010:5, 12:120020:3]", failures.toString());
    }

    @Test
    public void addDeviceRefusedWithoutNetworkOrVerifyCode() {
        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), SERIAL, "", 1, handler);
        assertEquals("请输入设备验证码", ShadowToast.getTextOfLatestToast());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is refused at once. Idling the looper afterwards
        // shows that neither refusal posts a Message.
        shadowOf(manager).setActiveNetworkInfo(null);
        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), SERIAL, "ABCDEF", 1, handler);
        assertEquals("添加设备失败，网络异常", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(messages.isEmpty());
    }

    /**
     * Noon of the given day in one fixed month, with milliseconds cleared so that two calls for
     * the same day compare equal.
     */
    private static Calendar day(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.DECEMBER, day, 12, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Test
    public void leaveMessagesPageByTimeAndMarkRead() throws Exception {
        for (int d = 1; d <= 5; d++) {
            EZOpenSDK.leaveMessage(SERIAL, "m" + d, day(d));
        }
        EZOpenSDK.leaveMessage("Q20000009", "other", day(3));
        List<String> ids = new ArrayList<>();
        // Pages of two between day 2 and day 5, both ends included, come newest first: page 0
        // gives m5 and m4, page 1 gives m3 and m2, and page 2 is empty. The other serial's message
        // never appears.
        for (int page = 0; page < 3; page++) {
            for (EZLeaveMessage message : sdk.getLeaveMessageList(SERIAL, page, 2, day(2), day(5))) {
                ids.add(message.getMsgId());
            }
        }
        assertEquals("[m5, m4, m3, m2]", ids.toString());
        // The unread count covers all five of the serial's messages, not just the range. The
        // single message fetched with size 1 is the newest, and marking it read drops the count to
        // 4.
        assertEquals(5, sdk.getUnreadLeaveMessageCount(SERIAL));
        assertTrue(sdk.setLeaveMessageRead(sdk.getLeaveMessageList(SERIAL, 0, 1, day(1), day(31)).get(0)));
        assertEquals(4, sdk.getUnreadLeaveMessageCount(SERIAL));
        assertEquals(0, sdk.getUnreadAlarmMessageCount(SERIAL));
    }

    @Test
    public void alarmsPageByTimeAndMarkRead() throws Exception {
        EZOpenSDK.raiseAlarm(SERIAL, "a1", day(1));
        EZOpenSDK.raiseAlarm(SERIAL, "a2", day(10));
        EZOpenSDK.raiseAlarm(SERIAL, "a3", day(20));
        // Only a2 and a3 fall between day 5 and day 25, newest first. Marking a2 read leaves a1
        // and a3 unread, while leave messages stay at zero.
        List<EZAlarmInfo> alarms = sdk.getAlarmMessageList(SERIAL, 0, 10, day(5), day(25));
        assertEquals(2, alarms.size());
        assertEquals("a3", alarms.get(0).getAlarmId());
        assertTrue(sdk.setAlarmMessageRead(alarms.get(1)));
        assertEquals(2, sdk.getUnreadAlarmMessageCount(SERIAL));
        assertEquals(0, sdk.getUnreadLeaveMessageCount(SERIAL));
    }
}
