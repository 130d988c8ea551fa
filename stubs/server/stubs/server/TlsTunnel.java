// Stand-in for HTTPS through the device's proxy, used only by tests (the app fetches its captcha
// from an https URL). A proxied https request opens with "CONNECT host:443"; this answers it on its
// own 127.0.0.1 port, speaks TLS with a certificate made for that host by the JDK's keytool, and
// hands the decrypted HTTP to the stand-in server's port. Clients set up with clientSocketFactory()
// trust only the certificates made here.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TlsTunnel {

    private static final char[] PASS = "stand-in".toCharArray();
    /** Server-side TLS per host, and the certificates issued, kept for the whole test run. */
    private static final Map<String, SSLContext> CONTEXTS = new HashMap<String, SSLContext>();
    private static final Set<Certificate> ISSUED = Collections.synchronizedSet(new HashSet<Certificate>());

    private final int target;
    private final ServerSocket listener;

    /** Listens on a free 127.0.0.1 port and forwards each tunnel to targetPort on 127.0.0.1. */
    public TlsTunnel(int targetPort) throws IOException {
        target = targetPort;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(new Runnable() {
            @Override
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        final Socket client = listener.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                tunnel(client);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    public int port() {
        return listener.getLocalPort();
    }

    public void close() {
        closeQuietly(listener);
    }

    /** TLS for clients that trust only the certificates this tunnel made. */
    public SSLSocketFactory clientSocketFactory() throws GeneralSecurityException {
        TrustManager issuedOnly = new X509TrustManager() {
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null || chain.length == 0 || !ISSUED.contains(chain[0])) {
                    throw new CertificateException("certificate not made by the stand-in");
                }
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("no client certificates");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] {issuedOnly}, null);
        return context.getSocketFactory();
    }

    private void tunnel(Socket client) {
        Socket plain = null;
        try {
            String[] request = readHead(client.getInputStream()).split(" ");
            OutputStream out = client.getOutputStream();
            // A forward proxy also relays plain requests such as GET with an absolute URL, but
            // this one answers every method other than CONNECT with 405 and then closes the
            // connection.
            if (request.length < 2 || !"CONNECT".equals(request[0])) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            // A proxy answering CONNECT opens a connection to the named host and port and relays
            // the bytes unchanged. Here the port after the last colon is dropped, and the host
            // only chooses the certificate. The TLS ends in this class, and the decrypted bytes go
            // to the target port on 127.0.0.1.
            String host = request[1].substring(0, request[1].lastIndexOf(':'));
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            // Clients see a self-signed certificate from context() rather than the origin server's
            // certificate, so a default trust store rejects it and only clientSocketFactory()
            // accepts it.
            final SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            final Socket toServer = plain = new Socket(InetAddress.getLoopbackAddress(), target);
            daemon(new Runnable() {
                @Override
                public void run() {
                    pipe(toServer, tls);
                }
            });
            pipe(tls, toServer);
        } catch (Exception e) {
            closeQuietly(plain);
        } finally {
            closeQuietly(client);
        }
    }

    /** The request line of a proxy request; its headers are read and dropped. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        String text = head.toString("ISO-8859-1");
        int end = text.indexOf("\r\n");
        return end < 0 ? text : text.substring(0, end);
    }

    /** A certificate for the host, made once with keytool, and TLS that presents it. */
    private static SSLContext context(String host) throws Exception {
        synchronized (CONTEXTS) {
            SSLContext context = CONTEXTS.get(host);
            if (context == null) {
                File dir = Files.createTempDirectory("stand-in-tls").toFile();
                dir.deleteOnExit(); // deleted after the file, which is registered later
                File store = new File(dir, "host.p12");
                store.deleteOnExit();
                String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
                Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "host", "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "2", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host,
                        "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASS),
                        "-keypass", new String(PASS)).redirectErrorStream(true).start();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                copy(p.getInputStream(), output);
                if (p.waitFor() != 0) {
                    throw new IOException("keytool: " + output);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, PASS);
                }
                ISSUED.add(keys.getCertificate("host"));
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASS);
                context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                CONTEXTS.put(host, context);
            }
            return context;
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            copy(from.getInputStream(), to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-tls");
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
