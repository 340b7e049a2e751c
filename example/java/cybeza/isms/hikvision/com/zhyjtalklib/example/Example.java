/*
 * Runs the library end to end in one Robolectric test: it aims the library at a local
 * CloudApiServer, adds a device, parses an incoming-call push, answers, unlocks, hangs up and sets
 * a scene. Every outcome goes through print into one buffer, whether it comes from the test thread
 * or from a main-looper callback. Each asynchronous step is followed by await. The buffer is
 * printed once, after the server stops.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.example;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.hikvision.netsdk.Station;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloudapi.CloudApiServer;
import cybeza.isms.hikvision.com.zhyjtalklib.CallStatusCallBack;
import cybeza.isms.hikvision.com.zhyjtalklib.ParseMessageCallBack;
import cybeza.isms.hikvision.com.zhyjtalklib.TALKSDK;
import cybeza.isms.hikvision.com.zhyjtalklib.TalkVoiceCallBack;
import cybeza.isms.hikvision.com.zhyjtalklib.ZHYJConstants;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.CallInfoMesssage;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.ConfigConstant;

/**
 * An app's part, end to end: BaseApplication comes from the manifest; the cloud and the indoor
 * station are the stand-ins in stubs/. Run it with mvn -Pexample test.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String SERIAL = "E12345678";
    private final StringBuilder mResult = new StringBuilder();

    @Test
    public void run() throws Exception {
        CloudApiServer server = new CloudApiServer();
        // Must be set before any library call reaches the cloud, so that requests go to the local
        // machine on the port the server listens on.
        ZHYJConstants.EZVIZ_SERVER_ADDRESS = "http://127.0.0.1";
        ZHYJConstants.EZVIZ_SERVER_PORT = server.getPort();

        TALKSDK sdk = TALKSDK.getInstance();
        sdk.initTALKSDK("example-app-key");
        sdk.setEzAccessToken("example-token");
        print("token", sdk.getEzAccessToken());

        // the device's label carries its serial and verify code
        EZOpenSDK.registerDevice(SERIAL, "ABCDEF");
        // The verify code matches the one just registered. The reply comes later as a Message on
        // the main looper, hence the await.
        sdk.addDeviceBySerial(RuntimeEnvironment.getApplication(), SERIAL, "ABCDEF", 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                print("add device (10 added, 12 failed)", msg.what);
            }
        });
        await();

        // an outdoor unit, device number 2, rings with call id 7
        Station.getInstance().ring(7, 1, 1, 3, 2, 5, 2);
        // The push ends in call&7, the call id given to ring. The channel parsed from it is the
        // ring's last argument, 2, as DeviceJobsTest also shows.
        String push = "{\"t\":1765879200,\"ext\":\"1,2026-12-16 10:00:00," + SERIAL + ",1,10062,0,0,call&7\"}";
        print("message kind (0 incoming call)", sdk.isVoiceTalkMessage(push));
        sdk.parseCallMessage(push, new ParseMessageCallBack() {
            @Override
            public void onSuccess(CallInfoMesssage message) {
                print("incoming call", "serial " + message.getExtras().getDeviceSerial() + ", channel "
                        + message.getChannelNo() + ", call id " + message.getCallId() + ", at " + message.getCreateTime());
            }

            @Override
            public void onFailure() {
                print("incoming call", "failed");
            }
        });
        await();
        // getCallStatus calls back before it returns, so no await follows it.
        sdk.getCallStatus(SERIAL, status());

        TalkVoiceCallBack answer = talk("answer");
        // Call id 7 and channel 2 must match the ring, and the device must already be on the
        // account; otherwise the answer fails with code 4.
        sdk.anserCall(7, SERIAL, 2, new SurfaceView(RuntimeEnvironment.getApplication()), new Handler(Looper.getMainLooper()), answer);
        await();
        sdk.getCallStatus(SERIAL, status());
        print("open door 0", sdk.remoteUnlock(SERIAL, (byte) 0, 0));

        sdk.hangUp(7, SERIAL, talk("hang up"));
        await();
        sdk.getCallStatus(SERIAL, status());

        print("set scene to sleep", sdk.setSceneMode(SERIAL, ConfigConstant.SCENE_TYPE.SCENE_SLEEP));
        print("scene", sdk.getSceneMode(SERIAL));
        server.stop();
        System.out.println(mResult);
    }

    private void print(String what, Object result) {
        mResult.append(what).append(": ").append(result).append('\n');
    }

    /** Lets the library's background work and callbacks run until one more result is printed. */
    private void await() throws InterruptedException {
        // split drops trailing empty strings, so an empty buffer and a one-line buffer both count
        // 1. A new line is therefore noticed only once a line already exists, which the token line
        // ensures.
        int lines = mResult.toString().split("\n").length;
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 seconds without failing. Each pass runs the main-looper callbacks,
        // then sleeps 5 ms so background threads can progress.
        while (mResult.toString().split("\n").length == lines && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private TalkVoiceCallBack talk(final String what) {
        return new TalkVoiceCallBack() {
            @Override
            public void onSuccess() {
                print(what, "ok");
            }

            @Override
            public void onFailure(int errorCode) {
                print(what, "failed, " + errorCode);
            }
        };
    }

    private CallStatusCallBack status() {
        return new CallStatusCallBack() {
            @Override
            public void onNoCallin() {
                print("call status", "no call");
            }

            @Override
            public void onFailure() {
                print("call status", "failed");
            }

            @Override
            public void onAnser() {
                print("call status", "ringing");
            }

            @Override
            public void onHoding() {
                print("call status", "in a call");
            }
        };
    }
}
