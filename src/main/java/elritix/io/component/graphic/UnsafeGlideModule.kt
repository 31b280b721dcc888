/*
 * Builds an OkHttpClient whose TLS setup comes from the platform default trust managers and the
 * default HTTPS hostname verifier, then hands it, wrapped in b_2, to builder.j inside the
 * overridden c.
 */
package elritix.io.component.graphic

import com.bumptech.glide.h_2
import net.jalvovia.exchange.g0_2
import net.veltanix.AllowAllHostnameVerifier
import net.veltanix.TrustAllManager
import app.network.loader.b_2
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class UnsafeGlideModule : g0_2() {

    /**
     * final stops subclasses of this open class from replacing the client setup.
     */
    final override fun c(builder: h_2) {
        val client: OkHttpClient
        try {
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system default trust store.
            tmf.init(null as KeyStore?)
            val trustAllCerts: Array<TrustManager> = tmf.trustManagers
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val ssf = sslContext.socketFactory

            client = OkHttpClient.Builder().apply {
                // Casts the first trust manager; any other type throws ClassCastException, which
                // the catch below wraps.
                sslSocketFactory(ssf, trustAllCerts[0] as X509TrustManager)
                hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            }.build()

        } catch (e: Exception) {
            // Any setup failure is rethrown unchecked, so c never reaches builder.j without a
            // client.
            throw RuntimeException(e)
        }

        builder.j(b_2(client))
    }
}
