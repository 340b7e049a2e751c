/*
 * HTTPS socket factory for Apache HttpClient, built from a single key store.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.core;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS连接工厂：以证书库及其密码作为客户端证书，并用同一证书库校验服务器证书
 */
public class SecureSocketFactory extends SSLSocketFactory {

    public SecureSocketFactory(KeyStore store, String storePass) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The store is both the key store and the trust store, so the server certificate must
        // chain to one of its entries.
        super(store, storePass, store);
    }
}
