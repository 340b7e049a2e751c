/*
 * Sends HTTP POST requests through loopj clients and turns XML text into objects with Simple XML.
 * Callers either pass RequestParams directly or pass a command number and a parameter string,
 * which are wrapped in a MagMessage XML envelope and sent as a raw UTF-8 body with fixed headers.
 * The overloads that take a SyncHttpClient set up that client on every call with the shared
 * persistent cookie store, an SSL factory with strict hostname checks and a 20-second timeout.
 * Exceptions are printed and swallowed, so results arrive only through the handler.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.core;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.simpleframework.xml.core.Persister;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.StringUtils;

public class AsyncHttpExecute {
    private static final String TAG = AsyncHttpExecute.class.getSimpleName();
    private static final int TIME_OUT = 20000;
    private static final int RETRIES = 3;

    private final AsyncHttpClient client;
    private final CookieStore cookieStore;
    private static final String STORE_ALIAS = "ivms8700";
    private static final String STORE_PASS = "ivms8700";
    private KeyStore mStore;
    /**
     * This field is initialized before the constructor body runs, so the cookie store built there
     * already has this context.
     */
    private Context mContext = BaseApplication.getIns();

    public AsyncHttpExecute(boolean backCookie) {

        client = new AsyncHttpClient();

        // Cookies persist across app runs, and the sync-client overloads share this one store, so
        // a session cookie received by one call is sent by later ones.
        cookieStore = new PersistentCookieStore(mContext);


    }

    /**
     * Returns null for empty XML, a null class or any parse error, so callers cannot tell bad
     * input from a failed parse, and must cast the result.
     */
    public Object parser(String paramsXml, Class<?> clazz) {
        try {
            if (StringUtils.isStrEmpty(paramsXml) || clazz == null) {
                return null;
            }
            Persister p = new Persister();

            InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(paramsXml.getBytes("UTF-8")),
                    "utf-8");
            return p.read(clazz, isr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Posts with no body; a null handler means nothing is sent.
     */
    public void execute(String url, AsyncHttpResponseHandler handler) {
        if (handler != null) {
            try {
                client.post(url, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void execute(String url, RequestParams params, AsyncHttpResponseHandler handler) {

        // If params or handler is null, no request is made and the handler is never called.
        if (params != null && handler != null) {
            try {
                client.post(url, params, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void execute(String url, RequestParams params,
                        AsyncHttpResponseHandler handler, SyncHttpClient sclient) {
        if (params != null && handler != null && sclient != null) {
            try {
                // The client belongs to the caller, so these settings stay on it after this call
                // returns.
                sclient.setCookieStore(cookieStore);
                SecureSocketFactory sslFactory= new  SecureSocketFactory(mStore,
                        STORE_PASS);
                sslFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                sclient.setSSLSocketFactory(sslFactory);
                sclient.setTimeout(TIME_OUT);
                sclient.setMaxConnections(RETRIES);
                sclient.post(url, params, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There are no null checks here; a null sclient throws inside the try, which is printed, and
     * the handler is never called.
     */
    public void execute(Context context, String url, int commandType, String params,
                        AsyncHttpResponseHandler handler, SyncHttpClient sclient) {
        // For example, command 5 with params "<a/>" gives
        // <MagMessage><Version>0.1</Version><Sequence>1</Sequence><CommandType>0</CommandType><Command>5</Command><Params><a/></Params></MagMessage>.
        String paramsXml = packageMagXml(commandType, params);
        try {
            sclient.setCookieStore(cookieStore);
            SecureSocketFactory sslFactory = new SecureSocketFactory(mStore, STORE_PASS);
            sslFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            sclient.setSSLSocketFactory(sslFactory);
            sclient.setTimeout(TIME_OUT);
            sclient.setMaxConnections(RETRIES);
            // The content-type argument is null, so the Content-Type sent is the one from
            // createHeaders.
            sclient.post(context, url, createHeaders(), createEntity(paramsXml),
                    null, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void execute(Context context, String url, int commandType, String params,
                        AsyncHttpResponseHandler handler) {
        // Same envelope as above, but sent on the shared async client, with no cookie store or SSL
        // setup.
        String paramsXml = packageMagXml(commandType, params);
        try {
            client.post(context, url, createHeaders(), createEntity(paramsXml),
                    null, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Header[] createHeaders() {
        List<Header> headers = new ArrayList<Header>();
        try {
            headers.add(new BasicHeader("Connection", "Keep-Alive"));
            headers.add(new BasicHeader("Content-Type", "application/x-www-urlencoded; charset=UTF-8"));
            return headers.toArray(new Header[headers.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * params is appended without escaping, so it must already be valid XML content; a null params
     * becomes the text "null".
     */
    private String packageMagXml(int commandType, String params) {
        StringBuffer sb = new StringBuffer();
        sb.append("<MagMessage>");
        sb.append("<Version>0.1</Version>");
        sb.append("<Sequence>1</Sequence>");
        sb.append("<CommandType>0</CommandType>");
        sb.append("<Command>").append(commandType).append("</Command>");
        sb.append("<Params>").append(params).append("</Params>");
        sb.append("</MagMessage>");
        return sb.toString();
    }

    private HttpEntity createEntity(String paramsXml) {
        // Returns null for empty XML, so no body is sent.
        if (StringUtils.isStrEmpty(paramsXml)) {
            return null;
        }
        try {

            // The bytes are UTF-8 to match the charset declared in the Content-Type header.
            byte[] bytes = paramsXml.getBytes("utf-8");
            return new ByteArrayEntity(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
