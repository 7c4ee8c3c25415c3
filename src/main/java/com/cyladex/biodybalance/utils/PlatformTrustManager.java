/*
 * Wraps the platform's default X509 trust manager: the constructor looks it up once from a
 * TrustManagerFactory, and each of the three checks then forwards its arguments unchanged, so any
 * CertificateException from the platform reaches the TLS handshake as is.
 */
package com.cyladex.biodybalance.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check is handed to the platform's default X509 trust manager, so certificates are
 * validated normally.
 */
final class PlatformTrustManager implements X509TrustManager {
	
	final TlsSocketFactory factory;

	// Platform trust manager that does the actual certificate validation
	final X509TrustManager systemTrustManager;

	PlatformTrustManager(TlsSocketFactory socketFactory)
			throws NoSuchAlgorithmException, KeyStoreException {
		factory = socketFactory;

		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store selects the platform's default trusted certificates.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		// Uses the first X509TrustManager the factory returns and ignores any others.
		for (TrustManager manager : tmf.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			// The exception passes up through TlsSocketFactory, so the client falls back to a
			// default one.
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Throws CertificateException when the platform rejects the chain, which fails the
		// handshake; returning normally means the chain is accepted.
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// The issuers of the platform's trusted roots, as the wrapped manager reports them.
		return systemTrustManager.getAcceptedIssuers();
	}

}
