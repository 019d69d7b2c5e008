/*
 * X509 trust manager built with an IABRequestHandler that checks client and server certificate
 * chains by forwarding them to the platform's default X509 trust manager. It gets that manager
 * again from a TrustManagerFactory on every check. It reports an empty list of accepted issuers.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {
	
	final IABRequestHandler handler;
	
	DefaultTrustManager(IABRequestHandler handler){
		this.handler = handler;
	}

	// Certificate checks are delegated to the platform's default trust manager
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager found is used; if there is none, or the factory fails, a
			// CertificateException is thrown, which rejects the chain being checked.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array instead of the platform manager's issuer list.
		return new X509Certificate[0];
	}
}
