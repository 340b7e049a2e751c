/*
 * Gives each subclass a running TALKSDK on a freshly reset simulated Station, with the EZVIZ
 * server address and port aimed at a CloudApiServer on 127.0.0.1. The server is made once and kept
 * in a static field for every test in the JVM. startSdk resets the Station and initializes the SDK
 * before each test. await and Heard let tests wait for callbacks that arrive through the main
 * looper.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.fail;

import com.hikvision.netsdk.Station;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudapi.CloudApiServer;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.CallInfoMesssage;

/**
 * Starts the library as an app does, on a new simulated station, with the server settings pointed
 * at the cloud HTTP stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TalkTestBase {
    protected static CloudApiServer sServer;
    protected final TALKSDK sdk = TALKSDK.getInstance();
    protected Station station;

    @Before
    public void startSdk() throws IOException {
        // Created on first use only; it binds a free port, which later tests keep using.
        if (sServer == null) {
            sServer = new CloudApiServer();
        }
        ZHYJConstants.EZVIZ_SERVER_ADDRESS = "http://127.0.0.1";
        ZHYJConstants.EZVIZ_SERVER_PORT = sServer.getPort();
        Station.reset();
        station = Station.getInstance();
        sdk.initTALKSDK("test-app-key");
        sdk.setEzAccessToken("test-token");
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling the main looper runs the callbacks posted to it, and the 5 ms sleep gives
            // worker threads time between rounds.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Records what each callback heard, as "success", "failure:N", "anser", ... */
    protected static class Heard implements TalkVoiceCallBack, ParseMessageCallBack, CallStatusCallBack {
        public final List<String> events = new ArrayList<>();
        /**
         * Set by the onSuccess that carries a CallInfoMesssage; the other callbacks only add to
         * events.
         */
        public CallInfoMesssage message;

        public void onSuccess() { events.add("success"); }
        public void onFailure(int errorCode) { events.add("failure:" + errorCode); }
        public void onSuccess(CallInfoMesssage callInfoMesssage) { message = callInfoMesssage; events.add("success"); }
        public void onFailure() { events.add("failure"); }
        public void onNoCallin() { events.add("nocall"); }
        public void onAnser() { events.add("anser"); }
        public void onHoding() { events.add("holding"); }

        public Heard awaitEvents(int count) {
            await(() -> events.size() >= count);
            return this;
        }
    }
}
