package co.solterio.utils;

import android.os.Build;
import android.util.Log;

import co.solterio.webservices.Tls12SocketFactory;

import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class Tls12Utils {

    private Tls12Utils() {
    }

    /**
     * Android 4.1 to 5.0 support TLS 1.2 but do not enable it; there the client's sockets are
     * limited to TLS 1.2. Newer versions enable it already, so the builder is returned unchanged.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected trust managers: " + Arrays.toString(trustManagers));
                }
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, trustManagers, null);
                builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), (X509TrustManager) trustManagers[0]);
            } catch (Exception e) {
                Log.e("Tls12Utils", "Could not enable TLS 1.2", e);
            }
        }
        return builder;
    }
}
