/*
 * Drives HttpBussiness and AsyncHttpExecute against the CloudApiServer that TalkTestBase starts,
 * and the simulated Station decides each answer. Each call gets a Reply handler. For asynchronous
 * calls, await runs the main looper until the body arrives. Calls given their own SyncHttpClient
 * finish inside the call, so their body is read directly. The building API tests compare the JSON
 * the server builds, the MagMessage tests parse the echoed XML back with AsyncHttpExecute.parser,
 * and the last test counts requests to show that incomplete calls never reach the server.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hikvision.netsdk.Station;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.core.AsyncHttpExecute;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.core.SecureSocketFactory;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.impl.HttpBussiness;

/**
 * HttpBussiness's calls and AsyncHttpExecute against the cloud HTTP stand-in.
 */
public class HttpJobsTest extends TalkTestBase {
    private static final String SERIAL = "Q40000001";

    /** Holds the reply body, or "failure" with the status. */
    private static class Reply extends TextHttpResponseHandler {
        /**
         * Volatile so the polling loop in await sees a write made on the thread that delivers the
         * callback; null means no answer yet.
         */
        volatile String body;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            body = responseString;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            body = "failure " + statusCode;
        }

        String await() {
            TalkTestBase.await(() -> body != null);
            return body;
        }
    }

    @Root(name = "MagMessage")
    public static class MagReply {
        @Element(name = "Command")
        public int command;
        @Element(name = "Params")
        public String params;
        @Element(name = "Status")
        public int status;
    }

    /** HTTPS through the client checks the server's certificate and its host name. */
    private static void assertChecksHttps(SyncHttpClient client) {
        // Reads the socket factory registered for the https scheme in the client's connection
        // manager; a fresh client is passed in each time, so both checks show what execute
        // installed on it.
        SSLSocketFactory https = (SSLSocketFactory) client.getHttpClient().getConnectionManager()
                .getSchemeRegistry().getScheme("https").getSocketFactory();
        assertTrue(https instanceof SecureSocketFactory);
        assertSame(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER, https.getHostnameVerifier());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + sServer.getPort() + path;
    }

    @Test
    public void callStatusAndCallInfo() {
        HttpBussiness http = HttpBussiness.getInstance();
        Reply status = new Reply();
        http.getCallStatus("token", SERIAL, status);
        assertEquals("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"callStatus\":1}}", status.await());

        station.ring(6, 1, 2, 3, 4, 5, 7);
        Reply info = new Reply();
        http.getCallInfo("token", SERIAL, info);
        assertTrue(info.await().contains("\"data\":{\"deviceType\":1,\"zoneNo\":2,\"buildingNo\":3,\"unitNo\":4,\"floorNo\":5,\"deviceNo\":7}"));
    }

    @Test
    public void answerCallAndOpenDoor() {
        HttpBussiness http = HttpBussiness.getInstance();
        station.ring(6, 1, 1, 1, 1, 1, 1);
        Reply wrong = new Reply();
        http.sendAnserCall("token", SERIAL, 72, wrong);
        assertTrue(wrong.await().contains("\"code\":\"20001\""));
        Reply answer = new Reply();
        http.sendAnserCall("token", SERIAL, 62, answer);
        assertTrue(answer.await().contains("\"code\":\"200\""));
        assertEquals(Station.CALL_TALKING, station.getCallStatus());

        Reply door = new Reply();
        http.openDoor("token", SERIAL, 1, 1, door);
        assertTrue(door.await().contains("\"code\":\"200\""));
        assertEquals(1, station.getLastUnlocked());
    }

    @Test
    public void outdoorListAndMissingParameters() {
        station.addOutdoorUnit(2, "门口机", 1);
        Reply list = new Reply();
        HttpBussiness.getInstance().getOutDoorList("token", SERIAL, list);
        assertTrue(list.await().contains("\"data\":[{\"deviceNo\":2,\"deviceName\":\"门口机\",\"deviceType\":1}]"));

        Reply noToken = new Reply();
        HttpBussiness.getInstance().getOutDoorList("", SERIAL, noToken);
        assertTrue(noToken.await().startsWith("{\"code\":\"10002\""));
        Reply noSerial = new Reply();
        HttpBussiness.getInstance().getCallStatus("token", null, noSerial);
        assertTrue(noSerial.await().startsWith("{\"code\":\"10001\""));
    }

    @Test
    public void magMessageCommandAsyncAndSync() {
        AsyncHttpExecute execute = new AsyncHttpExecute(true);
        Reply async = new Reply();
        execute.execute(RuntimeEnvironment.getApplication(), url("/api/device/transmission"), 7, "door-1", async);
        MagReply reply = (MagReply) execute.parser(async.await(), MagReply.class);
        assertEquals(7, reply.command);
        assertEquals("door-1", reply.params);
        assertEquals(200, reply.status);

        Reply sync = new Reply();
        SyncHttpClient client = new SyncHttpClient();
        // With its own SyncHttpClient the request completes inside execute, so sync.body is read
        // below without await.
        execute.execute(RuntimeEnvironment.getApplication(), url("/api/device/transmission"), 9, "p", sync, client);
        assertChecksHttps(client);
        reply = (MagReply) execute.parser(sync.body, MagReply.class);
        assertEquals(9, reply.command);
        assertEquals("p", reply.params);
    }

    @Test
    public void formPostThroughSyncClient() {
        RequestParams params = new RequestParams();
        params.put("accessToken", "token");
        params.put("deviceSerial", SERIAL);
        Reply reply = new Reply();
        SyncHttpClient client = new SyncHttpClient();
        new AsyncHttpExecute(false).execute(url("/api/lapp/building/device/call/status"), params, reply, client);
        assertChecksHttps(client);
        assertEquals("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"callStatus\":1}}", reply.body);
    }

    @Test
    public void nothingSentWithoutHandlerOrParams() throws Exception {
        AsyncHttpExecute execute = new AsyncHttpExecute(true);
        int before = sServer.getRequestCount();
        Reply reply = new Reply();
        execute.execute(url("/api/lapp/building/device/list"), null, reply);
        execute.execute(url("/api/lapp/building/device/list"), new RequestParams(), null);
        execute.execute(url("/api/lapp/building/device/list"), null);
        execute.execute(url("/api/lapp/building/device/list"), null, reply, new SyncHttpClient());
        // Waits 300 ms and then idles the main looper, so any request already started would reach
        // the server and its callback would run before the count is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before, sServer.getRequestCount());
        assertNull(reply.body);

        assertNull(execute.parser("", MagReply.class));
        assertNull(execute.parser("<MagMessage/>", null));
    }
}
