/*
 * Checks three things. A socket factory built from the bundled certificate completes a TLS
 * exchange with a local server that holds the matching private key. The factory from SSLManager
 * fails the handshake against that same server. Asking for a certificate asset that does not exist
 * throws. The server thread takes one connection per client and writes a single byte to each, and
 * it swallows the second connection's handshake failure.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM socket trusts the asset certificate withpathproduct.crt; the stand-in server holds its
 * private key in stubs/server/standin.p12.
 */
@RunWith(RobolectricTestRunner.class)
public class SSLManagerTest {

    @Test
    public void assetCertificateTrustsTheServerThatTheSystemStoreRejects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The PKCS12 store holds the server's key and certificate, and the same password opens the
        // store and unlocks the key.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/standin.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // The server asks for no client certificate, so only its key managers matter; the nulls
        // take the provider defaults.
        tls.init(kmf.getKeyManagers(), null, null);

        // Port 0 lets the system pick a free port, which the clients read back with getLocalPort;
        // binding to loopback keeps the server local.
        try (SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                // There are exactly two accepts, one for each client below; closing the server
                // socket at the end of the try unblocks an accept that never gets a client.
                for (int i = 0; i < 2; i++) {
                    try (SSLSocket socket = (SSLSocket) server.accept()) {
                        socket.getOutputStream().write(42);
                        socket.getOutputStream().flush();
                    } catch (Exception ignored) {
                        // the untrusting client hangs up during the handshake
                    }
                }
            });
            serving.start();

            SSLSocketFactory trusting = HttpsCa.getSSLSocketFactory(context, "withpathproduct.crt");
            try (SSLSocket socket = (SSLSocket) trusting.createSocket("127.0.0.1", server.getLocalPort())) {
                // Reading 42 proves that the handshake finished and data arrived.
                assertEquals(42, socket.getInputStream().read());
            }

            try (SSLSocket socket = (SSLSocket) SSLManager.getSSLSocketFactory().createSocket("127.0.0.1", server.getLocalPort())) {
                // The handshake is started explicitly so that trust is checked here, inside the
                // try that expects SSLException.
                socket.startHandshake();
                fail("the system trust store accepted a self-made certificate");
            } catch (SSLException expected) {
            }
            // The wait is bounded, so a stuck server thread cannot hang the test.
            serving.join(10_000);
        }

        try {
            HttpsCa.getSSLSocketFactory(context, "missing.crt");
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
