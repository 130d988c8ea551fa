package com.mivaro.mobile.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Registered for "https" in AppHttpClient. It creates new TLS sockets and also layers TLS over an
 * already connected socket.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

	/**
	 * Instance to build secure sockets with
	 */
	private SSLContext sslContext = null;

	/**
	 * TlsSocketFactory constructor
	 */
	public TlsSocketFactory() {
		super();
	}

	/**
	 * Create a TLS SSLContext that uses a CertificateChainTrustManager.
	 * 
	 * @return returns the newly create SSLContext.
	 * @throws IOException
	 */
	private static SSLContext createSslContext() throws IOException {
		try {
			// Null key managers mean no client certificate is offered. A null SecureRandom uses
			// the default source.
			SSLContext tls = SSLContext.getInstance("TLS");
			TrustManager[] tm = new TrustManager[1];
			// A null keystore makes the wrapped trust manager use the platform's default trusted
			// certificates.
			TrustManager tmgr = new CertificateChainTrustManager(null);
			tm[0] = tmgr;
			tls.init(null, tm, null);
			return tls;
		} catch (Exception e) {
			// Every setup failure reaches callers as an IOException that carries only the original
			// message.
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Get an SSLContext
	 */
	private SSLContext getSslContext() throws IOException {
		// Built on first use, then reused for every socket from this factory.
		if (sslContext == null) {
			sslContext = createSslContext();
		}
		return sslContext;
	}

	/**
	 * Connects a socket to the target host with the given connection and
	 * parameters. If no socket is given, a new one is created.
	 * 
	 * @return Socket - the connected secure socket
	 * 
	 * @throws IOException
	 */
	@Override
	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {

		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in must be an SSLSocket, or the cast throws ClassCastException.
		SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket
				: createSocket());

		// Binding happens only when a local address or a positive port is given. A negative port
		// becomes 0, meaning any free port.
		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0) {
				localPort = 0; // indicates "any"
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslSocket.bind(isa);
		}

		// The connect timeout comes from params, where 0 means wait without limit. AppHttpClient
		// sets 20000 ms.
		sslSocket.connect(remoteAddress, connTimeout);

		// The read timeout is applied only after connect, so it covers later reads, including the
		// TLS handshake.
		sslSocket.setSoTimeout(soTimeout);
		return verifyHost(sslSocket, host);
	}

	/**
	 * Creates a new, unconnected socket from the SSLContext's socket factory.
	 * 
	 * @return Socket an SSLSocket
	 * 
	 * @throws IOException
	 */
	@Override
	public Socket createSocket() throws IOException {
		SSLContext sslContext = getSslContext();

		SSLSocketFactory factory = sslContext.getSocketFactory();
		return factory.createSocket();
	}

	/**
	 * Upgrades Socket to SSL Socket.
	 * 
	 * @param socket
	 * 
	 * @return Socket - the secure socket upgraded to SSL
	 * 
	 * @throws IOException
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLContext sslContext = getSslContext();

		SSLSocketFactory factory = sslContext.getSocketFactory();
		// With autoClose true, closing the TLS socket also closes the underlying one.
		SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
		return verifyHost(sslSocket, host);
	}

	/**
	 * Completes the handshake and checks that the peer's certificate names host; a mismatch
	 * closes the socket and throws.
	 */
	private static SSLSocket verifyHost(SSLSocket sslSocket, String host) throws IOException {
		sslSocket.startHandshake();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
				sslSocket.getSession())) {
			sslSocket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host
					+ " not verified");
		}
		return sslSocket;
	}

	/**
	 * Compares two TlsSocketFactory objects.
	 *
	 * @param obj
	 *            the object to compare with
	 * 
	 * @return boolean true if obj is a TlsSocketFactory, false if not.
	 */
	@Override
	public boolean equals(Object obj) {
		// All instances compare equal, so any two Schemes using this factory match.
		return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
	}

	/**
	 * Gets the hash code value for this object.
	 * 
	 * @return int the hash code value for this object.
	 * 
	 */
	@Override
	public int hashCode() {
		// The hash is the same for every instance, consistent with equals.
		return TlsSocketFactory.class.hashCode();
	}

	/**
	 * Sockets created by this factory are always considered secure.
	 * 
	 * @param socket
	 * 
	 * @return boolean always true.
	 */
	@Override
	public boolean isSecure(Socket socket) {

		return true;
	}

}
