/*
 * Builds a TLSv1.2 SSLContext for client connections from a BKS keystore bundled in the app
 * assets. The same keystore supplies both the client's own key material and the certificates it
 * trusts.
 */
package com.dorsanix.android.broker.component.socket.netty;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslContextFactory {
    private static final String PROTOCOL = "TLSv1.2";


    public static SSLContext getClientContext(Context context) {
        SSLContext mSSLContext = null;
        try {
            KeyStore ks = KeyStore.getInstance("BKS");

            // try-with-resources closes the asset stream even if loading fails.
            try (InputStream ksIn = context.getResources().getAssets().open("ccClientVpn.bks")) {
                ks.load(ksIn, "KEYSTORE_PASSWORD".toCharArray());
            }

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory
                    .getDefaultAlgorithm());
            kmf.init(ks, "KEYSTORE_PASSWORD".toCharArray());

            KeyStore tks = KeyStore.getInstance("BKS");

            // The same asset is read again into a separate KeyStore, so the trusted certificates
            // come from the file that also supplies the client key.
            try (InputStream tksIn = context.getResources().getAssets().open("ccClientVpn.bks")) {
                tks.load(tksIn, "KEYSTORE_PASSWORD".toCharArray());
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(tks);

            mSSLContext = SSLContext.getInstance(PROTOCOL);
            // A null SecureRandom makes the context use the platform default source.
            mSSLContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        } catch (Exception e) {
            // Any failure is only printed, and the method then returns null, so callers must check
            // the result.
            e.printStackTrace();
        }
        return mSSLContext;
    }
}
