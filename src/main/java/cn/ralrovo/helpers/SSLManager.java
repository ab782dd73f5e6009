/*
 * Builds TLS SSLSocketFactory objects from three trust sources. These are the platform's default
 * trust store, a keystore read from a raw resource with a password, and X.509 certificates read
 * from an asset file. Each path initializes a TrustManagerFactory with its store and passes the
 * resulting trust managers to a TLS SSLContext with null key managers, so the provider defaults
 * stand in for them. The static method wraps any failure in RuntimeException. The keystore method
 * throws its checked exceptions, and the certificate method prints and wraps them.
 */
package cn.ralrovo.helpers;

import android.content.Context;

import cn.ralrovo.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL 证书帮助类。提供三种方式来信任 ssl
 */
public class SSLManager {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            // Create a TrustManager that uses the system default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory .getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            //init SSLContext
            SSLContext sslContext =  SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public SSLSocketFactory getSSLSocketFactory_KeyStore(String keyStoreType,int bksRes,String password) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        KeyStore clientKeyStore = null;
        // BaseApplication's context must be set. The stream is opened before the try, so a missing
        // resource fails without reaching the finally block.
        InputStream ins = BaseApplication.getContext().getResources().openRawResource(bksRes);
        try {
            // A null or empty type falls back to the platform's default keystore type.
            if(keyStoreType==null || keyStoreType.length()==0){
                keyStoreType = KeyStore.getDefaultType();
            }
            clientKeyStore = KeyStore.getInstance(keyStoreType);
            // password must not be null. The resource stream is closed once loading ends.
            clientKeyStore.load(ins, password.toCharArray());
        } finally {
            ins.close();
        }

        // Create a TrustManager that trusts the CAs in our KeyStore
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory .getDefaultAlgorithm());
        // The loaded store serves only as trust anchors for the trust managers built here.
        trustManagerFactory.init(clientKeyStore);

        // Create an SSLContext that uses our TrustManager
        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(trustManagerFactory.getTrustManagers());
        SSLContext context =  SSLContext.getInstance("TLS");
        // A null SecureRandom lets the context use its default random source.
        context.init(null, wrappedTrustManagers, null);
        return context.getSocketFactory();
    }

    /**
     * Takes only the first trust manager and casts it to X509TrustManager. The returned wrapper
     * passes every call to it unchanged.
     */
    private TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[] {
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        originalTrustManager.checkClientTrusted(certs, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        originalTrustManager.checkServerTrusted(certs, authType);
                    }
                }
        };
    }


    public SSLSocketFactory getSSLSocketFactory_CRT(Context context, String crtName) {
        try {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream caInput = context.getAssets().open(crtName);

            Collection<? extends Certificate> cas;
            try {
                // An asset file may hold several certificates; all of them are read before the
                // stream closes.
                cas = cf.generateCertificates(caInput);
            } finally {
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();

            KeyStore keyStore = KeyStore.getInstance(keyStoreType);

            // Loading with null creates an empty store, which is then filled with the
            // certificates.
            keyStore.load(null);

            int i = 0;
            for (Certificate certificate : cas) {
                // Each certificate becomes a trusted entry, with aliases "0", "1" and so on in
                // read order.
                keyStore.setCertificateEntry(Integer.toString(i++), certificate);
            }

            String algorithm = TrustManagerFactory.getDefaultAlgorithm();

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);

            tmf.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        }catch (CertificateException e){
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

}
