/* Stand-in for the cloud HTTP API that HttpBussiness and AsyncHttpExecute call: the JDK's
 * HttpServer on 127.0.0.1 and a free port, answering from the simulated Station. Written from
 * the library's calls, not the real service. */
package cloudapi;

import com.google.gson.Gson;
import com.hikvision.netsdk.Station;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudApiServer {
    private static final String BUILDING = "/api/lapp/building/device/";
    private final HttpServer mServer;
    private volatile int mRequests;

    public CloudApiServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** How many requests have come in. */
    public int getRequestCount() {
        return mRequests;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        mRequests++;
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String reply = body.startsWith("<MagMessage>") ? magMessage(body)
                : path.startsWith(BUILDING) ? new Gson().toJson(building(path.substring(BUILDING.length()), form(body))) : null;
        byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static Map<String, Object> result(String code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private static Map<String, Object> building(String call, Map<String, String> params) {
        // Only checks that accessToken is present and non-empty; any value passes, unlike the real
        // cloud API, which also rejects tokens that are unknown or expired.
        if (isEmpty(params.get("accessToken"))) {
            return result("10002", "accessToken missing", null);
        }
        if (isEmpty(params.get("deviceSerial"))) {
            return result("10001", "deviceSerial missing", null);
        }
        Station station = Station.getInstance();
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            switch (call) {
                case "call/status":
                    data.put("callStatus", station.getCallStatus());
                    return result("200", "ok", data);
                case "call":
                    return station.command(Integer.parseInt(params.get("type")))
                            ? result("200", "ok", null) : result("20001", "command refused", null);
                case "unlock":
                    return station.unlock(Integer.parseInt(params.get("channel")))
                            ? result("200", "ok", null) : result("20002", "no such lock", null);
                case "list":
                    List<Map<String, Object>> units = new ArrayList<>();
                    for (Station.Unit unit : station.getOutdoorUnits()) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("deviceNo", unit.no);
                        item.put("deviceName", unit.name);
                        item.put("deviceType", unit.type);
                        units.add(item);
                    }
                    return result("200", "ok", units);
                case "dialing/get":
                    int[] caller = station.getCaller();
                    if (caller == null) {
                        return result("20003", "no call", null);
                    }
                    String[] keys = {"deviceType", "zoneNo", "buildingNo", "unitNo", "floorNo", "deviceNo"};
                    for (int i = 0; i < keys.length; i++) {
                        data.put(keys[i], caller[i]);
                    }
                    return result("200", "ok", data);
            }
        } catch (NumberFormatException e) {
            return result("10001", "bad parameter", null);
        }
        return result("10004", "no such api", null);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Echoes the command and params of a MagMessage with a status. */
    private static String magMessage(String xml) {
        Matcher command = Pattern.compile("<Command>(.*?)</Command>", Pattern.DOTALL).matcher(xml);
        Matcher params = Pattern.compile("<Params>(.*?)</Params>", Pattern.DOTALL).matcher(xml);
        if (!command.find() || !params.find()) {
            return "<MagMessage><Status>400</Status></MagMessage>";
        }
        return "<MagMessage><Command>" + command.group(1) + "</Command><Params>" + params.group(1)
                + "</Params><Status>200</Status></MagMessage>";
    }
}
