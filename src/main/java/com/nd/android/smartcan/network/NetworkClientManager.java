/*
 * A process-wide singleton that caches NetworkClientOkImpl instances. Settings without a CA path
 * share one lazily created default client. Other settings are keyed by HttpExtendInfo.getKey and
 * get a client whose SSL factory trusts only the CA certificate read from the app's assets. If
 * that factory cannot be built, the default client is returned and nothing is cached, so the next
 * call tries loading the certificate again. The methods are synchronized so that concurrent
 * callers share the same instances.
 */
package com.nd.android.smartcan.network;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Hands out the HTTP clients: one default client, and one per CA certificate and protocol.
 */
public final class NetworkClientManager {
    private static final String TAG = "NetworkClientManager";
    private static final NetworkClientManager INSTANCE = new NetworkClientManager();

    private NetworkClientOkImpl mDefaultClient;
    private final Map<String, NetworkClientOkImpl> mClients = new HashMap<String, NetworkClientOkImpl>();

    private NetworkClientManager() {
    }

    public static NetworkClientManager instance() {
        return INSTANCE;
    }

    /**
     * The client for these settings; the default client for null. A certificate that cannot be
     * loaded also gives the default client.
     */
    public synchronized NetworkClientOkImpl getNetworkClient(HttpExtendInfo info) {
        if (info == null || info.getCaPath() == null) {
            if (mDefaultClient == null) {
                mDefaultClient = new NetworkClientOkImpl();
            }
            return mDefaultClient;
        }
        // For example, path "certs/ca.crt" with a null protocol gives the key "certs/ca.crt|",
        // while the same path with "TLSv1.2" gives a separate client.
        NetworkClientOkImpl client = mClients.get(info.getKey());
        if (client == null) {
            SSLSocketFactory factory = createSocketFactory(info);
            if (factory == null) {
                // The recursive call is safe to make while holding the lock, because synchronized
                // is reentrant.
                return getNetworkClient(null);
            }
            client = new NetworkClientOkImpl(factory, null);
            mClients.put(info.getKey(), client);
        }
        return client;
    }

    private static SSLSocketFactory createSocketFactory(HttpExtendInfo info) {
        InputStream in = null;
        try {
            in = AppContextUtils.getContext().getAssets().open(info.getCaPath());
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty key store, which must be done before an entry
            // can be added.
            keyStore.load(null, null);
            // The trust store holds this one certificate, so servers whose chain does not lead to
            // it are rejected.
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // A null or empty protocol falls back to "TLS".
            String protocol = info.getProtocol() == null || info.getProtocol().length() == 0
                    ? "TLS" : info.getProtocol();
            SSLContext context = SSLContext.getInstance(protocol);
            context.init(null, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            Logger.w(TAG, "can not use CA " + info.getCaPath() + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
