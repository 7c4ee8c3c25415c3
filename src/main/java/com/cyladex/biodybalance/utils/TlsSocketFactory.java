/*
 * Builds its own TLS context around PlatformTrustManager and serves sockets from it, overriding
 * both socket-creating methods of the Apache factory so connections use that context rather than
 * the superclass's.
 */
package com.cyladex.biodybalance.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Allows https connections to work.
 */
public final class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Field initialisers run before the constructor body, so this context exists when init is
	 * called.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The superclass is still given the truststore; its hostname verifier is the one the
		// layered createSocket calls below.
		super(truststore);

		PlatformTrustManager tm = new PlatformTrustManager(this);

		// The context trusts only what PlatformTrustManager accepts, and it has no client keys.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an already connected socket in TLS for the given host.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// Layered sockets bypass connectSocket, so check the host name here
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected TLS socket from the same context.
		return sslContext.getSocketFactory().createSocket();
	}

}
