/*
 * Creates and holds the app's OkHttp clients. A lazily created singleton keeps one shared client
 * with 30-second timeouts, and createClient builds more clients with other timeouts. Every client
 * gzips request bodies and uses a cookie jar from CookieJarFactory. Below API 26 (Android 8.0), a
 * client trusts only two bundled CA certificates through a custom SSL socket factory. createClient
 * reads ApiRequest.appContext on those versions, so ApiRequest.init must run first.
 */
package app.http;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RawRes;

import cn.pritenix.common.R;

import cookie.CookieJarFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    /**
     * The shared 30-second client that getClient returns.
     */
    private final OkHttpClient client;
    private static HttpClientHolder instance;

    /**
     * 创建支持https访问的SSLSocketFactory
     *
     * @param context
     * @return
     */
    public static SSLSocketFactory createSslSocketFactory(Context context, @RawRes int cnResId, int euResId) {
        InputStream cnStream = null;
        InputStream euStream = null;
        try {
            cnStream = context.getResources().openRawResource(cnResId);
            euStream = context.getResources().openRawResource(euResId);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate cn_ca = certificateFactory.generateCertificate(cnStream);
            Certificate eu_ca = certificateFactory.generateCertificate(euStream);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store, so it holds only the two certificates
            // added below.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca1", cn_ca);
            keyStore.setCertificateEntry("ca2", eu_ca);
            // A trust manager built from this store accepts only server chains that end at one of
            // these two certificates, in place of the system CA list.
            TrustManagerFactory trustManagerFactory = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception ignored) {
            return null;
        } finally {
            // Both streams are closed in finally, so they are released on success and on failure.
            if (cnStream != null) try {
                cnStream.close();
            } catch (IOException ignored) {
            }
            if (euStream != null) try {
                euStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private HttpClientHolder() {
        client = createClient(30);
    }

    /**
     * The first call builds the shared client; the inner check stops two threads from each
     * building one.
     */
    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient createClient(int timeOutSeconds) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // On API 26 and above, or if the factory could not be built, the platform's default trust
        // stays in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(ApiRequest.appContext, R.raw.cn, R.raw.eu);
            if (sslSocketFactory != null) {
                okHttpBuilder.sslSocketFactory(sslSocketFactory);
            }
        }
        okHttpBuilder.addInterceptor(new GzipRequestInterceptor());
        // Each client asks the factory for a cookie jar; whether clients share cookies depends on
        // CookieJarFactory.
        okHttpBuilder.cookieJar(CookieJarFactory.getInstance().createCookieJar());
        okHttpBuilder.connectTimeout(timeOutSeconds, TimeUnit.SECONDS).readTimeout(timeOutSeconds, TimeUnit.SECONDS).build();
        return okHttpBuilder.build();
    }
}
