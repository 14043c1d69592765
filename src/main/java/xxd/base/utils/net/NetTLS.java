/*
 * Builds a TLS SSLContext on the platform's default trust managers and installs its socket factory
 * on the given OkHttp builder. The first X509TrustManager found is given both to the context and
 * to OkHttp, because OkHttp's sslSocketFactory takes the socket factory together with its trust
 * manager.
 */
package xxd.base.utils.net;

import android.content.Context;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * NetTLS
 * HTTPS 使用系统默认的 TLS 和证书校验
 */
public class NetTLS {

    public static OkHttpClient.Builder addTLS(Context context, OkHttpClient.Builder builder) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        tmf.init((KeyStore) null);
        X509TrustManager trustManager = null;
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
                break;
            }
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is presented; null randomness uses the
        // default source.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
    }
}
